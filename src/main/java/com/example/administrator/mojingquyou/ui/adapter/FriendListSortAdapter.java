/*
 * Backs a list of friends. Each row shows the remark when it is non-empty and the nickname
 * otherwise, plus the user description and an avatar loaded with Glide. Row views are reused
 * through a ViewHolder kept in the view's tag, so getView inflates a layout and looks up its child
 * views only when no view is passed in.
 */
package com.example.administrator.mojingquyou.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;

import java.util.List;

public class FriendListSortAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; getCount and getView read it on each call, so changes show
     * once the owner notifies the adapter.
     */
    List<FriendUser> list = null;
    //构造方法，获取通讯录中的信息并且构造通讯录列表
    public FriendListSortAdapter(Context mContext, List<FriendUser> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final FriendUser friendUser = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_fragment_friend, null);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_friend_nickname);
            viewHolder.sign = (TextView) view.findViewById(R.id.tv_friend_sign);
            viewHolder.icon = (ImageView) view
                    .findViewById(R.id.iv_friend_photo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String remark = friendUser.getRemark();
        if (TextUtils.isEmpty(remark)){
            viewHolder.name.setText(friendUser.getNickname());
        }else {
            viewHolder.name.setText(remark);
        }
        viewHolder.sign.setText(friendUser.getUser_description());
        // Backslashes become forward slashes, and a path without http gets RetrofitHelper.imageUrl
        // in front, so upload\a.png becomes imageUrl + upload/a.png. The icon URL must not be
        // null.
        String imgUrl = friendUser.getUser_icon_url().replace("\\", "/");
        if (!imgUrl.contains("http")) {
            imgUrl = RetrofitHelper.imageUrl + imgUrl;
        }
        //加载图片
        Glide.with(mContext)
                .load(imgUrl)
                .into(viewHolder.icon);
        return view;
    }

    static final class ViewHolder {
        TextView name;
        TextView sign;
        ImageView icon;
    }
}
