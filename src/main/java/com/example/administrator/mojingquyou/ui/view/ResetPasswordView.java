/*
 * Drives a password-reset screen: it reads the phone, verification code and two password fields,
 * asks for a code to be sent, and checks the entered code before handing off to the presenter. The
 * reset button first checks the code on a worker thread, parses the JSON reply with Gson, then
 * posts back to the UI thread. That step disables the button, starts the progress animation and
 * calls mPresenter.confirm. When the presenter reports success through resetPwdSuccess, the button
 * is re-enabled, the keyboard is hidden and the hosting ResetPasswordActivity is finished.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.userBean.Code;
import com.example.administrator.mojingquyou.presenter.contract.ResetPasswordContract;
import com.example.administrator.mojingquyou.ui.activity.ResetPasswordActivity;
import com.example.administrator.mojingquyou.utils.SendCode;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.VerificationCode;
import com.example.administrator.mojingquyou.widget.CountDownTimerButton;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

public class ResetPasswordView extends RootView<ResetPasswordContract.Presenter> implements ResetPasswordContract.View, View.OnClickListener {
    @BindView(R.id.et_register_phone)
    EditText etPhone;
    @BindView(R.id.et_register_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_register_password)
    EditText etResetPwd;
    @BindView(R.id.et_register_confirm_password)
    EditText etResetConfirmPwd;
    @BindView(R.id.tv_register_verification_code)
    CountDownTimerButton tvVerificationCode;
    @BindView(R.id.tv_reset_btn)
    TextView tvResetBtn;
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.tv_pwd_again)
    TextView tvPwdAgain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Written by the worker thread in the reset flow and read by the runnable it posts; null when
     * the reply could not be parsed into a Code.
     */
    private String codeCode;
    /**
     * Only assigned in showProgress, so hideProgress expects showProgress to have run at least
     * once before it.
     */
    private AnimationDrawable animationDrawable;

    public ResetPasswordView(Context context) {
        super(context);
    }

    public ResetPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResetPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_reset_password_view, this);
    }

    @Override
    protected void initView() {
        initData();
    }

    /**
     * The field ids come from the register layout, so the title, the two labels and the two hints
     * are overwritten with the reset-password strings.
     */
    private void initData() {
        tvTitle.setText(StringUtils.getString(mContext, R.string.resetPwd));
        etResetPwd.setHint(StringUtils.getString(mContext, R.string.oldPwdHint));
        etResetConfirmPwd.setHint(StringUtils.getString(mContext, R.string.newPwdHint));
        tvPwd.setText(StringUtils.getString(mContext, R.string.oldPwd));
        tvPwdAgain.setText(StringUtils.getString(mContext, R.string.newPwd));

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getResetPwdContext() {
        return mContext;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public String getPhone() {
        // All four getters trim their text, so an input of " 13812345678 " is read as
        // "13812345678" for both the regex check and the request.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return etResetPwd.getText().toString().trim();
    }

    @Override
    public String getConfirmPwd() {
        return etResetConfirmPwd.getText().toString().trim();
    }

    @Override
    public void resetPwdSuccess() {
        // The button is disabled at the moment confirm is called, so it is re-enabled here before
        // the screen closes.
        setBtnState(tvResetBtn, true);
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Casts mContext to ResetPasswordActivity and reads its focused view; any exception,
            // such as a null focus, is swallowed so that back() below still runs.
            inputMethodManager.hideSoftInputFromWindow(((ResetPasswordActivity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        back();

    }

    @Override
    public void setBtnState(TextView btn, boolean state) {
        // Enabled and clickable are set together so the button both looks and behaves as on or
        // off.
        btn.setEnabled(state);
        btn.setClickable(state);
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(VISIBLE);
        // The ImageView background must be an AnimationDrawable in the layout, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        // Stopping only a running animation, then hiding the view with GONE so it takes no layout
        // space.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivProgressBar.setVisibility(GONE);

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing mContext and unbinding on detach drops references to the activity and to bound
        // views; unbinder is nulled so a second detach does not call unbind again, which would
        // throw.
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    @OnClick({R.id.tv_reset_btn, R.id.tv_activity_back, R.id.tv_register_verification_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_back:

                back();
                break;
            case R.id.tv_register_verification_code:
                String phone = getPhone();
                // Accepts exactly 11 digits starting with 1 and then 3, 5, 7 or 8: "13812345678"
                // passes, while "12812345678" and the 10-digit "1381234567" fail.
                if (!phone.matches("[1][3578]\\d{9}")) {
                    showError(StringUtils.getString(mContext, R.string.phoneError));
                } else {
                    // The countdown starts at once on the UI thread, while SendCode runs on a new
                    // thread; its return value is not used.
                    tvVerificationCode.startCountDown();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            SendCode.getSendCode(phone);

                        }
                    }.start();
                }

                break;
            case R.id.tv_reset_btn:

                // Only the phone is checked for emptiness here; the code is checked by the
                // verification reply.
                if (TextUtils.isEmpty(getPhone())) {
                    showError(StringUtils.getString(mContext, R.string.phoneEmpty));
                } else {
                    // Both values are read on the UI thread before the worker starts, because
                    // EditText must not be touched from another thread.
                    final String userPhone = getPhone(), userCode = getCode();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            String verificationCode = VerificationCode.VerificationCode(userPhone, userCode);
                            Gson gson = new Gson();
                            // Gson returns null for an empty or null reply string, and that null
                            // is handled on the next line.
                            Code code = gson.fromJson(verificationCode, Code.class);

                            codeCode = code == null ? null : code.getCode();
                            Log.e("code", "run: " + codeCode);

                            // 离开页面（detach）后不再更新
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // mActive guards against updating a screen that is no longer
                                    // active when the reply arrives.
                                    if (!mActive) {
                                        return;
                                    }
                                    // Reply code "416" shows the codeLimit message; every other
                                    // value except "200", null included, shows codeError.
                                    if ("416".equals(codeCode)) {
                                        showError(StringUtils.getString(mContext, R.string.codeLimit));
                                        return;
                                    }
                                    if (!"200".equals(codeCode)) {
                                        showError(StringUtils.getString(mContext, R.string.codeError));
                                        return;
                                    }
                                    //设置按钮不可点击
                                    setBtnState(tvResetBtn, false);
                                    showProgress();
                                    // Passes the disabled button so the presenter can re-enable it
                                    // through setBtnState.
                                    mPresenter.confirm(tvResetBtn);


                                }
                            });
                        }
                    }.start();
                }
                break;
        }
    }

    /**
     * Both casts assume the view is hosted by ResetPasswordActivity; the transition animation is
     * applied right after finish().
     */
    private void back() {
        ((ResetPasswordActivity) mContext).finish();
        ((ResetPasswordActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);

    }
}
