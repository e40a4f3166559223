package com.norvefen.checklist;

public interface PhotoListCallback {
    /**
     * addPhoto is called on add clicks. removePhoto gets the photo's index in paths.
     */
    int addPhoto();

    boolean removePhoto(int position);
}
