/*
 * Backs the profile screen in two flows: replacing the avatar through the crop helper and
 * uploading it, and submitting edited profile fields. The constructor reads the user ID and stored
 * photo from preferences and opens one editor on the "user" preferences file; both flows write to
 * that editor and call apply. onActivityResult hands activity results to CropImageUtils. A photo
 * that was taken or picked is sent back for cropping; the cropped file is decoded, shown in the
 * rounded image, compressed to a file and uploaded. After a successful profile update the new
 * values are saved, passed to the view and posted on the default EventBus as a GroupUser.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupUser;
import com.example.administrator.mojingquyou.model.bean.userBean.PersonInfoModification;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.PersonInfoContract;
import com.example.administrator.mojingquyou.ui.activity.PersonInfoActivity;
import com.example.administrator.mojingquyou.utils.ImageUtil;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CropImageUtils;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonInfoPresenter extends RxPresenter implements PersonInfoContract.Presenter {

    PersonInfoContract.View mView;
    private final Context personInfoContext;
    private String userId;
    private RoundedImageView roundedImageView;
    private SharedPreferences sharedPreferences;
    /**
     * Created once in the constructor and shared by the avatar and profile callbacks; apply queues
     * each write without blocking the main thread.
     */
    private SharedPreferences.Editor edit;
    /**
     * Read once at construction and sent with every avatar upload, so a later upload sends this
     * first value and not the URL saved after a success.
     */
    private String userPhoto;

    public PersonInfoPresenter(PersonInfoContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        personInfoContext = mView.getPersonInfoContext();
        sharedPreferences = SharedPreferencesUtil.getSharedPreferences(personInfoContext, "user");
        edit = sharedPreferences.edit();

        userId = SharedPreferencesUtil.getUserId(personInfoContext);
        userPhoto = SharedPreferencesUtil.getUserPhoto(personInfoContext);
        getData();
    }

    @Override
    public void getData() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fetched again on each activity result, so the crop callback draws into the view's
        // current image widget.
        roundedImageView = mView.getRoundedImageView();

        // The view's context is cast to PersonInfoActivity here and in both crop calls, so this
        // presenter works only when that activity supplies the context; any other context throws
        // ClassCastException.
        CropImageUtils.getInstance().onActivityResult((PersonInfoActivity) personInfoContext, requestCode, resultCode, data, new CropImageUtils.OnResultListener() {
            @Override
            public void takePhotoFinish(String imagePath) {
                CropImageUtils.getInstance().cropPicture((PersonInfoActivity) personInfoContext, imagePath);
            }

            @Override
            public void selectPictureFinish(String imagePath) {
                CropImageUtils.getInstance().cropPicture((PersonInfoActivity) personInfoContext, imagePath);
            }

            @Override
            public void cropPictureFinish(String imagePathCover) {
                // BitmapFactory.decodeFile returns null when the cropped file cannot be read or
                // decoded.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePathCover);
                Bitmap bm = ImageUtil.compressBitmapImage(bitmap);
                roundedImageView.setImageBitmap(bm);
                //将压缩后的图片存到本地 把这个文件上传至服务器
                File updateFile = ImageUtil.compressImage(bitmap);

                // The upload starts before the local path is saved, and the path below is stored
                // whatever the upload's result.
                staffFileUpload(updateFile);

                // File.toString returns the file's path, so userIconFile holds the local path,
                // apart from the server URL saved under user_icon_url.
                edit.putString("userIconFile", updateFile.toString());
                edit.apply();
            }
        });

    }

    /**
     * 图片上传
     *
     * @param updateFile 压缩后的图片文件
     */
    private void staffFileUpload(File updateFile) {
        // Sends the user ID, the photo value read at construction and the new file in one request.
        Subscription subscription = RetrofitHelper.personPhotoModificationObservable(userId, userPhoto, updateFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PersonInfoModification>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("uploadPic", "onError: " + e);
                        mView.showMessage(StringUtils.getString(personInfoContext, R.string.photoUploadFail));
                    }

                    @Override
                    public void onNext(PersonInfoModification personInfoModification) {
                        String type = personInfoModification.getType();
                        // A null or non-"1" type counts as a failed upload and only shows the
                        // failure message.
                        if ("1".equals(type)) {
                            String userIconUrl = personInfoModification.getUserIconUrl();
                            Log.e("user_icon_url", "onNext: " + userIconUrl);

                            mView.personPhotoModificationSuccess(userIconUrl);

                            // Saved after the view is told about the new URL and before the
                            // success message appears.
                            edit.putString("user_icon_url", userIconUrl);
                            edit.apply();
                            mView.showMessage(StringUtils.getString(personInfoContext, R.string.photoUploadSuccess));
                        } else {
                            mView.showMessage(StringUtils.getString(personInfoContext, R.string.photoUploadFail));
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 网络请求，修改用户信息
     *
     * @param user_id     用户id
     * @param nickname    用户昵称
     * @param user_gender 用户性别
     * @param description 用户的个性签名
     * @param age         用户年龄
     * @param city        用户所在城市
     * @param interest    用户兴趣
     */
    @Override
    public void personInfoModification(final String user_id, final String nickname, final String user_gender, final String description, final String age, final String city, final String interest) {
        // The helper takes description before nickname, which is a different order from this
        // method's parameters; keep that order when changing either signature.
        Subscription subscription = RetrofitHelper.personInfoModificationObservable(user_id, description, nickname, user_gender, age, city, interest)
                .subscribeOn(Schedulers.io())//在io线程中订阅
                .observeOn(AndroidSchedulers.mainThread())//主线程中观察
                .subscribe(new Subscriber<PersonInfoModification>() {
                    @Override
                    public void onCompleted() {
                        Log.e("personInfoModification", "onCompleted: completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showMessage(StringUtils.getString(personInfoContext, R.string.modificationFail));
                        Log.e("personInfoModification", "onError: " + e);
                    }

                    @Override
                    public void onNext(PersonInfoModification personInfoModification) {

                        String type = personInfoModification.getType();

                        Log.e("personInfoModification", "onNext: " + type);
                        if (type.equals("1")) {
                            //修改信息成功
                            edit.putString("nickname", nickname);
                            edit.putString("user_gender", user_gender);
                            edit.putString("user_description", description);
                            edit.putString("user_age", age);
                            edit.putString("user_city", city);
                            edit.putString("user_interest", interest);
                            edit.apply();

                            mView.personInfoModificationSuccess(nickname, user_gender, description, age, city, interest);

                            // The event carries only nickname, gender and description; age, city
                            // and interest stay in preferences and in the view.
                            GroupUser groupUser = new GroupUser(nickname, user_gender, description);
                            EventBus.getDefault().post(groupUser);
                            mView.showMessage(StringUtils.getString(personInfoContext, R.string.modificationSuccess));
                        } else {
                            mView.showMessage(StringUtils.getString(personInfoContext, R.string.modificationFail));
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
