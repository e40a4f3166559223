package com.norvefen.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不随手指滑动的侧滑菜单，只由 toggle() 打开关闭；用在内容本身横向滑动的页面
 * （图片条、可缩放的网页），触摸全部交给内容。
 */
public class SlidingMenuNoTouch extends SlidingMenu {

	public SlidingMenuNoTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Never intercepting leaves every touch to the children, and returning false from onTouchEvent
	 * stops drags from scrolling the menu; smoothScrollTo in toggle still works.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
