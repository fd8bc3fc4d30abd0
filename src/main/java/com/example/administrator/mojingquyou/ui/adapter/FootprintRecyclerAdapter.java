/*
 * Binds each footprint visit into a row with the scenic point name, the formatted visit start, the
 * time spent, and a nested grid of photos taken during that visit. The first bind starts one
 * background query of the device's JPEG and PNG images. The results are added to picLists on the
 * UI thread, and notifyDataSetChanged makes every row bind again. On those later binds each row
 * keeps only the photos inside its own visit window. Row clicks go to the listener set through
 * setOnItemClickListener.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;
import com.example.administrator.mojingquyou.model.bean.footprintBean.FootprintIcon;
import com.example.administrator.mojingquyou.model.bean.footprintBean.FootprintScenicList;
import com.example.administrator.mojingquyou.ui.activity.FootprintActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FootprintRecyclerAdapter extends BaseRecyclerAdapter<FootprintScenicList> {
    /**
     * All device photos that have a taken time, added once on the UI thread; rows only read it,
     * each filtering by its own visit window.
     */
    private List<FootprintIcon> picLists = new ArrayList<>();
    /**
     * Set on the first bind and never reset, so the media query runs once for the adapter's
     * lifetime.
     */
    private boolean queried;
    public FootprintRecyclerAdapter(Context mContext, List<FootprintScenicList> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayoutView(parent));
    }

    private View getLayoutView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_footprint_view, parent, false);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<FootprintScenicList> datas, final int position) {
        TextView tvData = (TextView) holder.itemView.findViewById(R.id.tv_data);
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tvVisitedTime = (TextView) holder.itemView.findViewById(R.id.tv_visited_time);
        final RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.gv_icon);
        recyclerView.setItemAnimator( new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Photos for one visit are laid out three per row; a new layout manager replaces the one a
        // recycled row had.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        //获取数据
        datas.get(position).getServicePointIconUrl();
        String servicePointName = datas.get(position).getServicePointName();
        final long visitTime = datas.get(position).getVisited_time();
        final long leaveTime = datas.get(position).getLeave_time();
        DateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String time = formatter.format(new Date(visitTime));

        //数据绑定
        tvName.setText(servicePointName);
        tvData.setText(time);
        long intervalTime = leaveTime - visitTime;
        // The interval is split by remainders, so whole days are dropped: 3,725,000 ms gives 1
        // hour 2 minutes 5 seconds, and 90,000,000 ms (25 hours) gives 1 hour 0 minutes 0 seconds.
        long hour = (intervalTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = (intervalTime % (60 * 60 * 1000)) / (60 * 1000);
        long s = (intervalTime % (60 * 1000)) / (1000);

        String playTime = hour + "小时" + min + "分钟" + s + "秒";
        tvVisitedTime.setText(playTime);

        // Only the first bind starts the query; when it is done every row is bound again and
        // filters the filled list.
        if (!queried) {
            // The row that starts the query gets no grid adapter until the rebind, and rows bound
            // before the results arrive filter an empty list.
            queried = true;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = mContext.getContentResolver();
                    // Only JPEG and PNG rows are returned, ordered by bucket display name; a null
                    // cursor skips the rest, so picLists stays empty and no rebind happens.
                    Cursor cursor = contentResolver.query(imgUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    if (cursor != null) {
                        final List<FootprintIcon> icons = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            //获取图片的路径
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String dateTaken = cursor.getString(cursor.getColumnIndex("datetaken"));
                            // The datetaken column is compared against visitTime and leaveTime,
                            // which are used as milliseconds. A photo without it falls in no visit.
                            if (dateTaken == null) {
                                continue;
                            }
                            // The taken time is parsed as a decimal long; a non-numeric value
                            // throws NumberFormatException and ends this thread before anything is
                            // posted.
                            long lt = new Long(dateTaken);
                            icons.add(new FootprintIcon(path,lt));
                        }

                        ((FootprintActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                picLists.addAll(icons);
                                notifyDataSetChanged();
                            }
                        });

                        // Closing here is fine because the posted runnable reads only icons,
                        // not the cursor.
                        cursor.close();
                    }


                }
            }.start();
        }else{
            List<String> paths = new ArrayList<String>();
            for (int i = 0; i < picLists.size(); i++) {
                // Both ends are inclusive: for a visit from 1,000 to 5,000 ms, a photo taken at
                // 5,000 is kept and one taken at 5,001 is not.
                if (picLists.get(i).getTime()>=visitTime && picLists.get(i).getTime()<=leaveTime){
                    paths.add(picLists.get(i).getImagePath());
                }
            }
            // A new nested adapter is made on each bind, so a recycled row never keeps the
            // previous visit's photos.
            FootprintIconRecyclerAdapter footprintIconRecyclerAdapter = new FootprintIconRecyclerAdapter(mContext, paths, visitTime, leaveTime);
            recyclerView.setAdapter(footprintIconRecyclerAdapter);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before any row is
                // clicked.
                onItemClickListener.itemClickListener(v, datas, position);
            }
        });
    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void itemClickListener(View view, List<FootprintScenicList> datas, int position);
    }
}
