/*
 * Shows a screen for joining a group chat, filled from a GroupUserMember parcelable in the hosting
 * GroupAddActivity's intent. initView reads that parcelable once, shows the icon, name and member
 * count, and keeps the group id. Tapping confirm disables the button, starts a frame animation and
 * passes the button and group id to the presenter. The presenter reports back through showError,
 * hideProgress and addGroupRequestSendSuccess; on success the view shows a toast, finishes the
 * activity and posts a GroupAdd event on EventBus. Detaching clears the context and the view
 * bindings, so anything that uses mContext must run before detach.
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
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupAdd;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupUserMember;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.GroupAddContract;
import com.example.administrator.mojingquyou.ui.activity.GroupAddActivity;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

/**
 * 加入群聊界面View
 */

public class GroupAddView extends RootView<GroupAddContract.Presenter> implements GroupAddContract.View, View.OnClickListener {
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_count)
    TextView tvGroupCount;
    @BindView(R.id.tv_group_add)
    TextView tvGroupConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.round_group_photo)
    RoundedImageView roundedImageView;
    /**
     * Set in initData and read by addGroup, so a join request always targets the group that was
     * shown.
     */
    private String group_id;
    private AnimationDrawable animationDrawable;


    public GroupAddView(Context context) {
        super(context);
    }

    public GroupAddView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupAddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_group_add_view, this);
    }

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        tvTitle.setText(StringUtils.getString(mContext, R.string.addGroup));
        // The view's context must be a GroupAddActivity whose intent carries a "groupUserMember"
        // extra; if the extra is missing, the next line throws a NullPointerException.
        GroupUserMember groupUserMember = ((GroupAddActivity) mContext).getIntent().getParcelableExtra("groupUserMember");
        group_id = groupUserMember.getGroup_id();
        String groupIcon = groupUserMember.getGroup_icon();
        // Icons without "http" are treated as relative paths and get the image base URL in front,
        // e.g. "a.png" becomes RetrofitHelper.imageUrl + "a.png". A null icon throws here.
        if (!groupIcon.contains("http")) {
            groupIcon = RetrofitHelper.imageUrl + groupIcon;
        }
        String groupName = groupUserMember.getGroup_nickname();
        String groupCount = groupUserMember.getGroupCount();
        Glide.with(mContext).load(groupIcon).into(roundedImageView);
        tvGroupName.setText(groupName);
        // The count is placed into the commonUsers format string rather than shown on its own.
        tvGroupCount.setText(mContext.getString(R.string.commonUsers, groupCount));
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void setPresenter(GroupAddContract.Presenter presenter) {
        // A null presenter fails here with a NullPointerException, not later at click time.
        this.mPresenter = Preconditions.checkNotNull(presenter);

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
    public Context getGroupAddContext() {
        return mContext;
    }


    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void addGroupRequestSendSuccess() {
        // The toast runs before back() because back() finishes the activity; the GroupAdd event
        // then tells subscribers elsewhere that a join request went out.
        showMessage(StringUtils.getString(mContext, R.string.addGroupSuccess));
        back();
        EventBus.getDefault().post(new GroupAdd());
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(VISIBLE);
        // The image's background must be an AnimationDrawable, or this cast fails. The reference
        // is kept so hideProgress can stop the same animation.
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        // Must follow at least one showProgress call; until then animationDrawable is null.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivProgressBar.setVisibility(GONE);
    }

    @Override
    public void showUserInfo(String userId, String userPhone, String userNickname, String userGender, String userDescription, String userPhoto) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the context on detach means back(), showMessage and showError would get a null
        // context after this point.
        if (mContext != null) {
            mContext = null;
        }
        // Unbinding is done at most once; setting the field to null keeps a second detach from
        // unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }


    /**
     * Both view ids lead to this one method, and the switch on the clicked id picks the action.
     */
    @OnClick({R.id.tv_group_add, R.id.tv_activity_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_group_add:
                addGroup();
                break;
            case R.id.tv_activity_back:
                back();
                break;
            default:
        }
    }

    private void addGroup() {
        // The confirm button is disabled before the request so repeated taps do not send
        // duplicates; the presenter gets the button together with the group id.
        tvGroupConfirm.setClickable(false);
        showProgress();
        mPresenter.addGroupConfirm(tvGroupConfirm, group_id);
    }

    /**
     * Finishes the hosting activity, and overridePendingTransition right after finish sets the
     * closing animation.
     */
    private void back() {
        ((GroupAddActivity) mContext).finish();
        ((GroupAddActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
