/*
 * Drives a contacts screen. It loads the friend list from a local cache held through RealmHelper
 * or from the network, deletes friends, and edits a friend's remark. getData reads the cache on a
 * new thread and asks the server only when the cache is empty, while getFriendData always asks the
 * server and rewrites the cache. On success both clear and refill the shared friendUserList with
 * FriendUser records, copying each remark from the matching friend entry, then pass that list to
 * the view. Network calls follow one Rx pattern: work on io, callbacks on the main thread, then
 * addSubscribe, with a string type code in which "1" means success.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendDelete;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendList;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendModificationRemark;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendRemark;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendsData;
import com.example.administrator.mojingquyou.model.db.RealmHelper;
import com.example.administrator.mojingquyou.model.event.FriendDeleteEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.LinkerContract;
import com.example.administrator.mojingquyou.ui.service.WebSocketService;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinkerPresenter extends RxPresenter<LinkerContract.View> implements LinkerContract.Presenter {

    private LinkerContract.View mView;
    /**
     * Obtained from the view as the constructor's last step. getData and getFriendData both read
     * and rewrite the cache through it.
     */
    private RealmHelper realmHelper;
    /**
     * getData casts this to AppCompatActivity to post back to the UI thread, so it must be one
     * there or a ClassCastException follows.
     */
    private Context linkerContext;
    private String userId;
    /**
     * Shared by both loaders and cleared and refilled on each type "1" reply. The same list object
     * goes to the view every time.
     */
    private List<FriendUser> friendUserList;

    public LinkerPresenter(LinkerContract.View view) {
        friendUserList = new ArrayList<FriendUser>();
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        // linkerContext is still null at this point, because nothing has assigned it. So the next
        // line always takes the view's context.
        Log.e(">>>>>","LinkerPresenter: " + linkerContext);
        if(linkerContext == null) linkerContext = mView.getLinkerContext();

        // The view is told which user is loaded; requests read the current user (getUserId).
        userId = SharedPreferencesUtil.getUserId(linkerContext);
        mView.showUserId(userId);

        realmHelper = mView.getRealmHelper();
    }

    public String getUserId() {
        // read again: the user may have logged in or out since this presenter was made
        userId = SharedPreferencesUtil.getUserId(linkerContext);
        return userId;
    }

    /**
     * get data method
     * @param userId
     */
    @Override
    public void getData(final String userId) {


        // The cache query runs on a plain new thread so it stays off the main thread. Its result
        // is posted back through runOnUiThread, and any network fallback is started from there.
        new Thread(){
            @Override
            public void run() {
                super.run();
                final List<FriendUser> friendUsers = realmHelper.queryAllFriendUser();
                ((AppCompatActivity)linkerContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A non-empty cache is shown as it is and no request is made, so this path
                        // never refreshes cached data; getFriendData does that.
                        if(friendUsers != null && friendUsers.size() > 0){
                            mView.showData(friendUsers);
                        }else {
                            // Only a null or empty cache reaches the server. This branch matches
                            // getFriendData, except that types "2" and "3" leave the cache as it
                            // is instead of deleting it.
                            Subscription subscription = RetrofitHelper.friendListObservable(userId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Subscriber<FriendList>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The no-service text goes through showError. Nothing
                                            // else is shown, since the cache was empty.
                                            Log.e("friendLists", "onError: " + e);
                                            mView.showError(StringUtils.getString(linkerContext, R.string.no_service));

                                        }

                                        @Override
                                        public void onNext(FriendList friendList) {
                                            String type = friendList.getType();
                                            Log.e("type", "FriendList: " + type);
                                            List<FriendsData> userFriends = friendList.getFriendsData();
                                            if (type.equals("1")) {
                                                // On type "1", the cache is emptied and rebuilt from
                                                // the reply. userFriends must then be non-null.
                                                // friendUserList is emptied too before the rebuild.
                                                realmHelper.deleteAllFriendUser();
                                                friendUserList.clear();
                                                for (int i = 0; i < userFriends.size(); i++) {

                                                    // Example: an entry whose friend part has remark
                                                    // "Bob" and whose user part is u puts u, now
                                                    // carrying remark "Bob", into the cache and at the
                                                    // end of friendUserList.
                                                    String friend_remark = userFriends.get(i).getFriend().getFriend_remark();
                                                    FriendUser friendUser = userFriends.get(i).getUser();
                                                    friendUser.setRemark(friend_remark);
                                                    realmHelper.insert(friendUser);
                                                    friendUserList.add(friendUser);
                                                }
                                                mView.showData(friendUserList);
                                            } else if (type.equals("2")) {

                                                // Types "2" and "3" both show the empty state. Any
                                                // other code changes nothing.
                                                mView.withoutData();
                                            }else if (type.equals("3")) {

                                                mView.withoutData();
                                            }
                                        }
                                    });
                            addSubscribe(subscription);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * get data method
     * @param userId
     */
    @Override
    public void getFriendData(String userId) {

        // Always asks the server and ignores what is cached. Type "1" replaces the cache and the
        // shared list with the reply. Types "2" and "3" empty the cache and show the empty state,
        // and other codes change nothing.
        Subscription subscription = RetrofitHelper.friendListObservable(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FriendList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("friendLists", "onError: " + e);
                        mView.showError(StringUtils.getString(linkerContext, R.string.no_service));

                    }

                    @Override
                    public void onNext(FriendList friendList) {
                        String type = friendList.getType();
                        Log.e("type", "FriendList: " + type);
                        List<FriendsData> userFriends = friendList.getFriendsData();
                        if (type.equals("1")) {
                            realmHelper.deleteAllFriendUser();
                            if(friendUserList != null && friendUserList.size() > 0){
                                // Calling removeAll with the list itself empties it, the same
                                // effect as clear() in getData. The guard only skips an already
                                // empty list.
                                friendUserList.removeAll(friendUserList);
                            }
                            for (int i = 0; i < userFriends.size(); i++) {

                                // Each FriendsData pairs a relation entry holding the remark with
                                // the user record. The user object itself gets the remark, is
                                // stored and is added to the list.
                                FriendRemark requestFriend = userFriends.get(i).getFriend();
                                String friend_remark = requestFriend.getFriend_remark();
                                FriendUser friendUser = userFriends.get(i).getUser();
                                friendUser.setRemark(friend_remark);
                                realmHelper.insert(friendUser);
                                friendUserList.add(friendUser);
                            }
                            mView.showData(friendUserList);
                        } else if (type.equals("2")) {
                            realmHelper.deleteAllFriendUser();
                            mView.withoutData();
                        }else if (type.equals("3")) {
                            realmHelper.deleteAllFriendUser();
                            mView.withoutData();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 删除好友
     * @param friendId
     */

    @Override
    public void deleteFriend(String friendId) {

        // Deletes a friend of the current user. Type "1" posts FriendDeleteEvent with a success
        // message, "2" shows a data-failure message, and an error shows a network-failure message.
        // Other codes only hide progress, and the local list and cache are not changed here.
        Subscription subscription = RetrofitHelper.friendDeleteObservable(getUserId(), friendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FriendDelete>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("deleteFriend", "onError: " + e);
                        mView.showMessage(StringUtils.getString(linkerContext,R.string.deleteFriendFailBecauseNet));
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(FriendDelete friendDelete) {

                        String type = friendDelete.getType();
                        Log.e("deleteFriend", "onNext: " + type);
                        if(type.equals("1")){
                            EventBus.getDefault().post(new FriendDeleteEvent());
                            mView.showMessage(StringUtils.getString(linkerContext,R.string.deleteFriendSuccess));
                        }else if(type.equals("2")){
                            mView.showMessage(StringUtils.getString(linkerContext,R.string.deleteFriendFailBecauseData));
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

    @Override
    public void getWebSocketData(String msg) {

        // The socket message reaches the view as a raw string, not parsed here.
        mView.showWebSocketData(msg);
    }

    /***
     * 修改备注
     * @param friend_id
     * @param button
     */

    @Override
    public void modificationRemark(String friend_id, final TextView button) {

        // The remark comes from the view's input, not from a parameter. A null or empty value
        // stops here with a message and no request, and the button is not touched on this path.
        String remarkName = mView.getInputRemark();
        if(TextUtils.isEmpty(remarkName)){
            mView.showError(StringUtils.getString(linkerContext,R.string.remark_empty));
        }else {

            Subscription subscription = RetrofitHelper.friendModificationRemarkObservable(getUserId(), friend_id, remarkName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<FriendModificationRemark>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.showMessage(StringUtils.getString(linkerContext,R.string.modificationFail));
                            Log.e("remarkModification", "onError: " + e);
                            // The error path restores the button's clickable, enabled and
                            // focusable states, the same as the reply path below.
                            button.setClickable(true);
                            button.setEnabled(true);
                            button.setFocusable(true);
                        }

                        @Override
                        public void onNext(FriendModificationRemark friendModificationRemark) {
                            String type = friendModificationRemark.getType();
                            Log.e("remarkModification", "onNext: " + type);
                            // On "1" the view gets modificationRemarkResult first and then the
                            // success text. Success and failure replies both use showError, while
                            // the error path uses showMessage.
                            if("1".equals(type)){
                                mView.modificationRemarkResult();
                                mView.showError(StringUtils.getString(linkerContext,R.string.remark_success));
                            }else {
                                mView.showError(StringUtils.getString(linkerContext,R.string.remark_fail));
                            }
                            // This runs for every reply type, so after any answer from the network
                            // the button can be clicked, is enabled and can take focus again.
                            button.setClickable(true);
                            button.setEnabled(true);
                            button.setFocusable(true);
                        }
                    });
            addSubscribe(subscription);
        }
    }
}
