/*
 * Account verification screen. It reads name, gender and iconurl from the
 * AccountVerificationActivity intent, sends an SMS code to a valid phone number, and checks the
 * entered code on a background thread. When the check returns "200", it calls presenter.next with
 * those three values. Network calls run on new threads, and their results are posted back to the
 * UI thread, where they are ignored once mActive is false. mContext is cast to
 * AccountVerificationActivity, so this view must be hosted by that activity.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.userBean.Code;
import com.example.administrator.mojingquyou.presenter.contract.AccountVerificationContract;
import com.example.administrator.mojingquyou.ui.activity.AccountVerificationActivity;
import com.example.administrator.mojingquyou.utils.SendCode;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.VerificationCode;
import com.example.administrator.mojingquyou.widget.CountDownTimerButton;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

public class AccountVerificationView extends RootView<AccountVerificationContract.Presenter> implements AccountVerificationContract.View, View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_register_phone)
    EditText editPhone;
    @BindView(R.id.tv_register_verification_code)
    CountDownTimerButton tvVerificationCode;
    @BindView(R.id.et_register_verification_code)
    EditText etAccountVerificationCode;
    @BindView(R.id.et_register_password)
    EditText etAccountVerificationPassword;
    @BindView(R.id.et_register_confirm_password)
    EditText etAccountVerificationConfirmPassword;

    /**
     * Filled from the launching intent and passed on unchanged to presenter.next after the code is
     * verified. They are null when the extra is absent.
     */
    private String name;
    private String gender;
    private String iconurl;

    public AccountVerificationView(Context context) {
        super(context);
    }

    public AccountVerificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountVerificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_account_verification_view, this);
    }

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        tvTitle.setText(StringUtils.getString(mContext, R.string.account_verification));
        Intent intent=((AccountVerificationActivity)mContext).getIntent();
        name=intent.getStringExtra("name");
        gender=intent.getStringExtra("gender");
        iconurl=intent.getStringExtra("iconurl");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void setPresenter(AccountVerificationContract.Presenter presenter) {
        // A null presenter makes Guava's checkNotNull throw a NullPointerException instead of
        // being stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String message) {
        // Errors use the same toast path as ordinary messages.
        showMessage(message);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getAccountVerificationContext() {
        return mContext;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void backPage() {
        ((AccountVerificationActivity) mContext).finish();
        ((AccountVerificationActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    public String getUserPhone() {
        // Trimmed so that surrounding spaces do not fail the phone pattern, so " 13912345678 " is
        // checked as "13912345678".
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getUserCode() {
        return etAccountVerificationCode.getText().toString().trim();
    }

    @Override
    public String getUserPassword() {
        return etAccountVerificationPassword.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return etAccountVerificationConfirmPassword.getText().toString().trim();
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, mContext is null, and confirm's posted Runnable relies on its mActive check
        // before it uses mContext.
        super.onDetachedFromWindow();
        if (mContext != null) {
            mContext = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.tv_activity_back, R.id.tv_register_verification_code, R.id.tv_account_verification_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_back:
                backPage();
                break;
            case R.id.tv_register_verification_code:
                getCode();
                break;
            case R.id.tv_account_verification_confirm:
                confirm();
                break;
        }
    }

    /**
     * Written on the worker thread and read in the Runnable that the worker posts afterwards.
     */
    private String codeCode;

    private void confirm() {
        // Both values are read on the UI thread before the thread starts, so the worker never
        // touches the EditTexts.
        final String userPhone = getUserPhone(), userCode = getUserCode();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A blocking network call, which is why it runs off the UI thread.
                String verificationCode = VerificationCode.VerificationCode(userPhone, userCode);
                Gson gson = new Gson();
                Code code = gson.fromJson(verificationCode, Code.class);
                // Gson returns null for an empty response, so codeCode becomes null and the error
                // branch is taken.
                codeCode = code == null ? null : code.getCode();
                Log.e("code", "run: " + codeCode);

                //新开一个线程不能更新UI，在主线程更新UI；离开页面（detach）后不再更新
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mActive) {
                            return;
                        }
                        // Writing "200".equals(...) handles a null codeCode without throwing, so
                        // any code other than "200" shows codeError.
                        if (!"200".equals(codeCode)) {
                            showError(StringUtils.getString(mContext, R.string.codeError));
                        } else {
                            mPresenter.next(name,gender,iconurl);
                        }
                    }
                });
            }
        }.start();
    }

    private void getCode() {
        String phone = getUserPhone();
        // The pattern needs 11 digits: a 1, then 3, 5, 7 or 8, then nine more digits. For example,
        // "13912345678" passes, "12912345678" fails on its second digit, and "1391234567" fails
        // because it has only 10 digits.
        if (!phone.matches("[1][3578]\\d{9}")) {
            showMessage(StringUtils.getString(mContext, R.string.phoneError));
        } else {
            //开始计时
            tvVerificationCode.startCountDown();
            //发送验证码
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The result of the send is ignored, so the user gets no feedback if sending
                    // fails.
                    SendCode.getSendCode(phone);
                }
            }.start();
        }
    }
}
