/*
 * Shows group members as rows of avatar and nickname, limited by the group type. Each bind first
 * resets the row to the app icon and the default nickname string. setData then fills in the
 * member's nickname and avatar, but only when the position is within the type's limit.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupChilds;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

import java.util.List;

public class GroupMembersAdapter extends BaseRecyclerAdapter<GroupChilds> {
    /**
     * Compared against string literals, so a null type matches neither branch and every row keeps
     * the defaults.
     */
    private String group_type;

    public GroupMembersAdapter(Context mContext, List<GroupChilds> memberGroups, final String group_type) {
        this.mContext = mContext;
        this.datas = memberGroups;
        this.group_type = group_type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayoutView());
    }

    private View getLayoutView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_group_member, null);
    }

    /**
     * Type "2" binds only positions 0–1 and type "1" only positions 0–2. Any other type binds
     * nothing, and rows outside the limit show the layout defaults, set again on each bind since a
     * recycled row may still show a member.
     */
    @Override
    protected void onBind(RecyclerView.ViewHolder holder, List<GroupChilds> datas, int position) {
        Log.e("group_type", "onBind: " + group_type);
        Glide.with(mContext).load(R.mipmap.ic_app)
                .into((RoundedImageView) holder.itemView.findViewById(R.id.iv_group_member_item));
        ((TextView) holder.itemView.findViewById(R.id.tv_group_member_item)).setText(R.string.nickname);
        //按组队类型限制显示的头像数
        if ("2".equals(group_type)) {
            if (position < 2) {
                setData(holder, datas);
            }
        } else if ("1".equals(group_type)) {
            if (position < 3) {
                setData(holder, datas);
            }
        }
    }

    private void setData(RecyclerView.ViewHolder holder, List<GroupChilds> datas) {
        RoundedImageView iv = (RoundedImageView) holder.itemView.findViewById(R.id.iv_group_member_item);
        TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_group_member_item);

        // Reads the member at the layout position, while the caller checked only the position
        // argument against the limit.
        int layoutPosition = holder.getLayoutPosition();
        String nickname = datas.get(layoutPosition).getNickname();
        // Backslashes become slashes, and a path without http gets RetrofitHelper.imageUrl in
        // front, so img\a.png becomes imageUrl + img/a.png; a null image URL throws.
        String imgUrl = datas.get(layoutPosition).getImgUrl().replace("\\", "/");
        if (!imgUrl.contains("http")) {
            imgUrl = RetrofitHelper.imageUrl + imgUrl;
        }
        Glide.with(mContext).load(imgUrl).into(iv);
        tv.setText(nickname);
    }
}
