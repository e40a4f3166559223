/*
 * Host callback told which row position the user confirmed, also usable as a check-change
 * listener.
 */
package com.norvefen.checklist;

import android.widget.CompoundButton;

public interface ReadConfirmListener extends CompoundButton.OnCheckedChangeListener {
    public void onPositionConfirmed(int position);
}
