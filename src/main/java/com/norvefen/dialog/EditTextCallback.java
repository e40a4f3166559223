/*
 * Supplies the dialog's starting text and receives the text the user confirms.
 */
package com.norvefen.dialog;

public interface EditTextCallback {
  public String getInitialText();
  public void onTextSubmitted(String text);
}
