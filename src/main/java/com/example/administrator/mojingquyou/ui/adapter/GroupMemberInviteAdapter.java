/*
 * Lists the user's friends so that some can be invited to a group. A friend whose user id is among
 * the given group members is shown in gray with an already-in-group suffix and no checkbox. Every
 * other friend gets a checkbox whose state is kept in checkedIds and reported to the
 * OnGroupInviteCheckedListener. The display name is the friend remark when it is non-empty and the
 * nickname otherwise. The avatar path is turned into a full URL before Glide loads it.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseRecyclerAdapter;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendsData;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupChilds;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberInviteAdapter extends BaseRecyclerAdapter<FriendsData> {
    /**
     * User ids of the group's current members, copied once in the constructor, so later changes to
     * the member list are not seen.
     */
    private List<String> userIds = new ArrayList<>();
    /**
     * User ids of the friends ticked so far, so that a recycled row shows its own friend's tick.
     */
    private List<String> checkedIds = new ArrayList<>();

    public GroupMemberInviteAdapter(Context mContext, List<FriendsData> userFriends, List<GroupChilds> childsGroups) {
        this.mContext = mContext;
        this.datas = userFriends;
        for (int i = 0; i < childsGroups.size(); i++) {
            String userId = childsGroups.get(i).getUserId();
            userIds.add(userId);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayoutView());
    }

    private View getLayoutView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_group_delete_member, null);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<FriendsData> datas, final int position) {
        RoundedImageView userIcon = (RoundedImageView) holder.itemView.findViewById(R.id.iv_group_delete_member_item);
        TextView userName = (TextView) holder.itemView.findViewById(R.id.tv_group_delete_member_item);
        CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.cb_group_delete_member_item);
        int layoutPosition = holder.getLayoutPosition();
        String nickname = datas.get(layoutPosition).getUser().getNickname();
        final String user_id = datas.get(layoutPosition).getUser().getUser_id();
        // Backslashes become slashes, and a path without http gets RetrofitHelper.imageUrl in
        // front; a null icon URL throws here.
        String user_icon_url = datas.get(layoutPosition).getUser().getUser_icon_url().replace("\\","/");
        if (!user_icon_url.contains("http")) {
            user_icon_url = RetrofitHelper.imageUrl + user_icon_url;
        }
        String friend_remark = datas.get(layoutPosition).getFriend().getFriend_remark();
        // A linear search of the member ids; a member's row hides its checkbox, so that friend
        // cannot be ticked.
        if (userIds.contains(user_id)) {
            if (TextUtils.isEmpty(friend_remark)) {
                userName.setText(nickname + StringUtils.getString(mContext, R.string.alreadyInGroup));
            } else {
                userName.setText(friend_remark + StringUtils.getString(mContext, R.string.alreadyInGroup));
            }
            // The text colour is set in both branches because a recycled row may still carry the
            // other state's colour.
            userName.setTextColor(mContext.getResources().getColor(R.color.gray_light));
            checkBox.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(friend_remark)) {
                userName.setText(nickname);
            } else {
                userName.setText(friend_remark);
            }
            userName.setTextColor(mContext.getResources().getColor(R.color.black));
            checkBox.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(user_icon_url).into(userIcon);
        // The listener is replaced on every bind, so it always reports this row's user_id. The old
        // one goes first, so that showing this friend's tick reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        // Restores this friend's tick from checkedIds while no listener is attached, so the
        // restore is not reported as a user change.
        checkBox.setChecked(checkedIds.contains(user_id));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checkbox notifies only on a real change, so an id is added once when ticked
                // and removed when unticked, which keeps checkedIds free of duplicates.
                if (isChecked) {
                    checkedIds.add(user_id);
                } else {
                    checkedIds.remove(user_id);
                }
                // The listener is called without a null check, so it must be set before any box is
                // ticked; it runs after checkedIds is updated.
                onGroupInviteCheckedListener.onGroupInviteChecked(user_id, isChecked);
            }
        });
    }

    OnGroupInviteCheckedListener onGroupInviteCheckedListener;

    public void setOnGroupInviteCheckedListener(OnGroupInviteCheckedListener onGroupInviteCheckedListener) {
        this.onGroupInviteCheckedListener = onGroupInviteCheckedListener;
    }

    public interface OnGroupInviteCheckedListener {
        void onGroupInviteChecked(String user_id, boolean checked);
    }
}
