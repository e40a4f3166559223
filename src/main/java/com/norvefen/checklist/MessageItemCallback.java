/*
 * Receives the list position of a tapped message row.
 */
package com.norvefen.checklist;

public interface MessageItemCallback {
    void onMessageSelected(int position);
}
