package com.norvefen.standard.xd.setting;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the feedback screen background is touched.
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
	final SettingFeedBack activity;

	HideKeyboardTouchListener(SettingFeedBack activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The touched view's window token is used. Returns true only when the keyboard was hidden.
		return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
