/*
 * Shows the user's friend list, or the add-friend panel when the list is empty, and runs two
 * dialogs built once in initView: a friend-info card opened by tapping a row, and a remark editor
 * opened from that card. Loads go through getData to the presenter, and results come back through
 * the LinkerContract.View methods such as showData and modificationRemarkResult. A WebSocket
 * service set by setWebSocketService feeds JSON to showWebSocketData, which refreshes the list and
 * answers each handled event through sendMsg. EventBus login, logout and friend events refresh the
 * list while the view is attached. Detaching unregisters, unbinds the views and closes the socket
 * and the Realm helper.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendAdd;
import com.example.administrator.mojingquyou.model.db.RealmHelper;
import com.example.administrator.mojingquyou.model.event.AddFriendDialogEvent;
import com.example.administrator.mojingquyou.model.event.FriendAgreeAddEvent;
import com.example.administrator.mojingquyou.model.event.FriendDeleteEvent;
import com.example.administrator.mojingquyou.model.event.FriendRequestCountEvent;
import com.example.administrator.mojingquyou.model.event.LoginEvent;
import com.example.administrator.mojingquyou.model.event.LoginQuitEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.LinkerPresenter;
import com.example.administrator.mojingquyou.presenter.contract.LinkerContract;
import com.example.administrator.mojingquyou.ui.adapter.FriendListSortAdapter;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;
import com.example.administrator.mojingquyou.utils.NetWorkUtil;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.google.common.base.Preconditions;

import customview.ConfirmDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import feature.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the add-friend button and both dialogs' buttons, and item clicks for list
 * rows, in one onClick and one onItemClick.
 */
public class LinkerView extends RootView<LinkerContract.Presenter>
        implements LinkerContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.list_view_linker)
    ListView listView;
    @BindView(R.id.rl_friend_add)
    PercentRelativeLayout rlFriendAdd;

    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    /**
     * Set by showProgress from the progress image's background; hideProgress reads it, so
     * showProgress must have run first.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Current user's id, from showUserId or the login and logout events; the string "0" makes
     * getData fall back to the presenter's id and makes setWebSocketService skip connecting.
     */
    private String userId;
    /**
     * Holds the list last passed to showData, the same one the adapter shows, so onItemClick can
     * map a row position to its FriendUser.
     */
    private List<FriendUser> friendUsers = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Shared by the content of both dialogs: the screen width minus dip2px(50) pixels wide, with
     * wrapped height, computed once in initData.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private View friendInfoView;
    private Dialog friendInfoDialog;
    private RoundedImageView roundFriendPhoto;
    private TextView tvFriendName;
    private TextView tvFriendSign;
    private TextView tvFriendPhone;
    private TextView tvFriendDelete;
    private TextView tvFriendClose;
    private TextView tvFriendRemark;
    private Dialog modificationRemarkDialog;
    private View modificationRemarkView;
    private EditText etRemarkModification;
    private TextView tvRemarkModificationConfirm;
    private ImageView ivFriendSex;
    private RealmHelper realmHelper;
    private WebSocketService webSocketService;
    /**
     * eventKey of the last parsed WebSocket message; sendMsg echoes it back in every
     * acknowledgement.
     */
    private String eventKey;
    /**
     * Last non-empty WebSocket message; an empty incoming message makes showWebSocketData parse
     * this one again.
     */
    private String json;

    public LinkerView(Context context) {
        super(context);
    }

    public LinkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_linker_view, this);
    }

    /**
     * Order matters: initFriendInfo inflates with the layoutInflater that initData creates, and
     * both dialogs later use initData's layoutParams.
     */
    @Override
    protected void initView() {
        //添加数据源
        initData();
        //初始化I弹窗
        initFriendInfo();
        initFriendRemark();
    }

    private void initData() {
        layoutInflater = LayoutInflater.from(mContext);
        int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 50.0F);
        layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        realmHelper = new RealmHelper(mContext);
    }

    @Override
    public RealmHelper getRealmHelper() {
        return realmHelper;
    }

    @Override
    public void modificationRemarkResult() {
        dismissPopup(modificationRemarkDialog);
        tvFriendRemark.setText(getInputRemark());
        getData();
    }

    @Override
    public String getInputRemark() {
        return etRemarkModification.getText().toString().trim();
    }

    //好友信息弹窗
    private void initFriendInfo() {
        // Inflated with no parent; onItemClick adds it to friendInfoDialog on each open, after
        // detaching it from any earlier container.
        friendInfoView = layoutInflater.inflate(R.layout.popup_group_friend_info, null);
        friendInfoDialog = new Dialog(mContext, R.style.CustomDialog);
        roundFriendPhoto
                = ButterKnife.findById(friendInfoView, R.id.round_friend_photo);
        tvFriendName = ButterKnife.findById(friendInfoView, R.id.tv_friend_name);
        tvFriendSign
                = ButterKnife.findById(friendInfoView, R.id.tv_friend_character_sign);
        ivFriendSex = ButterKnife.findById(friendInfoView, R.id.iv_friend_sex);
        tvFriendPhone = ButterKnife.findById(friendInfoView, R.id.tv_friend_phone_info);
        tvFriendDelete = ButterKnife.findById(friendInfoView, R.id.tv_friend_delete);
        tvFriendClose = ButterKnife.findById(friendInfoView, R.id.tv_friend_close);
        tvFriendRemark
                = ButterKnife.findById(friendInfoView, R.id.tv_friend_remark_info);
    }

    //修改备注
    private void initFriendRemark() {
        modificationRemarkDialog = new Dialog(mContext, R.style.CustomDialog);
        // Inflated with no parent and reused; modificationRemark re-adds it to the dialog every
        // time the editor opens.
        modificationRemarkView = LayoutInflater.from(mContext)
                .inflate(R.layout.popup_user_remark, null);
        etRemarkModification = ButterKnife
                .findById(modificationRemarkView, R.id.et_friend_remark_modification);
        tvRemarkModificationConfirm = ButterKnife
                .findById(modificationRemarkView, R.id.tv_friend_remark_modification_confirm);
        // Confirm clicks reach onClick, which passes the friend id stored on tvFriendDelete's tag
        // to the presenter.
        tvRemarkModificationConfirm.setOnClickListener(this);
        etRemarkModification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including a programmatic setText or clearing, turns the confirm button
                // clickable and blue.
                setPersonConfirmStyle(tvRemarkModificationConfirm, true, R.drawable.bg_circle_blue_solid);
                String remarkText = etRemarkModification.getText().toString();
                String filteredText = StringUtils.stringFilter(remarkText);
                String letter = StringUtils.getLetter(remarkText);
                // Text equal to its getLetter result may be up to 40 characters long, any other
                // text only 10. The cut is taken from the raw text s and the caret is put at the
                // end. setText fires this listener again for the new text; after a cut of other
                // text that pass filters it, and this one stops, as its texts are stale.
                if (remarkText.equals(letter)) {
                    if (filteredText.length() > 40) {
                        etRemarkModification.setText(s.toString().substring(0, 40));
                        etRemarkModification.setSelection(40);
                        showMessage(StringUtils.getString(mContext, R.string.nicknameOverrun));
                    }
                } else {
                    // For example, 12 filtered characters that differ from their letter form: the
                    // text becomes the first 10 characters of s, the caret goes to the end and a
                    // toast warns.
                    if (filteredText.length() > 10) {
                        etRemarkModification.setText(s.toString().substring(0, 10));
                        etRemarkModification.setSelection(etRemarkModification.length());
                        showMessage(StringUtils.getString(mContext, R.string.nicknameOverrun));
                        return;
                    }
                }
                // When stringFilter drops characters, the text is replaced by the filtered form
                // with the caret at its end and an error toast.
                if (!remarkText.equals(filteredText)) {
                    etRemarkModification.setText(filteredText);
                    etRemarkModification.setSelection(filteredText.length());
                    showError(StringUtils.getString(mContext, R.string.nicknameIsChineseOrEnglish));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * clickable sets whether the button is clickable, and the drawable shows that state.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setPersonConfirmStyle(TextView tvPersonConfirm, boolean clickable, int background) {
        tvPersonConfirm.setClickable(clickable);
        tvPersonConfirm.setBackground(mContext.getResources().getDrawable(background));
    }

    @Override
    protected void initEvent() {
        // The add-friend button is wired through @OnClick and the remark confirm in
        // initFriendRemark, so only the info card's three buttons are set here.
        tvFriendDelete.setOnClickListener(this);
        tvFriendClose.setOnClickListener(this);
        tvFriendRemark.setOnClickListener(this);
    }

    @Override
    public void setPresenter(LinkerContract.Presenter presenter) {
        // A null presenter throws NullPointerException here, so later mPresenter calls can assume
        // one is present.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(mContext, errorMsg);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showData(List<FriendUser> userList) {
        friendUsers = userList;
        Log.e("friendUsers", "showData: " + friendUsers.size());
        // A non-empty list gets a fresh adapter and hides the add-friend panel; an empty one shows
        // the panel, as withoutData does.
        if (userList.size() > 0 && userList != null) {
            listView.setVisibility(View.VISIBLE);
            rlFriendAdd.setVisibility(GONE);
            FriendListSortAdapter adapter = new FriendListSortAdapter(mContext, userList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        } else {
            listView.setVisibility(View.GONE);
            rlFriendAdd.setVisibility(VISIBLE);
        }
    }

    @Override
    public void withoutData() {
        listView.setVisibility(View.GONE);
        rlFriendAdd.setVisibility(VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public Context getLinkerContext() {
        return mContext;
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(View.VISIBLE);
        // The image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable =
                (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        // Only a running animation is stopped; the image is hidden either way.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setWebSocketService(WebSocketService webSocketService) {
        this.webSocketService = webSocketService;
        // An id of "0" skips connecting; handlerLoginMessage connects later, once a real id
        // arrives and the service is set.
        if (!"0".equals(userId)) {
            webSocketService.connect(userId);
        }
    }

    @Override
    public void showWebSocketData(String jsonMessage) {
        Log.e("message", "showWebSocktData: " + jsonMessage);
        // Empty messages re-use the last stored json instead of being dropped.
        if (!TextUtils.isEmpty(jsonMessage)) {
            json = jsonMessage;
        }
        final String message = json;
        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // Expects an object with "eventKey" and a "userEvent" array whose entries
                    // carry "message_type"; a missing key throws JSONException, which abandons the
                    // rest of the message.
                    JSONArray userEvent = jsonObject.getJSONArray("userEvent");
                    eventKey = jsonObject.getString("eventKey");
                    int length = userEvent.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject event = userEvent.getJSONObject(i);
                        String messageType = event.getString("message_type");
                        Log.e("message_type", "run: " + messageType);
                        if ("2".equals(messageType)) {//获取好友请求个数
                            EventBus.getDefault().post(new FriendRequestCountEvent());
                            sendMsg();
                        } else if ("3".equals(messageType)) {
                            getData();
                            sendMsg();
                        } else if ("11".equals(messageType)) {
                            getData();
                            sendMsg();
                        } else if ("12".equals(messageType)) {
                            getData();
                            sendMsg();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void sendMsg() {
        // Builds the acknowledgement with message_type 0 and the current eventKey; for example
        // eventKey "k1" gives {"userEvent":[{"message_type":0,"eventKey":"k1"}]}.
        String msg = "{\"userEvent\":[{\"message_type\":0,\"eventKey\":\"" + eventKey + "\"}]}";
        webSocketService.sendMsg(msg);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick(R.id.tv_add_friend_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_friend_btn:
                EventBus.getDefault().post(new AddFriendDialogEvent());
                break;
            case R.id.tv_friend_delete:
                deleteFriend();
                break;
            case R.id.tv_friend_remark_info:
                modificationRemark();
                break;
            case R.id.tv_friend_close:
                dismissPopup(friendInfoDialog);
                break;
            case R.id.tv_friend_remark_modification_confirm:
                // This tag was set by onItemClick for the friend whose card opened the editor.
                String userId = (String) tvFriendDelete.getTag();
                mPresenter.modificationRemark(userId, tvRemarkModificationConfirm);
                break;
        }
    }

    //修改备注信息
    private void modificationRemark() {
        // The view is reused across opens, so it is detached from its previous container before
        // being added to the dialog again.
        ViewGroup parent = (ViewGroup) modificationRemarkView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        modificationRemarkDialog.addContentView(modificationRemarkView, layoutParams);
        modificationRemarkDialog.show();
        // Clears text left from an earlier edit, so the editor always opens empty.
        if (!TextUtils.isEmpty(getInputRemark())){
            etRemarkModification.setText("");
        }
        // The confirm button stays grey and unclickable until the text is edited; this comes
        // after the clearing, which as an edit makes it blue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setPersonConfirmStyle(tvRemarkModificationConfirm, false, R.drawable.bg_circle_gray_solid);
        }
    }

    private void deleteFriend() {
        // The info card closes before the confirm dialog opens, so only one is on screen.
        dismissPopup(friendInfoDialog);
        ConfirmDialog dialog = new ConfirmDialog(mContext, new Callback() {
            @Override
            public void callback(int position) {
                // Only choice 1 deletes: it shows progress and sends the friend id from
                // tvFriendDelete's tag to the presenter; other choices do nothing.
                switch (position) {
                    case 1:
                        showProgress();
                        String userId = (String) tvFriendDelete.getTag();
                        mPresenter.deleteFriend(userId);
                        break;
                }
            }
        });
        dialog.setContent(StringUtils.getString(mContext, R.string.whetherDelete));
        dialog.setCancelable(false);
        dialog.show();
    }

    private void dismissPopup(Dialog dialog) {
        dialog.dismiss();
        dialog.cancel();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerLoginMessage(LoginEvent loginEvent) {
        userId = loginEvent.getUser_id();
        // live messages follow the user who logged in now
        if (webSocketService != null) {
            webSocketService.connect(userId);
        }
        getData();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleLoginQuit(LoginQuitEvent loginQuitEvent) {
        // Only records the id; logout neither reconnects the socket nor reloads the list.
        userId = loginQuitEvent.getUserId();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerAddFriend(FriendAdd friendAdd) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerGreeAddFriend(FriendAgreeAddEvent friendAgreeAddEvent) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerFriendDelete(FriendDeleteEvent friendDeleteEvent) {
        getData();
    }

    private void getData() {
        // 当前userId为"0"时使用presenter提供的userId
        String presenterUserId = ((LinkerPresenter) mPresenter).getUserId();
        if (!"0".equals(userId)) {
            mPresenter.getFriendData(userId);
        } else {
            mPresenter.getFriendData(presenterUserId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so the @Subscribe handlers below run only while the view
        // is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, mContext is null and the bound views are cleared. webSocketService is null
        // when the screen closes before the service has connected.
        EventBus.getDefault().unregister(this);
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (webSocketService != null) {
            webSocketService.closeWebsocket(false);
        }
        // realmHelper is closed here, so getRealmHelper must not be used after detach.
        realmHelper.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes friendUsers, the list the current adapter was built from in showData.
        FriendUser friendUser = friendUsers.get(position);
        String nickname = friendUser.getNickname();
        String user_desc = friendUser.getUser_description();
        String user_gender = friendUser.getUser_gender();
        String user_name = friendUser.getUser_name();
        String user_id = friendUser.getUser_id();
        String user_icon_url = friendUser.getUser_icon_url();
        // Backslashes in the icon path become forward slashes so the path can form a URL.
        user_icon_url = user_icon_url.replace("\\", "/");
        String remark = friendUser.getRemark();
        // The friend id travels on this tag to the delete and remark-confirm handlers.
        tvFriendDelete.setTag(user_id);
        tvFriendSign.setText(user_desc);
        // Any gender value other than the localized boy string shows the woman flag.
        if (StringUtils.getString(mContext, R.string.boy).equals(user_gender)) {
            ivFriendSex.setImageResource(R.mipmap.ic_sex_man_flag);
        } else {
            ivFriendSex.setImageResource(R.mipmap.ic_sex_woman_flag);
        }
        //  隐藏电话号
        String[] split = user_name.split("");
        String maskedPhone = "";
        for (int i = 0; i < split.length; i++) {
            if (i > 3 && i < 8) {
                split[i] = "*";
            } else {
                split[i] = split[i];
            }
            maskedPhone += split[i].toString();
        }
        tvFriendPhone.setText(maskedPhone);
        // With no remark, the remark line shows a prompt and the name line the nickname; otherwise
        // both lines show the remark.
        if (TextUtils.isEmpty(remark)) {
            tvFriendRemark.setText(StringUtils.getString(mContext, R.string.modification_remark));
            tvFriendName.setText(nickname);
        } else {
            tvFriendRemark.setText(remark);
            tvFriendName.setText(remark);
        }

        // The photo loads only when the network is up; otherwise the image keeps whatever it
        // showed before.
        if (NetWorkUtil.isNetWorkAvailable(mContext)) {
            String imageUrl;
            // Values containing "http" are used as full URLs; any other value is appended to
            // RetrofitHelper.imageUrl.
            if (user_icon_url.contains("http")) {
                imageUrl = user_icon_url;
            } else {
                imageUrl = RetrofitHelper.imageUrl + user_icon_url;
            }
            Glide.with(mContext).load(imageUrl).into(roundFriendPhoto);
        }
        ViewGroup friendInfoParent = (ViewGroup) friendInfoView.getParent();
        if (friendInfoParent != null) {
            friendInfoParent.removeAllViews();
        }
        // The same width as the remark editor comes from the shared layoutParams.
        friendInfoDialog.addContentView(friendInfoView, layoutParams);
        friendInfoDialog.show();
    }
}
