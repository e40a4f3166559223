/*
 * Binds OptionSet items to rows holding a horizontal photo strip, example and note buttons and a
 * score spinner. items and bitmaps are parallel lists read by row position; each drawn row gets a
 * new PhotoStripAdapter, stored in galleries at that position, whose add and remove requests come
 * back through addPhoto and removePhoto and go on to the ItemMoveCallback. setListeners must run
 * before a strip can ask for anything. updateData swaps both lists and pushes the new photo data
 * into every stored strip before redrawing.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.OptionSet;
import com.norvefen.util.MessageTypes;
import com.norvefen.util.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPictureListAdapter extends BaseAdapter implements PhotoStripCallback {
    /**
     * Each entry must be an OptionSet; getView and updateData cast without checking.
     */
    List items;
    LayoutInflater inflater;
    Context context;
    /**
     * One Bitmap[] per row, read by row position whenever the list is not empty.
     */
    List bitmaps;
    List checked = null;
    /**
     * Slots follow row positions; null means the row was never drawn, and updateData skips it.
     */
    List galleries;   //gallery列表,用于保存刷新gallery时的当前适配的数据
    List holders;
    ItemMoveCallback moveCallback;
    EditCallback editCallback;

    public SpinnerPictureListAdapter(Context context, List items, List bitmaps) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.bitmaps = bitmaps;
        if (checked == null) {
            checked = new ArrayList();
        }
        if (galleries == null) {
            galleries = new ArrayList();
        }
        if (holders == null) {
            holders = new ArrayList();
        }

        // checked gets one false per item and holders one null per item; null or empty items leave
        // both empty.
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                checked.add(false);
            }
            if (holders.isEmpty()) {
                for (int i = 0; i < this.items.size(); i++) {
                    holders.add(null);
                }
            }

        }
    }

    @Override
    public int addPhoto(int position) {
        // Add-photo requests go to moveCallback, so setListeners must run before any strip asks.
        return moveCallback.addPhoto(position);
    }

    public void setListeners(ItemMoveCallback moveListener, EditCallback editListener) {
        this.moveCallback = moveListener;
        this.editCallback = editListener;
    }

    /**
     * New lists need an entry for each non-null strip slot; with rows 0 to 4 drawn, two new items
     * make items.get(2) throw.
     */
    public void updateData(List items, List bitmaps) {
        this.items = items;
        this.bitmaps = bitmaps;
        if (galleries != null) {
            for (int i = 0; i < galleries.size(); i++) {
                if (galleries.get(i) != null) {
                    PhotoStripAdapter adapter = (PhotoStripAdapter) galleries.get(i);
                    adapter.setData(((OptionSet) items.get(i)).getImageUrls(), (Bitmap[]) bitmaps.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean removePhoto(int position, int photoIndex) {
        // Always answers false; the removal is passed to moveCallback and its result is ignored.
        moveCallback.removePhoto(position, photoIndex);
        return false;
    }

    @Override
    public int getCount() {
        // Null items give zero rows.
        return items == null ? 0 : items.size();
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
        OptionSet item = null;
        if (items != null) {
            item = (OptionSet) items.get(position);
        }

        final HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder(this);
            convertView = inflater.inflate(R.layout.ysnormal_list_item_picture, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.ys_item_picture_title);
            holder.listView = (HorizontalListView) convertView.findViewById(R.id.ys_item_picture_pictures);
            holder.exampleButton = (ImageButton) convertView.findViewById(R.id.ys_item_picture_example);
            holder.noteButton = (ImageButton) convertView.findViewById(R.id.ys_item_picture_note);
            holder.spinner = (Spinner) convertView.findViewById(R.id.ys_item_picture_pingjia);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        if (item != null) {
            holder.titleView.setText(item.getItemName());
        }
        // Each strip is kept at its row's position, whatever order the rows are drawn in.
        while (galleries.size() <= position) {
            // Drawing row 3 first with one slot adds nulls at 1, 2 and 3, so set(3) below has a
            // slot.
            galleries.add(null);
        }
        // With a record and non-empty bitmaps the strip gets the row's photos and
        // bitmaps.get(position) must exist; otherwise it starts empty.
        if (item != null && bitmaps != null && bitmaps.size() > 0) {
            final PhotoStripAdapter gallery = new PhotoStripAdapter(context, item.getImageUrls(), (Bitmap[]) bitmaps.get(position), position);
            galleries.set(position, gallery);
            gallery.setCallback(this);
            holder.listView.setAdapter(gallery);
            holder.listView.setVisibility(View.VISIBLE);
            // The example button gets PrimaryActionListener when the strip has data and
            // SecondaryActionListener otherwise.
            holder.exampleButton.setOnClickListener(new PrimaryActionListener(this, position));
        } else {
            final PhotoStripAdapter gallery = new PhotoStripAdapter(context, null, null, position);
            galleries.set(position, gallery);
            gallery.setCallback(this);
            holder.listView.setAdapter(gallery);
            holder.listView.setVisibility(View.VISIBLE);
            holder.exampleButton.setOnClickListener(new SecondaryActionListener(this, position));
        }
        holder.noteButton.setOnClickListener(new NoteClickListener(this, position));


        //动态设置评分的值
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,

                R.array.pingfen, android.R.layout.simple_spinner_item);
        // A new choice adapter is built from the pingfen array on every call.
        holder.spinner.setAdapter(adapter);
        holder.spinner.setPrompt("评分");
        // The row's stored score becomes the spinner's starting index through
        // MessageTypes.toIndex.
        int index = MessageTypes.toIndex(((OptionSet) items.get(position)).getItemScore());

        holder.spinner.setSelection(index, true);

        // A fresh listener with the current position replaces any one a recycled view carried.
        holder.spinner.setOnItemSelectedListener(new SpinnerSelectListener(this, position));


        return convertView;
    }
}
