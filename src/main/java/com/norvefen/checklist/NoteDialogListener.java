package com.norvefen.checklist;

import com.norvefen.dialog.EditTextCallback;
import com.norvefen.standard.res.model.OptionSet;

class NoteDialogListener implements EditTextCallback {
    final NoteClickListener owner;
    private final int position;

    NoteDialogListener(NoteClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onTextSubmitted(String result) {
        // Submitted text goes to editCallback along with the row position.
        owner.parent.editCallback.onTextChanged(position, result);
    }

    @Override
    public String getInitialText() {
        // The dialog is prefilled with the row's remark. The item at this position must be an
        // OptionSet or the cast fails.
        return ((OptionSet) owner.parent.items.get(position)).getItemRemark();
    }
}
