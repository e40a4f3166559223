/*
 * Forwards every touch on the sliding menu to the web view, after telling the menu not to
 * intercept it, and always consumes the event.
 */
package com.norvefen.standard.xd.templatePicture;

import android.view.MotionEvent;
import android.view.View;

class SlidingMenuTouchListener implements View.OnTouchListener{
	final TempletePictureWeb activity;
	SlidingMenuTouchListener(TempletePictureWeb activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.slidingMenu.requestDisallowInterceptTouchEvent(true);
		activity.webView.onTouchEvent(event);
		return true;
	}

}
