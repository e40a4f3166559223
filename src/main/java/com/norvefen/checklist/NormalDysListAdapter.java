/*
 * Lists MediaInfo records as rows whose commit button only works after the row's read check box is
 * ticked. Ticking the box runs a ReadCheckedListener, which enables the button and gives it a
 * ConfirmClickListener; a tap then reports the row position to the ReadConfirmListener set through
 * setListener. Each holder remembers the position its view last showed, so getView can clear the
 * check and disable the button when a recycled view moves to another row. The rules text opens the
 * rules web screen.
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
import com.norvefen.standard.res.model.MediaInfo;
import com.norvefen.util.MessageTypes;
import com.norvefen.util.TimeFormatter;

import java.util.List;

public class NormalDysListAdapter extends BaseAdapter {
    List items;
    LayoutInflater inflater;
    Context context;
    /**
     * Read only when a confirm tap arrives, so setListener must run before any commit button can
     * be tapped.
     */
    ReadConfirmListener listener;

    public NormalDysListAdapter(Context context, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setListener(ReadConfirmListener listener) {
        this.listener = listener;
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
        // Every entry must be a MediaInfo, or this cast throws.
        MediaInfo item = (MediaInfo) items.get(position);
        final NormalDysItemHolder holder;
        if (convertView == null) {
            holder = new NormalDysItemHolder(this);
            convertView = inflater.inflate(R.layout.list_item_normal_dys, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_dys_title);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_dys_yslx);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_dys_tv2);
            holder.resultView = (TextView) convertView.findViewById(R.id.item_dys_zhicheng);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_dys_tv6);
            holder.readCheckBox = (CheckBox) convertView.findViewById(R.id.item_dys_read);
            // A freshly inflated row starts unchecked.
            holder.readCheckBox.setChecked(false);
            holder.commitButton = (ImageButton) convertView.findViewById(R.id.item_dys_commit);
            holder.rulesView = (TextView) convertView.findViewById(R.id.item_dys_yszd);
            convertView.setTag(holder);
        } else {
            holder = (NormalDysItemHolder) convertView.getTag();
            // A recycled row that showed another position starts unchecked, its commit button off.
            if (holder.position != position) {
                // The old listener goes first, so unchecking below does not run it and so shows no
                // toast and triggers no extra redraw.
                holder.readCheckBox.setOnCheckedChangeListener(null);
                holder.readCheckBox.setChecked(false);
                // Without this, a tap would still confirm the position the view showed before.
                holder.commitButton.setOnClickListener(null);
                holder.commitButton.setClickable(false);
                holder.commitButton.setImageResource(R.drawable.cg_btn02_2x);
            }
        }
        // Recorded after the check above so the next getView on this view compares against the row
        // it shows now.
        holder.position = position;
        if (item != null) {
            holder.contentView.setText(item.getTruename());
            holder.typeView.setText(item.getBatchName());
            holder.timeView.setText(TimeFormatter.format(item.getLimitTime()));
            holder.titleView.setText(item.getStoreName());
            holder.resultView.setText(MessageTypes.toText(item.getMemberType()));
        }
        // Rebound each call with the current position; a view drawn again for the position it
        // already shows skips the reset, so a ticked box and enabled button stay.
        holder.readCheckBox.setOnCheckedChangeListener(new ReadCheckedListener(this, holder, position));
        holder.rulesView.setOnClickListener(new NormalRulesClickListener(this));
        return convertView;
    }
}
