package com.norvefen.checklist;

/**
 * Host callbacks for picture rows: photo adds, photo removals, and example-button taps.
 */
public interface ItemActionListener {
    int addPhoto(int position);
    boolean removePhoto(int position, int photoIndex);
    void showExample(int position);
}
