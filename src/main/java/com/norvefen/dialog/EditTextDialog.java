/*
 * Shows one text field, prefilled from the callback, and two image buttons. onCreate inflates
 * edittext_dialog, sets the title and wires both buttons to one shared
 * EditTextDialogClickListener. That listener reads the package-private confirmButton, editText and
 * callback fields. Those fields must stay visible within the package, and the views are set only
 * once onCreate has run.
 */
package com.norvefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.norvefen.standard.res.R;

public class EditTextDialog extends Dialog{
 
	private ImageButton cancelButton; 
	ImageButton confirmButton;
	private String title;
	EditText editText;
	EditTextCallback callback;
	private View.OnClickListener clickListener = new EditTextDialogClickListener(this);
	
	public EditTextDialog(Context context, String title, EditTextCallback callback) {
		super(context);
		this.title = title;
		this.callback = callback;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittext_dialog);
		this.setTitle(title);
		
		editText = (EditText) findViewById(R.id.edittext_dialog_et);
		editText.setText(callback.getInitialText());
		confirmButton = (ImageButton) findViewById(R.id.edittext_dialog_confirm);
		confirmButton.setOnClickListener(clickListener);
		cancelButton = (ImageButton) findViewById(R.id.edittext_dialog_cancel);
		cancelButton.setOnClickListener(clickListener);
	}
}
