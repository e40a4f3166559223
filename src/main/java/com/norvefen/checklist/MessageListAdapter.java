/*
 * Feeds a list view with message rows built from Download objects. getCount and getItem treat a
 * null list as empty. getView inflates or reuses a row and caches its views in a
 * MessageViewHolder. It fills in the title, description, formatted time and unread marker, then
 * attaches a MessageItemClickListener that reports the row's position to callback.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.Download;
import com.norvefen.util.TimeFormatter;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Must be set through setCallback before any row is tapped, because the click listener calls
     * it directly.
     */
    MessageItemCallback callback;
    LayoutInflater inflater;
    List items;

    public void setCallback(MessageItemCallback callback) {
        this.callback = callback;
    }

    public MessageListAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;

    }

    /**
     * Replaces the list and asks the view to redraw; passing null makes getCount report zero.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element must be a Download or this cast throws.
        Download message = (Download) items.get(position);
        MessageViewHolder holder = null;

        // A null convertView means no row is available to recycle, so the layout is inflated and
        // its views are looked up once and stored as the tag for later reuse.
        if (convertView == null) {
            holder = new MessageViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_msg, null);

            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_msg_relative);
            holder.iconView = (ImageView) convertView.findViewById(R.id.list_item_msg_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.list_item_msg_title);
            holder.unreadIcon = (ImageView) convertView.findViewById(R.id.list_item_msg_noread);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.list_item_msg_description);
            holder.timeView = (TextView) convertView.findViewById(R.id.list_item_msg_time);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        if (message != null) {
            holder.titleView.setText(message.getTitle() + "");
            holder.descriptionView.setText(message.getDescription());
            holder.timeView.setText(TimeFormatter.format(message.getTime()));

            // 为0时显示未读标记
            if (message.getStatus() == 0) {
                holder.unreadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.unreadIcon.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.rootLayout.setOnClickListener(new MessageItemClickListener(this, position));
        return convertView;
    }


}
