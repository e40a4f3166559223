/*
 * Bridges an edit-text dialog and a TextView, keeping workContent equal to the shown title both
 * when the dialog opens and after text is submitted.
 */
package com.norvefen.standard.xd.xundian;

import android.widget.TextView;

import com.norvefen.dialog.EditTextCallback;

class OutPlanTitleHolder implements EditTextCallback{
	final XunDian_OutPlanActivity activity;
	private final TextView textView;

    OutPlanTitleHolder(XunDian_OutPlanActivity activity, TextView textView){
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public String getInitialText() {
		activity.workContent = textView.getText().toString();
		return textView.getText().toString();
	}

	@Override
	public void onTextSubmitted(String text) {
		activity.workContent = text;
		textView.setText(text);
	}
}
