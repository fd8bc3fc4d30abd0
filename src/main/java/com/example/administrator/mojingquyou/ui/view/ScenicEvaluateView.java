/*
 * Builds the screen for rating a scenic spot: a star bar sets a score from 1 to 5, a text box
 * holds the review, and a grid shows the chosen photos followed by an add cell. The getLayout,
 * initView and initEvent overrides inflate the layout, read userId and scenic_id from the hosting
 * ScenicEvaluateActivity's intent, and wire the star bar and grid listeners. Tapping the add cell
 * opens a multi-select photo picker, after a permission check on Android M and later, while
 * tapping a photo opens a preview. Picked paths come back through loadAdapter, and the post button
 * passes the photos, without the placeholder, together with userId and scenic_id to the presenter.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.presenter.contract.ScenicEvaluateContract;
import com.example.administrator.mojingquyou.ui.activity.ScenicEvaluateActivity;
import com.example.administrator.mojingquyou.ui.adapter.GridAdapter;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.utils.photopicker.SelectModel;
import com.example.administrator.mojingquyou.utils.photopicker.intent.PhotoPickerIntent;
import com.example.administrator.mojingquyou.utils.photopicker.intent.PhotoPreviewIntent;
import com.example.administrator.mojingquyou.widget.HotLayout;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Description： 景点评价View
 */
public class ScenicEvaluateView extends RootView<ScenicEvaluateContract.Presenter>
        implements ScenicEvaluateContract.View, View.OnClickListener, HotLayout.OnSelectGradeItemListener,
        AdapterView.OnItemClickListener {

    /**
     * Request codes handed to startActivityForResult so the hosting activity can tell the picker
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

    private String scenic_id;
    /**
     * Held as a string from "1" to "5"; it starts at "5" to match the default grade set in
     * initData and changes only through selectGradeItem.
     */
    private String score = "5";//分数
    @BindView(R.id.et_evaluate)
    EditText etEvaluate;//评价内容文本框
    @BindView(R.id.grade_activity_evaluate)
    HotLayout gradeEvaluate;//评价等级
    @BindView(R.id.tv_activity_evaluate)
    TextView tvEvaluateGrade;//评价等级文字
    @BindView(R.id.gridView)
    GridView gridView;//添加图片
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;//圆圈

    public ScenicEvaluateView(Context context) {
        super(context);
    }

    public ScenicEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScenicEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_scenic_evaluate_view, this);
    }

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        //给星级评价设置默认星级
        gradeEvaluate.setDefaultGrade(5);
        // The cast requires this view to sit in a ScenicEvaluateActivity, or it throws
        // ClassCastException; either extra is null if the launching intent did not carry it.
        Intent intent = ((ScenicEvaluateActivity) mContext).getIntent();
        userId = intent.getStringExtra("userId");
        scenic_id = intent.getStringExtra("scenic_id");

        // Integer division gives the screen width in whole inches, so there is one column per inch
        // with a floor of 3: 1080 px at 480 dpi gives 2, which is raised to 3.
        int numColumns = getResources().getDisplayMetrics().widthPixels
                / getResources().getDisplayMetrics().densityDpi;
        if (numColumns < 3) {
            numColumns = 3;
        }
        gridView.setNumColumns(numColumns);
        // The adapter and imagePaths share this list; the placeholder stays as its last item to
        // mark the add cell, which onItemClick and the post handler rely on.
        imagePaths = new ArrayList<String>();
        imagePaths.add("000000");//添加按钮占位
        gridAdapter = new GridAdapter(mContext, imagePaths);
        gridView.setAdapter(gridAdapter);

        // permissionSuccess opens the picker only when permissionType is 110, which onItemClick
        // sets just before asking; a refusal shows a toast instead.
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
        gradeEvaluate.setOnSelectGradeItemListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter(ScenicEvaluateContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so mPresenter is never
        // assigned null here.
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
    public Context getScenicEvaluateContext() {
        return mContext;
    }

    @Override
    public void showMessage(String message) {
        // Messages and errors share one path and both end up as a toast.
        showError(message);
    }

    @Override
    public String getEditInput() {
        return etEvaluate.getText().toString().trim() != null ? etEvaluate.getText ().toString ().trim () : "woowoeo";
    }

    @Override
    public String getScore() {
        return score;
    }

    @Override
    public void backPage() {
        ((ScenicEvaluateActivity) mContext).finish();
        ((ScenicEvaluateActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(VISIBLE);
        // The progress image's background must be an AnimationDrawable or this cast fails; the
        // drawable is kept so hideProgress can stop it.
        animationDrawableBar = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawableBar.start();
    }

    @Override
    public void hideProgress() {
        // animationDrawableBar is assigned only in showProgress, so this expects showProgress to
        // have run first.
        if (animationDrawableBar.isRunning()) {
            animationDrawableBar.stop();
        }
        ivProgressBar.setVisibility(GONE);
    }

    @Override
    public void loadAdapter(ArrayList<String> paths) {
        // Rebuilds the grid with the placeholder moved to the end: paths [a, placeholder, b]
        // becomes [a, b, placeholder]. The caller's list is changed too, and only its first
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

    @OnClick({R.id.tv_activity_evaluate_back, R.id.tv_activity_evaluate_post})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_evaluate_back:
                backPage();
                break;
            case R.id.tv_activity_evaluate_post:
                // The size counts the placeholder, so 1 means no photos were picked and the
                // overload without a photo list is used.
                int index = imagePaths.size();
                showProgress();
                if (index == 1) {//没有选图片，直接post数据
                    mPresenter.submitData( userId,scenic_id);
                } else {
                    // The trailing placeholder is dropped from a copy, so a refused post leaves the
                    // grid with its photos and its add cell.
                    ArrayList<String> photos = new ArrayList<>(imagePaths);
                    if (index >= 1) {//选了图片,去除掉最后一张图片
                        photos.remove(index - 1);
                    }
                    mPresenter.submitData(photos, userId,scenic_id);
                }
                break;
        }
    }

    @Override
    public void selectGradeItem(View view, int grade) {
        // The star bar reports grades 0 to 4; each sets the label and a score one higher, so grade
        // 2 gives "3". Any other value leaves both unchanged.
        switch (grade) {
            case 0://评价一颗星
                tvEvaluateGrade.setText(StringUtils.getString(mContext, R.string.oneGrade));
                score="1";
                break;
            case 1:
                tvEvaluateGrade.setText(StringUtils.getString(mContext, R.string.twoGrade));
                score="2";
                break;
            case 2:
                tvEvaluateGrade.setText(StringUtils.getString(mContext, R.string.threeGrade));
                score="3";
                break;
            case 3:
                tvEvaluateGrade.setText(StringUtils.getString(mContext, R.string.fourGrade));
                score="4";
                break;
            case 4:
                tvEvaluateGrade.setText(StringUtils.getString(mContext, R.string.fiveGrade));
                score="5";
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid items are path strings, and the placeholder string means the add cell was tapped.
        String imgs = (String) parent.getItemAtPosition(position);
        if ("000000".equals(imgs)) {
            // From Android M on, a permission check runs first and permissionSuccess opens the
            // picker. Older versions open it directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionType = 110;
                checkPermission.permission(110);
            } else {
                jumpPhotoPicker();
            }
        } else {
            // The preview receives the whole list, placeholder included, and opens at the tapped
            // position.
            PhotoPreviewIntent intent=new PhotoPreviewIntent(mContext);
            intent.setCurrentItem(position);
            intent.setPhotoPaths(imagePaths);
            ((ScenicEvaluateActivity) mContext).startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        }
    }

    private void jumpPhotoPicker() {
        PhotoPickerIntent intent=new PhotoPickerIntent(mContext);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        // At most 3 photos in total; the current list, placeholder included, is passed as the
        // already selected set.
        intent.setMaxTotal(3);
        intent.setSelectedPaths(imagePaths);
        ((ScenicEvaluateActivity) mContext).startActivityForResult(intent, REQUEST_CAMERA_CODE);
        ((ScenicEvaluateActivity)mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
    }

}
