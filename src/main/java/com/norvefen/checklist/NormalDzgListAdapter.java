/*
 * Lists UserProfile records with store, person, batch, member type and formatted reform time per
 * row. A row's views are found once, kept in a NormalDzgItemHolder set as the view's tag and
 * reused when the list recycles the view. Each call gives the commit button a fresh listener that
 * holds only the row position and reads the record from items when tapped, to open the photo
 * screen with its check id.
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
import com.norvefen.standard.res.model.UserProfile;
import com.norvefen.util.TimeFormatter;

import java.util.List;

public class NormalDzgListAdapter extends BaseAdapter {
    List items;
    LayoutInflater inflater;
    Context context;

    public NormalDzgListAdapter(Context context, List items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every entry must be a UserProfile, or this cast throws.
        final UserProfile item = (UserProfile) items.get(position);
        final NormalDzgItemHolder holder;
        if (convertView == null) {
            holder = new NormalDzgItemHolder(this);
            convertView = inflater.inflate(R.layout.list_item_normal_dzg, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_dzg_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_dzg_tv2);
            // timeView is tied to item_dzg_tv4 and dateView to item_dzg_tv6 here, the reverse of
            // DzgListAdapter.
            holder.timeView = (TextView) convertView.findViewById(R.id.item_dzg_tv4);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_dzg_tv6);
            holder.commitButton = (ImageButton) convertView.findViewById(R.id.item_dzg_commit);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_dzg_type);
            convertView.setTag(holder);
        } else {
            holder = (NormalDzgItemHolder) convertView.getTag();
        }
        if (item != null) {
            holder.contentView.setText(item.getTruename());
            holder.dateView.setText(TimeFormatter.format(item.getReformTime()));
            holder.titleView.setText(item.getStoreName());
            holder.typeView.setText(item.getBatchName());
            // The member type goes in as is, with no MessageTypes.toText step.
            holder.timeView.setText(item.getMemberType());
        }
        // Holding the position rather than the record means the tap reads items as it stands at
        // click time.
        holder.commitButton.setOnClickListener(new NormalDzgPictureClickListener(this, position));
        return convertView;
    }
}
