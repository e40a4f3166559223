/*
 * A long press sets the owning PhotoStripAdapter's editMode and calls notifyDataSetChanged so its
 * cells are rebound. A further long press while already editing does nothing and returns false.
 */
package com.norvefen.checklist;

import android.view.View;

class PhotoStripLongClickListener implements View.OnLongClickListener {
    final PhotoStripAdapter owner;

    PhotoStripLongClickListener(PhotoStripAdapter owner) {
        this.owner = owner;
    }

    /**
     * 长按操作，就打开删除
     */
    @Override
    public boolean onLongClick(View view) {
        if (owner.editMode) {
            return false;   //已经处于编辑模式，则不处理
        }
        owner.editMode = true;
        owner.notifyDataSetChanged();   //需要更新
        return true;
    }
}
