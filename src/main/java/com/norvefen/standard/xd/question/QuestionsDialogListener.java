/*
 * Closes a script alert raised in QuestionsWeb by confirming its JsResult, so the waiting page
 * script resumes; the button index is ignored.
 */
package com.norvefen.standard.xd.question;

import android.content.DialogInterface;
import android.webkit.JsResult;

class QuestionsDialogListener implements DialogInterface.OnClickListener {
	
	final QuestionsChromeClient chromeClient;
	private final JsResult result;

	QuestionsDialogListener(QuestionsChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
	
}
