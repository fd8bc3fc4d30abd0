/*
 * Drives the signed-in user's profile screen: a header with photo, nickname and signature, login
 * and friend tab pagers, and a set of dialogs for photo picking, QR code, group building, friend
 * requests, settings, version update, sharing and a personal menu. initView builds every dialog
 * and its content view once, and each show method detaches that view from its previous parent
 * before adding it to the dialog again. Profile fields are cached from showUserInfo, LoginEvent
 * and PersonInfoModificationEvent, then reused by the QR generator and the activity launches.
 * EventBus events arrive only between onAttachedToWindow and onDetachedFromWindow. The
 * friend-request badge count is mirrored in SharedPreferences so it survives restarts.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendResponseUser;
import com.example.administrator.mojingquyou.model.bean.userBean.VersionUpdate;
import com.example.administrator.mojingquyou.model.db.RealmHelper;
import com.example.administrator.mojingquyou.model.event.ActivityResultEvent;
import com.example.administrator.mojingquyou.model.event.AddFriendDialogEvent;
import com.example.administrator.mojingquyou.model.event.ChangeUserPhotoEvent;
import com.example.administrator.mojingquyou.model.event.FriendAgreeAddEvent;
import com.example.administrator.mojingquyou.model.event.FriendRequestCountEvent;
import com.example.administrator.mojingquyou.model.event.GroupBuildDialogEvent;
import com.example.administrator.mojingquyou.model.event.LoginEvent;
import com.example.administrator.mojingquyou.model.event.LoginQuitEvent;
import com.example.administrator.mojingquyou.model.event.PersonInfoModificationEvent;
import com.example.administrator.mojingquyou.model.event.RegisterEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.ScrollFragmentContract;
import com.example.administrator.mojingquyou.ui.activity.FeedbackActivity;
import com.example.administrator.mojingquyou.ui.activity.FriendAddActivity;
import com.example.administrator.mojingquyou.ui.activity.FunctionIntroActivity;
import com.example.administrator.mojingquyou.ui.activity.PersonInfoActivity;
import com.example.administrator.mojingquyou.ui.activity.ResetPasswordActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicAttentionActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicMyEvaluateActivity;
import com.example.administrator.mojingquyou.ui.adapter.FriendViewPagerAdapter;
import com.example.administrator.mojingquyou.ui.adapter.NewNotificationRecyclerAdapter;
import com.example.administrator.mojingquyou.utils.DataCleanManager;
import com.example.administrator.mojingquyou.utils.JumpUtil;
import com.example.administrator.mojingquyou.utils.NetWorkUtil;
import com.example.administrator.mojingquyou.utils.QRCode;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.VersionCodeAndName;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CropImageUtils;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.google.common.base.Preconditions;
import com.jauker.widget.BadgeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import customview.ConfirmDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import feature.Callback;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScrollFragmentView extends RootView<ScrollFragmentContract.Presenter> implements ScrollFragmentContract.View, View.OnClickListener,
        NewNotificationRecyclerAdapter.OnAgreeClickListener, NewNotificationRecyclerAdapter.OnItemClickListener {

    /**
     * ButterKnife binds the header fields through the unbinder in RootView; onDetachedFromWindow
     * unbinds them, so they cannot be used after detach.
     */
    @BindView(R.id.iv_mine_photo)
    RoundedImageView ivMinePhoto;
    @BindView(R.id.tv_mine_name)
    TextView tvMineNickname;
    @BindView(R.id.tv_mine_personalized_sign)
    TextView tvMineSign;
    /**
     * Its background must be an AnimationDrawable, because showProgress casts it and starts it.
     */
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;

    @BindView(R.id.tab_mine_friend)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_mine_friend)
    ViewPager viewPager;
    /**
     * Filled by showLoginTabData; handlerRegister relies on this pager having at least two pages
     * when it selects index 1.
     */
    @BindView(R.id.tab_login)
    TabLayout loginTabLayout;
    @BindView(R.id.viewpager_login)
    ViewPager loginViewPager;
    /**
     * Also the target view of badgeView, so the friend-request count is drawn on this layout.
     */
    @BindView(R.id.ll_add_friend)
    LinearLayout llAddFriend;
    /**
     * Shown when userId is anything other than "0"; rlWithoutLogin is shown for "0". setUserId,
     * handleLogin and quitAccount all switch the two layouts.
     */
    @BindView(R.id.rl_complete_login)
    RelativeLayout rlCompleteLogin;
    @BindView(R.id.rl_without_login)
    RelativeLayout rlWithoutLogin;

    /**
     * Group image handed over by the presenter through setGroupImgFile; while it is null, pressing
     * group confirm sends nothing.
     */
    private File file;

    private LayoutInflater layoutInflater;
    /**
     * Shared by the personal menu, share, group-build and settings dialogs: the full screen width
     * minus 50dp, with wrap-content height.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Same width as layoutParams but a fixed height of five sevenths of the screen, computed with
     * integer division, e.g. a 1920 px screen gives 9600 / 7 = 1371 px, so the friend-request list
     * has room to scroll.
     */
    private RelativeLayout.LayoutParams friendRequestLayoutParams;
    /**
     * Narrower, at screen width minus 120dp, and used only by the version update dialog.
     */
    private RelativeLayout.LayoutParams versionLayoutParams;
    /**
     * Wrap-content in both directions, so the QR dialog takes the size its layout asks for.
     */
    private RelativeLayout.LayoutParams erWeiMaLayoutParams;

    /**
     * Each Dialog is paired with a content view that is inflated once with a null parent. The view
     * is attached to the dialog only when the matching show method runs.
     */
    private Dialog selectPhotoDialog;
    private View selectView;

    private Dialog settingsDialog;
    private View settingsView;

    private Dialog addFriendDialog;
    private View addFriendView;

    private Dialog buildGroupDialog;
    private View buildGroupView;

    private Dialog versionUpdateDialog;
    private View versionUpdateView;

    private Dialog erWeiMaDialog;
    private View erWeiMaView;

    private Dialog myDialog;
    private View myView;

    private Dialog shareDialog;
    private View shareView;

    /**
     * Views inside the QR dialog: the code bitmap, the user's photo and the nickname title.
     */
    private ImageView ivErWeiMa;
    private RoundedImageView roundErWeiMa;
    private TextView tvErWeiMa;
    private RoundedImageView ivGroupBuildAdd;

    private EditText etGroupBuild;
    private TextView tvGroupAddConfirm;
    private TextView tvGroupBuildClose;
    private TextView tvUserErweimaClose;
    private TextView tvVersionContent;
    private TextView tvVersionUpdate;
    private TextView tvVersionNotUpdate;
    private TextView tvMyClose;
    private TextView tvPopupShareClose;
    private RelativeLayout rlMyPersonInfo;
    private RelativeLayout rlMyAttention;
    private RelativeLayout rlMyEvaluate;
    private RelativeLayout rlMyFeedback;
    private RelativeLayout rlClear;
    private RelativeLayout rlUpdate;
    private RelativeLayout rlResetPwd;
    private RelativeLayout rlSettingsFuncInfo;
    private RelativeLayout rlContactService;
    private TextView tvSettingsLogout;
    private TextView tvSettingsClear;
    private TextView tvSettingsUpdateInfo;
    private EditText etPopupAddFriend;
    private TextView tvPopupAddFriend;
    private TextView tvWithoutFriend;
    private TextView tvPopupAddFriendClose;
    private RecyclerView recyclerView;
    private ImageView ivQqShare;
    private ImageView ivWbShare;
    private ImageView ivWxShare;

    /**
     * Cached profile of the current user. A userId of "0" means no one is logged in, and
     * setUserId, showUserInfo and handleLogin all test for it.
     */
    private String userNickname;
    private String userAge;
    private String userPhone;
    private String userGender;
    private String userPhotoUrl;
    private String userDescription;
    private String userId;
    private String userCity;
    private String userOriginId;
    private String userInterest;

    /**
     * QR code bitmap written by the worker thread in generate2QR2 and read by showErWeiMaDialog;
     * it stays null until the first thread finishes and is recycled on detach.
     */
    private Bitmap bitmap;

    /**
     * Read once in initData and written into the settings dialog by initSettings.
     */
    private String versionName;
    private AnimationDrawable animationDrawable;

    private RealmHelper realmHelper;

    /**
     * counts is the number of friend requests not yet seen, mirrored in the "count" key of the
     * "count" preferences file; opening the add-friend dialog resets it to 0.
     */
    private BadgeView badgeView;
    private int counts = 0;

    /**
     * permissionType is set just before a permission request, and the permissionSuccess callback
     * reads it to decide which deferred action to run.
     */
    private CheckPermission checkPermission;
    private int permissionType;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;

    /**
     * Reports the result of every share by toast; nothing happens when a share starts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("share", "onResult: success");
            showMessage(StringUtils.getString(mContext, R.string.shareSuccess));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("share", "onResult: fail");
            showMessage(StringUtils.getString(mContext, R.string.shareFail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("share", "onResult: cancel");
            showMessage(StringUtils.getString(mContext, R.string.shareCancel));
        }
    };

    /**
     * All three constructors defer to RootView, which is expected to call getLayout and initView.
     */
    public ScrollFragmentView(Context context) {
        super(context);
    }

    public ScrollFragmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollFragmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with this view as root, so its children become direct children of this
     * view and the ButterKnife ids can be found.
     */
    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_scroll_view, this);
    }

    /**
     * initData must run first: it creates layoutInflater, which the other init methods inflate
     * with, and versionName, which initSettings displays.
     */
    @Override
    protected void initView() {
        initData();

        initGroupPhoto();

        initErWeiMa();

        initBuildGroup();

        initSearchFriend();

        initSettings();

        initVersionUpdatePopup();

        initSharePopup();

        initMyPopup();
    }



    /**
     * Prepares the shared objects: dialog layout parameters, version name, Realm helper, the
     * permission callback and the badge restored from preferences.
     */
    private void initData() {
        layoutInflater = LayoutInflater.from(mContext);
        // Screen-relative sizes are computed once here, so a later change in screen size does not
        // resize the dialogs.
        layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 50),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        friendRequestLayoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 50),
                ScreenUtil.getScreenHeight(mContext) * 5 / 7);

        versionLayoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 120),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        erWeiMaLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        versionName = VersionCodeAndName.getVersionName(mContext);

        realmHelper = new RealmHelper(mContext);

        // mContext must be an AppCompatActivity here and in several other methods; any other
        // Context throws ClassCastException on the cast.
        checkPermission = new CheckPermission((AppCompatActivity) mContext) {
            @Override
            public void permissionSuccess() {
                // Maps the stored permissionType to its action, e.g. 110 opens the album and 114
                // shares to WeChat; an unlisted value does nothing.
                if (101 == permissionType) {
                    CropImageUtils.getInstance().takePhoto((AppCompatActivity) mContext);
                } else if (110 == permissionType) {
                    CropImageUtils.getInstance().openAlbum((AppCompatActivity) mContext);
                } else if (113 == permissionType) {
                    shareQQ();
                } else if (114 == permissionType) {
                    shareWeChat();
                } else if (115 == permissionType) {
                    shareWeiBo();
                } else if (106 == permissionType) {
                    contactService();
                }
            }

            @Override
            public void negativeButton() {
                // Any refusal ends with this toast, and the pending action is dropped.
                showMessage("权限申请失败！");
            }
        };

        badgeView = new BadgeView(mContext);
        badgeView.setTargetView(llAddFriend);
        badgeView.setBadgeMargin(0, 12, 0, 0);
        sharedPreferences = SharedPreferencesUtil.
                getSharedPreferences(mContext, "count");
        edit = sharedPreferences.edit();
        // Restores the saved count, defaulting to 0; with 0 the badge is left untouched, so no
        // zero badge appears.
        counts = sharedPreferences.getInt("count", 0);
        if (counts >= 1) {
            badgeView.setBadgeCount(counts);
        }
    }


    /**
     * Left empty because every listener is attached in the init methods that initView calls.
     */
    @Override
    protected void initEvent() {

    }

    /**
     * Builds the bottom sheet for choosing camera or album; selectPic attaches selectView to it
     * later.
     */
    private void initGroupPhoto() {
        selectPhotoDialog = new Dialog(mContext, R.style.BottomDialog);
        selectView = layoutInflater.inflate(R.layout.popup_select_pic, null);

        Button btnCamera = ButterKnife.findById(selectView, R.id.btn_popup_camera);
        Button btnPhoto = ButterKnife.findById(selectView, R.id.btn_popup_photo);
        Button btnCancel = ButterKnife.findById(selectView, R.id.btn_popup_cancel);

        btnCamera.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Uses LayoutInflater.from directly; the result is the same as the shared layoutInflater.
     */
    private void initErWeiMa() {
        erWeiMaDialog = new Dialog(mContext, R.style.CustomDialog);
        erWeiMaView = LayoutInflater.from(mContext).inflate(R.layout.dialog_erweima, null);

        tvUserErweimaClose = ButterKnife.findById(erWeiMaView, R.id.tv_user_erweima_close);
        ivErWeiMa = ButterKnife.findById(erWeiMaView, R.id.iv_qr_code);
        roundErWeiMa = ButterKnife.findById(erWeiMaView, R.id.iv_qr_code_photo);
        tvErWeiMa = ButterKnife.findById(erWeiMaView, R.id.tv_qr_code_title);

        tvUserErweimaClose.setOnClickListener(this);
    }


    /**
     * Group-build dialog: an image picker, a name field with live validation, and confirm and
     * close buttons.
     */
    private void initBuildGroup() {
        buildGroupDialog = new Dialog(mContext, R.style.CustomDialog);
        buildGroupView = layoutInflater.inflate(R.layout.popup_group_build, null);

        ivGroupBuildAdd = ButterKnife.findById(buildGroupView, R.id.iv_group_build_add);
        etGroupBuild = ButterKnife.findById(buildGroupView, R.id.et_group_build);
        tvGroupAddConfirm = ButterKnife.findById(buildGroupView, R.id.tv_group_add_confirm);
        tvGroupBuildClose = ButterKnife.findById(buildGroupView, R.id.tv_group_build_close);

        // Enforces the group name rules while the user types; each setText inside onTextChanged
        // calls this watcher again.
        etGroupBuild.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including a programmatic setText, makes confirm clickable and blue,
                // which is why buildGroup resets the style after it clears the field.
                setPersonConfirmStyle(tvGroupAddConfirm, true, R.drawable.bg_circle_blue_solid);

                //判断输入的是否为中文、数字、英文
                String charAndNumr = etGroupBuild.getText().toString();
                // filter is the text run through StringUtils.stringFilter, and letter is
                // StringUtils.getLetter of the text. The branch below picks the length limit by
                // whether the text equals letter.
                String filter = StringUtils.stringFilter(charAndNumr.toString());
                String letter = StringUtils.getLetter(charAndNumr);

                // When the text equals letter, filtered text longer than 32 characters is cut to
                // 32; otherwise the limit is 8. For example, in the second branch a filtered
                // length of 10 cuts the text to its first 8 characters.
                if (charAndNumr.equals(letter)) {
                    if (filter.length() > 32) {
                        // Unlike the 8-character branch, this one does not return, so the filter
                        // comparison below still runs.
                        etGroupBuild.setText(s.toString().substring(0, 32));
                        etGroupBuild.setSelection(32);
                        showMessage(StringUtils.getString(mContext, R.string.groupNameOverrun));
                    }
                } else {
                    if (filter.length() > 8) {
                        // The inner call has also filtered the cut text, so this call stops here:
                        // its texts are stale.
                        etGroupBuild.setText(s.toString().substring(0, 8));
                        etGroupBuild.setSelection(etGroupBuild.length());
                        showMessage(StringUtils.getString(mContext, R.string.groupNameOverrun));
                        return;
                    }
                }
                // When the filter dropped characters, the field is replaced by the filtered text
                // and the cursor goes to its end. The re-entered watcher call then sees that text,
                // and if it passes the filter unchanged no further replacement happens.
                if (!charAndNumr.equals(filter)) {
                    etGroupBuild.setText(filter);
                    etGroupBuild.setSelection(filter.length());//光标所在位置
                    showError(StringUtils.getString(mContext, R.string.groupNameIsChineseOrEnglish));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ivGroupBuildAdd.setOnClickListener(this);

        tvGroupAddConfirm.setOnClickListener(this);

        tvGroupBuildClose.setOnClickListener(this);
    }

    /**
     * Add-friend dialog: a nickname search field, plus a list of incoming friend requests with an
     * empty-state label.
     */
    private void initSearchFriend() {
        addFriendDialog = new Dialog(mContext, R.style.CustomDialog);
        addFriendView = layoutInflater.inflate(R.layout.popup_add_friend, null);

        etPopupAddFriend = ButterKnife.findById(addFriendView, R.id.et_popup_add_friend);
        tvPopupAddFriend = ButterKnife.findById(addFriendView, R.id.tv_popup_add_friend);
        tvWithoutFriend = ButterKnife.findById(addFriendView, R.id.tv_without_friends);
        tvPopupAddFriendClose = ButterKnife.findById(addFriendView, R.id.tv_popup_add_friend_close);
        recyclerView = ButterKnife.findById(addFriendView, R.id.rv_new_notification);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, which
        // suits a dialog with a fixed height.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        tvPopupAddFriend.setOnClickListener(this);

        tvPopupAddFriendClose.setOnClickListener(this);
    }


    /**
     * Settings dialog: clear cache, check for updates, change password, feature introduction,
     * contact, logout and close.
     */
    private void initSettings() {
        settingsDialog = new Dialog(mContext, R.style.CustomDialog);
        settingsView = layoutInflater.inflate(R.layout.popup_settings, null);

        rlClear = ButterKnife.findById(settingsView, R.id.rl_clear);
        rlUpdate = ButterKnife.findById(settingsView, R.id.rl_update);
        rlResetPwd = ButterKnife.findById(settingsView, R.id.rl_change_pwd);
        tvSettingsLogout = ButterKnife.findById(settingsView, R.id.tv_settings_logout);
        tvSettingsClear = ButterKnife.findById(settingsView, R.id.tv_settings_clear_info);
        tvSettingsUpdateInfo = ButterKnife.findById(settingsView, R.id.tv_settings_update_info);
        rlSettingsFuncInfo = ButterKnife.findById(settingsView, R.id.rl_function_introduce);
        rlContactService = ButterKnife.findById(settingsView, R.id.rl_contact_service);
        TextView tvSettingsClose = ButterKnife.findById(settingsView, R.id.tv_settings_close);

        tvSettingsUpdateInfo.setText(versionName);

        // getTotalCacheSize declares a checked Exception; when it fails, the label keeps the text
        // from the layout.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
            tvSettingsClear.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rlClear.setOnClickListener(this);

        rlUpdate.setOnClickListener(this);

        tvSettingsLogout.setOnClickListener(this);

        tvSettingsClose.setOnClickListener(this);

        rlResetPwd.setOnClickListener(this);

        rlSettingsFuncInfo.setOnClickListener(this);

        rlContactService.setOnClickListener(this);
    }

    /**
     * Share dialog with one button each for QQ, WeChat and Weibo; each button goes through the
     * permission flow in onClick.
     */
    private void initSharePopup() {
        shareDialog = new Dialog(mContext, R.style.CustomDialog);
        shareView = layoutInflater.inflate(R.layout.popup_share, null);

        ivQqShare = ButterKnife.findById(shareView, R.id.iv_qq_share);
        ivWxShare = ButterKnife.findById(shareView, R.id.iv_wechat_share);
        ivWbShare = ButterKnife.findById(shareView, R.id.iv_weibo_share);
        tvPopupShareClose = ButterKnife.findById(shareView, R.id.tv_popup_share_close);

        ivQqShare.setOnClickListener(this);

        ivWxShare.setOnClickListener(this);

        ivWbShare.setOnClickListener(this);

        tvPopupShareClose.setOnClickListener(this);
    }

    /**
     * Personal menu opened from the header: profile, attentions, evaluations and feedback.
     */
    private void initMyPopup() {
        myDialog = new Dialog(mContext, R.style.CustomDialog);
        myView = layoutInflater.inflate(R.layout.popup_my, null);

        rlMyPersonInfo = ButterKnife.findById(myView, R.id.rl_my_person_info);
        rlMyAttention = ButterKnife.findById(myView, R.id.rl_my_attention);
        rlMyEvaluate = ButterKnife.findById(myView, R.id.rl_my_evaluate);
        rlMyFeedback = ButterKnife.findById(myView, R.id.rl_my_feedback);
        tvMyClose = ButterKnife.findById(myView, R.id.tv_my_close);

        rlMyPersonInfo.setOnClickListener(this);

        rlMyAttention.setOnClickListener(this);

        rlMyEvaluate.setOnClickListener(this);

        tvMyClose.setOnClickListener(this);

        rlMyFeedback.setOnClickListener(this);
    }

    /**
     * Version dialog; update opens the app market page for this package, and not-update closes the
     * dialog.
     */
    private void initVersionUpdatePopup() {
        versionUpdateDialog = new Dialog(mContext, R.style.CustomDialog);
        versionUpdateView = layoutInflater.inflate(R.layout.popup_version_newset, null);

        tvVersionContent = ButterKnife.findById(versionUpdateView, R.id.tv_version_content);
        tvVersionUpdate = ButterKnife.findById(versionUpdateView, R.id.tv_version_update);
        tvVersionNotUpdate = ButterKnife.findById(versionUpdateView, R.id.tv_version_not_update);

        tvVersionUpdate.setOnClickListener(this);
        tvVersionNotUpdate.setOnClickListener(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException at once for a null presenter, instead
     * of failing at a later call.
     */
    @Override
    public void setPresenter(ScrollFragmentContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Errors and plain messages are shown the same way, as a toast.
     */
    @Override
    public void showError(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public boolean isActive() {
        // mActive is kept by RootView; the presenter can check it before calling back into the
        // view.
        return mActive;
    }

    @Override
    public Context getScrollContext() {
        return mContext;
    }

    /**
     * Nothing is drawn here; data arrives through the more specific callbacks.
     */
    @Override
    public void showData() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    /**
     * The drawable is cached so hideProgress can stop it, so hideProgress expects showProgress to
     * have run at least once before.
     */
    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(VISIBLE);
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        // Stopping only a running animation keeps repeated hideProgress calls harmless once the
        // drawable exists.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivProgressBar.setVisibility(GONE);
    }

    @Override
    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Only stores the id and switches layouts; the cached profile fields are not touched.
     */
    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        if ("0".equals(userId)) {
            rlCompleteLogin.setVisibility(GONE);
            rlWithoutLogin.setVisibility(VISIBLE);
        } else {
            rlCompleteLogin.setVisibility(VISIBLE);
            rlWithoutLogin.setVisibility(GONE);
        }
    }

    /**
     * Does nothing for userId "0". Otherwise it caches every field, completes the photo URL and
     * starts QR generation. userPhotoUrl must be non-null, because contains is called on it.
     */
    @Override
    public void showUserInfo(String userId, String userPhone, String userNickname, String userGender,
                             String userDescription, String userPhotoUrl,
                             String userAge, String userCity, String userOriginId, String userInterest) {
        if (!"0".equals(userId)) {

            tvMineNickname.setText(userNickname);
            tvMineSign.setText(userDescription);

            this.userId = userId;
            this.userPhone = userPhone;
            this.userNickname = userNickname;
            this.userGender = userGender;
            this.userDescription = userDescription;
            this.userAge = userAge;
            this.userCity = userCity;
            this.userOriginId = userOriginId;
            this.userInterest = userInterest;
            // Relative paths get the server image prefix, e.g. "upload/a.jpg" becomes
            // RetrofitHelper.imageUrl + "upload/a.jpg", while any URL that already contains "http"
            // is kept as it is.
            if (!userPhotoUrl.contains("http")) {
                userPhotoUrl = RetrofitHelper.imageUrl + userPhotoUrl;
            }
            this.userPhotoUrl = userPhotoUrl;
            Glide.with(mContext).load(userPhotoUrl).into(ivMinePhoto);
            // Called after all fields are assigned because the QR thread reads them from the
            // fields.
            generate2QR2();
        }
    }

    /**
     * Encodes the cached profile as JSON and renders it as a QR bitmap on a new thread, so the
     * encoding stays off the UI thread. Each call starts another thread, and whichever thread
     * finishes last sets bitmap.
     */
    public void generate2QR2() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject json = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key, so profile fields that are
                    // still null are left out of the code.
                    json.put("nickName", userNickname);
                    json.put("userImage", userPhotoUrl);
                    json.put("userGender", userGender);
                    json.put("userSign", userDescription);
                    json.put("userName", userPhone);
                    json.put("userId", userId);
                    // isGroup 0 marks this code as a user's code in the shared payload format.
                    json.put("isGroup", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bitmap = QRCode.Create2QR2(getContext(), json.toString(), R.mipmap.ic_app);
            }
        }.start();
    }

    /**
     * friendFragmentList and titles are paired by index, and the adapter uses the activity's
     * support FragmentManager, so mContext must be an AppCompatActivity.
     */
    @Override
    public void showLoginTabData(List<Fragment> friendFragmentList, List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            loginTabLayout.addTab(loginTabLayout.newTab().setText(titles.get(i)));
        }

        // Fixed mode with fill gravity spreads the login tabs evenly across the full width.
        loginTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        loginTabLayout.setTabMode(TabLayout.MODE_FIXED);

        FriendViewPagerAdapter pagerAdapter =
                new FriendViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(),
                        friendFragmentList, titles);
        loginViewPager.setAdapter(pagerAdapter);
        loginTabLayout.setupWithViewPager(loginViewPager);
    }


    /**
     * Same steps as showLoginTabData for the friend pager, but it keeps TabLayout's default
     * gravity and mode.
     */
    @Override
    public void showFriendTabData(List<Fragment> friendFragmentList, List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        FriendViewPagerAdapter pagerAdapter =
                new FriendViewPagerAdapter(((AppCompatActivity) mContext).getSupportFragmentManager(),
                        friendFragmentList, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Trimmed, so leading and trailing spaces are not part of the group name sent to the
     * presenter.
     */
    @Override
    public String getGroupNick() {
        return etGroupBuild.getText().toString().trim();
    }

    /**
     * Lets the presenter show the picked group image in the dialog's add button.
     */
    @Override
    public RoundedImageView getGroupRoundedImageView() {
        return ivGroupBuildAdd;
    }

    @Override
    public void dismissGroupBuildPopup() {
        popupDismiss(buildGroupDialog);
    }

    /**
     * Stored for the confirm click, which submits only when a file is present.
     */
    @Override
    public void setGroupImgFile(File file) {
        this.file = file;
    }

    /**
     * Closes the search dialog before opening FriendAddActivity with the found user as the
     * "friendUser" extra.
     */
    @Override
    public void searchFriendSuccess(FriendUser friendInfo) {
        popupDismiss(addFriendDialog);
        Intent intent = new Intent();
        intent.putExtra("friendUser", friendInfo);
        intent.setClass(mContext, FriendAddActivity.class);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);
    }

    /**
     * Builds a new adapter on every call and registers this view for agree and item clicks,
     * replacing the empty-state label with the list.
     */
    @Override
    public void showResponseData(List<FriendResponseUser> friendResponseUserList) {
        tvWithoutFriend.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        NewNotificationRecyclerAdapter adapter = new NewNotificationRecyclerAdapter(mContext, friendResponseUserList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnAgreeClickListener(this);
    }

    /**
     * Empty state: shows the no-requests label and hides the list.
     */
    @Override
    public void showWithResponseData() {
        tvWithoutFriend.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
    }

    /**
     * Closes the dialog and reloads the request list through the presenter. It then posts
     * FriendAgreeAddEvent so other subscribers can refresh their friend lists.
     */
    @Override
    public void agreeAddSuccess() {
        popupDismiss(addFriendDialog);
        showMessage(StringUtils.getString(mContext, R.string.alreadyAgreeAddFriend));
        mPresenter.getResponseData();
        EventBus.getDefault().post(new FriendAgreeAddEvent());
    }

    /**
     * Reads the installed version first, because update compares the server code with
     * localVersionCode.
     */
    @Override
    public void getVersionInfo(VersionUpdate versionUpdate) {
        getAPPLocalVersion();
        update(versionUpdate);
    }

    /**
     * Stays 0 until getAPPLocalVersion succeeds, so a failed lookup makes any positive server code
     * count as newer.
     */
    private int localVersionCode = 0;

    /**
     * Shows the dialog only when the server code is strictly greater, e.g. server 12 against local
     * 10 shows it, while 10 against 10 shows nothing and gives no message.
     */
    private void update(VersionUpdate versionUpdate) {
        final String content = versionUpdate.getVersionNewContent();
        final int versionCode = versionUpdate.getVersionCode();
        versionUpdate.getVersionName();

        if (versionCode > localVersionCode) {
            // A View can have only one parent, so the content view is detached from the frame of
            // any earlier show before addContentView adds it again.
            ViewGroup parent = (ViewGroup) versionUpdateView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            tvVersionContent.setText(content);
            versionUpdateDialog.addContentView(versionUpdateView, versionLayoutParams);
            versionUpdateDialog.show();
        }
    }

    /**
     * 获取应用的版本号
     */
    private void getAPPLocalVersion() {
        // On NameNotFoundException, localVersionCode keeps its previous value.
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            localVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscriber methods receive events only between this registration and the unregister call on
     * detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Tears down everything the view holds: the EventBus registration, the context, the
     * ButterKnife bindings, the QR bitmap and the Realm helper. After this, code paths that use
     * mContext or bound views cannot run.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // realmHelper is created in initData, so this relies on initView having run.
        realmHelper.close();
    }

    /**
     * PostThread delivers on the poster's thread, so LoginEvent must be posted from the main
     * thread for these view updates. Unlike showUserInfo, the photo URL is used as given, and the
     * texts are updated even for userId "0".
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleLogin(LoginEvent loginEvent) {
        String user_id = loginEvent.getUser_id();
        userNickname = loginEvent.getNickname();
        userDescription = loginEvent.getUser_description();
        userGender = loginEvent.getUser_gender();
        userPhone = loginEvent.getUserPhone();
        userPhotoUrl = loginEvent.getUser_icon_url();
        userAge = loginEvent.getUser_age();
        userInterest = loginEvent.getUser_interest();
        userCity = loginEvent.getUser_city();
        userOriginId = loginEvent.getUser_origin_id();
        userId = user_id;
        if (!"0".equals(userId)) {
            rlCompleteLogin.setVisibility(VISIBLE);
            rlWithoutLogin.setVisibility(GONE);
        } else {
            rlCompleteLogin.setVisibility(GONE);
            rlWithoutLogin.setVisibility(VISIBLE);
        }

        tvMineNickname.setText(userNickname);
        tvMineSign.setText(userDescription);

        // The photo is loaded only with a network connection, but the QR code is always
        // regenerated from the new fields.
        if (NetWorkUtil.isNetWorkAvailable(mContext)) {
            Glide.with(mContext).load(userPhotoUrl).into(ivMinePhoto);
        }

        generate2QR2();
    }

    /**
     * Only tag "2" acts, by moving the login pager to its second page; other tags are ignored. A
     * null tag throws NullPointerException because it is switched on a String.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerRegister(RegisterEvent registerEvent) {
        String tag = registerEvent.getTag();
        switch (tag) {
            case "2":
                loginViewPager.setCurrentItem(1);
                loginTabLayout.getTabAt(1).select();
                break;
        }
    }

    /**
     * Passes the activity result on to the presenter, which owns the handling of returned pictures
     * and crops.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerActivityResultEvent(ActivityResultEvent activityResultEvent) {
        mPresenter.onActivityResult(activityResultEvent.getRequestCode(), activityResultEvent.getResultCode(), activityResultEvent.getData());
    }

    /**
     * Opens the group-build dialog from elsewhere in the app, the same as tapping ll_group_build.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void buildGroupDialogHandler(GroupBuildDialogEvent groupBuildDialogEvent) {
        buildGroup();
    }

    /**
     * Opens the add-friend dialog from elsewhere in the app, which also clears the badge.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void addFriendDialogHandler(AddFriendDialogEvent addFriendDialogEvent) {
        addFriendDialog();
    }

    /**
     * Counts each new request and saves it, e.g. a stored 2 becomes 3, the badge shows 3 and
     * "count" is written as 3.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void friendRequestCountEventHandler(FriendRequestCountEvent friendRequestCountEvent) {
        counts++;
        if (counts >= 1) {
            badgeView.setBadgeCount(counts);
            edit.putInt("count", counts);
            edit.apply();
        }
    }

    /**
     * Normalizes backslashes before the prefix check, e.g. "upload\a.jpg" becomes "upload/a.jpg"
     * and then gets the image URL prefix. The QR code is not regenerated here.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void changeUserPhotoEventHandler(ChangeUserPhotoEvent changeUserPhotoEvent) {
        String photoUrl = changeUserPhotoEvent.getPhotoUrl();
        photoUrl = photoUrl.replace("\\", "/");
        if (!photoUrl.contains("http")) {
            photoUrl = RetrofitHelper.imageUrl + photoUrl;
        }
        userPhotoUrl = photoUrl;
        Glide.with(mContext).load(userPhotoUrl).into(ivMinePhoto);
    }

    /**
     * Updates only the editable profile fields and the header texts; phone, id and photo keep
     * their values, and the QR code is not regenerated.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void changeUserInfoEvent(PersonInfoModificationEvent personInfoModificationEvent){
        userAge = personInfoModificationEvent.getAge();
        userGender = personInfoModificationEvent.getSex();
        userDescription = personInfoModificationEvent.getSign();
        userNickname = personInfoModificationEvent.getNickname();
        userCity = personInfoModificationEvent.getCity();
        userInterest = personInfoModificationEvent.getHobbies();

        tvMineNickname.setText(userNickname);
        tvMineSign.setText(userDescription);
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.iv_mine_photo, R.id.tv_mine_name, R.id.tv_mine_personalized_sign,
            R.id.tv_settings, R.id.ll_group_build, R.id.ll_add_friend, R.id.ll_share, R.id.ll_erweima})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_erweima_close:
                popupDismiss(erWeiMaDialog);
                break;
            case R.id.iv_mine_photo:
            case R.id.tv_mine_name:
            case R.id.tv_mine_personalized_sign:
                showMyPopup();
                break;
            case R.id.tv_settings:
                showSettingsPopup();
                break;
            case R.id.ll_group_build:
                buildGroup();
                break;
            case R.id.ll_add_friend:
                addFriendDialog();
                break;
            case R.id.ll_share:
                showShareDialog();
                break;
            case R.id.ll_erweima:
                // Matches the @RequiresApi on showErWeiMaDialog; on older versions the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    showErWeiMaDialog();
                }
                break;
            case R.id.tv_popup_add_friend:
                addFriend();
                break;
            case R.id.tv_popup_add_friend_close:
                popupDismiss(addFriendDialog);
                break;
            case R.id.iv_group_build_add:
                selectPic();
                break;
            case R.id.tv_group_add_confirm:
                // Confirm is made unclickable before the file check, so with no image it stays
                // disabled until an edit or the next buildGroup restores it.
                tvGroupAddConfirm.setClickable(false);
                if (file != null) {
                    showProgress();
                    mPresenter.submitBuildGroup(userId, file, tvGroupAddConfirm);
                }
                break;
            case R.id.tv_group_build_close:
                popupDismiss(buildGroupDialog);
                break;
            case R.id.rl_my_person_info:
                jumpPersonInfo();
                break;
            case R.id.rl_my_attention:
                jumpAttention();
                break;
            case R.id.rl_my_evaluate:
                jumpMyEvaluate();
                break;
            case R.id.rl_my_feedback:
                jumpFeedback();
                break;
            case R.id.tv_my_close:
                popupDismiss(myDialog);
                break;
            case R.id.btn_popup_camera:
                getPicFromCamera();
                break;
            case R.id.btn_popup_photo:
                getPicFromPhoto();
                break;
            case R.id.btn_popup_cancel:
                popupDismiss(selectPhotoDialog);
                break;
            case R.id.rl_change_pwd:
                resetPwd();
                break;
            case R.id.rl_clear:
                clearCache();
                break;
            case R.id.rl_function_introduce:
                functionIntro();
                break;
            case R.id.rl_contact_service:
                // From Android M on, the action runs only after checkPermission grants it. On
                // older versions it runs directly. The share and picture actions follow the same
                // rule.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                    permissionType = 106;
                    checkPermission.permission(106);
                }else{
                    contactService();
                }
                break;
            case R.id.rl_update:
                checkAndUpdate();
                break;
            case R.id.tv_version_update:
                ContentActivityView.goToMarket(mContext, mContext.getPackageName());
                break;
            case R.id.tv_version_not_update:
                popupDismiss(versionUpdateDialog);
                break;
            case R.id.tv_settings_logout:
                quitAccount();
                break;
            case R.id.tv_settings_close:
                popupDismiss(settingsDialog);
                break;
            // permissionSuccess reads only permissionType, here 113, to choose shareQQ; the
            // argument to checkPermission.permission is a separate request value.
            case R.id.iv_qq_share:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    permissionType = 113;
                    checkPermission.permission(112);
                }else{
                    shareQQ();
                }

                break;
            case R.id.iv_wechat_share:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    permissionType = 114;
                    checkPermission.permission(112);
                }else{
                    shareWeChat();
                }
                break;
            case R.id.iv_weibo_share:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    permissionType = 115;
                    checkPermission.permission(112);
                }else{
                    shareWeiBo();
                }
                break;
            case R.id.tv_popup_share_close:
                popupDismiss(shareDialog);
                break;
        }
    }

    /**
     * Opens the dialer with the number prefilled, but only when CALL_PHONE is already granted;
     * otherwise nothing happens and no message is shown.
     */
    private void contactService(){
        Uri uri = Uri.parse("tel:" + "0000000000");
        Intent intentS = new Intent(Intent.ACTION_DIAL, uri);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mContext.startActivity(intentS);
        }
    }

    private void functionIntro(){
        JumpUtil.jump(mContext,FunctionIntroActivity.class);
        ((AppCompatActivity)mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);
    }

    /**
     * Every dialog closes through here. The content view stays in the dialog's window until the
     * next show method detaches it.
     */
    private void popupDismiss(Dialog dialog) {
        dialog.dismiss();
        dialog.cancel();
    }

    /**
     * Detaches myView from its previous frame, since re-adding a view that still has a parent
     * throws IllegalStateException.
     */
    private void showMyPopup() {
        ViewGroup parent = (ViewGroup) myView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        myDialog.addContentView(myView, layoutParams);
        myDialog.show();
    }

    /**
     * Passes the whole cached profile to PersonInfoActivity; "type" = "my" marks it as the user's
     * own profile, and the user id goes under the key "user_id".
     */
    private void jumpPersonInfo() {
        Intent intent = new Intent();
        intent.putExtra("type", "my");
        intent.putExtra("userPhone", userPhone);
        intent.putExtra("userNickname", userNickname);
        intent.putExtra("userGender", userGender);
        intent.putExtra("userAge", userAge);
        intent.putExtra("userPhotoUrl", userPhotoUrl);
        intent.putExtra("userSign", userDescription);
        intent.putExtra("user_id", userId);
        intent.putExtra("userCity", userCity);
        intent.putExtra("userOriginId", userOriginId);
        intent.putExtra("userInterest", userInterest);
        intent.setClass(mContext, PersonInfoActivity.class);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);
    }

    /**
     * Attentions and evaluations receive only the user id under the key "userId".
     */
    private void jumpAttention() {
        Intent intent = new Intent();
        intent.setClass(mContext, ScenicAttentionActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);
    }

    private void jumpMyEvaluate() {
        Intent intent = new Intent();
        intent.setClass(mContext, ScenicMyEvaluateActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);
    }

    private void jumpFeedback(){
        JumpUtil.jump(mContext,FeedbackActivity.class);
        ((AppCompatActivity)mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);
    }

    /**
     * Shares a web link with title, thumbnail and description to QQ. shareWeChat and shareWeiBo
     * build the same content and differ only in the platform, and shareListener reports the
     * result.
     */
    private void shareQQ() {
        UMWeb web = new UMWeb(StringUtils.getString(mContext,R.string.appUrl));
        web.setTitle(StringUtils.getString(mContext,R.string.noteMessage));//标题
        UMImage image = new UMImage(mContext, R.mipmap.ic_app_share);//缩略图
        web.setThumb(image);
        web.setDescription(StringUtils.getString(mContext,R.string.downloadHint));//描述

        new ShareAction((AppCompatActivity) mContext).setPlatform(SHARE_MEDIA.QQ)
                .withText(StringUtils.getString(mContext,R.string.noteMessage))
                .withMedia(web)
                .setCallback(shareListener).share();
    }

    private void shareWeChat() {
        UMWeb web = new UMWeb(StringUtils.getString(mContext,R.string.appUrl));
        web.setTitle(StringUtils.getString(mContext,R.string.noteMessage));//标题
        UMImage image = new UMImage(mContext, R.mipmap.ic_app_share);//缩略图
        web.setThumb(image);
        web.setDescription(StringUtils.getString(mContext,R.string.downloadHint));//描述

        new ShareAction((AppCompatActivity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(StringUtils.getString(mContext,R.string.noteMessage))
                .withMedia(web)
                .setCallback(shareListener).share();
    }

    private void shareWeiBo() {

        UMWeb web = new UMWeb(StringUtils.getString(mContext,R.string.appUrl));
        web.setTitle(StringUtils.getString(mContext,R.string.noteMessage));//标题
        UMImage image = new UMImage(mContext, R.mipmap.ic_app_share);//缩略图
        web.setThumb(image);
        web.setDescription(StringUtils.getString(mContext,R.string.downloadHint));//描述

        new ShareAction((AppCompatActivity) mContext).setPlatform(SHARE_MEDIA.SINA)
                .withText(StringUtils.getString(mContext,R.string.noteMessage))
                .withMedia(web)
                .setCallback(shareListener).share();
    }

    private void resetPwd() {
        JumpUtil.jump(mContext, ResetPasswordActivity.class);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);
    }

    /**
     * Same detach-then-add steps as the other show methods, using the shared dialog width.
     */
    private void showShareDialog() {
        ViewGroup parent = (ViewGroup) shareView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        shareDialog.addContentView(shareView, layoutParams);
        shareDialog.show();
    }

    private void buildGroup() {
        ViewGroup parent = (ViewGroup) buildGroupView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        buildGroupDialog.addContentView(buildGroupView, layoutParams);
        buildGroupDialog.show();
        // Only non-blank text is cleared, so whitespace-only text such as "  " stays after
        // trimming.
        if (!TextUtils.isEmpty(etGroupBuild.getText().toString().trim())) {
            etGroupBuild.setText("");
        }
        // The confirm button starts gray and unclickable each time the dialog opens; this comes
        // after the clearing, which as an edit makes it blue.
        setPersonConfirmStyle(tvGroupAddConfirm, false, R.drawable.bg_circle_gray_solid);
    }

    /**
     * Accepts one or more ASCII letters, digits, underscores, spaces or CJK characters from U+4E00
     * to U+9FA5, e.g. "Tom 2" passes and "Tom!" does not.
     */
    private String regEx = "[a-zA-Z0-9_\\u4E00-\\u9FA5 ]+";

    /**
     * Checks emptiness before the pattern so each case gets its own message. The search button
     * stays unclickable while the presenter searches.
     */
    private void addFriend() {
        String nickname = etPopupAddFriend.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showMessage(StringUtils.getString(mContext, R.string.userName));
        } else if (!nickname.matches(regEx)) {
            showMessage(StringUtils.getString(mContext, R.string.nicknameIsChineseOrEnglish));
        } else {
            tvPopupAddFriend.setClickable(false);
            showProgress();
            mPresenter.searchFriendAddData(nickname, tvPopupAddFriend);
        }
    }

    /**
     * Opening the dialog counts as reading the requests: the badge drops to 0, the count is saved,
     * and the request list is fetched again.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void addFriendDialog() {
        ViewGroup parent = (ViewGroup) addFriendView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        addFriendDialog.addContentView(addFriendView, friendRequestLayoutParams);
        addFriendDialog.show();
        if (!TextUtils.isEmpty(etPopupAddFriend.getText().toString().trim())) {
            etPopupAddFriend.setText("");
        }
        counts = 0;
        badgeView.setBadgeCount(counts);
        edit.putInt("count", counts);
        edit.apply();
        mPresenter.getResponseData();
    }

    /**
     * Opens settings with the shared dialog width.
     */
    private void showSettingsPopup() {
        ViewGroup parent = (ViewGroup) settingsView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        settingsDialog.addContentView(settingsView, layoutParams);
        settingsDialog.show();
    }

    /**
     * Recomputes the size after clearing so the label shows what is left.
     */
    private void clearCache() {
        DataCleanManager.clearAllCache(mContext);
        try {
            tvSettingsClear.setText(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the presenter for the server version; getVersionInfo(VersionUpdate) handles a returned
     * version.
     */
    private void checkAndUpdate(){
        realUpdate();
    }

    private void realUpdate(){
        mPresenter.getVersionInfo();
    }

    /**
     * Only confirm type 1 logs out: it clears the "user" and "group" preferences, resets the
     * cached id and phone, and shows the logged-out layout. It then posts LoginQuitEvent, closes
     * settings and deletes the stored friends from Realm.
     */
    private void quitAccount(){
        ConfirmDialog dialog = new ConfirmDialog(mContext, new Callback() {
            @Override
            public void callback(int type) {
                switch (type) {
                    case 1:
                        SharedPreferences sharedPreferences = SharedPreferencesUtil.
                                getSharedPreferences(mContext, "user");
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.clear();
                        edit.apply();
                        // apply updates the in-memory preferences at once, so these reads already
                        // see the cleared store and return whatever SharedPreferencesUtil gives
                        // for missing values.
                        userPhone = SharedPreferencesUtil.getUserPhone(mContext);
                        userId = SharedPreferencesUtil.getUserId(mContext);
                        SharedPreferences groupSpreferences = SharedPreferencesUtil.
                                getGroupSpreferences(mContext, "group");
                        SharedPreferences.Editor groupEdit = groupSpreferences.edit();
                        groupEdit.clear();
                        groupEdit.apply();
                        rlCompleteLogin.setVisibility(GONE);
                        rlWithoutLogin.setVisibility(VISIBLE);
                        EventBus.getDefault().post(new LoginQuitEvent(userId, userPhone));
                        popupDismiss(settingsDialog);
                        realmHelper.deleteAllFriendUser();
                        break;
                }
            }
        });
        dialog.setContent(StringUtils.getString(mContext,R.string.whetherExitApp));
        // Not cancelable, so the back key cannot dismiss the logout confirmation; the user must
        // pick an option.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Fills the QR dialog with the avatar (only when online), the generated code and the nickname
     * before showing it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showErWeiMaDialog() {
        ViewGroup parent = (ViewGroup) erWeiMaView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        if (NetWorkUtil.isNetWorkAvailable(mContext)) {
            Glide.with(mContext).load(userPhotoUrl).into(roundErWeiMa);
        }
        erWeiMaDialog.addContentView(erWeiMaView, erWeiMaLayoutParams);
        erWeiMaDialog.show();
        // The bitmap is null while the QR thread has not finished, and then the image view keeps
        // whatever it showed before.
        if (bitmap != null) {
            ivErWeiMa.setImageBitmap(bitmap);
        }
        tvErWeiMa.setText(userNickname);
        erWeiMaDialog.show();
    }

    /**
     * Shows the picker as a full-width sheet anchored to the bottom with its own window animation.
     */
    private void selectPic() {
        ViewGroup parent = (ViewGroup) selectView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        selectPhotoDialog.setContentView(selectView);
        // The cast relies on the layout params that setContentView gave selectView, so
        // setContentView must run before this.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) selectView.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(mContext);
        selectView.setLayoutParams(params);
        selectPhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectPhotoDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        selectPhotoDialog.show();
    }

    /**
     * Sets clickability and background together so the button's look always matches whether it can
     * be pressed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setPersonConfirmStyle(TextView tvPersonConfirm, boolean isClick, int drawableId) {
        tvPersonConfirm.setClickable(isClick);
        tvPersonConfirm.setBackground(mContext.getResources().getDrawable(drawableId));
    }

    /**
     * Sets request codes 4, 5 and 6 and the user id on the shared CropImageUtils before capture.
     * The chooser closes right away, whatever the permission outcome.
     */
    private void getPicFromCamera() {
        CropImageUtils instance = CropImageUtils.getInstance();
        instance.setRequestCode(4, 5, 6);
        instance.setUserId(userId);

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            permissionType = 101;
            checkPermission.permission(101);
        }else{
            instance.takePhoto((AppCompatActivity) mContext);
        }

        popupDismiss(selectPhotoDialog);

    }

    /**
     * Same setup as getPicFromCamera, but it opens the album, using permissionType 110 on Android
     * M and later.
     */
    private void getPicFromPhoto() {
        CropImageUtils instance = CropImageUtils.getInstance();
        instance.setRequestCode(4, 5, 6);
        instance.setUserId(userId);

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            permissionType = 110;
            checkPermission.permission(110);
        }else{
            instance.openAlbum((AppCompatActivity) mContext);
        }

        popupDismiss(selectPhotoDialog);
    }

    /**
     * Sends the requester's user_id to the presenter with progress shown; agreeAddSuccess then
     * closes the dialog and refreshes the list.
     */
    @Override
    public void onAgreeClick(View view, FriendResponseUser friendResponseUser) {
        String user_id = friendResponseUser.getUser_id();
        showProgress();
        mPresenter.agreeAddFriend(user_id);
    }

    /**
     * Tapping a request row does nothing; only the agree button acts.
     */
    @Override
    public void itemClickListener(View view, List<FriendResponseUser> friendResponseUserList, int position) {

    }
}
