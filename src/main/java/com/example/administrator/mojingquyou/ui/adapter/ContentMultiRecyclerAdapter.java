/*
 * Shows three lists in one RecyclerView as a single run of rows: all DataModelOne items, then all
 * DataModelTwo items, then all ScenicInfo items. The constructor records one type per row in types
 * and each section's starting index in mPosition. onBindViewHolder uses both to turn an adapter
 * position into an index within that section's own list. Clicks from the type-two and type-three
 * holders are forwarded to the listeners set through the four setters.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.holder.DataModelOne;
import com.example.administrator.mojingquyou.model.holder.DataModelTwo;
import com.example.administrator.mojingquyou.model.holder.TypeViewHolder;
import com.example.administrator.mojingquyou.model.holder.TypeViewHolderContentOne;
import com.example.administrator.mojingquyou.model.holder.TypeViewHolderContentThree;
import com.example.administrator.mojingquyou.model.holder.TypeViewHolderContentTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the three source lists as references but counts their items only once, in the constructor,
 * so later changes to their sizes are not reflected in the row count.
 */
public class ContentMultiRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Only used inside onBindViewHolder, where it is recomputed on every call.
     */
    private int realPosition;

    private List<DataModelOne> dataModelOnes;
    private List<DataModelTwo> dataModelTwos;
    private List<ScenicInfo> scenicInfos;

    /**
     * These listener fields are read when a click happens, not when a holder is built, so setting
     * them after holders exist still takes effect.
     */
    OnItemClickListener onItemClickListener;
    OnAttentionClick onAttentionClick;
    OnTypeItemClick onTypeItemClick;
    OnMoreScenic onMoreScenic;

    /**
     * One entry per row, holding that row's view type, in section order. With list sizes 2, 1 and
     * 3 it is [1,1,2,3,3,3].
     */
    private List<Integer> types = new ArrayList<>();

    private LinearLayout llContentItemFood;
    private LinearLayout llContentItemHotal;
    private LinearLayout llContentItemWc;
    private LinearLayout llContentItemCar;

    /**
     * Rebuilt for each new type-two holder, so it and the four layout fields above hold only the
     * views of the most recently created one.
     */
    private List<LinearLayout> linearLayouts;

    // start index of each view type within the combined item list
    private Map<Integer, Integer> mPosition = new HashMap<>();

    /**
     * The three lists must be non-null because their sizes are read right away, and an empty list
     * just contributes no rows.
     */
    public ContentMultiRecyclerAdapter(Context context, List<DataModelOne> dataModelOnes,
                                       List<DataModelTwo> dataModelTwos, List<ScenicInfo> scenicInfos) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        this.dataModelOnes = dataModelOnes;
        this.dataModelTwos = dataModelTwos;
        this.scenicInfos = scenicInfos;


        // The call order fixes the section order. Each call records the current size of types as
        // that section's start before appending, giving starts 0, 2 and 3 for sizes 2, 1 and 3.
        addListByType(TYPE_ONE, dataModelOnes);
        addListByType(TYPE_TWO, dataModelTwos);
        addListByType(TYPE_THREE, scenicInfos);
    }

    /**
     * Records type's start index, then adds one entry to types for each element of list. An empty
     * list gets a start equal to the next section's start but never produces a row.
     */
    private void addListByType(int type, List list) {
        mPosition.put(type, types.size());
        for (int i = 0; i < list.size(); i++)
            types.add(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than 1, 2 or 3, which getItemViewType never
        // returns, because types holds only those values.
        TypeViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                View view = layoutInflater.inflate(R.layout.item_content_type_one,
                        parent, false);
                holder = new TypeViewHolderContentOne(view);
                break;

            case TYPE_TWO:
                View view2 = layoutInflater.inflate(R.layout.item_content_type_two,
                        parent, false);
                llContentItemFood = (LinearLayout) view2.findViewById(R.id.ll_content_item_food);
                llContentItemHotal = (LinearLayout) view2.findViewById(R.id.ll_content_item_hotal);
                llContentItemWc = (LinearLayout) view2.findViewById(R.id.ll_content_item_wc);
                llContentItemCar = (LinearLayout) view2.findViewById(R.id.ll_content_item_car);
                LinearLayout llContentItemBus = (LinearLayout) view2.findViewById(R.id.ll_content_item_bus);

                linearLayouts = new ArrayList<>();
                linearLayouts.add(llContentItemFood);
                linearLayouts.add(llContentItemHotal);
                linearLayouts.add(llContentItemWc);
                linearLayouts.add(llContentItemCar);
                linearLayouts.add(llContentItemBus);

                // Each layout's index in linearLayouts is passed on a click: 0 food, 1 hotal, 2
                // wc, 3 car, 4 bus.
                for (int i = 0; i < linearLayouts.size(); i++) {
                    final LinearLayout linearLayout = linearLayouts.get(i);
                    // A final copy is needed because the anonymous listener cannot capture the
                    // changing loop variable.
                    final int finalI = i;
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTypeItemClick.typeItemClick(linearLayout, finalI);
                        }
                    });
                }

                holder = new TypeViewHolderContentTwo(view2);
                break;

            case TYPE_THREE:
                View view3 = layoutInflater.inflate(R.layout.item_content_type_three,
                        parent, false);
                TypeViewHolderContentThree typeViewHolderContentThree = new TypeViewHolderContentThree(view3);
                // The three holder callbacks are passed straight through to this adapter's
                // matching listeners, so the caller only needs to register with the adapter.
                typeViewHolderContentThree.setOnItemClickListener(new TypeViewHolderContentThree.OnItemClickListener() {
                    @Override
                    public void itemClick(List<ScenicInfo> datas, int position) {
                        onItemClickListener.itemClick(datas, position);
                    }
                });
                typeViewHolderContentThree.setOnAttentionClick(new TypeViewHolderContentThree.OnAttentionClick() {
                    @Override
                    public void attentionClick(TextView textView, String scenic_id, int inferScenicFocal) {
                        onAttentionClick.attentionClick(textView, scenic_id, inferScenicFocal);
                    }
                });
                typeViewHolderContentThree.setOnMoreScenic(new TypeViewHolderContentThree.OnMoreScenic() {
                    @Override
                    public void moreScenic(View view) {
                        onMoreScenic.moreScenic(view);
                    }
                });
                holder = typeViewHolderContentThree;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Subtracts the section's start from the adapter position. With sizes 2, 1 and 3, position
        // 4 has type 3 with start 3, giving index 1 in scenicInfos.
        realPosition = position - mPosition.get(viewType);
        switch (viewType) {
            case TYPE_ONE:
                ((TypeViewHolderContentOne) (holder))
                        .bindViewHolder(dataModelOnes, context, realPosition);
                break;

            case TYPE_TWO:
                ((TypeViewHolderContentTwo) holder)
                        .bindViewHolder(dataModelTwos, context, realPosition);
                break;

            case TYPE_THREE:
                ((TypeViewHolderContentThree) holder)
                        .bindViewHolder(scenicInfos, context, realPosition);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAttentionClick(OnAttentionClick onAttentionClick) {
        this.onAttentionClick = onAttentionClick;
    }

    public void setOnTypeItemClick(OnTypeItemClick onTypeItemClick) {
        this.onTypeItemClick = onTypeItemClick;
    }

    public void setOnMoreScenic(OnMoreScenic onMoreScenic) {
        this.onMoreScenic = onMoreScenic;
    }

    public interface OnItemClickListener {
        void itemClick(List<ScenicInfo> datas, int position);
    }

    public interface OnAttentionClick {
        void attentionClick(TextView textView, String scenic_id, int inferScenicFocal);
    }

    public interface OnTypeItemClick {
        void typeItemClick(LinearLayout linearLayout, int position);
    }

    public interface OnMoreScenic {
        void moreScenic(View view);
    }
}
