/*
 * Drives a screen with a friends/groups tab pair, a login/register tab pair, a group-creation
 * popup, friend search, incoming friend requests and a version check. The constructor reads the
 * stored user profile, gives it and the user id to the view, then builds both tab sets through
 * getData. Network calls go through RetrofitHelper observables that run on the io scheduler and
 * deliver on the main thread. Each subscription goes to addSubscribe, and each response is
 * branched on its type string before calling back into the view. A cropped group image goes from
 * onActivityResult to the view, and submitBuildGroup takes an image file as a parameter for the
 * upload.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendAgreeAdd;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendResponse;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendResponseList;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendResponseUser;
import com.example.administrator.mojingquyou.model.bean.friendBean.FriendsSearch;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupBuild;
import com.example.administrator.mojingquyou.model.bean.userBean.VersionUpdate;
import com.example.administrator.mojingquyou.model.event.GroupBuildEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.ScrollFragmentContract;
import com.example.administrator.mojingquyou.ui.fragment.GroupFragment;
import com.example.administrator.mojingquyou.ui.fragment.LinkerFragment;
import com.example.administrator.mojingquyou.ui.fragment.LoginFragment;
import com.example.administrator.mojingquyou.ui.fragment.RegisterFragment;
import com.example.administrator.mojingquyou.utils.ImageUtil;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CropImageUtils;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScrollFragmentPresenter extends RxPresenter<ScrollFragmentContract.View> implements ScrollFragmentContract.Presenter {

    /**
     * Profile values fixed at construction and used only for the showUserInfo call in the
     * constructor.
     */
    private final String userGender;
    private final String userDescription;
    private final String userPhoto;
    private final String userAge;
    private final String userCity;
    private final String userOriginId;
    private final String userInterest;
    private ScrollFragmentContract.View mView;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;
    private Context scrollContext;
    /**
     * Read at construction and read again in getResponseData and agreeAddFriend, so those requests
     * follow whichever user is stored at the time of the call.
     */
    private String userId;
    private String userPhone;
    private String userNickname;
    /**
     * Fetched from the view on each activity result; the crop callback writes the compressed
     * preview into it.
     */
    private RoundedImageView roundedImageView;
    /**
     * Kept across getResponseData calls: emptied and then refilled from the latest successful
     * response, and this same list object is what the view receives.
     */
    private List<FriendResponseUser> friendResponseUserList = new ArrayList<>();


    /**
     * The profile fields for the header are read once, here; the friend requests read the current
     * user again, since the user may log in later.
     */
    public ScrollFragmentPresenter(ScrollFragmentContract.View view) {
        // A null view fails here with NullPointerException. setPresenter runs before any other
        // view call, so the view holds this presenter when showUserInfo and the tab callbacks
        // reach it.
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        // This context is used for every preference read, for resources, and, cast to
        // AppCompatActivity, for the crop flow; a context of another type fails that cast in
        // onActivityResult.
        scrollContext = mView.getScrollContext();
        sharedPreferences = SharedPreferencesUtil.getSharedPreferences(scrollContext, "user");
        edit = sharedPreferences.edit();
        userId = SharedPreferencesUtil.getUserId(scrollContext);
        userPhone = SharedPreferencesUtil.getUserPhone(scrollContext);
        userNickname = SharedPreferencesUtil.getUserNickname(scrollContext);
        userGender = SharedPreferencesUtil.getUserGender(scrollContext);
        userDescription = SharedPreferencesUtil.getUserDescription(scrollContext);
        userPhoto = SharedPreferencesUtil.getUserPhoto(scrollContext);
        userAge = SharedPreferencesUtil.getUserAge(scrollContext);
        userCity = SharedPreferencesUtil.getUserCity(scrollContext);
        userOriginId = SharedPreferencesUtil.getUserOriginId(scrollContext);
        userInterest = SharedPreferencesUtil.getUserInterest(scrollContext);
        mView.showUserInfo(userId, userPhone, userNickname, userGender, userDescription, userPhoto,
                userAge, userCity, userOriginId, userInterest);
        mView.setUserId(userId);
        // Tab setup runs during construction, so showFriendTabData and showLoginTabData are both
        // called before the constructor returns.
        getData();
    }


    /**
     * Builds the friends tab set first, then the login tab set; neither step makes a network call.
     */
    @Override
    public void getData() {
        if (!"0".equals(userId)) {
        }
        getFriendTabData();
        getLoginTabData();
    }

    /**
     * Forwards an activity result to CropImageUtils. A finished photo or a picked picture is sent
     * on to cropping, and a finished crop is previewed and handed to the view as the group image
     * file.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Looked up again on each result, so the preview goes into the view's current group image
        // rather than one captured earlier.
        roundedImageView = mView.getGroupRoundedImageView();
        CropImageUtils.getInstance().onActivityResult((AppCompatActivity) scrollContext, requestCode, resultCode, data,
                new CropImageUtils.OnResultListener() {
                    @Override
                    public void takePhotoFinish(String tempPhotoPath) {
                        // A camera shot and a gallery pick both go through cropping, so only
                        // cropped files reach the group image.
                        CropImageUtils.getInstance().cropPicture((AppCompatActivity) scrollContext,
                                tempPhotoPath);
                    }

                    @Override
                    public void selectPictureFinish(String filePath) {
                        CropImageUtils.getInstance().cropPicture((AppCompatActivity) scrollContext,
                                filePath);
                    }

                    @Override
                    public void cropPictureFinish(String cropPath) {
                        // 上传显示
                        Bitmap bitmap = BitmapFactory.decodeFile(cropPath);
                        // The preview shows the compressed bitmap, but the file passed on below is
                        // the uncompressed crop at cropPath.
                        Bitmap bm = ImageUtil.compressBitmapImage(bitmap);
                        roundedImageView.setImageBitmap(bm);
                        File file = new File(cropPath);
                        Log.e(">>>file", "cropPictureFinish: " + file);

                        staffGroupFileUpload(file);
                    }
                });
    }

    /**
     * Only stores the file on the view; the network request that sends a group image is the one in
     * submitBuildGroup.
     */
    private void staffGroupFileUpload(File file) {
        mView.setGroupImgFile(file);
    }

    /**
     * Pairs each title from the login string array, by index, with a new LoginFragment or
     * RegisterFragment, and passes both lists to the view.
     */
    @Override
    public void getLoginTabData() {
        String[] titles = scrollContext.getResources().getStringArray(R.array.login);
        // New fragment instances are created on every call, so each call hands the view fresh
        // fragments.
        final Fragment[] childFragment = new Fragment[]{
                new LoginFragment(), new RegisterFragment()};

        List<String> lists = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        if (lists != null & lists.size() > 0) {
            lists.removeAll(lists);
        }
        if (fragmentList != null) {
            fragmentList.clear();
        }
        // The loop indexes childFragment by title position, so the array must hold at most two
        // titles, or a third throws ArrayIndexOutOfBoundsException. With two titles, lists becomes
        // [titles[0], titles[1]] and fragmentList becomes [LoginFragment, RegisterFragment].
        for (int i = 0; i < titles.length; i++) {
            lists.add(i, titles[i]);
            fragmentList.add(childFragment[i]);
        }
        mView.showLoginTabData(fragmentList, lists);
    }

    /**
     * Builds the friends tab set the same way, pairing titles from the group string array with a
     * new LinkerFragment and GroupFragment.
     */
    @Override
    public void getFriendTabData() {
        String[] titles = scrollContext.getResources().getStringArray(R.array.group);
        final Fragment[] childFragment = new Fragment[]{
                new LinkerFragment(), new GroupFragment()};

        List<String> lists = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        if (lists != null & lists.size() > 0) {
            lists.removeAll(lists);
        }
        if (fragmentList != null) {
            fragmentList.clear();
        }
        // At most two titles fit the two fragments; with one title, only LinkerFragment is added
        // and the GroupFragment instance is dropped.
        for (int i = 0; i < titles.length; i++) {
            lists.add(i, titles[i]);
            fragmentList.add(childFragment[i]);
        }

        mView.showFriendTabData(fragmentList, lists);
    }

    /**
     * Reads the group nickname from the view, then creates the group on the server with the given
     * user id and image file, and reports the outcome through view messages.
     */
    @Override
    public void submitBuildGroup(String userId, File groupImgFile, TextView submit) {
        String groupNick = mView.getGroupNick();
        // An empty or null nickname only shows a hint. No request is sent, and submit's clickable
        // state and the progress indicator are left as they are.
        if (TextUtils.isEmpty(groupNick)) {
            mView.showMessage(StringUtils.getString(scrollContext, R.string.groupNicknameHint));
        } else {

            // Runs on the io scheduler with results on the main thread, so the callbacks below can
            // change views directly.
            Subscription subscription = RetrofitHelper.groupBuildObservable(userId, groupNick, groupImgFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GroupBuild>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows groupBuildFail, makes submit clickable again
                            // so the user can retry, and hides progress.
                            Log.e("error", "onError: " + e);
                            mView.showMessage(StringUtils.getString(scrollContext, R.string.groupBuildFail));
                            submit.setClickable(true);
                            mView.hideProgress();
                        }

                        @Override
                        public void onNext(GroupBuild groupBuild) {
                            // Type "1" closes the popup, posts GroupBuildEvent and shows success;
                            // "0" and "3" show groupBuildFail, "2" groupBuildExist, and "4" or "5"
                            // photoUploadFail. Any other value shows no message.
                            String type = groupBuild.getType();
                            submit.setClickable(true);
                            if (type.equals("1")) {
                                // The popup is dismissed only on type "1"; on the other codes it
                                // stays open with its input, ready for another submit.
                                mView.dismissGroupBuildPopup();
                                //建立成功时通过EventBus发送GroupBuildEvent
                                EventBus.getDefault().post(new GroupBuildEvent());
                                mView.showMessage(StringUtils.getString(scrollContext, R.string.groupBuildSuccess));
                            } else if (type.equals("0")) {
                                mView.showMessage(StringUtils.getString(scrollContext, R.string.groupBuildFail));
                            } else if (type.equals("2")) {
                                mView.showMessage(StringUtils.getString(scrollContext, R.string.groupBuildExist));
                            } else if (type.equals("3")) {
                                mView.showMessage(StringUtils.getString(scrollContext, R.string.groupBuildFail));
                            } else if (type.equals("4") || type.equals("5")) {
                                mView.showMessage(StringUtils.getString(scrollContext, R.string.photoUploadFail));
                            }
                            // Runs after every type, listed or not, so after any response submit
                            // is clickable again and progress is hidden.
                            submit.setClickable(true);
                            mView.hideProgress();
                        }
                    });
            // Handed to the base class's addSubscribe, alongside the other requests'
            // subscriptions.
            addSubscribe(subscription);
        }
    }

    /**
     * Looks up a user by the entered text; on type "1" the found FriendUser goes to the view.
     * searchAdd is made clickable again on every outcome.
     */
    @Override
    public void searchFriendAddData(String friendAdd, final TextView searchAdd) {
        Subscription subscription = RetrofitHelper.searchFriendsObservable(friendAdd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FriendsSearch>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the addFriendFail message, hide progress and make the search
                        // button clickable again.
                        Log.e("addFriend", "onError: " + e);
                        mView.hideProgress();
                        mView.showMessage(scrollContext.getResources().getString(R.string.addFriendFail));
                        searchAdd.setClickable(true);
                    }

                    @Override
                    public void onNext(FriendsSearch friendsSearch) {
                        String type = friendsSearch.getType();
                        searchAdd.setClickable(true);
                        switch (type) {

                            case "1":
                                FriendUser friendUser = friendsSearch.getUserMessage();
                                mView.searchFriendSuccess(friendUser);
                                break;
                            // Type "2" shows the withoutFriend message instead of a result.
                            case "2":
                                mView.showMessage(scrollContext.getResources().getString(R.string.withoutFriend));
                                break;
                            // Type "0", like any unlisted type, shows nothing but still reaches
                            // the progress hide below.
                            case "0":
                                break;
                        }
                        mView.hideProgress();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Loads the pending friend requests for the stored user. It shows their users on type "1" and
     * calls showWithResponseData on types "2" and "3".
     */
    @Override
    public void getResponseData() {
        // Progress is shown here and hidden on error and after every response, whatever its type.
        mView.showProgress();
        // the user may have logged in since this presenter was made
        userId = SharedPreferencesUtil.getUserId(scrollContext);
        Subscription subscription = RetrofitHelper.friendResponseListObservable(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FriendResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("friendResponseList", "onError: " + e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(FriendResponse friendResponse) {
                        String type = friendResponse.getType();
                        Log.e("friendResponseList", "onNext: " + type);
                        if (type.equals("1")) {
                            // Each FriendResponseList entry adds its getUser() in order, so a
                            // response with three requests yields a three-user list.
                            List<FriendResponseList> requestData = friendResponse.getRequestData();
                            // Clearing first stops users from an earlier call from piling up,
                            // because the list field outlives each request.
                            if (friendResponseUserList != null && friendResponseUserList.size() > 0) {
                                friendResponseUserList.removeAll(friendResponseUserList);
                            }
                            for (int i = 0; i < requestData.size(); i++) {
                                FriendResponseUser user = requestData.get(i).getUser();
                                friendResponseUserList.add(user);
                            }
                            // The field itself is passed, so the view holds the same list object
                            // that the next successful call empties and refills.
                            mView.showResponseData(friendResponseUserList);
                        } else if (type.equals("2") || type.equals("3")) {
                            mView.showWithResponseData();
                        }
                        mView.hideProgress();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void agreeAddFriend(String responseUserId) {
        // The message is a JSON object string built from this user's profile as stored now (the
        // user may have logged in since this presenter was made); user_name carries the phone.
        userId = SharedPreferencesUtil.getUserId(scrollContext);
        // The profile values are read from preferences at call time, not taken from the final
        // fields set in the constructor.
        JsonObject responseUser = new JsonObject();
        responseUser.addProperty("user_description", SharedPreferencesUtil.getUserDescription(scrollContext));
        responseUser.addProperty("user_icon_url", SharedPreferencesUtil.getUserPhoto(scrollContext));
        responseUser.addProperty("nickname", SharedPreferencesUtil.getUserNickname(scrollContext));
        responseUser.addProperty("user_gender", SharedPreferencesUtil.getUserGender(scrollContext));
        responseUser.addProperty("user_id", userId);
        responseUser.addProperty("user_name", SharedPreferencesUtil.getUserPhone(scrollContext));
        // Gson keeps insertion order, so the string reads like
        // {"user_description":...,"user_icon_url":...,"nickname":...,"user_gender":...,"user_id":"42","user_name":...}.
        String response_user_message = responseUser.toString();

        // Sends the other user's id first, then this user's freshly read id and the profile JSON.
        Subscription subscription = RetrofitHelper.friendAgreeAddObservable(responseUserId, userId, response_user_message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FriendAgreeAdd>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only log and hide progress; the view shows no message.
                        Log.e("friendAgreeAdd", "onError: " + e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(FriendAgreeAdd friendAgreeAdd) {
                        String type = friendAgreeAdd.getType();
                        Log.e("friendAgreeAdd", "onNext: " + type);
                        // Only type "1" calls agreeAddSuccess; every type, including "1", then
                        // hides progress.
                        if (type.equals("1")) {
                            mView.agreeAddSuccess();
                        }
                        mView.hideProgress();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Fetches version-update info and passes the whole VersionUpdate to the view without checking
     * its type. Errors are only logged, and the progress indicator is not touched.
     */
    @Override
    public void getVersionInfo() {
        Subscription subscription = RetrofitHelper.versionUpdateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<VersionUpdate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("versionInfo", "onError: " + e);
                    }

                    @Override
                    public void onNext(VersionUpdate versionUpdate) {
                        mView.getVersionInfo(versionUpdate);
                    }
                });
        addSubscribe(subscription);
    }
}
