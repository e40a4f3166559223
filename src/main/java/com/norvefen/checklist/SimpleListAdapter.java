/*
 * Backs a plain list whose rows show a TaggedValue's icon and title beside a fixed right arrow.
 * getView inflates a row once, keeps its views in a SimpleViewHolder tag and rebinds them on
 * reuse.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.TaggedValue;

import java.util.List;

public class SimpleListAdapter extends BaseAdapter {
    /**
     * Must be non-null and hold only TaggedValue elements, because getCount and getItem use it
     * unchecked and getView casts each element.
     */
    List items;
    LayoutInflater inflater;

    public SimpleListAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaggedValue item = (TaggedValue) items.get(position);
        SimpleViewHolder holder = null;

        // Only a fresh row inflates the layout and looks up its views; a recycled row takes the
        // holder from its tag.
        if (convertView == null) {
            holder = new SimpleViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_common, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.list_img_icon);
            holder.labelView = (TextView) convertView.findViewById(R.id.list_tv_title);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.list_img_arrow);

            convertView.setTag(holder);
        } else {
            holder = (SimpleViewHolder) convertView.getTag();
        }

        // getIconId is a drawable resource id for the icon.
        holder.iconView.setImageResource(item.getIconId());
        // The title is the row's label.
        holder.labelView.setText(item.getTitle());
        // Every row gets the same arrow drawable.
        holder.arrowView.setImageResource(R.drawable.right);


        return convertView;
    }

}
