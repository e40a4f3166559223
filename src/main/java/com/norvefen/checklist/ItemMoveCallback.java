package com.norvefen.checklist;

/**
 * Lets the adapter pass on a row's photo adds and removals, and its example-button taps.
 */
public interface ItemMoveCallback {
    int addPhoto(int position);
    boolean removePhoto(int position, int photoIndex);
    void showExample(int position);
}
