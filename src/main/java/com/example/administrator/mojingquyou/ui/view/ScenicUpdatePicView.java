/*
 * Builds the screen for uploading photos of a scenic spot, with a text box and a photo grid whose
 * last cell adds more. The getLayout, initView and initEvent overrides inflate the layout, read
 * userId from the hosting ScenicUpdatePicActivity's intent and wire the grid's item clicks. The
 * add cell opens a multi-select picker of at most 3 photos, behind a permission check on Android M
 * and later, and any other cell opens a preview. loadAdapter refreshes the grid with the returned
 * paths, and the post button hands the photos, without the placeholder, and userId to the
 * presenter.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.presenter.contract.ScenicUpdatePicContract;
import com.example.administrator.mojingquyou.ui.activity.ScenicUpdatePicActivity;
import com.example.administrator.mojingquyou.ui.adapter.GridAdapter;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.utils.photopicker.SelectModel;
import com.example.administrator.mojingquyou.utils.photopicker.intent.PhotoPickerIntent;
import com.example.administrator.mojingquyou.utils.photopicker.intent.PhotoPreviewIntent;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

import org.json.JSONArray;

public class ScenicUpdatePicView extends RootView<ScenicUpdatePicContract.Presenter>
        implements ScenicUpdatePicContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request codes for startActivityForResult that let the hosting activity tell the picker
     * result from the preview result.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;

    private int permissionType;//权限类型
    private AnimationDrawable animationDrawableBar;//等待动画
    private GridAdapter gridAdapter;

    private CheckPermission checkPermission;
    private ArrayList<String> imagePaths;
    private String userId;

    @BindView(R.id.et_update_pic)
    EditText etUpdatePic;//内容文本框
    @BindView(R.id.gridView)
    GridView gridView;//添加图片
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;//圆圈

    public ScenicUpdatePicView(Context context) {
        super(context);
    }

    public ScenicUpdatePicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScenicUpdatePicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_scenic_update_pic_view, this);
    }

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        // The cast requires a ScenicUpdatePicActivity host or throws ClassCastException; userId is
        // null if the intent lacks that extra.
        Intent intent = ((ScenicUpdatePicActivity) mContext).getIntent();
        userId = intent.getStringExtra("userId");

        // One column per whole inch of screen width, never fewer than 3: 720 px at 320 dpi gives 2
        // by integer division, raised to 3.
        int numColumns = getResources().getDisplayMetrics().widthPixels
                / getResources().getDisplayMetrics().densityDpi;
        if (numColumns < 3) {
            numColumns = 3;
        }
        gridView.setNumColumns(numColumns);
        // This list is shared with the adapter, and the placeholder is kept as its last item to
        // mark the add cell.
        imagePaths = new ArrayList<String>();
        imagePaths.add("000000");//添加按钮占位
        gridAdapter = new GridAdapter(mContext, imagePaths);
        gridView.setAdapter(gridAdapter);

        // The picker opens on success only if permissionType is 110, set in onItemClick right
        // before the request; a refusal shows a toast.
        checkPermission = new CheckPermission((AppCompatActivity) mContext) {
            @Override
            public void permissionSuccess() {
                if (permissionType == 110) {
                    jumpPhotoPicker();
                }
            }

            @Override
            public void negativeButton() {
                showMessage("权限申请失败！");
            }
        };
    }

    @Override
    protected void initEvent() {
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter(ScenicUpdatePicContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtil.showToast(mContext, errorMessage);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getScenicUpdatePicContext() {
        return mContext;
    }

    @Override
    public void showMessage(String message) {
        showError(message);
    }

    @Override
    public String getEditInput() {
        return etUpdatePic.getText().toString().trim() != null ? etUpdatePic.getText ().toString ().trim () : "woowoeo";
    }

    @Override
    public void backPage() {
        ((ScenicUpdatePicActivity) mContext).finish();
        ((ScenicUpdatePicActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(VISIBLE);
        // The background must be an AnimationDrawable for this cast; it is stored so hideProgress
        // can stop it.
        animationDrawableBar = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawableBar.start();
    }

    @Override
    public void hideProgress() {
        // animationDrawableBar is set only by showProgress, so this expects showProgress to have
        // been called first.
        if (animationDrawableBar.isRunning()) {
            animationDrawableBar.stop();
        }
        ivProgressBar.setVisibility(GONE);
    }

    @Override
    public void loadAdapter(ArrayList<String> paths) {
        // Replaces the grid contents and moves the placeholder to the end: paths [placeholder, a]
        // becomes [a, placeholder]. The caller's list is modified as well, and only its first
        // placeholder is removed.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        imagePaths.addAll(paths);
        gridAdapter = new GridAdapter(mContext, imagePaths);
        gridView.setAdapter(gridAdapter);
        try {
            JSONArray obj = new JSONArray(imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_activity_update_pic_back, R.id.tv_activity_update_pic_post})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_update_pic_back:
                backPage();
                break;
            case R.id.tv_activity_update_pic_post:
                // With only the placeholder present, index is 1, so the list sent is empty. The
                // placeholder is dropped from a copy, so a refused post keeps the add cell.
                int index = imagePaths.size();
                ArrayList<String> photos = new ArrayList<>(imagePaths);
                if (index >= 1) {//去除掉最后的占位图片
                    photos.remove(index - 1);
                }
                // Progress starts just before the one submitData call, which runs whether or not
                // any photos were picked.
                showProgress();
                mPresenter.submitData(photos, userId);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each grid item is a path string; the placeholder string identifies the add cell.
        String imgs = (String) parent.getItemAtPosition(position);
        if ("000000".equals(imgs)) {
            // On Android M and later the permission check comes first. Earlier versions open the
            // picker at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionType = 110;
                checkPermission.permission(110);
            } else {
                jumpPhotoPicker();
            }
        } else {
            // The preview opens at the tapped position over the full list, placeholder included.
            PhotoPreviewIntent intent=new PhotoPreviewIntent(mContext);
            intent.setCurrentItem(position);
            intent.setPhotoPaths(imagePaths);
            ((ScenicUpdatePicActivity) mContext).startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        }
    }

    private void jumpPhotoPicker() {
        PhotoPickerIntent intent=new PhotoPickerIntent(mContext);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        // Caps the selection at 3 photos and passes the current list, placeholder included, as
        // already selected.
        intent.setMaxTotal(3);
        intent.setSelectedPaths(imagePaths);
        ((ScenicUpdatePicActivity) mContext).startActivityForResult(intent, REQUEST_CAMERA_CODE);
        ((ScenicUpdatePicActivity)mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
    }

}
