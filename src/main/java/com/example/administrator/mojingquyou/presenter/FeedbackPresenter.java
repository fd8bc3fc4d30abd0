/*
 * Collects feedback text, a type and an optional image from the view and posts them with the
 * stored user id. Image picking goes through CropImageUtils. onActivityResult passes each activity
 * result to it, sends a chosen picture on to cropping, then shows the cropped file in the view and
 * keeps it in the file field. feedbackSubmit reads that field, so only an image cropped before the
 * submit is sent, and null is passed when there is none.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.userBean.UserFeedbackPost;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.FeedbackContract;
import com.example.administrator.mojingquyou.utils.ImageUtil;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CropImageUtils;
import com.google.common.base.Preconditions;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends RxPresenter implements FeedbackContract.Presenter {


    private FeedbackContract.View mView;
    private final Context feedbackContext;
    /**
     * The user id is read once in the constructor, so a login after this presenter is created does
     * not change the id sent with feedback.
     */
    private final String userId;
    /**
     * Holds the last cropped image; each new crop replaces it.
     */
    private File file;

    public FeedbackPresenter(FeedbackContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView);
        this.mView.setPresenter(this);
        this.feedbackContext = mView.getFeedbackContext();
        userId = SharedPreferencesUtil.getUserId(this.feedbackContext);

    }


    @Override
    public void feedbackSubmit() {
        String editContent = mView.getEditContent();
        // Null or empty text stops here with a message and sends no request. Text of only spaces
        // is not empty, so it is still sent.
        if (TextUtils.isEmpty(editContent)) {
            mView.showMessage(StringUtils.getString(feedbackContext, R.string.feedbackEmpty));
        } else {
            String feedbackType = mView.getFeedbackType();
            Subscription subscription = RetrofitHelper.feedbackPostObservable(userId, feedbackType, editContent, file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<UserFeedbackPost>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("feedbackPost", "onError: " + e);
                            // Transport failures and a reply type other than "1" both show the
                            // no-service error and leave the screen open.
                            mView.showError(StringUtils.getString(feedbackContext, R.string.no_service));
                        }

                        @Override
                        public void onNext(UserFeedbackPost userFeedbackPost) {
                            String type = userFeedbackPost.getType();
                            if ("1".equals(type)) {
                                mView.showMessage(StringUtils.getString(feedbackContext, R.string.feedbackSuccess));
                                // Only a successful reply closes the screen.
                                mView.goBack();
                            } else {
                                mView.showError(StringUtils.getString(feedbackContext, R.string.no_service));
                            }
                        }
                    });
            addSubscribe(subscription);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final ImageView iv = mView.getPostImageView();
        // Below KitKat the result is ignored, so no image can be attached there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The view's context must be an AppCompatActivity, or this cast throws
            // ClassCastException.
            CropImageUtils.getInstance().onActivityResult((AppCompatActivity) feedbackContext, requestCode, resultCode, data, new CropImageUtils.OnResultListener() {
                @Override
                public void takePhotoFinish(String path) {

                }

                @Override
                public void selectPictureFinish(String path) {
                    CropImageUtils.getInstance().cropPicture((AppCompatActivity) feedbackContext, path);
                }

                @Override
                public void cropPictureFinish(String path) {
                    // The compressed bitmap is only for display. The file sent with feedback is
                    // the cropped file at path, unchanged.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    Bitmap bm = ImageUtil.compressBitmapImage(bitmap);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageBitmap(bm);
                    File file = new File(path);
                    staffGroupFileUpload(file);

                }
            });
        }
    }

    private void staffGroupFileUpload(final File file) {
        Log.e("file", "staffGroupFileUpload: " + file);
        this.file = file;
    }
}
