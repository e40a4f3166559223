/*
 * Handles both buttons of an EditTextDialog. Confirm passes the field's text to the callback;
 * either button then dismisses the dialog.
 */
package com.norvefen.dialog;

import android.view.View;

class EditTextDialogClickListener implements View.OnClickListener{

	final EditTextDialog dialog;
	
	EditTextDialogClickListener(EditTextDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(v == dialog.confirmButton){
			String text = String.valueOf(dialog.editText.getText());
			dialog.callback.onTextSubmitted(text);
			
		}
		dialog.dismiss();
	}

}
