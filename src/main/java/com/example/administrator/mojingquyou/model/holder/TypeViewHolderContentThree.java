/*
 * Binds one scenic spot row in a content list where the spots come in groups of three. A group
 * header is shown only on the first row of a group. Each bind also formats the distance and
 * visitor count, loads the cover image and sets the attention label from the follow flag. Click
 * listeners forward to three callbacks that the owner registers with the setters. The listeners
 * are recreated on every bind, so a recycled row reports its current position, scenic id and
 * follow state.
 */
package com.example.administrator.mojingquyou.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.model.bean.scenicsList.HeatTemperature;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicMainList;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.widget.HotLayout;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 内容界面不同类型的景区列表
 */
public class TypeViewHolderContentThree extends TypeViewHolder<List<ScenicInfo>> {

    /**
     * 类型标题栏，仅在每组第一个景区显示
     */
    private LinearLayout linearLayout;
    /**
     * 景区类型
     */
    private final TextView tvContentType;
    /**
     * 类型的背景
     */
    private final View viewTypeBg;
    /**
     * 更多
     */
    private TextView tvContentTypeMore;
    /**
     * 景区封面图
     */
    private RoundedImageView avatar;
    /**
     * 景区名字
     */
    private TextView tvScenicTitle;
    /**
     * 景区热度
     */
    private HotLayout hotLayout;
    /**
     * 景区地址
     */
    private TextView tvScenicLocation;
    /**
     * 整个景区去过的和看过的人数
     */
    private final TextView tvScenicPersonCount;
    /**
     * 关注
     */
    private final TextView tvContentAttention;
    /**
     * 景区的距离
     */
    private TextView tvScenicDistance;

    /**
     * 内容界面景区类型名称
     */
    private final String[] scenicTypes;


    public TypeViewHolderContentThree(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_content_list);
        linearLayout = itemView.findViewById(R.id.ll_content_type_title);
        tvContentType = itemView.findViewById(R.id.tv_content_type_title);
        viewTypeBg = itemView.findViewById(R.id.view_type_bg);
        tvScenicLocation = itemView.findViewById(R.id.tv_scenic_location);
        tvScenicTitle = itemView.findViewById(R.id.tv_scenic_title);
        hotLayout = itemView.findViewById(R.id.hot_content);
        tvScenicPersonCount = itemView.findViewById(R.id.tv_scenic_person_count);
        tvContentAttention = itemView.findViewById(R.id.tv_content_attention);
        tvScenicDistance = itemView.findViewById(R.id.tv_scenic_distance);
        tvContentTypeMore = itemView.findViewById(R.id.tv_content_type_more);
        scenicTypes = new String[]{"推荐景区", "距离最近景区", "人气最高景区"};
    }

    @Override
    @JavascriptInterface
    public void bindViewHolder(final List<ScenicInfo> datas, final Context context, int position) {
        // The three backgrounds are in the same order as scenicTypes, so one group index picks
        // both the title and its colour.
        Drawable[] bg = {context.getResources().getDrawable(R.drawable.scenic_type_blue), context.getResources().getDrawable(R.drawable.scenic_type_red), context.getResources().getDrawable(R.drawable.scenic_type_orange)};
        // A header appears only on positions divisible by three, and position / 3 selects the
        // group. Position 3 gives index 1, the second title with the red background, while
        // position 4 hides the header. The index is also stored as the tag of the more button,
        // which the more-scenic callback receives as its view.
        if (position % 3 == 0) {
            int i = position / 3;
            tvContentType.setText(scenicTypes[i]);
            viewTypeBg.setBackground(bg[i]);
            tvContentTypeMore.setTag(i);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        ScenicInfo scenicInfo = datas.get(position);
        final ScenicMainList scenic = scenicInfo.getScenic();
        //0表示未关注，1表示已关注
        int inferScenicFocal = scenicInfo.getInferScenicFocal();
        HeatTemperature heatTemperature = scenicInfo.getHeatTemperature();
        int entering_count = heatTemperature.getEntering_count();
        int look_over_count = heatTemperature.getLook_over_count();
        // Visited and viewed counts are summed into one figure that drives both the person-count
        // text and the heat layout.
        final int totalCount = entering_count + look_over_count;
        final String scenic_id = scenic.getScenic_id();
        Double distanceByUser = scenicInfo.getDistanceByUser();
        DecimalFormat df = new DecimalFormat("#.00");
        // Distances of 1000 or more are shown in kilometres with two decimals: 1534.2 becomes
        // 1.5342 and is formatted as 1.53. A distance of 850 stays in metres as 850.00.
        if (distanceByUser >= 1000) {
            String distance = df.format(distanceByUser / 1000);
            tvScenicDistance.setText(context.getResources().getString(R.string.distanceKm, distance));
        } else {
            String distance = df.format(distanceByUser);
            tvScenicDistance.setText(context.getResources().getString(R.string.distance, distance));
        }
        // Counts of 10000 or more use integer division into units of ten thousand and truncate:
        // 23456 shows as 2 with the suffix, while 9999 is shown in full.
        if (totalCount >= 10000) {
            tvScenicPersonCount.setText(totalCount / 10000 + "万人去过");
        } else {
            tvScenicPersonCount.setText(totalCount + "人去过");
        }
        // The cover path is appended to RetrofitHelper's image base URL; Glide shows the default
        // scenic image while loading and when the load fails.
        String iconUrl = RetrofitHelper.imageUrl + scenic.getScenic_cover_image_url();
        Glide.with(context).load(iconUrl).error(R.mipmap.ic_scenic_default).placeholder(R.mipmap.ic_scenic_default).into(avatar);
        // Only the cover image triggers the item callback, which receives the whole list plus this
        // position; the listener must be set before the row can be tapped.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(datas, position);
            }
        });


        tvScenicLocation.setText(scenic.getScenic_address());
        tvScenicTitle.setText(scenic.getScenic_name());

        // Only 0 and 1 are handled; any other value leaves the label text and colour as the
        // previous bind of this recycled view set them.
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
        // The callback gets the label itself along with the scenic id and the follow flag read at
        // bind time, so the receiver can change the label directly.
        tvContentAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAttentionClick.attentionClick(tvContentAttention, scenic_id, inferScenicFocal);
            }
        });
        tvContentTypeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreScenic.moreScenic(v);
            }
        });

    }


    /**
     * Callbacks invoked by the click listeners; they start null and are filled by the matching
     * setters below.
     */
    OnItemClickListener onItemClickListener;
    OnAttentionClick onAttentionClick;
    OnMoreScenic onMoreScenic;

    public interface OnItemClickListener {
        void itemClick(List<ScenicInfo> scenicMainLists, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnAttentionClick {
        void attentionClick(TextView textView, String scenicId, int isAttention);
    }

    public void setOnAttentionClick(OnAttentionClick onAttentionClick) {
        this.onAttentionClick = onAttentionClick;
    }


    public interface OnMoreScenic {
        void moreScenic(View v);
    }

    public void setOnMoreScenic(OnMoreScenic onMoreScenic) {
        this.onMoreScenic = onMoreScenic;
    }


}
