package com.norvefen.checklist;

import com.norvefen.dialog.EditTextCallback;
import com.norvefen.standard.res.model.OptionSet;

/**
 * Starts the note dialog with the option set's remark and hands the submitted text to noteSaver.
 */
class NoteDialogCallback implements EditTextCallback {
    final PictureNoteClickListener clickListener;
    private final int position;

    NoteDialogCallback(PictureNoteClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public String getInitialText() {
        // Reads the adapter's current list when the dialog asks, not when it was opened.
        OptionSet set = (OptionSet) clickListener.adapter.items.get(position);
        return set.getItemRemark();
    }

    @Override
    public void onTextSubmitted(String text) {
        // noteSaver must be set through setListeners before a note is submitted.
        clickListener.adapter.noteSaver.saveNote(position, text);
    }
}
