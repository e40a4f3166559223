/*
 * Implemented by the screen behind OutOfPlanAdapter and called from its value-view clicks on the
 * UI thread.
 */
package com.norvefen.checklist;

import android.widget.TextView;

/**
 * Taps on OutOfPlanAdapter rows: the store row, and the work-content value (the TextView shows
 * the text being edited).
 */
public interface OutOfPlanListener {
    void onItemClick();

    void onValueClick(TextView valueView);
}
