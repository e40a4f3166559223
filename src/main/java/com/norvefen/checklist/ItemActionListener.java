package com.norvefen.checklist;

/**
 * Host callbacks for picture rows: item size, moves within a strip, and example-button taps.
 */
public interface ItemActionListener {
    int getItemKind(int position);
    boolean onItemMoved(int fromPosition, int toPosition);
    void onItemDeleted(int position);
}
