/*
 * Click handler for one message row that passes the position captured at bind time to the owning
 * adapter's callback.
 */
package com.norvefen.checklist;

import android.view.View;

class MessageItemClickListener implements View.OnClickListener {
    final MessageListAdapter owner;
    private final int position;

    MessageItemClickListener(MessageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * 点击列表
     */
    @Override
    public void onClick(View v) {
        owner.callback.onMessageSelected(position);
    }
}
