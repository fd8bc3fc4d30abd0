/*
 * Binds a list of ScenicInfo records to scenic cards and lets the host append to, prepend to,
 * replace or trim that list. The constructor keeps the caller's list as the backing data, so the
 * mutators below change that same object and then notify the view. For each row, onBind reads the
 * scenic, its focus flag and heat counts, formats the distance and visitor total, loads the cover
 * through Glide and wires two callbacks. Both listeners must be set through their setters before a
 * row is tapped, because the click handlers call them directly.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;
import com.example.administrator.mojingquyou.model.bean.scenicsList.HeatTemperature;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicMainList;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.widget.HotLayout;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;

public class MoreScenicsAdapter extends BaseRecyclerAdapter<ScenicInfo> {

    /**
     * Both callbacks are package-visible, assigned only through their setters, and dereferenced
     * inside the click handlers created in onBind.
     */
    OnItemClickListener onItemClickListener;
    OnAttentionClick onAttentionClick;
    private final LayoutInflater layoutInflater;
    private Context context;

    /**
     * Keeps the context twice, in the inherited mContext and in the context field that onBind
     * uses, and builds the inflater once from it.
     */
    public MoreScenicsAdapter(Context context, List<ScenicInfo> datas) {
        mContext = context;
        this.datas = datas;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated against the list so the row keeps its full-width layout parameters.
        View view = layoutInflater.inflate(R.layout.item_content_type_three, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<ScenicInfo> datas, int position) {
        View view = holder.itemView;
        View title = view.findViewById(R.id.ll_content_type_title);
        // The section title block of the shared item layout is hidden on every row of this list.
        title.setVisibility(View.GONE);
        RoundedImageView avatar = (RoundedImageView) view.findViewById(R.id.iv_content_list);
        TextView tvScenicLocation = (TextView) view.findViewById(R.id.tv_scenic_location);
        TextView tvScenicTitle = (TextView) view.findViewById(R.id.tv_scenic_title);
        HotLayout hotLayout = (HotLayout) view.findViewById(R.id.hot_content);
        TextView tvScenicPersonCount = (TextView) view.findViewById(R.id.tv_scenic_person_count);
        final TextView tvContentAttention = (TextView) view.findViewById(R.id.tv_content_attention);
        final TextView tvScenicDistance = (TextView) view.findViewById(R.id.tv_scenic_distance);
        // Data is read by the holder's layout position rather than the position argument, and both
        // click handlers capture this value at bind time.
        final int layoutPosition = holder.getLayoutPosition();
        ScenicInfo scenicInfo = datas.get(layoutPosition);
        final ScenicMainList scenic = scenicInfo.getScenic();
        final int inferScenicFocal = scenicInfo.getInferScenicFocal();
        HeatTemperature heatTemperature = scenicInfo.getHeatTemperature();
        int entering_count = heatTemperature.getEntering_count();
        int look_over_count = heatTemperature.getLook_over_count();
        // The visitor total adds a constant 50 to both counters; for example, 3 entries and 7
        // views give 60.
        int totalCount = entering_count + look_over_count + 50;
        final String scenic_id = scenic.getScenic_id();
        Double distanceByUser = scenicInfo.getDistanceByUser();
        DecimalFormat df = new DecimalFormat("#.00");
        // Distances of 1000 or more are divided by 1000 and use the km string, smaller ones are
        // shown as they are; with pattern #.00, 1534.2 becomes 1.53 and 850 becomes 850.00.
        if (distanceByUser >= 1000) {
            String distance = df.format(distanceByUser / 1000);
            tvScenicDistance.setText(context.getResources().getString(R.string.distanceKm, distance));
        } else {
            String distance = df.format(distanceByUser);
            tvScenicDistance.setText(context.getResources().getString(R.string.distance, distance));
        }
        // Totals of 10000 and over use integer division by 10000, so 23456 shows as 2 with the
        // ten-thousand suffix; smaller totals show in full.
        if (totalCount >= 10000) {
            tvScenicPersonCount.setText(totalCount / 10000 + "万人去过");
        } else {
            tvScenicPersonCount.setText(totalCount + "人去过");
        }
        // The cover path is appended to the shared image host, and the default scenic image serves
        // as both placeholder and error image.
        String iconUrl = RetrofitHelper.imageUrl + scenic.getScenic_cover_image_url();
        Glide.with(context).load(iconUrl).error(R.mipmap.ic_scenic_default)
                .placeholder(R.mipmap.ic_scenic_default).into(avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(datas, layoutPosition);
            }
        });
        tvScenicLocation.setText(scenic.getScenic_address());
        tvScenicTitle.setText(scenic.getScenic_name());
        // 0 shows the not-followed text in white and 1 the followed text in orange; any other
        // value leaves whatever this recycled view showed before.
        switch (inferScenicFocal) {
            case 0:
                tvContentAttention.setText(StringUtils.getString(context, R.string.without_attention));
                tvContentAttention.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                tvContentAttention.setText(StringUtils.getString(context, R.string.attention));
                tvContentAttention.setTextColor(context.getResources().getColor(R.color.orange));
                break;
        }
        hotLayout.setHotValue(totalCount);
        tvContentAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the host the label view, the scenic id and the focus value read at bind
                // time; this adapter never changes that value itself.
                onAttentionClick.attentionClick(tvContentAttention, scenic_id, inferScenicFocal);
            }
        });
    }

    /**
     * Appends to the end of the list and notifies the inserted range, from the previous size.
     */
    public void setLoadMoreData(List<ScenicInfo> scenicInfos) {
        int size = datas.size();
        datas.addAll(scenicInfos);
        notifyItemRangeInserted(size, scenicInfos.size());
    }

    /**
     * Inserts the batch ahead of the existing rows and redraws every row.
     */
    public void setData(List<ScenicInfo> datas) {
        this.datas.addAll(0, datas);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, so the list object stored by the constructor stays the same.
     */
    public void setNewData(List<ScenicInfo> scenicInfos) {
        datas.clear();
        datas.addAll(scenicInfos);
        notifyDataSetChanged();
    }

    /**
     * Removes by index and redraws all rows; an index outside the list throws from List.remove.
     */
    public void remove(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(List<ScenicInfo> datas, int layoutPosition);
    }

    public void setOnAttentionClick(OnAttentionClick onAttentionClick) {
        this.onAttentionClick = onAttentionClick;
    }

    public interface OnAttentionClick {
        void attentionClick(final TextView tvContentAttention, String scenic_id, int inferScenicFocal);
    }
}
