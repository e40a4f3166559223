/*
 * On click, opens an EditTextDialog on the parent's context; a NoteDialogListener bound to the
 * same row position handles the dialog's text.
 */
package com.norvefen.checklist;

import android.view.View;

import com.norvefen.dialog.EditTextDialog;

class NoteClickListener implements View.OnClickListener {
    final SpinnerPictureListAdapter parent;
    private final int position;

    NoteClickListener(SpinnerPictureListAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new EditTextDialog(parent.context, "备注", new NoteDialogListener(this, position)).show();
    }
}
