/*
 * Binds the five-icon navigation row. The constructor finds five icon views and five labels and
 * stores them in two parallel lists in a fixed order: food, hotel, toilet, car, bus. Binding walks
 * the icon list of the data item at the given position and writes icon i and title i into slot i.
 * The data must therefore list its entries in that same order.
 */
package com.example.administrator.mojingquyou.model.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容界面中的五个图标导航
 */
public class TypeViewHolderContentTwo extends TypeViewHolder<List<DataModelTwo>> {

    private final List<ImageView> imageViews;
    private final List<TextView> textViews;
    /**
     * 餐厅的图标
     */
    private ImageView ivFood;
    /**
     * 餐厅的TextView
     */
    private TextView tvFood;
    /**
     * 旅宿的图标
     */
    private ImageView ivHotel;
    /**
     * 旅宿的TextView
     */
    private TextView tvHotel;
    /**
     * 厕所的图标
     */
    private ImageView ivWc;
    /**
     * 厕所
     */
    private TextView tvWc;
    /**
     * 汽车的图标
     */
    private ImageView ivCar;
    /**
     * 汽车
     */
    private TextView tvCar;
    /**
     * 公交的图标
     */
    private ImageView ivBus;
    /**
     * 公交
     */
    private TextView tvBus;

    public TypeViewHolderContentTwo(View itemView) {
        super(itemView);
        ivFood = itemView.findViewById(R.id.iv_content_item_food);
        ivHotel = itemView.findViewById(R.id.iv_content_item_hotel);
        ivWc = itemView.findViewById(R.id.iv_content_item_wc);
        ivCar = itemView.findViewById(R.id.iv_content_item_car);
        ivBus = itemView.findViewById(R.id.iv_content_item_bus);
        tvFood = itemView.findViewById(R.id.tv_content_item_food);
        tvHotel = itemView.findViewById(R.id.tv_content_item_hotel);
        tvWc = itemView.findViewById(R.id.tv_content_item_wc);
        tvCar = itemView.findViewById(R.id.tv_content_item_car);
        tvBus = itemView.findViewById(R.id.tv_content_item_bus);

        // List order here is the slot order that bindViewHolder indexes, so both lists must be
        // added to in the same sequence.
        imageViews = new ArrayList<>();
        textViews = new ArrayList<>();
        imageViews.add(ivFood);
        imageViews.add(ivHotel);
        imageViews.add(ivWc);
        imageViews.add(ivCar);
        imageViews.add(ivBus);

        textViews.add(tvFood);
        textViews.add(tvHotel);
        textViews.add(tvWc);
        textViews.add(tvCar);
        textViews.add(tvBus);

    }

    @Override
    public void bindViewHolder(List<DataModelTwo> datas, Context context, int position) {
        List<Integer> icon = datas.get(position).getIcon();
        List<String> title = datas.get(position).getTitle();
        // The loop runs over the icon count, so the icon list must hold at most five entries and
        // the title list at least as many as the icons, or get throws. With fewer than five icons,
        // the remaining slots keep what they showed before.
        for (int i = 0; i < icon.size(); i++) {
            textViews.get(i).setText(title.get(i));
            // Icons are set as the background resource, not the image content.
            imageViews.get(i).setBackgroundResource(icon.get(i));
        }


    }
}
