package com.norvefen.checklist;

public interface PhotoStripCallback {
    /**
     * position receives the adapter's rowPosition; photoIndex is the photo's index in paths.
     */
    int addPhoto(int position);

    boolean removePhoto(int position, int photoIndex);
}
