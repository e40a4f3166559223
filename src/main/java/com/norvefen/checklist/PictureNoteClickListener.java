/*
 * Opens the note dialog for one row; NoteDialogCallback fills it with the row's remark and passes
 * the entered text to the adapter's note saver.
 */
package com.norvefen.checklist;

import android.view.View;

import com.norvefen.dialog.EditTextDialog;

class PictureNoteClickListener implements View.OnClickListener {
    final PictureListAdapter adapter;
    private final int position;

    PictureNoteClickListener(PictureListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EditTextDialog dialog = new EditTextDialog(adapter.context, "备注", new NoteDialogCallback(this, position));
        dialog.show();
    }
}
