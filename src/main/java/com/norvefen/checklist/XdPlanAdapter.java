/*
 * Lists OrderLine plans with store name, person and inspect time, formatting the time by
 * multiplying seconds by 1000 before TimeFormatter.formatTime. filterByDay replaces the shown list
 * with either the whole given list or a new list of the plans whose formatted date falls on the
 * given day, and then redraws. In the first case the given list is kept by reference, and in the
 * second the matches are copied into a fresh list.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.OrderLine;
import com.norvefen.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the month's OrderLine plans: store, person and time. filterByDay narrows the list to one
 * day of the month.
 */
public class XdPlanAdapter extends BaseAdapter {
    List<OrderLine> items;
    LayoutInflater inflater;

    public XdPlanAdapter(Context context, List<OrderLine> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * day -1 or 0 shows every plan; otherwise only the plans on that day of the month, worked out
     * the same way as XunDian_PlanListActivity.onItemClick.
     */
    public void filterByDay(List<OrderLine> plans, int day) {
        // Both -1 and 0 take the unfiltered branch.
        if (day == -1 || day == 0) {
            items = plans;
        } else {
            items = new ArrayList<OrderLine>();
            for (int i = 0; i < plans.size(); i++) {
                // getInspectTime is in seconds
                String date = TimeFormatter.formatTime(plans.get(i).getInspectTime() * 1000);
                // Takes the third piece of the formatted time split on '-' and reads its first two
                // characters, trimmed, as the day. For a third piece beginning "07", substring(0,
                // 2) gives "07" and Integer.valueOf gives 7, which matches day 7. Fewer than three
                // pieces, or a third piece shorter than two characters, throws and ends the
                // filter.
                if (Integer.valueOf(date.split("-")[2].substring(0, 2).trim()) == day) {
                    items.add(plans.get(i));
                }
            }
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_plan, null);
        }
        OrderLine plan = items.get(position);
        ((TextView) convertView.findViewById(R.id.item_plan_store)).setText(plan.getStoreName());
        ((TextView) convertView.findViewById(R.id.item_plan_name)).setText(plan.getTruename());
        ((TextView) convertView.findViewById(R.id.item_plan_time)).setText(TimeFormatter.formatTime(plan.getInspectTime() * 1000));
        return convertView;
    }
}
