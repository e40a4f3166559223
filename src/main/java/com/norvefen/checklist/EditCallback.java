/*
 * Callback that receives a row's edited note text or newly chosen index.
 */
package com.norvefen.checklist;

public interface EditCallback {
    void onTextChanged(int position, String note);
    void onIndexChanged(int position, int index);
}
