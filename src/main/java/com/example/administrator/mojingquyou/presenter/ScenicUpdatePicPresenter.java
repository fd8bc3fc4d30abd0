/*
 * Uploads one or more photos with a caption for a user and reports the result through the view.
 * submitData reads the caption, rejects an empty photo list, then decodes and compresses each path
 * into a File on the calling thread before sending the files, caption and user id on the io
 * scheduler. A type "1" reply returns to the previous page with a success message; any other reply
 * or a failed request shows an error. The progress is hidden on every ending.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.serviceBean.ScenicUpdatePic;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.ScenicUpdatePicContract;
import com.example.administrator.mojingquyou.utils.FileUtils;
import com.example.administrator.mojingquyou.utils.ImageUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScenicUpdatePicPresenter extends RxPresenter implements ScenicUpdatePicContract.Presenter {

    /**
     * Set once in the constructor; checkNotNull makes a null view fail with a
     * NullPointerException.
     */
    ScenicUpdatePicContract.View mView;
    private Context scenicUpdatePicContext;
    /**
     * Overwritten on each submit; the caption is not checked, so empty text is sent as it is.
     */
    private String editInput;

    public ScenicUpdatePicPresenter(ScenicUpdatePicContract.View view) {
        this.mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
        scenicUpdatePicContext = mView.getScenicUpdatePicContext();
    }

    @Override
    public void getData() {

    }

    @Override
    public void loadAdapter(ArrayList<String> paths) {
        mView.loadAdapter(paths);
    }

    @Override
    public void submitData(ArrayList<String> imagePaths, String userId) {
        editInput = mView.getEditInput();
        int size = imagePaths.size();
        // At least one photo is required, and an empty list shows an error, stops the spinner and
        // sends nothing.
        // imagePaths must not be null.
        if(size == 0){
            mView.showError(StringUtils.getString(scenicUpdatePicContext, R.string.updatePicEmpty));
            mView.hideProgress();
        }else{
            ArrayList<File> files = new ArrayList<>();
            // This loop runs synchronously on the caller's thread, not on io, and keeps the order
            // of the paths.
            for (int i =0; i < size;i++){
                String path = imagePaths.get(i);
                Bitmap bitmap = FileUtils.decodeFile(path);
                File file = ImageUtil.compressImage(bitmap);
                files.add(file);
            }

            // Arguments go in the order files, caption, user id; the callbacks run on the main
            // thread.
            Subscription subscription = RetrofitHelper.scenicUpdatePicObservable(files,editInput,userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ScenicUpdatePic>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("updatePic", "onError: "+e);
                            // Transport failure and a non-"1" type show the same fixed
                            // upload-failure message.
                            mView.showError("上传图片失败！");
                            mView.hideProgress();
                        }

                        @Override
                        public void onNext(ScenicUpdatePic scenicUpdatePic) {
                            String type = scenicUpdatePic.getType();
                            Log.e("type", "onNext: "+type);
                            // With the literal first, a null type takes the failure branch instead
                            // of throwing.
                            if ("1".equals(type)){
                                mView.backPage();
                                mView.showMessage("上传图片成功！");
                            }else {
                                mView.showError("上传图片失败！");
                            }
                            // Hidden after either branch, the same as in onError and on the
                            // empty-list path.
                            mView.hideProgress();
                        }
                    });
            // Only reached when at least one photo was given.
            addSubscribe(subscription);

        }
    }
}
