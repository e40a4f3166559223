/*
 * Check-change listener that can also report which row position was checked.
 */
package com.norvefen.checklist;

import android.widget.CompoundButton;

public interface PositionCheckListener extends CompoundButton.OnCheckedChangeListener {
    public void onPositionChecked(int position);
}
