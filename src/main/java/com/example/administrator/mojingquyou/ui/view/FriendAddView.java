/*
 * Implements a screen for sending a friend request to another user. initView reads a FriendUser
 * from the host activity's intent, shows that user's photo, nickname, gender and description, and
 * keeps that user's id as the receiver. The requesting user's details arrive separately through
 * showUserInfo and are stored in fields. Tapping add disables the button, starts the progress
 * animation and passes the receiver id and a JSON string of the requester's fields to the
 * presenter's addFriendConfirm. addFriendRequestSendSuccess closes the activity.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.FriendAddContract;
import com.example.administrator.mojingquyou.ui.activity.FriendAddActivity;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

public class FriendAddView extends RootView<FriendAddContract.Presenter> implements
        FriendAddContract.View, View.OnClickListener {
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.round_friend_photo)
    RoundedImageView roundedImageView;
    @BindView(R.id.tv_friend_name)
    TextView tvFriendName;
    @BindView(R.id.tv_friend_sex_info)
    TextView tvFriendSex;
    @BindView(R.id.tv_friend_sign_info)
    TextView tvFriendSign;
    @BindView(R.id.tv_friend_add)
    TextView tvFriendAdd;
    private AnimationDrawable animationDrawable;
    /**
     * Id of the user shown on screen, who receives the request; initData sets it from the intent.
     */
    private String response_user_id;
    /**
     * The fields from here on describe the requesting user. They stay null until showUserInfo
     * runs, and a null value is added to the request JSON as a JSON null.
     */
    private String user_id;
    private String user_icon_url;
    private String nickname;
    private String user_description;
    private String user_gender;
    private String user_name;


    public FriendAddView(Context context) {
        super(context);
    }

    public FriendAddView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendAddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void getLayout() {
        inflate(mContext, R.layout.activity_friend_add_view, this);
    }

    protected void initView() {
        initData();
    }

    private void initData() {
        tvTitle.setText(StringUtils.getString(mContext, R.string.addFriend));
        // The intent must carry a FriendUser under "friendUser", and mContext must be a
        // FriendAddActivity.
        FriendUser friendUser = ((FriendAddActivity) mContext).getIntent().getParcelableExtra("friendUser");
        String user_icon_url = friendUser.getUser_icon_url();
        // A URL without "http" is treated as a relative path and prefixed with
        // RetrofitHelper.imageUrl. For example, "a/b.png" becomes imageUrl + "a/b.png", while a
        // full http URL is used unchanged.
        if (!user_icon_url.contains("http")) {
            user_icon_url = RetrofitHelper.imageUrl + user_icon_url;
        }
        // These locals shadow the fields of the same name, so the shown user's nickname, gender
        // and description only reach the TextViews; response_user_id is the only value stored.
        String nickname = friendUser.getNickname();
        String user_gender = friendUser.getUser_gender();
        String user_description = friendUser.getUser_description();
        response_user_id = friendUser.getUser_id();
        // 显示图片
        Glide.with(mContext).load(user_icon_url).into(roundedImageView);
        // 显示文字
        tvFriendName.setText(nickname);
        // The gender and description strings are shown exactly as received.
        tvFriendSex.setText(user_gender);
        tvFriendSign.setText(user_description);
    }

    protected void initEvent() {

    }

    @Override
    public void setPresenter(FriendAddContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getFriendAddContext() {
        return mContext;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void addFriendRequestSendSuccess() {
        back();
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(VISIBLE);
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        // Stops the animation only while it is running, then hides the progress image.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivProgressBar.setVisibility(GONE);
    }

    @Override
    public void showUserInfo( String userId, String userPhone, String userNickname, String userGender, String userDescription, String userPhoto) {
        // Stores the requester's details for addFriendConfirm; userPhone becomes the user_name
        // property of the request.
        user_id = userId;
        nickname = userNickname;
        user_icon_url = userPhoto;
        user_gender = userGender;
        user_description = userDescription;
        user_name = userPhone;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the bindings only once and then clears unbinder, because a second unbind throws
        // IllegalStateException.
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.tv_activity_back, R.id.tv_friend_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_back:
                back();
                break;
            case R.id.tv_friend_add:// 添加好友
                addFriendConfirm();
                break;
        }
    }

    private void addFriendConfirm() {
        // The add button stops taking clicks and progress is shown before the presenter call,
        // which keeps a second tap from sending another request.
        tvFriendAdd.setClickable(false);
        showProgress();
        // 发起用户ID、名称（头像、昵称、性别、描述）；响应用户ID
        JsonObject initiateUser = new JsonObject();
        // The requester is sent as one JSON string with six string properties, for example
        // {"user_description":…,"user_icon_url":…,"nickname":…,"user_gender":…,"user_id":…,"user_name":…}.
        initiateUser.addProperty("user_description", user_description);
        initiateUser.addProperty("user_icon_url", user_icon_url);
        initiateUser.addProperty("nickname", nickname);
        initiateUser.addProperty("user_gender", user_gender);
        initiateUser.addProperty("user_id", user_id);
        initiateUser.addProperty("user_name", user_name);
        String initiateUserMessage = initiateUser.toString();
        // The receiver id goes as its own argument next to the serialized requester, and the
        // button is passed along as well.
        mPresenter.addFriendConfirm(tvFriendAdd,response_user_id,initiateUserMessage);
    }

    private void back() {
        ((FriendAddActivity) mContext).finish();
        ((FriendAddActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

}
