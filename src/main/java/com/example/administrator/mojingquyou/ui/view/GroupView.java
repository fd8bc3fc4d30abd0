/*
 * Shows the signed-in user's chat groups as an expandable list and drives the pop-up dialogs for a
 * group: member details, group info, QR code, inviting friends and removing members. The presenter
 * pushes server data into showData, which flattens it into the positional lists that later clicks
 * read by group and child index. EventBus events and WebSocket messages whose message_type is 4
 * through 11 trigger a reload through getData. onGroupInfoClick must run before the QR, invite,
 * delete, exit and dissolve actions, because it sets group_id, position and group_type, which
 * those actions read. The selected group id is stored in shared preferences and posted as a
 * GroupIdEvent.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendsData;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupAdd;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupChilds;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupDataItem;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupTotalData;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupUser;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupUserMember;
import com.example.administrator.mojingquyou.model.event.GroupBuildDialogEvent;
import com.example.administrator.mojingquyou.model.event.GroupBuildEvent;
import com.example.administrator.mojingquyou.model.event.GroupDeleteMemberEvent;
import com.example.administrator.mojingquyou.model.event.GroupDissolveEvent;
import com.example.administrator.mojingquyou.model.event.GroupExitEvent;
import com.example.administrator.mojingquyou.model.event.GroupIdEvent;
import com.example.administrator.mojingquyou.model.event.GroupInviteEvent;
import com.example.administrator.mojingquyou.model.event.LoginEvent;
import com.example.administrator.mojingquyou.model.event.LoginQuitEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.GroupContract;
import com.example.administrator.mojingquyou.ui.adapter.GroupListExpandableListAdapter;
import com.example.administrator.mojingquyou.ui.adapter.GroupMemberInviteAdapter;
import com.example.administrator.mojingquyou.ui.adapter.GroupMembersAdapter;
import com.example.administrator.mojingquyou.ui.adapter.GroupMembersDeleteAdapter;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;
import com.example.administrator.mojingquyou.utils.QRCode;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each dialog inflates its content view once during initView. Each time the dialog is shown, that
 * view is detached from its previous parent and added again.
 */
public class GroupView extends RootView<GroupContract.Presenter> implements GroupContract.View,
        ExpandableListView.OnChildClickListener, View.OnClickListener, ExpandableListView.OnGroupClickListener,
        GroupListExpandableListAdapter.OnGroupInfoClickListener, CompoundButton.OnCheckedChangeListener, GroupMembersDeleteAdapter.OnDeleteGroupMemberCheckedListener, GroupMemberInviteAdapter.OnGroupInviteCheckedListener {


    @BindView(R.id.rl_group_build)
    PercentRelativeLayout rlGroupBuild;
    @BindView(R.id.expandable_group)
    ExpandableListView expandableListView;
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;

    private TextView tvUserErweimaClose;
    private ImageView ivErWeiMa;
    private TextView tvErWeiMa;
    private TextView tvGroupNickame;
    private TextView tvGroupPersonCount;
    private ImageView ivChildSex;
    private RoundedImageView ivQrCodeRoundPhoto;
    private RoundedImageView roundGroupPhoto;
    private RoundedImageView roundChildPhoto;
    private ImageView ivGroupDelete;
    private ImageView ivGroupInvite;
    private ImageView ivGroupErweima;
    private TextView tvGroupDissolveExitGroup;
    private RecyclerView rvInviteGroupMember;
    private RecyclerView rvDeleteGroupMember;
    private TextView tvChildNickname;
    private TextView tvChildSign;
    private TextView tvChildPhone;
    private TextView tvFriendDialogDelete;
    private TextView tvFriendDialogClose;
    private TextView tvGroupInfoClose;
    private SharedPreferences groupSpreferences;
    private TextView tvDeleteGroupMemberConfirm;
    private TextView tvWithoutFriends;
    private TextView tvPopupDeleteBack;
    //群组弹窗关闭
    private TextView tvPopupInviteBack;
    //选择好友分好加入群组中
    private TextView tvPopupInviteGroup;
    private ProgressBar progressBar;
    private Switch groupSwitch;
    private RecyclerView recyclerView;
    private AnimationDrawable animationDrawable;
    /**
     * Per group, the member rows in display order. onChildClick reads them by groupPosition and
     * childPosition.
     */
    private List<List<Map<String, Object>>> childs;
    /**
     * Member lists keyed by group index. Groups with no members get no key, so a lookup for them
     * returns null.
     */
    private Map<Integer, List<GroupChilds>> groupChilds;
    private String userId;
    private WebSocketService webSocketService;
    /**
     * The last non-empty WebSocket payload. An empty message reuses the one before.
     */
    private String json;
    /**
     * Key of the last WebSocket event, echoed back by sendMsg as the acknowledgement.
     */
    private String eventKey;
    /**
     * Group id bound to the switch, or "-1" when none is selected.
     */
    private String checkedGroupId;
    /**
     * QR code for the open group. It is written by a background thread and recycled when the group
     * dialog closes or the view detaches.
     */
    private Bitmap bitmap;
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout.LayoutParams groupDeleteLayoutParams;
    private RelativeLayout.LayoutParams erWeiMaLayoutParams;
    private LayoutInflater layoutInflater;

    private SharedPreferences.Editor editor;

    private String group_id;
    private String group_type;
    private String title;
    private String group_photo;
    private int groupPersonCount;
    /**
     * Index of the group whose info dialog was last opened. The invite and delete dialogs use it
     * to pick that group's members.
     */
    private int position;
    /**
     * One single-entry map per group, keyed by the group's own index. For example, the third group
     * with 4 members gives {2=4} at index 2.
     */
    private List<Map<Integer, Integer>> childsCount;
    private Dialog groupUserDialog;
    private Dialog groupInfoDialog;
    private Dialog erWeiMaDialog;
    private Dialog deleteDialog;
    private Dialog inviteDialog;
    private View groupUserView;
    private View groupInfoView;
    private View erWeiMaView;
    private View deleteView;
    private View inviteView;
    List<GroupTotalData> datas = new ArrayList<>();

    /**
     * User ids ticked in the delete dialog. They are cleared each time the dialog opens.
     */
    private List<String> userIds = new ArrayList<>();
    /**
     * Friend ids ticked in the invite dialog. They are cleared each time the dialog opens.
     */
    private List<String> friendsId = new ArrayList<>();

    public GroupView(Context context) {
        super(context);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_group_view, this);
    }

    /**
     * initData has to run first, because the other init methods use the layoutInflater it creates.
     * showProgress runs last, which sets animationDrawable before any hideProgress call.
     */
    @Override
    protected void initView() {
        initData();
        initGroupInfo();
        initChildInfo();
        initInviteGroupPopup();
        initSharePreferences();
        initErWeiMa();
        initDeleteGroupPopup();
        showProgress();

    }

    /**
     * Dialog widths are the screen width minus 50dp. For example, a 1080px-wide screen at density
     * 3 gives 1080 - 150 = 930px. The delete and invite dialogs are two thirds of the screen
     * height, for example 1280px on a 1920px screen.
     */
    private void initData() {
        layoutParams = new RelativeLayout.LayoutParams((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 50)), ViewGroup.LayoutParams.WRAP_CONTENT);
        groupDeleteLayoutParams = new RelativeLayout.LayoutParams((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 50)), ScreenUtil.getScreenHeight(mContext) * 2 / 3);
        erWeiMaLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutInflater = LayoutInflater.from(mContext);
    }

    private void initErWeiMa() {
        erWeiMaDialog = new Dialog(mContext, R.style.CustomDialog);
        erWeiMaView = LayoutInflater.from(mContext).inflate(R.layout.dialog_erweima, null);
        tvUserErweimaClose = ButterKnife.findById(erWeiMaView, R.id.tv_user_erweima_close);
        ivErWeiMa = ButterKnife.findById(erWeiMaView, R.id.iv_qr_code);
        tvErWeiMa = ButterKnife.findById(erWeiMaView, R.id.tv_qr_code_title);
        ivQrCodeRoundPhoto = ButterKnife.findById(erWeiMaView, R.id.iv_qr_code_photo);

        tvUserErweimaClose.setOnClickListener(this);
    }

    /**
     * The preferences and editor are created only on the first call. The selected group id is
     * re-read on every call.
     */
    private void initSharePreferences() {
        if (groupSpreferences == null) {
            groupSpreferences = SharedPreferencesUtil.getGroupSpreferences(mContext, "group");
            editor = groupSpreferences.edit();
        }
        checkedGroupId = SharedPreferencesUtil.getGroupId(mContext);
    }

    private void initInviteGroupPopup() {
        inviteDialog = new Dialog(mContext, R.style.CustomDialog);
        inviteView = layoutInflater.inflate(R.layout.popup_group_invite, null);
        tvPopupInviteGroup = ButterKnife.findById(inviteView, R.id.tv_popup_invite_group);
        tvWithoutFriends = ButterKnife.findById(inviteView, R.id.tv_without_friends);
        rvInviteGroupMember = ButterKnife.findById(inviteView, R.id.rv_group_invite);
        tvPopupInviteBack = ButterKnife.findById(inviteView, R.id.tv_popup_invite_back);
        rvInviteGroupMember.setItemAnimator(new DefaultItemAnimator());
        rvInviteGroupMember.setHasFixedSize(true);
        rvInviteGroupMember.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvInviteGroupMember.setLayoutManager(linearLayoutManager);
        tvPopupInviteGroup.setOnClickListener(this);
        tvPopupInviteBack.setOnClickListener(this);
    }

    private void initDeleteGroupPopup() {
        deleteDialog = new Dialog(mContext, R.style.CustomDialog);
        deleteView = layoutInflater.inflate(R.layout.popup_group_delete, null);
        rvDeleteGroupMember = ButterKnife.findById(deleteView, R.id.rv_group_delete);
        tvDeleteGroupMemberConfirm = ButterKnife.findById(deleteView, R.id.tv_delete_group_member_confirm);
        tvPopupDeleteBack = ButterKnife.findById(deleteView, R.id.tv_popup_delete_back);
        tvDeleteGroupMemberConfirm.setOnClickListener(this);
        rvDeleteGroupMember.setItemAnimator(new DefaultItemAnimator());
        rvDeleteGroupMember.setHasFixedSize(true);
        rvDeleteGroupMember.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvDeleteGroupMember.setLayoutManager(linearLayoutManager);
        tvPopupDeleteBack.setOnClickListener(this);
    }

    private void initChildInfo() {
        groupUserDialog = new Dialog(mContext, R.style.CustomDialog);
        groupUserView = layoutInflater.inflate(R.layout.popup_group_friend_info, null);
        roundChildPhoto = ButterKnife.findById(groupUserView, R.id.round_friend_photo);
        tvChildNickname = ButterKnife.findById(groupUserView, R.id.tv_friend_name);
        tvChildSign = ButterKnife.findById(groupUserView, R.id.tv_friend_character_sign);
        ivChildSex = ButterKnife.findById(groupUserView, R.id.iv_friend_sex);
        tvChildPhone = ButterKnife.findById(groupUserView, R.id.tv_friend_phone_info);
        tvFriendDialogClose = ButterKnife.findById(groupUserView, R.id.tv_friend_close);
        tvFriendDialogDelete = ButterKnife.findById(groupUserView, R.id.tv_friend_delete);
        // The delete action is hidden in this dialog. Member details shown here are read-only.
        tvFriendDialogDelete.setVisibility(GONE);
        tvFriendDialogClose.setOnClickListener(this);
    }

    private void initGroupInfo() {
        groupInfoDialog = new Dialog(mContext, R.style.CustomDialog);
        groupInfoView = layoutInflater.inflate(R.layout.popup_group_info, null);
        roundGroupPhoto = ButterKnife.findById(groupInfoView, R.id.round_group_phone);
        tvGroupNickame = ButterKnife.findById(groupInfoView, R.id.tv_group_name);
        ivGroupErweima = ButterKnife.findById(groupInfoView, R.id.iv_group_erweima);
        groupSwitch = ButterKnife.findById(groupInfoView, R.id.group_switch);
        tvGroupDissolveExitGroup = ButterKnife.findById(groupInfoView, R.id.tv_group_dissolve_exitGroup);
        recyclerView = ButterKnife.findById(groupInfoView, R.id.rv_group);
        tvGroupPersonCount = ButterKnife.findById(groupInfoView, R.id.tv_grid_count);
        ivGroupInvite = ButterKnife.findById(groupInfoView, R.id.iv_group_invite);
        ivGroupDelete = ButterKnife.findById(groupInfoView, R.id.iv_group_delete);
        progressBar = ButterKnife.findById(groupInfoView, R.id.pb_erweima);
        tvGroupInfoClose = ButterKnife.findById(groupInfoView, R.id.tv_group_close);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ivGroupErweima.setOnClickListener(this);
        ivGroupInvite.setOnClickListener(this);
        ivGroupDelete.setOnClickListener(this);
        tvGroupDissolveExitGroup.setOnClickListener(this);
        tvGroupInfoClose.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    /**
     * Builds two parallel structures from datas: one group row per entry, and the member rows and
     * counts per group. A group row comes only from the member entry whose user_id matches userId.
     * Group rows therefore line up with datas and childs by index when each group lists the
     * current user exactly once.
     */
    @Override
    public void showData(List<GroupTotalData> datas) {
        rlGroupBuild.setVisibility(GONE);
        expandableListView.setVisibility(VISIBLE);
        this.datas = datas;
        int size = datas.size();
        Log.e("groupCounts", "showData: " + size);
        List<Map<String, Object>> groups = new ArrayList<>();
        int i;
        for (i = 0; i < size; i++) {
            Map<String, Object> group = new HashMap<>();
            List<GroupDataItem> groupDataItem = datas.get(i).getGroupDataItem();
            for (int j = 0; j < groupDataItem.size(); j++) {
                String user_id = groupDataItem.get(j).getUser().getUser_id();
                if (user_id.equals(userId)) {
                    GroupUserMember groupUserMember = groupDataItem.get(j).getGroup();
                    group.put("title", groupUserMember.getGroup_nickname());
                    group.put("group_type", groupUserMember.getGroup_member_type());
                    group.put("group_photo", groupUserMember.getGroup_icon());
                    group.put("group_id", groupUserMember.getGroup_id());
                    groups.add(group);
                }
            }
        }

        //孩子数量
        List<List<Map<String, Object>>> childs = new ArrayList<>();
        this.childs = childs;
        groupChilds = new HashMap<>();
        childsCount = new ArrayList<>();
        // Second pass over datas to build the member rows, the groupChilds lists and the member
        // counts, all at the same index i as the group.
        for (i = 0; i < size; i++) {
            List<Map<String, Object>> child = new ArrayList<>();
            List<GroupDataItem> groupDataItems = datas.get(i).getGroupDataItem();
            Map<Integer, Integer> childsCountMap = new HashMap<>();
            childsCountMap.put(i, groupDataItems.size());
            List<GroupChilds> groupChildsList = new ArrayList<>();
            childsCount.add(childsCountMap);
            for (int j = 0; j < groupDataItems.size(); j++) {
                Map<String, Object> childData = new HashMap<>();
                GroupDataItem groupDataItem = groupDataItems.get(j);
                GroupUser user = groupDataItem.getUser();
                String nickname = user.getNickname();
                String personIcon = user.getUser_icon_url();
                String userId = user.getUser_id();
                String user_type = user.getUser_type();
                childData.put("nickName", nickname);
                childData.put("user_name", user.getUser_name());
                childData.put("group_member_type", user_type);
                childData.put("user_id", userId);
                childData.put("user_gender", user.getUser_gender());
                childData.put("user_sign", user.getUser_description());
                // Icon paths that already contain "http" are used as they are. Any other path is
                // prefixed with the image base URL. GroupChilds keeps the raw path.
                childData.put("ico", personIcon.contains("http") ? personIcon : RetrofitHelper.imageUrl + personIcon);
                groupChildsList.add(new GroupChilds(personIcon, nickname, userId));
                // The same list object is stored again for every member. The key ends up holding
                // the group's full list.
                groupChilds.put(i, groupChildsList);
                child.add(childData);
            }
            childs.add(child);
        }
        //创建适配器
        GroupListExpandableListAdapter adapter = new GroupListExpandableListAdapter(mContext, groups, childs);
        if (adapter != null && expandableListView != null) {
            expandableListView.setAdapter(adapter);
            expandableListView.setOnChildClickListener(this);
            expandableListView.setOnGroupClickListener(this);
        }
        // The adapter reports taps on the info area of a group row back to onGroupInfoClick.
        adapter.setOnGroupInfoClickListener(this);
        hideProgress();
    }

    @Override
    public void withoutGroupData() {
        rlGroupBuild.setVisibility(VISIBLE);
        expandableListView.setVisibility(GONE);
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(VISIBLE);
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        // animationDrawable is set by showProgress, which initView always calls first.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivProgressBar.setVisibility(GONE);
    }

    @Override
    public Context getGroupContext() {
        return mContext;
    }

    @Override
    public void showGroupMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void showFriendsData(List<FriendsData> userFriends) {
        if (userFriends != null && userFriends.size() > 0) {
            tvWithoutFriends.setVisibility(GONE);
            rvInviteGroupMember.setVisibility(VISIBLE);
            // Existing members of the group at position are passed in alongside the friends, so
            // the adapter can compare the two lists.
            GroupMemberInviteAdapter adapter = new GroupMemberInviteAdapter(mContext, userFriends, groupChilds.get(position));
            rvInviteGroupMember.setAdapter(adapter);
            adapter.setOnGroupInviteCheckedListener(this);
        } else {
            tvWithoutFriends.setVisibility(VISIBLE);
            rvInviteGroupMember.setVisibility(GONE);
        }
    }

    @Override
    public void setUserInfo(String userId) {
        this.userId = userId;
    }

    /**
     * The socket connects only if userId is already known. setUserInfo therefore has to be called
     * before this.
     */
    @Override
    public void setWebSocketService(WebSocketService webSocketService) {
        this.webSocketService = webSocketService;
        //调用websocket绑定userId
        if (!TextUtils.isEmpty(userId))
            webSocketService.connect(userId);
    }

    /**
     * The parsing runs on the activity's UI thread because getData leads to view updates. Every
     * entry in userEvent whose message_type is "4" through "11" triggers one reload and one
     * acknowledgement. For example, two matching entries cause two reloads and two
     * acknowledgements, and any other type is ignored. A malformed payload is only logged.
     */
    @Override
    public void showWebSocketData(String message) {
        Log.e("message", "showWebSocktData: " + message);
        if (!TextUtils.isEmpty(message))
            json = message;
        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray userEvent = jsonObject.getJSONArray("userEvent");
                    eventKey = jsonObject.getString("eventKey");
                    int length = userEvent.length();
                    for (int i = 0; i < length; i++) {
                        String message_type = userEvent.getJSONObject(i).getString("message_type");
                        if ("4".equals(message_type)) {
                            getData();
                            sendMsg();
                        } else if ("5".equals(message_type)) {
                            getData();
                            sendMsg();
                        } else if ("6".equals(message_type)) {
                            getData();
                            sendMsg();
                        } else if ("7".equals(message_type)) {
                            getData();
                            sendMsg();
                        } else if ("8".equals(message_type)) {
                            getData();
                            sendMsg();
                        } else if ("9".equals(message_type)) {
                            getData();
                            sendMsg();
                        } else if ("10".equals(message_type)) {
                            getData();
                            sendMsg();
                        } else if ("11".equals(message_type)) {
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

    /**
     * Acknowledges the event with message_type 0 and the key from the latest payload.
     */
    private void sendMsg() {
        webSocketService.sendMsg("{\"userEvent\":[{\"message_type\":0,\"eventKey\":\"" + eventKey + "\"}]}");
    }

    @Override
    public void setPresenter(GroupContract.Presenter presenter) {
        // Rejects a null presenter right away, so a missing presenter shows up here rather than at
        // the first getData call.
        mPresenter = Preconditions.checkNotNull(presenter);

    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mContext, message);
    }

    ///////////////////////////////////////////////GroupView的生命周期/////////////////////////////////////////////////////////
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册到eventbus
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering from EventBus stops events from reaching a view that has left the window. The
     * bitmap is recycled, and the context and ButterKnife bindings are released. The socket is
     * closed only when one was handed in.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //eventbus注销
        EventBus.getDefault().unregister(this);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // webSocketService is null when the screen closes before the service has connected.
        if (webSocketService != null) {
            webSocketService.closeWebsocket(false);
        }
    }

    ///////////////////////////////////////////////EventBus/////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerLoginMessage(LoginEvent loginEvent) {
        userId = loginEvent.getUser_id();
        getData();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handleLoginQuit(LoginQuitEvent loginQuit) {
        // Only the stored id changes. No reload happens here.
        userId = loginQuit.getUserId();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerPersonInfo(GroupUser groupUser) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerMessage(GroupBuildEvent group) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerAddGroup(GroupAdd groupAdd) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerGroupInvite(GroupInviteEvent groupInviteEvent) {
        // Reloads the member lists and closes the invite dialog once the invitation has been
        // processed.
        getData();
        popupDismiss(inviteDialog);
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerGroupDeleteMember(GroupDeleteMemberEvent groupDeleteMemberEvent) {
        // Reloads the member lists and closes the delete dialog once the removal has been
        // processed.
        getData();
        popupDismiss(deleteDialog);
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerGroupExit(GroupExitEvent groupExitEvent) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerGroupDissolve(GroupDissolveEvent groupDissolveEvent) {
        getData();
    }

    /**
     * All reloads go through the presenter. It answers with showData or withoutGroupData for the
     * current userId.
     */
    private void getData() {
        mPresenter.getData(userId);
    }
///////////////////////////////////////////////各个点击事件/////////////////////////////////////////////////////////

    //群组成员的点击事件
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        String nickname = (String) childs.get(groupPosition).get(childPosition).get("nickName");
        String user_gender = (String) childs.get(groupPosition).get(childPosition).get("user_gender");
        String user_sign = (String) childs.get(groupPosition).get(childPosition).get("user_sign");
        String user_name = (String) childs.get(groupPosition).get(childPosition).get("user_name");
        String iconUrl = (String) childs.get(groupPosition).get(childPosition).get("ico");
        tvChildNickname.setText(nickname);
        // Any gender value other than the localized "boy" string gets the female icon.
        if (StringUtils.getString(mContext, R.string.boy).equals(user_gender)) {
            ivChildSex.setImageResource(R.mipmap.ic_sex_man_flag);
        } else {
            ivChildSex.setImageResource(R.mipmap.ic_sex_woman_flag);
        }
        tvChildSign.setText(user_sign);
        // Elements at indices 4 to 7 of the split user name are replaced with "*". For example,
        // eleven one-character elements keep four at the start and three at the end, with four
        // masked in between. Names with five or fewer elements are shown unchanged.
        String[] split = user_name.split("");
        String changedPhone = "";
        for (int i = 0; i < split.length; i++) {
            if (i > 3 && i < 8) {
                split[i] = "*";
            } else {
                split[i] = split[i];
            }
            changedPhone += split[i].toString();
        }
        tvChildPhone.setText(changedPhone);
        Glide.with(mContext).load(iconUrl).into(roundChildPhoto);
        // A view can have only one parent. Removing it from the dialog's previous content frame
        // lets addContentView attach it again.
        ViewGroup parent = (ViewGroup) groupUserView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        groupUserDialog.addContentView(groupUserView, layoutParams);
        groupUserDialog.show();
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick(R.id.tv_build_group_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_erweima_close:
                popupDismiss(erWeiMaDialog);
                break;
            case R.id.tv_build_group_btn:
                EventBus.getDefault().post(new GroupBuildDialogEvent());
                break;
            case R.id.tv_popup_delete_back:
                popupDismiss(deleteDialog);
                break;
            case R.id.tv_delete_group_member_confirm:
                confirmDeleteGroupMember();
                break;
            case R.id.tv_friend_close:
                popupDismiss(groupUserDialog);
                break;
            case R.id.iv_group_erweima:
                showErWeiMaDialog();
                break;
            case R.id.iv_group_delete:
                showDeleteGroupDialog();
                break;
            case R.id.iv_group_invite:
                showInviteGroupDialog();
                break;
            case R.id.tv_group_dissolve_exitGroup:
                // group_type "1" gets exit and "2" gets dissolve. Any other value does nothing.
                if ("1".equals(group_type)) {
                    exitGroup();
                } else if ("2".equals(group_type)) {
                    dissolveGroup();
                }
                break;
            case R.id.tv_group_close:
                popupDismiss(groupInfoDialog);
                break;
            case R.id.tv_popup_invite_back:
                popupDismiss(inviteDialog);
                break;
            case R.id.tv_popup_invite_group:
                confirmInviteGroupMember();
                break;
        }
    }

    /**
     * Both dismiss and cancel are called on the dialog.
     */
    private void popupDismiss(Dialog dialog) {
        dialog.dismiss();
        dialog.cancel();
    }

    /**
     * Clears the earlier selection, requests the user's friends and shows the dialog. The list
     * itself is filled when the presenter calls showFriendsData.
     */
    private void showInviteGroupDialog() {
        if (friendsId != null && friendsId.size() > 0) {
            friendsId.removeAll(friendsId);
        }
        ViewGroup parent = (ViewGroup) inviteView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        mPresenter.getFriendsData(userId);
        inviteDialog.addContentView(inviteView, groupDeleteLayoutParams);
        inviteDialog.show();
    }

    /**
     * Joins the selected ids as "[" + id + "," for each one + "]". For example, ["12","34"]
     * becomes "[12,34,]". An empty selection shows a message instead of submitting.
     */
    private void confirmInviteGroupMember() {
        String ids = "";
        String before = "[";
        for (int i = 0; i < friendsId.size(); i++) {
            String friendId = friendsId.get(i);
            ids = ids + friendId + ",";
        }
        String after = "]";
        String friendsIds = before + ids + after;
        if (friendsId.size() > 0) {
            showProgress();
            mPresenter.submitGroupInviteData(friendsIds, group_id);
        } else
            showGroupMessage(StringUtils.getString(mContext, R.string.groupMemberEmpty));
    }

    /**
     * Uses the same "[id,id,]" format as the invite request. For example, ["7"] becomes "[7,]".
     * Nothing is submitted when no member is ticked.
     */
    private void confirmDeleteGroupMember() {
        String ids = "";
        String before = "[";
        for (int i = 0; i < userIds.size(); i++) {
            String userId = userIds.get(i);
            ids = ids + userId + ",";
        }
        String after = "]";
        String user_Ids = before + ids + after;
        if (userIds.size() > 0) {
            showProgress();
            mPresenter.submitGroupDeleteData(user_Ids, group_id);
        } else
            showGroupMessage(StringUtils.getString(mContext, R.string.groupMemberEmpty));
    }

    /**
     * Clears the earlier ticks, then builds the member list for the group at position. The adapter
     * also receives the current user's id.
     */
    private void showDeleteGroupDialog() {
        if (userIds != null || !"0".equals(userIds)) {
            if (userIds.size() > 0) {
                userIds.removeAll(userIds);
            }
        }
        ViewGroup deleteGroupMemberParent = (ViewGroup) deleteView.getParent();
        if (deleteGroupMemberParent != null) {
            deleteGroupMemberParent.removeAllViews();
        }
        // groupChilds.get(position) is null for a group with no members.
        GroupMembersDeleteAdapter groupMembersDeleteAdapter = new GroupMembersDeleteAdapter(mContext, groupChilds.get(position), userId);
        rvDeleteGroupMember.setAdapter(groupMembersDeleteAdapter);
        groupMembersDeleteAdapter.setOnDeleteGroupMemberCheckedListener(this);
        deleteDialog.addContentView(deleteView, groupDeleteLayoutParams);
        deleteDialog.show();
    }

    private void dissolveGroup() {
        // Only callback value 1 starts dissolving. Any other value just closes the prompt.
        ConfirmDialog dialog = new ConfirmDialog(mContext, new Callback() {
            @Override
            public void callback(int position) {
                switch (position) {
                    case 1:
                        showProgress();
                        mPresenter.dissolveGroup(group_id);
                        break;
                }
            }
        });
        dialog.setContent(StringUtils.getString(mContext, R.string.whetherDissolve));
        // The prompt cannot be cancelled with back, so the user has to pick one of its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void exitGroup() {
        // Only callback value 1 starts the exit, as with dissolving.
        ConfirmDialog dialog = new ConfirmDialog(mContext, new Callback() {
            @Override
            public void callback(int position) {
                switch (position) {
                    case 1:
                        showProgress();
                        mPresenter.exitGroup(group_id);
                        break;
                }
            }
        });
        dialog.setContent(StringUtils.getString(mContext, R.string.whetherQuit));
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showErWeiMaDialog() {
        ViewGroup parent = (ViewGroup) erWeiMaView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // The "http" check keeps an already-prefixed photo path from being prefixed a second time.
        group_photo = group_photo.contains("http") ? group_photo : RetrofitHelper.imageUrl + group_photo;
        Glide.with(mContext).load(group_photo).into(ivQrCodeRoundPhoto);

        erWeiMaDialog.addContentView(erWeiMaView, erWeiMaLayoutParams);
        erWeiMaDialog.show();
        // If the background thread has not finished yet, the QR image view keeps its earlier
        // content.
        if (bitmap != null)
            ivErWeiMa.setImageBitmap(bitmap);
        if (!TextUtils.isEmpty(title))
            tvErWeiMa.setText(title);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves expand and collapse to the list's default handling.
        return false;
    }

    //显示群组信息
    @Override
    public void onGroupInfoClick(List<Map<String, Object>> groupData, int position) {
        String group_id = datas.get(position).getGroupDataItem().get(0).getGroup().getGroup_id();
        this.group_id = group_id;
        this.position = position;
        group_type = (String) groupData.get(position).get("group_type");
        title = (String) groupData.get(position).get("title");
        group_photo = (String) groupData.get(position).get("group_photo");
        group_photo = group_photo.contains("http") ? group_photo : RetrofitHelper.imageUrl + group_photo;
        // Reads the count stored under the group's own index. For example, position 2 reads {2=4}
        // and gets 4.
        groupPersonCount = childsCount.get(position).get(position);
        tvGroupNickame.setText(title);
        tvGroupPersonCount.setText(groupPersonCount + StringUtils.getString(mContext, R.string.person));

        Glide.with(mContext).load(group_photo).into(roundGroupPhoto);
        // Ordinary members ("1") get a three-column grid and no delete button. Group owners ("2")
        // get a two-column grid and the delete button.
        if (group_type.equals("1")) {
            tvGroupDissolveExitGroup.setText(StringUtils.getString(mContext, R.string.exitGroup));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            ivGroupDelete.setVisibility(View.GONE);
        } else if (group_type.equals("2")) {
            tvGroupDissolveExitGroup.setText(StringUtils.getString(mContext, R.string.dissolveGroup));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            ivGroupDelete.setVisibility(View.VISIBLE);
        }
        GroupMembersAdapter adapter = new GroupMembersAdapter(mContext, groupChilds.get(position), group_type);
        recyclerView.setAdapter(adapter);
        ViewGroup parent = (ViewGroup) groupInfoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        groupInfoDialog.addContentView(groupInfoView, layoutParams);
        groupInfoDialog.show();
        groupInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        });
        // The listener is removed while the switch is set from code. Otherwise onCheckedChanged
        // would rewrite the preference and post an event just because the dialog opened.
        groupSwitch.setOnCheckedChangeListener(null);
        if (group_id.equals(checkedGroupId)) {
            groupSwitch.setChecked(true);
        } else
            groupSwitch.setChecked(false);
        groupSwitch.setOnCheckedChangeListener(this);
        // The spinner shows and the old QR image is cleared, so a code from a previously opened
        // group is not displayed while the new one is built.
        progressBar.setVisibility(VISIBLE);
        ivGroupErweima.setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // The QR bitmap is built off the UI thread and handed back through post, unless the view
        // has left the window. The progress bar stays visible until a non-null bitmap arrives.
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject json = new JSONObject();
                try {
                    // The QR payload carries the member count, photo URL, name, the group flag 1
                    // and the group id.
                    json.put("groupCount", groupPersonCount);
                    json.put("groupUrl", group_photo);
                    json.put("groupName", title);
                    json.put("isGroup", 1);
                    json.put("group_id", group_id);
                    bitmap = QRCode.Create2QR2(getContext(), json.toString(), R.mipmap.ic_app);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The image is applied on the UI thread, and only while the view is active.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && mActive) {
                            ivGroupErweima.setImageBitmap(bitmap);
                            progressBar.setVisibility(GONE);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * A checked switch stores the open group's id, and an unchecked one stores "-1". The value is
     * written to preferences under "groupId" and broadcast as a GroupIdEvent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedGroupId = group_id;
        } else {
            checkedGroupId = "-1";
        }
        editor.putString("groupId", checkedGroupId);
        editor.apply();
        EventBus.getDefault().post(new GroupIdEvent(checkedGroupId));
    }

    /**
     * Ticking adds the id and unticking removes one occurrence of it. The list is submitted by
     * confirmDeleteGroupMember.
     */
    @Override
    public void onDeleteGroupMember(String userId, boolean isChecked) {
        if (isChecked) {
            userIds.add(userId);
        } else
            userIds.remove(userId);
    }

    /**
     * Keeps friendsId in step with the invite checkboxes. The list is submitted by
     * confirmInviteGroupMember.
     */
    @Override
    public void onGroupInviteChecked(String friendId, boolean isChecked) {
        if (isChecked) {
            friendsId.add(friendId);
        } else
            friendsId.remove(friendId);
    }

}
