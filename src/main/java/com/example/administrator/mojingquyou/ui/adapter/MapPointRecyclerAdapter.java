/*
 * Binds AMap POI search results into rows showing a photo, title, district, distance, address and
 * phone. Each bind also records the title's position in a shared map and stores that position as
 * the POI's shop id. It then passes the coordinates, type code, address and map to
 * OnMarkerLatLonPoint so a map can place a marker. Clicks go to OnItemClickListener with the list
 * and the position captured at bind time. Both listeners are called without null checks, so they
 * must be set before rows are bound or clicked.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapPointRecyclerAdapter extends BaseRecyclerAdapter<PoiItem> {

    private final LayoutInflater layoutInflater;
    /**
     * Maps each title to its last bound layout position and is passed to the marker listener by
     * reference. Two POIs with the same title keep only the later one: a title bound at 0 and then
     * at 3 maps to 3.
     */
    private Map<String, Integer> map = new HashMap<>();
    private Context context;

    public MapPointRecyclerAdapter(Context context, List<PoiItem> poiItems) {
        datas = poiItems;
        mContext = context;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new BaseRecyclerAdapter.Holder(getView());
    }

    public View getView() {
        return layoutInflater.inflate(R.layout.item_map_near_point, null);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<PoiItem> datas, final int position) {
        RelativeLayout rlTitle = (RelativeLayout) holder.itemView.findViewById(R.id.rl_title);
        TextView mapPointTitle = (TextView) holder.itemView.findViewById(R.id.tv_map_point_title);
        TextView mapPointAdName = (TextView) holder.itemView.findViewById(R.id.tv_map_point_ad_name);
        TextView mapPointDistance = (TextView) holder.itemView.findViewById(R.id.tv_map_point_distance);
        TextView mapPointAddress = (TextView) holder.itemView.findViewById(R.id.tv_map_point_address);
        TextView mapPointTel = (TextView) holder.itemView.findViewById(R.id.tv_map_point_tel);
        ImageView mapPointIcon = (ImageView) holder.itemView.findViewById(R.id.iv_map_point);

        final int layoutPosition = holder.getLayoutPosition();

        PoiItem poiItem = datas.get(layoutPosition);
        final String typeCode = poiItem.getTypeCode();
        final String title = poiItem.getTitle();
        String adName = poiItem.getAdName();
        int distance = poiItem.getDistance();
        String snippet = poiItem.getSnippet();
        String tel = poiItem.getTel();
        List<Photo> photos = poiItem.getPhotos();
        // getPhotos must return a non-null list; with no photos the default image is set directly,
        // and a failed load also falls back to it.
        if (photos.size() > 0) {
            String url = photos.get(0).getUrl();
            Glide.with(context).
                    load(url).
                    placeholder(R.mipmap.default_error).
                    error(R.mipmap.default_error).
                    into(mapPointIcon);
        } else {
            mapPointIcon.setImageResource(R.mipmap.default_error);
        }
        mapPointTitle.setText(title);
        mapPointAdName.setText(adName);
        // The integer distance is passed as text into the distanceM format string.
        mapPointDistance.setText(context.getResources().getString(R.string.distanceM, distance + ""));
        mapPointAddress.setText(snippet);

        mapPointTel.setText(tel);
        map.put(title, layoutPosition);
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        double latitude = latLonPoint.getLatitude();
        double longitude = latLonPoint.getLongitude();

        // Stamps the POI with its row position as text, for example "4" for the fifth row, which
        // changes the PoiItem held in datas.
        poiItem.setShopID(String.valueOf(layoutPosition));
        // Called on every bind, including rebinds after scrolling, so the listener may receive the
        // same POI more than once.
        onMarkerLatLonPoint.onMarker(latitude, longitude, title, typeCode, snippet,map);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the layout position captured at bind time, which can differ from the
                // current one if rows move before a rebind.
                onItemClickListener.itemClickListener(v, datas, layoutPosition);
            }
        });
    }


    OnMarkerLatLonPoint onMarkerLatLonPoint;

    public void setOnMarkerLatLonPoint(OnMarkerLatLonPoint onMarkerLatLonPoint) {
        this.onMarkerLatLonPoint = onMarkerLatLonPoint;
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClickListener(View view, List<PoiItem> datas, int position);
    }

    public interface OnMarkerLatLonPoint {
        void onMarker(double latitude,
                      double longitude,
                      String title,
                      String typeCode,
                      String snippet,
                      Map<String, Integer> map);
    }
}
