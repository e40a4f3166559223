/*
 * A long press switches the owning adapter into edit mode and redraws so delete buttons appear.
 * Once the adapter is already in edit mode, it returns false and leaves the event unconsumed.
 */
package com.norvefen.checklist;

import android.view.View;

/**
 * 长按打开所有项的删除按钮（除了最后一张+的位置）
 */

class PhotoListLongClickListener implements View.OnLongClickListener {
    final PhotoListAdapter owner;

    PhotoListLongClickListener(PhotoListAdapter owner) {
        this.owner = owner;
    }


    @Override
    public boolean onLongClick(View view) {
        if (owner.editMode) {
            return false;
        }
        owner.editMode = true;
        owner.notifyDataSetChanged();   //重新渲染，具体的看getView()
        return true;
    }
}
