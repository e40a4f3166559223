/*
 * Binds QueuedMessage items to rows that show a name and a description. Each row's photo button
 * gets a BdPhotoClickListener that carries the row position and opens the camera screen from the
 * XunDianCommit activity. The ListView recycles rows, so the click listener is replaced on every
 * bind.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.QueuedMessage;
import com.norvefen.standard.xd.xundian.XunDianCommit;

import java.util.List;

/**
 * Lists a check's QueuedMessage items: name, description and a button that takes the row's photo.
 */
public class BdDetailAdapter extends BaseAdapter {
    List<QueuedMessage> items;
    LayoutInflater inflater;
    /**
     * The activity that launches the camera screen and gets its result back; BdPhotoClickListener
     * reads this field directly.
     */
    final XunDianCommit commit;

    public BdDetailAdapter(Context context, List<QueuedMessage> items, XunDianCommit commit) {
        this.items = items;
        this.commit = commit;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change if items are
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so the three child views are looked up again on every bind.
            convertView = inflater.inflate(R.layout.list_item_bd_detail, null);
        }
        QueuedMessage item = items.get(position);
        ((TextView) convertView.findViewById(R.id.item_bd_name)).setText(item.getItemName());
        ((TextView) convertView.findViewById(R.id.item_bd_description)).setText(item.getItemDescription());
        // A new listener is set on each bind, so a recycled row never keeps the position of the
        // row it showed before.
        convertView.findViewById(R.id.item_bd_photo).setOnClickListener(new BdPhotoClickListener(this, position));
        return convertView;
    }
}
