/*
 * On each touch of the web view, stops the view three parent levels up from intercepting touches,
 * then returns false so the web view still handles the touch.
 */
package com.norvefen.standard.xd.templatePicture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

class WebViewTouchListener implements View.OnTouchListener {
	final TempletePictureWeb activity;
	WebViewTouchListener(TempletePictureWeb activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			ViewParent scroll = v.getParent().getParent().getParent();
			scroll.requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
