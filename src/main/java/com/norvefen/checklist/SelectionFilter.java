/*
 * Decides whether the item at a given position may be selected.
 */
package com.norvefen.checklist;

public interface SelectionFilter {
    boolean isSelectable(int position);
}
