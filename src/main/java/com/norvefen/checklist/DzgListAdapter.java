/*
 * Shows ReviewStats records in a list, one row each, with store name, person name, member type
 * text and formatted reform time. getView inflates a row only when the list offers no view to
 * reuse, keeps its views in a DzgItemHolder set as the view's tag, and takes that holder back from
 * recycled views. On every call both row buttons get new listeners built around the current
 * record: the commit button opens the photo screen and the reason button opens the reason web
 * screen, each with the record's check id.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.ReviewStats;
import com.norvefen.util.MessageTypes;
import com.norvefen.util.TimeFormatter;

import java.util.List;

public class DzgListAdapter extends BaseAdapter {
    List items;
    LayoutInflater inflater;
    Context context;

    public DzgListAdapter(Context context, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every entry must be a ReviewStats, or this cast throws.
        final ReviewStats item = (ReviewStats) items.get(position);
        final DzgItemHolder holder;
        if (convertView == null) {
            holder = new DzgItemHolder(this);
            convertView = inflater.inflate(R.layout.list_item_dzg, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_dzg_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_dzg_tv2);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_dzg_tv4);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_dzg_tv6);
            holder.commitButton = (ImageButton) convertView.findViewById(R.id.item_dzg_commit);
            holder.reasonButton = (ImageButton) convertView.findViewById(R.id.item_dzg_reason);
            convertView.setTag(holder);
        } else {
            holder = (DzgItemHolder) convertView.getTag();
        }
        // A null entry leaves whatever text a recycled view showed before.
        if (item != null) {
            holder.contentView.setText(item.getTruename());
            holder.timeView.setText(TimeFormatter.format(item.getReformTime()));
            holder.dateView.setText(MessageTypes.toText(item.getMemberType()));
            holder.titleView.setText(item.getStoreName());
        }
        // Replacing the listeners here keeps a recycled row's buttons tied to the record it shows
        // now.
        holder.commitButton.setOnClickListener(new DzgPictureClickListener(this, item));
        holder.reasonButton.setOnClickListener(new DzgReasonClickListener(this, item));
        return convertView;
    }
}
