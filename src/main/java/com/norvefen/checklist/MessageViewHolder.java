/*
 * Caches one message row's views; MessageListAdapter.getView fills them and keeps the holder as
 * the row's tag.
 */
package com.norvefen.checklist;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MessageViewHolder {
    RelativeLayout rootLayout;
    ImageView iconView;
    ImageView unreadIcon;
    TextView titleView;
    TextView descriptionView;
    TextView timeView;
    final MessageListAdapter owner;
    MessageViewHolder(MessageListAdapter owner) {
        this.owner = owner;
    }
}
