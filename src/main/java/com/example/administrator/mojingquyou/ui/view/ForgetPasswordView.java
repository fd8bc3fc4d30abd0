/*
 * Implements a forgotten-password screen: it reads the phone, verification code and two password
 * fields, and hands the reset itself to a ForgetPasswordContract presenter. Tapping the code
 * button checks the phone pattern, starts the countdown and sends the code on a worker thread.
 * Tapping the reset button checks the entered code on another worker thread, parses the reply with
 * Gson and posts the result back to the UI thread. Only a code of "200" there disables the button,
 * starts the progress animation and calls the presenter's confirm. When the view detaches it drops
 * its context and releases its bindings, so a posted result does nothing unless mActive is set.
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
import com.example.administrator.mojingquyou.presenter.contract.ForgetPasswordContract;
import com.example.administrator.mojingquyou.ui.activity.ForgetPasswordActivity;
import com.example.administrator.mojingquyou.utils.SendCode;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.VerificationCode;
import com.example.administrator.mojingquyou.widget.CountDownTimerButton;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

public class ForgetPasswordView extends RootView<ForgetPasswordContract.Presenter> implements
        ForgetPasswordContract.View, View.OnClickListener {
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
    @BindView(R.id.tv_title)
    TextView tvTitle;// 标题
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    private AnimationDrawable animationDrawable;
    /**
     * Written by the verification thread and read inside the Runnable it posts; it is null when
     * the reply parses to null, and that falls into the code-error branch.
     */
    private String codeCode;// 请求返回的code

    public ForgetPasswordView(Context context) {
        super(context);
    }

    public ForgetPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgetPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout directly into this view, so every bound child below has this view as its
     * parent.
     */
    protected void getLayout() {
        inflate(mContext, R.layout.activity_forget_password_view, this);
    }

    /**
     * Only the title is set here; the input fields start empty and are read on demand through the
     * getters.
     */
    protected void initView() {
        tvTitle.setText(StringUtils.getString(mContext, R.string.forgetPwd));
    }

    protected void initEvent() {

    }
    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        // Guava throws a NullPointerException for a null presenter, so later calls through
        // mPresenter can rely on it being set.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(mContext,message);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getForgetPwdContext() {
        return mContext;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext,message);
    }

    @Override
    public String getPhone() {
        // The getters trim surrounding whitespace, so a phone field holding only spaces reads as
        // empty in the TextUtils.isEmpty check in onClick.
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
    public void changePwdSuccess() {
        // Re-enables the reset button that onClick disabled before confirm, then hides the soft
        // keyboard and leaves the screen.
        setBtnState(tvResetBtn,true);
        // Any failure while hiding the keyboard is swallowed so that back still runs; for example,
        // getCurrentFocus can return null when no view has focus.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(((ForgetPasswordActivity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e){
        }
        back();
    }

    @Override
    public void setBtnState(TextView btn, boolean state) {
        // Enabled and clickable are set together, so the button both looks and acts disabled while
        // a request runs.
        btn.setEnabled(state);
        btn.setClickable(state);
    }

    @Override
    public void showProgress() {
        ivProgressBar.setVisibility(VISIBLE);
        // The ImageView's background must be an AnimationDrawable or this cast throws; the
        // reference is kept so hideProgress stops the same animation.
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivProgressBar.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the bindings only once and then clears unbinder, because unbind throws
        // IllegalStateException on a second call.
        if(mContext!=null){
            mContext=null;
        }
        if(unbinder!=null){
            unbinder.unbind();
            unbinder=null;
        }
    }

    @OnClick({ R.id.tv_reset_btn, R.id.tv_register_verification_code, R.id.tv_activity_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_btn:// 确认
                // An empty phone only shows an error, and no verification request is made.
                if (TextUtils.isEmpty(getPhone())) {
                    showError(StringUtils.getString(mContext, R.string.phoneEmpty));
                }
                // 校验输入的验证码
                else {
                    // The field values are read here on the UI thread and captured as finals, so
                    // the worker thread never touches the EditTexts.
                    final String userPhone = getPhone(), userCode = getCode();
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The verification call runs on this worker thread rather than the UI
                            // thread, and Gson parses its String reply into a Code bean.
                            String verificationCode = VerificationCode.VerificationCode(userPhone, userCode);
                            Gson gson = new Gson();
                            Code code = gson.fromJson(verificationCode, Code.class);
                            codeCode = code == null ? null : code.getCode();
                            Log.e("code", "run: " + codeCode);
                            // 离开页面（detach）后不再更新
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Returns early once mActive is false, so a reply that arrives
                                    // after the view has gone does not touch released views.
                                    if (!mActive) {
                                        return;
                                    }
                                    // Putting the constant first makes a null codeCode compare
                                    // false instead of throwing. "416" shows codeLimit, any other
                                    // value other than "200" (including null) shows codeError, and
                                    // only "200" goes on.
                                    if ("416".equals(codeCode)) {
                                        showError(StringUtils.getString(mContext,R.string.codeLimit));
                                    }
                                    else  if (!"200".equals(codeCode)) {
                                        showError(StringUtils.getString(mContext,R.string.codeError));
                                    }
                                    else {// code = 200
                                        // The button is disabled before confirm so a second tap
                                        // cannot start another reset; changePwdSuccess enables it
                                        // again.
                                        setBtnState(tvResetBtn,false);
                                        showProgress();
                                        mPresenter.confirm(tvResetBtn);
                                    }
                                }
                            });
                        }
                    };
                    thread.start();
                }
                break;
            case R.id.tv_register_verification_code:// 获取验证码
                String phone = getPhone();
                // The whole string must be 11 digits: a 1, then 3, 5, 7 or 8, then nine more. For
                // example, "13812345678" passes, while "12812345678" and "1381234567" fail.
                if(!phone.matches("[1][3578]\\d{9}")) {
                    showError(StringUtils.getString(mContext,R.string.phoneError));
                } else {
                    // The countdown starts before the send call is made and does not depend on its
                    // result.
                    tvVerificationCode.startCountDown();
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The result of the send call is not read, so a failed send shows
                            // nothing to the user.
                            SendCode.getSendCode(phone);
                        }
                    };
                    thread.start();

                }
                break;
            case R.id.tv_activity_back:
                back();
                break;
        }
    }

    /**
     * mContext must be a ForgetPasswordActivity or the casts throw. overridePendingTransition is
     * called right after finish so the given animations replace the default exit transition.
     */
    private void back() {
        ((ForgetPasswordActivity)mContext).finish();// 返回时带退出动画
        ((ForgetPasswordActivity)mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }


}
