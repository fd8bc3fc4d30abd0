/*
 * Binds the banner row. It takes the icon resource ids of the data item at the given position and
 * builds one full-size, centre-cropped ImageView per id. The resulting list goes to the BannerView
 * found in the constructor. New ImageViews are created on every bind, so each bind supplies a
 * fresh page list.
 */
package com.example.administrator.mojingquyou.model.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容界面中的BannerView
 */
public class TypeViewHolderContentOne extends TypeViewHolder<List<DataModelOne>> {
    private BannerView banner;


    public TypeViewHolderContentOne(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner_fragment_content_banner);
    }

    @Override
    @JavascriptInterface
    public void bindViewHolder(List<DataModelOne> datas, Context context, int position) {
        List<Integer> icon = datas.get(position).getIcon();
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < icon.size(); i++) {
            ImageView image = new ImageView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(layoutParams);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Each entry is a drawable resource id, not a URL, so pages load from the app's own
            // resources.
            image.setImageResource(icon.get(i));
            viewList.add(image);
        }
        //开启轮询
        banner.startLoop(true);
        //装载数据源
        banner.setViewList(viewList);

    }
}
