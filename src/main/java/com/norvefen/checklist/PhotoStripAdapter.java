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
 * 水平滑动视图显示照片
 */

public class PhotoStripAdapter extends BaseAdapter {
    /**
     * One cell per path plus a trailing add cell. bitmaps is indexed in step with paths.
     */
    int rowPosition;  //由构造方法传入，回调时作为第一个参数传回
    PhotoStripCallback callback;
    /**
     * Read on each bind, so after changing it call notifyDataSetChanged for visible cells to show
     * or hide their delete buttons.
     */
    boolean editMode;  //编辑模式
    private Context context;
    LayoutInflater inflater;
    /**
     * Indexed by the same position as paths, so it must reach every index where an http path sits.
     */
    Bitmap[] bitmaps;
    String[] paths;
    int deleteCount = 0;  //记录删除次数


    public void setCallback(PhotoStripCallback callback) {
        this.callback = callback;
    }

    // 构造方法
    public PhotoStripAdapter(Context context, String[] paths, Bitmap[] bitmaps, int rowPosition) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.paths = paths;
        this.bitmaps = bitmaps;
        this.rowPosition = rowPosition;
    }

    /**
     * 更新数据的操作，如图片的删除操作
     */
    public void setData(String[] newPhotos, Bitmap[] newBitmaps) {
        // Both arrays are replaced together so their indexes stay aligned, then the strip redraws.
        this.paths = newPhotos;
        this.bitmaps = newBitmaps;
        notifyDataSetChanged(); //更新数据
    }

    @Override
    public int getCount() {
        // With no paths the strip still shows one add cell. Example: three paths give a count of
        // 4, with position 3 as the add cell.
        if (this.paths == null) {
            return 1;
        }
        return this.paths.length + 1;  //末尾多一个添加图片的占位项，所以getCount要+1
    }

    @Override
    public Object getItem(int i) {
        if (this.paths == null) {
            // With null paths every position is the add cell, so every index returns the marker.
            return "add";
        }
        // Positions past the last path are the add cell and report the marker string add.
        if (i >= this.paths.length) {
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
        // The holder is reused from the view tag. Listeners are set again on every bind because
        // recycled views move between positions.
        PhotoStripViewHolder holder = null;  //view持有者

        if (convertView == null) {
            holder = new PhotoStripViewHolder(this);
            // 含有图片和删除按钮的布局文件
            convertView = inflater.inflate(R.layout.ys_hor_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ys_hor_item_iv);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ys_hor_item_del);

            convertView.setTag(holder);
        } else {
            holder = (PhotoStripViewHolder) convertView.getTag();
        }


        // 至少存在一个占位


        /**===========================赋值=============================*/

        if (paths != null && paths.length > 0) {

            //1. 防止越界
            if (position < paths.length) {
                //2.删除监听
                holder.deleteButton.setOnClickListener(new PhotoStripDeleteListener(this, position));
                // Each photo cell gets a delete button, shown only in edit mode.
                holder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);  //编辑模式显示，否则不显示

                // Cleared before the branches below, so only the empty-path case adds a click
                // listener back, and http and file cells end up with no click action.
                holder.imageView.setOnClickListener(null);//复用的添加格不再带添加监听
                //3.给定不同的图标资源
                if (paths != null) {
                    // An empty path marks an add slot inside the list. It shows the add icon and
                    // never the delete button, even in edit mode.
                    if ("".equals(paths[position])) {
                        // 直接添加图片
                        holder.deleteButton.setVisibility(View.GONE);   //显示+号，不显示 x
                        // The add icon replaces whatever image the recycled view held before.
                        holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.add_pic_2x));
                        holder.imageView.setOnClickListener(new PhotoStripAddListener(this));
                    } else if (paths[position] != null && bitmaps != null && paths[position].contains("http://")) {
                        // A null bitmap leaves the ImageView's current image unchanged.
                        if (bitmaps[position] != null) {
                            holder.imageView.setImageBitmap(bitmaps[position]);
                        }
                    } else {
                        // Any other path is decoded from disk on every bind.
                        holder.imageView.setImageBitmap(BitmapUtil.decodeBitmap(paths[position]));
                    }
                }

                //4.长按监听
                holder.imageView.setOnLongClickListener(new PhotoStripLongClickListener(this));

            } else {
                // The trailing add cell after the photos.
                holder.deleteButton.setVisibility(View.GONE);
                // Here position equals paths.length. For example, with three paths this is
                // position 3.
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.add_pic_2x));
                holder.imageView.setOnClickListener(new PhotoStripPlaceholderListener(this));
            }
        } else {
            // Null or empty paths: the only cell is the add cell.
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.add_pic_2x));
            // Reached only at position 0, because getCount is 1 both when paths is null and when
            // it is empty (0 + 1).
            holder.imageView.setOnClickListener(new PhotoStripEmptyListener(this));
        }


        return convertView;
    }
}
