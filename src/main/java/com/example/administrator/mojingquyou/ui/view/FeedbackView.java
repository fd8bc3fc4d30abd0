/*
 * Builds the feedback screen as a custom view that the presenter drives through
 * FeedbackContract.View. The user picks a category from a popup anchored under the type field,
 * types text, attaches a picture from the album and submits. Clicks on the bound screen views
 * arrive through ButterKnife's @OnClick. Clicks in the popup, whose views are looked up by hand,
 * reach the same onClick through listeners set in initEvent. On submit the presenter reads the
 * text, the category code and the image view back through the getters.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.presenter.contract.FeedbackContract;
import com.example.administrator.mojingquyou.ui.activity.FeedbackActivity;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CropImageUtils;
import com.example.administrator.mojingquyou.widget.MyPopupWindow;
import com.google.common.base.Preconditions;

public class FeedbackView extends RootView<FeedbackContract.Presenter> implements FeedbackContract.View,
        View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_activity_type_select)
    TextView tvTypeSelect;
    @BindView(R.id.iv_activity_feedback_post_pic)
    ImageView ivFeedbackPostPic;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.et_activity_feedback_number)
    EditText etFeedbackNumber;
    private LayoutInflater layoutInflater;
    private TextView tvPopupFeedbackMap, tvPopupFeedbackVoice, tvPopupFeedbackFun, tvPopupFeedbackOther;
    private MyPopupWindow feedbackPopupWindow;
    private CheckPermission checkPermission;
    /**
     * Request code stored by addPic so that permissionSuccess knows the grant was for opening the
     * album; only 110 is acted on.
     */
    private int permissionType;

    public FeedbackView(Context context) {
        super(context);
    }

    public FeedbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_feedback_view, this);
    }

    @Override
    protected void initView() {
        // initData must run before initSelectTypeDialog, because the dialog uses the
        // layoutInflater it creates. initEvent relies on the popup views built here.
        initData();
        initSelectTypeDialog();
    }

    private void initData() {
        tvTitle.setText(StringUtils.getString(mContext, R.string.feedback));
        layoutInflater = LayoutInflater.from(mContext);
        //检查动态权限是否申请
        checkPermission = new CheckPermission((AppCompatActivity) mContext) {
            @Override
            public void permissionSuccess() {
                if (110 == permissionType) {
                    CropImageUtils.getInstance().openAlbum((AppCompatActivity) mContext);
                }
            }

            @Override
            public void negativeButton() {
                showMessage("权限申请失败！");
            }
        };
    }

    private void initSelectTypeDialog() {
        // Inflated with a null parent, so the root layout params of the popup layout are not
        // applied; the popup size comes from the constructor arguments below.
        View view = layoutInflater.inflate(R.layout.popup_feedback_select, null);
        tvPopupFeedbackMap = ButterKnife.findById(view, R.id.tv_popup_feedback_map);
        tvPopupFeedbackVoice = ButterKnife.findById(view, R.id.tv_popup_feedback_voice);
        tvPopupFeedbackFun = ButterKnife.findById(view, R.id.tv_popup_feedback_function);
        tvPopupFeedbackOther = ButterKnife.findById(view, R.id.tv_popup_feedback_other);
        // The popup is 80dp wide, as tall as its content, and animated with the AnimTranslate
        // style.
        feedbackPopupWindow = new MyPopupWindow(mContext,
                ScreenUtil.dip2px(mContext, 80), WindowManager.LayoutParams.WRAP_CONTENT, view, R.style.AnimTranslate);
    }

    @Override
    protected void initEvent() {
        tvPopupFeedbackMap.setOnClickListener(this);
        tvPopupFeedbackVoice.setOnClickListener(this);
        tvPopupFeedbackFun.setOnClickListener(this);
        tvPopupFeedbackOther.setOnClickListener(this);
    }


    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException, so the submit branch of onClick
        // can call mPresenter without a check.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getFeedbackContext() {
        return mContext;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {


    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public String getEditContent() {
        // Trimmed, so text made only of spaces comes back as an empty string.
        return etFeedback.getText().toString().trim();
    }

    @Override
    public String getFeedbackType() {
        String type;
        String typeContent = tvTypeSelect.getText().toString();
        // Maps the displayed category label to the code sent with the feedback. The three known
        // labels give 1 to 3. Any other text falls to 4, including the other option and any text
        // that does not match a label exactly.
        switch (typeContent) {
            case "地图问题":
                type = "1";
                break;
            case "语音问题":
                type = "2";
                break;
            case "功能问题":
                type = "3";
                break;
            default:
                type = "4";
                break;
        }
        return type;
    }

    @Override
    public ImageView getPostImageView() {
        return ivFeedbackPostPic;
    }

    /**
     * Casts mContext to FeedbackActivity, so this only works while hosted there. The custom
     * transition is applied right after finish to replace the default exit animation.
     */
    @Override
    public void goBack() {
        ((FeedbackActivity) mContext).finish();
        ((FeedbackActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here on mContext is null, so calls that use it, such as showMessage or goBack, must
        // not reach this view after detach.
        if (mContext != null) {
            mContext = null;
        }
        // Releases the ButterKnife bindings. Setting unbinder to null keeps a second detach from
        // calling unbind twice, which ButterKnife rejects.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    public void displayDialog(MyPopupWindow popupWindow) {
        // On API 19 and up the gravity overload right-aligns the popup with the type field and
        // shifts it 15dp left. Older versions lack that overload, so the popup is left-aligned and
        // shifted 15dp right. Both versions drop it 10dp below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(tvTypeSelect, ScreenUtil.dip2px(mContext, -15),
                    ScreenUtil.dip2px(mContext, 10), Gravity.RIGHT);
        } else {
            popupWindow.showAsDropDown(tvTypeSelect, ScreenUtil.dip2px(mContext, 15), ScreenUtil.dip2px(mContext, 10));
        }
    }

    /**
     * Only the four screen views are bound here. The popup items are not in this layout, so they
     * reach this same switch through the listeners set in initEvent.
     */
    @OnClick({R.id.tv_activity_back, R.id.tv_activity_type_select, R.id.iv_activity_feedback_post, R.id
            .tv_feedback_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_back:
                goBack();
                break;
            case R.id.tv_activity_type_select:
                displayDialog(feedbackPopupWindow);
                break;
            case R.id.iv_activity_feedback_post:
                addPic();
                break;
            case R.id.tv_feedback_submit:
                // The presenter then reads the content, type and image back through the getters.
                mPresenter.feedbackSubmit();
                break;
            case R.id.tv_popup_feedback_map:
                setFeedbackType(tvPopupFeedbackMap);
                break;
            case R.id.tv_popup_feedback_voice:
                setFeedbackType(tvPopupFeedbackVoice);
                break;
            case R.id.tv_popup_feedback_function:
                setFeedbackType(tvPopupFeedbackFun);
                break;
            case R.id.tv_popup_feedback_other:
                setFeedbackType(tvPopupFeedbackOther);
                break;
        }
    }

    private void addPic() {
        CropImageUtils imageUtils = CropImageUtils.getInstance();
        // These values are set on the shared CropImageUtils singleton before either branch below
        // can open the album.
        int type = 1;
        int modeType = 2;
        int aspectRatio = 3;
        imageUtils.setRequestCode(type, modeType, aspectRatio);

        String userId = "0";
        imageUtils.setUserId(userId);
        // From Android 6.0 a runtime grant is checked first, and the album then opens from
        // permissionSuccess. Older versions open it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionType = 110;
            checkPermission.permission(110);
        } else {
            imageUtils.openAlbum((AppCompatActivity) mContext);
        }
    }

    private void setFeedbackType(TextView tv) {
        // Copies the chosen label into the type field, which getFeedbackType later maps to a code,
        // then closes the popup.
        CharSequence tvContent = tv.getText();
        tvTypeSelect.setText(tvContent);
        feedbackPopupWindow.dismiss();
    }
}
