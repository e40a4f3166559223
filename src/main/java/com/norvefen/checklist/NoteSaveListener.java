package com.norvefen.checklist;

/**
 * 当用户请求保存note时,该监听器被触发
 *
 */
public interface NoteSaveListener {
    /**
     * @param position 当前条目的位置
     * @param text     用户输入的文字
     */
    public void saveNote(int position, String text);
}
