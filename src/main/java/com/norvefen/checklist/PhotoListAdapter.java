/*
 * Supplies a horizontal photo grid with one cell per entry of paths plus a trailing add cell.
 * getView reuses cells through PhotoListViewHolder and draws each cell as one of three kinds: an
 * image with a delete button, an add cell for an empty path, or the trailing add cell. Add and
 * delete taps go to callback. A long press on an image cell sets editMode and redraws, which shows
 * the delete buttons on non-empty image cells.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvefen.standard.res.R;
import com.norvefen.util.BitmapUtil;

/**
 * 为图片列表（横向gridview）提供数据
 */

public class PhotoListAdapter extends BaseAdapter {
    /**
     * Same cell rules as PhotoStripAdapter but without a row position: one cell per path plus a
     * trailing add cell.
     */
    boolean editMode;
    /**
     * Must be set before any add or delete tap, since the listeners call it without a check.
     */
    PhotoListCallback callback;
    private Context context;
    LayoutInflater inflater;
    Bitmap[] bitmaps;
    String[] paths;
    /**
     * PhotoListDeleteListener increments this once per delete tap.
     */
    int deleteCount = 0;


    public void setCallback(PhotoListCallback callback) {
        this.callback = callback;
    }

    public PhotoListAdapter(Context context, String[] paths, Bitmap[] bitmaps) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.paths = paths;
        this.bitmaps = bitmaps;
    }

    public void setData(String[] newPhotos, Bitmap[] newBitmaps) {
        this.paths = newPhotos;
        this.bitmaps = newBitmaps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (paths == null) {
            return 1;
        }
        // Example: three paths give four cells, with positions 0 to 2 for photos and 3 for the add
        // cell; a null paths still gives one cell.
        return paths.length + 1;
    }

    @Override
    public Object getItem(int i) {
        if (paths == null) {
            return "add";
        }
        // Positions at or past the end of paths are the add cell, which is reported as the string
        // "add".
        if (i >= paths.length) {
            return "add";
        }
        return this.paths[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // 虽然总个数加1，但还是根据路径的长度来抓取对应的bitmap
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoListViewHolder holder;

        if (convertView == null) {
            holder = new PhotoListViewHolder(this);
            // 含有图片和删除按钮的布局文件
            convertView = inflater.inflate(R.layout.ys_hor_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ys_hor_item_iv);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ys_hor_item_del);
            convertView.setTag(holder);
        } else {
            holder = (PhotoListViewHolder) convertView.getTag();
        }

        // 至少存在一个占位
        if (paths != null && paths.length > 0) {
            //1. 防止越界
            if (position < paths.length) {
                //2.删除监听
                holder.deleteButton.setOnClickListener(new PhotoListDeleteListener(this, position));
                holder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);

                holder.imageView.setOnClickListener(null);//复用的添加格不再带添加监听
                //3.loadImage,先判断路径及bitmap（判断路径是“”或者是”http://..."），
                if (paths != null) {
                    // An empty path is drawn as an add cell even inside the photo range, and its
                    // delete button stays hidden whatever editMode is.
                    if ("".equals(paths[position])) {
                        // 直接添加图片
                        holder.deleteButton.setVisibility(View.GONE);
                        holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.add_pic_2x));
                        holder.imageView.setOnClickListener(new PhotoListAddListener(this));
                    } else if (paths[position] != null && bitmaps != null && paths[position].contains("http://")) {
                        // Remote paths use the matching preloaded bitmap; if that bitmap is null,
                        // the cell keeps whatever image the recycled view held.
                        if (bitmaps[position] != null) {
                            holder.imageView.setImageBitmap(bitmaps[position]);
                        }
                    } else {
                        // Any other path is decoded on every bind, including a remote one when
                        // bitmaps is null.
                        holder.imageView.setImageBitmap(BitmapUtil.decodeBitmap(paths[position]));
                    }
                }

                //4.长按监听
                holder.imageView.setOnLongClickListener(new PhotoListLongClickListener(this));
            } else {
                // This is the trailing add cell, at position paths.length.
                holder.deleteButton.setVisibility(View.GONE);
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.add_pic_2x));
                holder.imageView.setOnClickListener(new PhotoListPlaceholderListener(this));
            }
        } else {
            // With a null or empty paths, the only cell is an add cell.
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.add_pic_2x));
            holder.imageView.setOnClickListener(new PhotoListEmptyListener(this));
        }
        return convertView;
    }

}
