package com.norvefen.checklist;

public interface PhotoListCallback {
    /**
     * getPhotoCount is called on add clicks. canRemove gets the photo's index in paths.
     */
    int getPhotoCount();

    boolean canRemove(int position);
}
