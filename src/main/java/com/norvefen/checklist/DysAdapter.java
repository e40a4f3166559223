/*
 * Binds TeamRecord rows showing store name, store code, person, member type name and formatted
 * limit time, through a CheckItemHolder kept in the view tag. Every bind resets the read checkbox
 * and commit button to off and attaches a new CheckItemReadListener for that position. Ticking the
 * box enables the button, and a click on it goes to the PositionCheckListener given through
 * setListener. The rules link gets its RulesLinkClickListener only once, when the row view is
 * first inflated.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.TeamRecord;
import com.norvefen.util.MessageTypes;
import com.norvefen.util.TimeFormatter;

import java.util.List;

/**
 * Lists TeamRecord rows waiting for acceptance. Same row as NormalDysListAdapter: a row's commit
 * button acts only after that row's read checkbox is ticked, then reports the row through
 * PositionCheckListener.
 */
public class DysAdapter extends BaseAdapter {
    List<TeamRecord> items;
    LayoutInflater inflater;
    /**
     * Kept so that CheckItemReadListener can show its toast with it.
     */
    Context context;
    /**
     * Gets the position of a committed row. It stays null until setListener is called, so set it
     * before users can tick a row.
     */
    PositionCheckListener listener;

    public DysAdapter(Context context, List<TeamRecord> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setListener(PositionCheckListener listener) {
        this.listener = listener;
    }

    public void setItems(List<TeamRecord> items) {
        this.items = items;
        // Keeps the given list itself, not a copy, and then redraws every visible row.
        notifyDataSetChanged();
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
        TeamRecord item = items.get(position);
        final CheckItemHolder holder;
        if (convertView == null) {
            holder = new CheckItemHolder(this);
            convertView = inflater.inflate(R.layout.list_item_normal_dys, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_dys_title);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_dys_yslx);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_dys_tv2);
            holder.resultView = (TextView) convertView.findViewById(R.id.item_dys_zhicheng);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_dys_tv6);
            holder.readCheckBox = (CheckBox) convertView.findViewById(R.id.item_dys_read);
            holder.commitButton = (ImageButton) convertView.findViewById(R.id.item_dys_commit);
            // 验收制度
            convertView.findViewById(R.id.item_dys_yszd).setOnClickListener(new RulesLinkClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (CheckItemHolder) convertView.getTag();
        }
        // A null record leaves the five texts unchanged, so a recycled row keeps the values it
        // showed last.
        if (item != null) {
            holder.titleView.setText(item.getStoreName());
            holder.typeView.setText(item.getStoreCode());
            holder.nameView.setText(item.getTruename());
            holder.resultView.setText(MessageTypes.memberTypeName(item.getMemberType()));
            holder.dateView.setText(TimeFormatter.format(item.getLimitTime()));
        }
        // 每次绑定都从未勾选开始，复用的行不会带着上一行的勾选和位置
        holder.readCheckBox.setOnCheckedChangeListener(null);
        holder.readCheckBox.setChecked(false);
        holder.commitButton.setClickable(false);
        holder.commitButton.setImageResource(R.drawable.cg_btn02_2x);
        // Attached last, so the reset above never triggers it.
        holder.readCheckBox.setOnCheckedChangeListener(new CheckItemReadListener(this, holder, position));
        return convertView;
    }
}
