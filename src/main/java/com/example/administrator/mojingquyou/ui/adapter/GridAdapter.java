/*
 * Backs a GridView of photo cells. Each list entry is a file path that Glide loads and crops to
 * fill the cell, except the placeholder entry, which shows the add icon centered. Cells are reused
 * through convertView and made square to the grid's column width.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;

import java.io.File;
import java.util.List;

/**
 * Square grid cells of the chosen photos (review / upload screens). The entry "000000" is the
 * callers' placeholder for the "add photo" cell.
 */
public class GridAdapter extends BaseAdapter {

    private static final String ADD_PLACEHOLDER = "000000";

    private final Context mContext;
    private final List<String> paths;

    public GridAdapter(Context context, List<String> paths) {
        this.mContext = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_adapter, parent, false);
        }
        // Setting the height to the column width makes cells square. If the parent is not a
        // GridView, or its columns are not yet measured (width 0), the layout's own height stays.
        // For example, a 240px column gives a 240px tall cell.
        int columnWidth = parent instanceof GridView ? ((GridView) parent).getColumnWidth() : 0;
        if (columnWidth > 0) {
            convertView.getLayoutParams().height = columnWidth;
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.grid_adapter_image);
        String path = paths.get(position);
        if (ADD_PLACEHOLDER.equals(path)) {
            // A reused cell may still have a photo load pending; clearing it stops that load from
            // replacing the add icon.
            Glide.clear(image);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.mipmap.widget_ic_grid_add);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(new File(path)).centerCrop()
                    .placeholder(new ColorDrawable(Color.LTGRAY)).into(image);
        }
        return convertView;
    }
}
