/*
 * Shows image thumbnails from a list of path strings in a RecyclerView. Only rows below position 3
 * get an image, and it is loaded through NativeImageLoader at a size reported by the row's
 * MyImageView measurement callback. A loaded bitmap replaces the placeholder either at once or
 * later through the loader's callback.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;
import com.example.administrator.mojingquyou.utils.NativeImageLoader;
import com.example.administrator.mojingquyou.widget.MyImageView;

import java.util.List;

public class FootprintIconRecyclerAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Shared by every row. Each measured MyImageView overwrites it, so the loader gets the last
     * measured size, or 0 by 0 if no view has been measured yet.
     */
    private Point mPoint = new Point(0, 0);
    private long visitTime;
    private long leaveTime;

    public FootprintIconRecyclerAdapter(Context context, List<String> datas, long visitTime, long leaveTime) {
        this.mContext = context;
        this.datas = datas;
        this.visitTime = visitTime;
        this.leaveTime = leaveTime;
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayoutView());
    }

    private View getLayoutView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_footprint_icon, null);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<String> datas, int position) {
        // only the first three thumbnails are loaded
        if (position < 3) {
            // Rows at position 3 or later are left untouched by this method, so a recycled view
            // keeps whatever image it showed before.
            final MyImageView myImageView = (MyImageView) holder.itemView.findViewById(R.id.iv_icon_item);
            myImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });

            // A non-null return is shown immediately. Otherwise the placeholder goes in now and
            // the callback swaps in the bitmap when it arrives non-null.
            Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(datas.get(position), mPoint, new NativeImageLoader.NativeImageCallBack() {
                @Override
                public void onImageLoader(Bitmap bitmap, String path) {
                    if (bitmap != null) {
                        myImageView.setImageBitmap(bitmap);
                    }
                }
            });

            if (bitmap != null) {
                myImageView.setImageBitmap(bitmap);
            } else
                myImageView.setImageResource(R.mipmap.ic_footprint_thumbnail);
        }
    }
}
