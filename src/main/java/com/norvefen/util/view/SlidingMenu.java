/*
 * Scroll position alone decides what is shown: scrollX 0 shows the menu, and scrollX equal to
 * menuWidth shows only the page. onMeasure sizes the two panels and binds the menu clicks once,
 * and onLayout then scrolls to menuWidth once. After that, touch release and toggle move between
 * the two ends, and only openMenu and closeMenu change the open flag.
 */
package com.norvefen.util.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.norvefen.standard.res.R;

/**
 * 侧滑菜单。布局中它只有一个横向 LinearLayout 子 View，里面依次是菜单面板和页面内容：
 * 菜单宽 = 本控件宽 - 右侧留白，页面宽 = 本控件宽。初始关闭；toggle() 打开或关闭，
 * 横向拖动后松手按位置停在打开或关闭。
 */
public class SlidingMenu extends HorizontalScrollView implements View.OnClickListener {

	/** 菜单打开时右侧露出的页面宽度(dp) */
	private static final int MENU_RIGHT_PADDING_DP = 80;

	private int menuWidth;
	private boolean sized = false;
	private boolean closedOnce = false;
	private boolean open = false;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!sized) {
			ViewGroup wrapper = (ViewGroup) getChildAt(0);
			View menu = wrapper.getChildAt(0);
			View content = wrapper.getChildAt(1);
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For example, a 1080 px wide view at density 3 leaves 1080 - 240 = 840 px for the
			// menu.
			menuWidth = width - (int) (MENU_RIGHT_PADDING_DP * getResources().getDisplayMetrics().density);
			menu.getLayoutParams().width = menuWidth;
			content.getLayoutParams().width = width;
			bindMenu(menu);
			sized = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 菜单面板接入处：共用菜单的模块入口只在这里绑定。面板(slide_menu)的每个入口以 tag 记要打开的
	 * 页面类名，R.id.menu_url 标签(可无)是交给该页面的 "url"。
	 */
	private void bindMenu(View menu) {
		ViewGroup entries = (ViewGroup) menu;
		for (int i = 0; i < entries.getChildCount(); i++) {
			entries.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View entry) {
		// Each entry's tag must be a fully qualified activity class name string; an entry without
		// the url tag passes a null url extra.
		Intent intent = new Intent().setClassName(getContext(), (String) entry.getTag());
		getContext().startActivity(intent.putExtra("url", (String) entry.getTag(R.id.menu_url)));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!closedOnce) {
			// 初始隐藏菜单
			scrollTo(menuWidth, 0);
			closedOnce = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// On release, scrollX above half the menu width means the menu is mostly hidden; with
		// menuWidth 840, releasing at 500 closes the menu and releasing at 300 opens it.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 拖过一半以上就打开，否则关闭
			if (getScrollX() > menuWidth / 2) {
				closeMenu();
			} else {
				openMenu();
			}
			// Returning without calling super keeps the scroll view's own fling from moving the
			// view after the snap.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void toggle() {
		if (open) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	private void openMenu() {
		smoothScrollTo(0, 0);
		open = true;
	}

	private void closeMenu() {
		smoothScrollTo(menuWidth, 0);
		open = false;
	}
}
