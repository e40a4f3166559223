package com.norvefen.checklist;

/**
 * Lets the adapter ask for item width and move permission, and request removal by position.
 */
public interface ItemMoveCallback {
    int getItemWidth(int itemSize);
    boolean canMoveItem(int itemSize, int position);
    void removeItem(int position);
}
