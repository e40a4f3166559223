/*
 * Lays out every adapter item in one horizontal LinearLayout, which is the scroll view's only
 * child. setAdapter and the data-set observer both call fill, which clears the row and asks the
 * adapter for each view again.
 */
package com.norvefen.util.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把 adapter 的每一项横排在一行里，可左右滑动；adapter 调用
 * notifyDataSetChanged() 时重新生成。各项自己处理点击。
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Unregistering first keeps the old adapter's changes from refilling this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	private void fill() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as the convert view means every fill builds fresh item views.
			row.addView(adapter.getView(i, null, row));
		}
	}
}
