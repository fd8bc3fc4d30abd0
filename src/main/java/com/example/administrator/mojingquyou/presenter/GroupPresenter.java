/*
 * Connects a group screen's view to group network calls: loading the user's groups and friends,
 * inviting friends, removing members, quitting a group and dissolving one. Each request builds an
 * Rx observable from RetrofitHelper, runs it on the io scheduler, gets its callbacks on the
 * Android main thread, and hands its Subscription to the base class through addSubscribe. Each
 * reply carries a string type code, and "1" is treated as success. A successful invite, removal,
 * quit or dissolve also posts an event on the default EventBus for other subscribers. The context
 * that the view returns at construction is shared by every call, both for string lookups and for
 * reading the stored user id.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.util.Log;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendList;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendsData;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupDelete;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupDissolve;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupInvite;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupList;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupQuit;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupTotalData;
import com.example.administrator.mojingquyou.model.event.GroupDeleteMemberEvent;
import com.example.administrator.mojingquyou.model.event.GroupDissolveEvent;
import com.example.administrator.mojingquyou.model.event.GroupExitEvent;
import com.example.administrator.mojingquyou.model.event.GroupInviteEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.GroupContract;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupPresenter extends RxPresenter implements GroupContract.Presenter {

    /**
     * Set once in the constructor. Every callback below uses it to show results and to hide the
     * progress indicator.
     */
    GroupContract.View mView;
    /**
     * The view's context. It is used for string resources and for reading the stored user id.
     */
    private Context groupContext;
    /**
     * Cached user id. getUserId overwrites it before each write request, so only the constructor
     * uses the first value.
     */
    private String userId;

    /**
     * The view must not be null; checkNotNull throws NullPointerException before anything is
     * wired. setPresenter runs before getGroupContext, so the view is linked first. Requests read
     * the current user again through getUserId, so a later login is seen.
     */
    public GroupPresenter(GroupContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        groupContext = mView.getGroupContext();

        userId = SharedPreferencesUtil.getUserId(groupContext);
        mView.setUserInfo(userId);

    }

    /**
     * Loads the groups of the given user. Type "1" shows the group data and "2" shows the
     * empty-group state. The progress indicator is hidden after any reply and after an error.
     */
    @Override
    public void getData(String userId) {

        Subscription subscription = RetrofitHelper.groupListObservable(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only log and hide the progress indicator. No message reaches the
                        // view.
                        Log.e("groupLists","onError: " + e);
                        if(e.toString().contains("java.net.ConnectException")){
                        }
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(GroupList groupList) {
                        String type = groupList.getType();
                        Log.e("groupLists","onNext: " + type);
                        if(type.equals("1")){
                            List<GroupTotalData> groupTotalDatas = groupList.getTotalGroupData();
                            // A type "1" reply with a null or empty list shows nothing. Only the
                            // progress indicator is hidden below.
                            if(groupTotalDatas != null && groupTotalDatas.size() > 0)
                                mView.showData(groupTotalDatas);
                        }else if(type.equals("2")){

                            mView.withoutGroupData();
                        }
                        // This runs for every type code, including codes other than "1" and "2".
                        // So any reply ends the progress display.
                        mView.hideProgress();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Re-reads the stored id on each call and overwrites the cached field. The invite, delete,
     * quit and dissolve requests therefore follow the current login.
     */
    @Override
    public String getUserId() {
        userId = SharedPreferencesUtil.getUserId(groupContext);
        return this.userId;
    }

    /**
     * Fetches the friend list and passes it to the view only when the type is "1". Other codes and
     * errors only log, and this method never touches the progress indicator.
     */
    @Override
    public void getFriendsData(String userId) {
        Subscription subscription = RetrofitHelper.friendListObservable(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FriendList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("friendLists","onError: " + e);
                    }

                    @Override
                    public void onNext(FriendList friendList) {
                        String type = friendList.getType();
                        Log.e("friendLists","onNext: " + type);
                        if(type.equals("1")){
                            List<FriendsData> userFriends = friendList.getFriendsData();
                            // The list is passed on as received, with no null or size check,
                            // unlike getData.
                            mView.showFriendsData(userFriends);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Each outcome ends with a message and a hidden progress indicator. Type "1" gives the success
     * text and a GroupInviteEvent. Any other code, or an error, gives the failure text.
     */
    @Override
    public void submitGroupInviteData(String friendsIds, String group_id) {
        // friendsIds goes to the server as one string. The inviter is the user logged in now.
        Subscription subscription = RetrofitHelper.groupInviteObservable(friendsIds, group_id, getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GroupInvite>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("inviteGroup","onError: " + e);
                        mView.showGroupMessage(StringUtils.getString(groupContext,R.string.inviteGroupFail));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(GroupInvite groupInvite) {
                        String type = groupInvite.getType();
                        Log.e("inviteFriendAddGroup","onNext: " + type);
                        if(type.equals("1")){
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.inviteGroupSuccess));
                            // Posted only on success, after the message is shown. The event is
                            // built with no arguments.
                            EventBus.getDefault().post(new GroupInviteEvent());
                        }else {
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.inviteGroupFail));
                        }
                        mView.hideProgress();

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Removes the given members from a group on behalf of the current user; user_Ids goes to the
     * server as one string. Type "1" gives success and a GroupDeleteMemberEvent. Type "0" gives
     * the member-empty message, and any other code gives the failure text.
     */
    @Override
    public void submitGroupDeleteData(String user_Ids, String group_id) {

        Subscription subscription = RetrofitHelper.groupDeleteObservable(user_Ids, group_id, getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GroupDelete>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("deleteGroupMember","onError: " + e);
                        mView.showGroupMessage(StringUtils.getString(groupContext,R.string.deleteGroupMemberFail));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(GroupDelete groupDelete) {
                        String type = groupDelete.getType();
                        Log.e("deleteGroupMember","onNext: " + type);
                        // The literal comes first in "1".equals(type), so a null type falls
                        // through to the failure branch instead of throwing.
                        if("1".equals(type)){
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.deleteGroupMemberSuccess));
                            EventBus.getDefault().post(new GroupDeleteMemberEvent());
                        }else if("0".equals(type)){
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.groupMemberEmpty));
                        }else {
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.deleteGroupMemberFail));
                        }
                        mView.hideProgress();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * On type "1", GroupExitEvent is posted before the success message, the reverse of the invite
     * order. Any other code, or an error, shows the quit-failure text, and progress is hidden in
     * every case.
     */
    @Override
    public void exitGroup(String group_id) {

        // The quitting member is the user logged in now, never a caller-supplied id.
        Subscription subscription = RetrofitHelper.groupQuitObservable(group_id, getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GroupQuit>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("quitGroup","onError: " + e);
                        mView.showGroupMessage(StringUtils.getString(groupContext,R.string.quitGroupFail));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(GroupQuit groupQuit) {
                        if(groupQuit.getType().equals("1")){
                            EventBus.getDefault().post(new GroupExitEvent());
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.quitGroupSuccess));
                        }else {
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.quitGroupFail));
                        }
                        mView.hideProgress();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Dissolves the group as the current user. It follows the same shape as exitGroup, using
     * GroupDissolveEvent and the dissolve strings.
     */
    @Override
    public void dissolveGroup(String group_id) {

        Subscription subscription = RetrofitHelper.groupDissolveObservable(group_id,getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GroupDissolve>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("dissolveGroup","onError: " + e);
                        // The failure text here is read straight from the context's resources. The
                        // other branches go through StringUtils.getString with the same context.
                        mView.showGroupMessage(groupContext.getResources().getString(R.string.dissolveGroupFail));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(GroupDissolve groupDissolve) {
                        String type = groupDissolve.getType();
                        Log.e("groupDissolve","onNext: " + type);
                        if(type.equals("1")){
                            EventBus.getDefault().post(new GroupDissolveEvent());
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.dissolveGroupSuccess));
                        }else {
                            mView.showGroupMessage(StringUtils.getString(groupContext,R.string.dissolveGroupFail));
                        }
                        mView.hideProgress();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Forwards the service to the view as given. The presenter keeps no field for it.
     */
    @Override
    public void setWebSocketService(WebSocketService webSocketService) {
        mView.setWebSocketService(webSocketService);
    }

    /**
     * Passes a raw socket message to the view without parsing it.
     */
    @Override
    public void getWebSocketData(String msg) {

        mView.showWebSocketData(msg);
    }
}
