/*
 * Binds a list of checklist items to rows that each hold a horizontal photo strip. items and
 * bitmaps are parallel lists read by row position, and each drawn row gets a new
 * PhotoStripAdapter, kept in galleries at that position with this adapter as its callback, so
 * strip add and remove requests come back through addPhoto and removePhoto and go on to the
 * ItemActionListener. Note taps open a dialog that saves through the NoteSaveListener. updateData
 * swaps both lists and refreshes every stored strip in place.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.OptionSet;
import com.norvefen.standard.res.model.Playlist;
import com.norvefen.util.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists option sets. Each row has a horizontal photo strip, an example button and a note button;
 * strip events come back through PhotoStripCallback. Rows are OptionSet (验收) or Playlist (巡店)
 * items; without a NoteSaveListener the note button is hidden.
 */
public class PictureListAdapter extends BaseAdapter implements PhotoStripCallback {
    List items;
    LayoutInflater inflater;
    Context context;
    /**
     * One Bitmap[] per row, read by row position whenever the list is not empty.
     */
    List bitmaps;
    List checked = null;
    /**
     * Indexed by row position; a null slot is a row never drawn, and updateData skips it.
     */
    List galleries;   //gallery列表,用于保存刷新gallery时的当前适配的数据
    List holders;
    ItemActionListener listener;
    NoteSaveListener noteSaver;

    public PictureListAdapter(Context context, List items, List bitmaps) {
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

    // 标题: OptionSet.getItemName / Playlist.getItemName
    static String titleOf(Object item) {
        // Anything that is not a Playlist is cast to OptionSet, so another type throws here;
        // pathsOf works the same way.
        return item instanceof Playlist ? ((Playlist) item).getItemName() : ((OptionSet) item).getItemName();
    }

    // 照片路径: OptionSet.getImageUrls / Playlist.getImageUrls
    static String[] pathsOf(Object item) {
        return item instanceof Playlist ? ((Playlist) item).getImageUrls() : ((OptionSet) item).getImageUrls();
    }

    @Override
    public int addPhoto(int position) {
        // Add-photo requests go to the listener, so setListeners must run before any strip asks.
        return listener.addPhoto(position);
    }

    /**
     * listener has no null check where addPhoto, removePhoto and the example buttons use it, so
     * this must run before those fire; a null saver hides every note button on the next draw.
     */
    public void setListeners(ItemActionListener listener, NoteSaveListener saver) {
        this.listener = listener;
        this.noteSaver = saver;
    }

    public void updateData(List items, List bitmaps) {
        this.items = items;
        this.bitmaps = bitmaps;
        // The new lists need an entry for every non-null slot: with rows 0 to 4 drawn and only
        // three new items, items.get(3) throws.
        if (galleries != null) {
            for (int i = 0; i < galleries.size(); i++) {
                if (galleries.get(i) != null) {
                    PhotoStripAdapter adapter = (PhotoStripAdapter) galleries.get(i);
                    adapter.setData(pathsOf(items.get(i)), (Bitmap[]) bitmaps.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean removePhoto(int position, int photoIndex) {
        // The strip always gets false back; the listener's own result is dropped.
        listener.removePhoto(position, photoIndex);
        return false;
    }

    @Override
    public int getCount() {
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
        Object item = null;
        if (items != null) {
            item = items.get(position);
        }

        final PictureItemHolder holder;
        if (convertView == null) {
            holder = new PictureItemHolder(this);
            convertView = inflater.inflate(R.layout.ysnew_list_item_picture, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.ys_item_picture_title);
            holder.pictureList = (HorizontalListView) convertView.findViewById(R.id.ys_item_picture_pictures);
            holder.exampleButton = (ImageButton) convertView.findViewById(R.id.ys_item_picture_example);
            holder.noteButton = (ImageButton) convertView.findViewById(R.id.ys_item_picture_note);
            convertView.setTag(holder);
        } else {
            holder = (PictureItemHolder) convertView.getTag();
        }
        if (item != null) {
            holder.titleView.setText(titleOf(item));
        }
        // Each strip is kept at its row's position, whatever order the rows are drawn in.
        while (galleries.size() <= position) {
            // Drawing row 4 first with two slots adds nulls at 2, 3 and 4, so set(4) below has a
            // slot.
            galleries.add(null);
        }
        // With a record and a non-empty bitmap list the strip shows the row's photos, and bitmaps
        // must hold an entry at this position; otherwise the strip starts with no data.
        if (item != null && bitmaps != null && bitmaps.size() > 0) {
            final PhotoStripAdapter gallery = new PhotoStripAdapter(context, pathsOf(item), (Bitmap[]) bitmaps.get(position), position);
            galleries.set(position, gallery);
            gallery.setCallback(this);
            holder.pictureList.setAdapter(gallery);
            holder.pictureList.setVisibility(View.VISIBLE);
            holder.exampleButton.setOnClickListener(new PictureExampleClickListener(this, position));
        } else {
            final PhotoStripAdapter gallery = new PhotoStripAdapter(context, null, null, position);
            galleries.set(position, gallery);
            gallery.setCallback(this);
            holder.pictureList.setAdapter(gallery);
            holder.pictureList.setVisibility(View.VISIBLE);
            // Both example listeners call showExample with the row position, so the button acts
            // alike in either branch.
            holder.exampleButton.setOnClickListener(new PictureExampleAltClickListener(this, position));
        }
        // The note listener is attached even while the button is hidden.
        holder.noteButton.setVisibility(noteSaver == null ? View.GONE : View.VISIBLE);
        holder.noteButton.setOnClickListener(new PictureNoteClickListener(this, position));
        return convertView;
    }
}
