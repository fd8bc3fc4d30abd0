/*
 * Shows incoming friend requests as rows with an avatar and a nickname, with an agree action on
 * each row and a tap action on the whole row. onBind turns each user's icon path into a URL, loads
 * it with Glide and wires two handlers that call the host's OnAgreeClickListener and
 * OnItemClickListener. Both listeners must be set through their setters before rows are tapped.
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
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendResponseUser;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

import java.util.List;

public class NewNotificationRecyclerAdapter extends BaseRecyclerAdapter<FriendResponseUser> {

    OnAgreeClickListener onAgreeClickListener;
    OnItemClickListener onItemClickListener;

    public NewNotificationRecyclerAdapter(Context mContext, List<FriendResponseUser> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    protected RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new Holder(getLayoutView());
    }

    private View getLayoutView() {
        // Inflated with no parent, so the layout attributes on the item XML root are not applied
        // to the row.
        return LayoutInflater.from(mContext).inflate(R.layout.item_new_notification, null);
    }

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, final List<FriendResponseUser> datas, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.itemView.
                findViewById(R.id.iv_round_notification);
        TextView tvTitle = (TextView) holder.itemView.
                findViewById(R.id.tv_title_notification);
        final TextView tvAgree = (TextView) holder.itemView.
                findViewById(R.id.tv_notification_agree);
        // Rows are read by layout position, and both handlers capture the user and the position as
        // they were at bind time.
        final int layoutPosition = holder.getLayoutPosition();
        final FriendResponseUser user = datas.get(layoutPosition);
        String nickname = user.getNickname();
        String user_icon_url = user.getUser_icon_url();
        // Backslashes become forward slashes first, so a stored relative path a\b.png ends up as
        // the image host followed by a/b.png.
        user_icon_url = user_icon_url.replace("\\", "/");
        // absolute URLs are used as they are, relative paths go under the image host
        String iconUrl = user_icon_url.contains("http") ? user_icon_url :
                RetrofitHelper.imageUrl + user_icon_url;
        tvTitle.setText(nickname);
        // Loads the avatar directly into the rounded view, with no placeholder or error drawable.
        Glide.with(mContext).load(iconUrl).into(roundedImageView);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agree handler receives the clicked view and the user object itself, not its
                // position.
                onAgreeClickListener.onAgreeClick(view, user);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.itemClickListener(view, datas, layoutPosition);
            }
        });
    }

    public void setOnAgreeClickListener(OnAgreeClickListener onAgreeClickListener) {
        this.onAgreeClickListener = onAgreeClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClickListener(View view, List<FriendResponseUser> datas, int layoutPosition);
    }

    public interface OnAgreeClickListener {
        void onAgreeClick(View view, FriendResponseUser user);
    }
}
