package com.norvefen.checklist;

public interface PhotoStripCallback {
    /**
     * itemSize receives the adapter's rowPosition; position is the photo's index in paths.
     */
    int getItemSize(int itemSize);

    boolean canSwap(int itemSize, int position);
}
