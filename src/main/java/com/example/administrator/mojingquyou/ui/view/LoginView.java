/*
 * Login form view that reads the account and password, sends each button press to the
 * LoginContract presenter, and offers callbacks the presenter uses to show toasts, a
 * frame-animation spinner and the account verification screen. A login press disables the login
 * button and starts the spinner before handing control to the presenter. This class re-enables the
 * button and hides the spinner only when loginBtnState and hideProgress are called from outside.
 * hideProgress reads the animation stored by showProgress, so showProgress must run first. Fast
 * registration is posted on EventBus instead of navigating here, and detaching from the window
 * drops the context and ButterKnife bindings.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.event.RegisterEvent;
import com.example.administrator.mojingquyou.presenter.contract.LoginContract;
import com.example.administrator.mojingquyou.ui.activity.AccountVerificationActivity;
import com.example.administrator.mojingquyou.ui.activity.ForgetPasswordActivity;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.JumpUtil;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

/**
 * 登录页面view
 */
public class LoginView extends RootView<LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {

    // 账号或手机号码输入框
    @BindView(R.id.et_login_account)
    EditText editAccount;
    // 密码输入框
    @BindView(R.id.et_login_password)
    EditText editPassword;
    @BindView(R.id.iv_progress_bar)
    ImageView ivProgressBar;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    // 启动帧动画
    private AnimationDrawable animationDrawable;

    public LoginView(Context context) {
        super(context);
    }

    public LoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_login_view, this);
    }

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {

    }

    @Override
    protected void initEvent() {
        // Both touch listeners return false, so each touch still reaches the EditText and focus,
        // cursor and keyboard behave as usual.
        editAccount.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        editPassword.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // checkNotNull throws on a null presenter, so this setter can never leave mPresenter null
        // for the calls in onClick.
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
    public String getUserAccount() {
        // The text is trimmed, so "  abc " returns "abc" and an entry of only spaces returns an
        // empty string; the password below is trimmed the same way.
        return editAccount.getText().toString().trim();
    }

    @Override
    public String getUserPassword() {
        return editPassword.getText().toString().trim();
    }

    @Override
    public Context getLoginContext() {
        return mContext;
    }

    @Override
    public void backPage() {
        // 隐藏软键盘
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any failure, such as having no focused view or a context that is not an
            // AppCompatActivity, is caught and ignored, so this never throws and the keyboard may
            // simply stay open.
            imm.hideSoftInputFromWindow(((AppCompatActivity) mContext).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoginMassage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void showUserMessage(String phone) {
        // A null or empty number leaves whatever the user already typed in the account field.
        if (!TextUtils.isEmpty(phone)) {
            editAccount.setText(phone);
        }
    }

    @Override
    public void loginBtnState(TextView btn, boolean state) {
        // Both flags are set together, so with state false the button neither takes clicks nor
        // looks enabled.
        btn.setClickable(state);
        btn.setEnabled(state);
    }

    @Override
    public void showProgress() {
        // The ImageView background must be an AnimationDrawable; it is kept in a field so
        // hideProgress stops the same instance.
        ivProgressBar.setVisibility(View.VISIBLE);
        // 获取当前控件的背景图片
        animationDrawable = (AnimationDrawable) ivProgressBar.getBackground();
        animationDrawable.start();
    }

    @Override
    public void hideProgress() {
        // Stopping only a running animation makes repeated calls harmless, and the image is hidden
        // either way.
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        ivProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void accountVerification(String name, String gender, String iconurl) {
        Intent intent = new Intent();
        intent.setClass(mContext, AccountVerificationActivity.class);
        // The extra keys "name", "gender" and "iconurl" are what AccountVerificationActivity
        // receives, and the transition override needs mContext to be an AppCompatActivity.
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("iconurl", iconurl);
        mContext.startActivity(intent);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
    }

    /**
     * 与Window分离
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this runs, mContext is null and the bound views are released, so no callback above
        // should be used on this instance again.
        if (mContext != null) {
            mContext = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    @OnClick({R.id.tv_fast_register, R.id.tv_forget_pwd, R.id.tv_login,
            R.id.iv_qq_login, R.id.iv_weibo_login, R.id.iv_wechat_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fast_register:// 快速注册
                // Registration is signalled with a RegisterEvent on the default EventBus instead
                // of starting a screen from here.
                EventBus.getDefault().post(new RegisterEvent("2"));
                break;
            case R.id.tv_login:// 登录
                // The button is disabled and the spinner started before the request, so further
                // taps cannot send a second login while it runs.
                loginBtnState(tvLogin, false);
                showProgress();
                mPresenter.login(tvLogin);
                break;
            case R.id.tv_forget_pwd://忘记密码
                JumpUtil.jump(mContext, ForgetPasswordActivity.class);
                ((AppCompatActivity) mContext).overridePendingTransition(R.anim.enter_in_active, R.anim.exit_out_inactive);
                break;
            case R.id.iv_qq_login://QQ登录
                // The QQ, WeChat and Weibo buttons each only call their matching presenter auth
                // method.
                mPresenter.authQQLogin();
                break;
            case R.id.iv_wechat_login://微信登录
                mPresenter.authWeChatLogin();
                break;
            case R.id.iv_weibo_login://微博登录
                mPresenter.authWeiBoLogin();
                break;
        }
    }
}
