/*
 * Lists group members so that some can be removed. The member whose id matches the one given to
 * the constructor is shown with the administrator suffix and no checkbox. Every other member gets
 * a checkbox whose ticks are kept in checkedIds and reported to the
 * OnDeleteGroupMemberCheckedListener. Avatar paths are turned into full URLs before Glide loads
 * them.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupChilds;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersDeleteAdapter extends BaseRecyclerAdapter<GroupChilds> {
    /**
     * Id of the member whose row cannot be ticked; it must not be null, since onBind calls equals
     * on it.
     */
    private String userId;
    /**
     * User ids of the members ticked so far, so that a recycled row shows its own member's tick.
     */
    private List<String> checkedIds = new ArrayList<>();

    public GroupMembersDeleteAdapter(Context mContext, List<GroupChilds> datas, String userId) {
        this.mContext = mContext;
        this.datas = datas;
        this.userId = userId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayoutView());
    }

    private View getLayoutView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_group_delete_member, null);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<GroupChilds> datas, final int position) {
        RoundedImageView userIcon = (RoundedImageView) holder.itemView.findViewById(R.id.iv_group_delete_member_item);
        TextView userName = (TextView) holder.itemView.findViewById(R.id.tv_group_delete_member_item);
        CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.cb_group_delete_member_item);
        int layoutPosition = holder.getLayoutPosition();
        // This local shadows the field: the comparison below uses this.userId for the fixed id and
        // userId for the row's member.
        final String userId = datas.get(layoutPosition).getUserId();
        String imgUrl = datas.get(layoutPosition).getImgUrl().replace("\\", "/");
        // A path without http gets RetrofitHelper.imageUrl in front after its backslashes become
        // slashes; a null image URL throws.
        if (!imgUrl.contains("http")) {
            imgUrl = RetrofitHelper.imageUrl + imgUrl;
        }

        //将checkbox设置为隐藏
        if (this.userId.equals(userId)) {
            // Visibility and text are set in both branches because a recycled row may still show
            // the other state.
            checkBox.setVisibility(View.GONE);
            userName.setText(datas.get(layoutPosition).getNickname() + StringUtils.getString(mContext, R.string.groupAdministrator));
        } else {
            checkBox.setVisibility(View.VISIBLE);
            userName.setText(datas.get(layoutPosition).getNickname());
        }

        Glide.with(mContext).load(imgUrl).into(userIcon);
        // The old listener goes first, so that showing this member's tick reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        // Restores the tick from checkedIds while no listener is attached; the fixed member's id
        // is never added, because that row's checkbox is hidden.
        checkBox.setChecked(checkedIds.contains(userId));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked notifies only on a real change, so each id is added once on tick and
                // removed on untick.
                if (isChecked) {
                    checkedIds.add(userId);
                } else {
                    checkedIds.remove(userId);
                }
                // The listener is called without a null check, so it must be set before any box is
                // ticked; it runs after checkedIds is updated.
                onDeleteGroupMemberCheckedListener.onDeleteGroupMember(userId, isChecked);
            }
        });
    }

    private OnDeleteGroupMemberCheckedListener onDeleteGroupMemberCheckedListener;

    public void setOnDeleteGroupMemberCheckedListener(OnDeleteGroupMemberCheckedListener onDeleteGroupMemberCheckedListener) {
        this.onDeleteGroupMemberCheckedListener = onDeleteGroupMemberCheckedListener;
    }

    public interface OnDeleteGroupMemberCheckedListener {
        void onDeleteGroupMember(String userId, boolean checked);
    }
}
