/*
 * Sends a text review and score for a scenic spot, with or without photos, and reports the result
 * through the view. Both submitData overloads follow the same path: read the text, reject empty
 * text with a toast, read the score, send the request on the io scheduler, and treat type "1" as
 * success. The overload that takes images first decodes and compresses each path into a File on
 * the calling thread. loadAdapter only passes the paths on to the view, and getData does nothing.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicEvaluate;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.ScenicEvaluateContract;
import com.example.administrator.mojingquyou.utils.FileUtils;
import com.example.administrator.mojingquyou.utils.ImageUtil;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScenicEvaluatePresenter extends RxPresenter implements ScenicEvaluateContract.Presenter {

    /**
     * Set once in the constructor; checkNotNull makes a null view fail with a
     * NullPointerException.
     */
    ScenicEvaluateContract.View mView;
    private final Context scenicEvaluateContext;
    /**
     * Holds the text from the last submit and is overwritten on every call of either overload.
     */
    private String editInput;

    public ScenicEvaluatePresenter(ScenicEvaluateContract.View view) {
        this.mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        scenicEvaluateContext = mView.getScenicEvaluateContext();
    }

    @Override
    public void getData() {

    }

    @Override
    public void loadAdapter(ArrayList<String> paths) {
        mView.loadAdapter(paths);
    }

    @Override
    public void submitData(ArrayList<String> imagePaths, String userId,String scenic_id) {
        editInput = mView.getEditInput();
        // Empty or null text shows a toast, stops the spinner and sends nothing, and no image is
        // decoded.
        if (TextUtils.isEmpty(editInput)) {
            ToastUtil.showToast(scenicEvaluateContext,scenicEvaluateContext.getResources().getString(R.string.evaluateContentEmpty));
            mView.hideProgress();
        } else {
            // The decode and compress loop runs on the caller's thread before the Observable
            // exists, so subscribeOn does not move this work to io; the files keep the order of
            // the paths.
            int size = imagePaths.size();
            ArrayList<File> files = new ArrayList<>();
            for (int i =0; i < size;i++){
                String path = imagePaths.get(i);
                Bitmap bitmap = FileUtils.decodeFile(path);
                File file = ImageUtil.compressImage(bitmap);
                files.add(file);
            }

            // The score is read only after the text check passes, so an empty review never reads
            // it.
            String score = mView.getScore();

            // The callbacks are observed on the main thread, so the view methods in them run on
            // the UI thread.
            Subscription subscription = RetrofitHelper.scenicEvaluateObservable(files,userId,scenic_id,editInput,score)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ScenicEvaluate>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("updatePic", "onError: "+e);
                            // A transport failure shows a fixed message that differs from the one
                            // for a server-side rejection.
                            mView.showError("评价失败！");
                            mView.hideProgress();
                        }

                        @Override
                        public void onNext(ScenicEvaluate scenicEvaluate) {
                            String type = scenicEvaluate.getType();
                            Log.e("type", "onNext: "+type);
                            // Putting the literal first means a null type goes to the failure
                            // branch rather than throwing.
                            if ("1".equals(type)){
                                // The view returns to the previous page first and then shows the
                                // success message.
                                mView.backPage();
                                mView.showMessage("恭喜！评价成功！");
                            }else {
                                mView.showError("抱歉！评价失败！");
                            }
                            // Progress is hidden on both branches and in onError, as on the
                            // empty-text path.
                            mView.hideProgress();
                        }
                    });
            addSubscribe(subscription);

        }
    }

    /**
     * Same checks and callbacks as the image overload, but with no file step; it calls the
     * four-argument scenicEvaluateObservable.
     */
    @Override
    public void submitData(String userId, String scenic_id) {
        editInput = mView.getEditInput();
        if (TextUtils.isEmpty(editInput)) {
            ToastUtil.showToast(scenicEvaluateContext,scenicEvaluateContext.getResources().getString(R.string.evaluateContentEmpty));
            // As in the other overload, empty text ends the spinner here because no request
            // callback will run.
            mView.hideProgress();
        } else {

            String score = mView.getScore();

            Subscription subscription = RetrofitHelper.scenicEvaluateObservable(userId,scenic_id,editInput,score)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ScenicEvaluate>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("updatePic", "onError: "+e);
                            mView.showError("评价失败！");
                            mView.hideProgress();
                        }

                        @Override
                        public void onNext(ScenicEvaluate scenicEvaluate) {
                            String type = scenicEvaluate.getType();
                            Log.e("type", "onNext: "+type);
                            if ("1".equals(type)){
                                mView.backPage();
                                mView.showMessage("恭喜！评价成功！");
                            }else {
                                mView.showError("抱歉！评价失败！");
                            }
                            mView.hideProgress();
                        }
                    });
            // Only reached when the text is not empty, so an empty submit adds no subscription.
            addSubscribe(subscription);

        }
    }
}
