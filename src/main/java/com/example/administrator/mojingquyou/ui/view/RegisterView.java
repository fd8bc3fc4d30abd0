/*
 * Registration screen view. It collects phone, verification code, password and confirmation, keeps
 * the register button enabled only while all four are filled and the protocol box is ticked, and
 * hands registration to its presenter. The text watchers and the checkbox listener both feed
 * setRegisterBtn. Tapping the code button checks the phone format, starts the countdown and sends
 * a code on a worker thread. Tapping register checks the typed code on a worker thread and, on
 * status "200", asks the presenter to register. The presenter answers through backPage, which
 * opens PersonInfoActivity with the returned user's fields as extras.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.bean.userBean.Code;
import com.example.administrator.mojingquyou.model.bean.userBean.LoginUser;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.RegisterContract;
import com.example.administrator.mojingquyou.ui.activity.PersonInfoActivity;
import com.example.administrator.mojingquyou.ui.activity.RegisterProtocolActivity;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.JumpUtil;
import com.example.administrator.mojingquyou.utils.SendCode;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.VerificationCode;
import com.example.administrator.mojingquyou.widget.CountDownTimerButton;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

/**
 * @desc: 注册页面
 */

public class RegisterView extends RootView<RegisterContract.Presenter>
        implements RegisterContract.View, View.OnClickListener, TextWatcher {

    /**
     * Filled in by RegisterView_ViewBinding. These fields become null after unbind, which runs in
     * onDetachedFromWindow.
     */
    @BindView(R.id.et_register_phone)
    EditText editPhone;
    @BindView(R.id.et_register_verification_code)
    EditText etRegisterCode;
    @BindView(R.id.et_register_password)
    EditText editPassword;
    @BindView(R.id.et_register_confirm_password)
    EditText etRegisterConfirmPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.tv_code)
    TextView tvCodeTitle;
    @BindView(R.id.tv_pwd)
    TextView tvPwdTitle;
    @BindView(R.id.tv_pwd_again)
    TextView tvPwdAgainTitle;
    @BindView(R.id.checkbox_register_protocol)
    CheckBox checkBox;
    @BindView(R.id.tv_register_verification_code)
    CountDownTimerButton tvRegisterVerificationCode;

    /**
     * Mirrors the protocol checkbox. It is seeded in initData and updated by the checkbox
     * listener, so setRegisterBtn can read it.
     */
    private boolean checked;
    /**
     * Status code from the last code check. It is written on the worker thread in onClick and read
     * in the runnable that thread posts, and is null when the response gave no Code.
     */
    private String codeCode;


    /**
     * The three standard View constructors each hand straight to RootView.
     */
    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_register_view, this);
    }

    @Override
    protected void initView() {
        initData();

    }

    private void initData() {
        // The four title labels start hidden.
        setVisibility(tvPhoneTitle);
        setVisibility(tvCodeTitle);
        setVisibility(tvPwdTitle);
        setVisibility(tvPwdAgainTitle);
        // Seeds checked from the checkbox's starting state, because the listener set in initEvent
        // only fires on later changes.
        checked = checkBox.isChecked();
    }

    private void setVisibility(TextView textView) {
        textView.setVisibility(GONE);
    }

    @Override
    protected void initEvent() {
        // This view watches all four inputs, so any edit ends in afterTextChanged and re-evaluates
        // the button.
        editPhone.addTextChangedListener(this);
        etRegisterCode.addTextChangedListener(this);
        editPassword.addTextChangedListener(this);
        etRegisterConfirmPassword.addTextChangedListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                setRegisterBtn();
            }
        });
    }


    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so this setter never
        // stores null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(mContext, error);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getRegisterContext() {
        return mContext;
    }

    @Override
    public String getUserPhone() {
        // Every getter trims, so input of only spaces counts as empty in setRegisterBtn and is
        // passed on without surrounding spaces.
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getUserCode() {
        return etRegisterCode.getText().toString().trim();
    }

    @Override
    public String getUserPassword() {
        return editPassword.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return etRegisterConfirmPassword.getText().toString().trim();
    }

    /**
     * Unpacks the user returned after registering and opens PersonInfoActivity with each field as
     * a string extra, plus type "register". Casting mContext to AppCompatActivity for the
     * transition means this view must sit inside such an activity.
     */
    @Override
    public void backPage(LoginUser loginUser) {
        //获取账号（手机号）数据
        String userPhone = loginUser.getUser_name();
        //获取昵称数据
        String userNickname = loginUser.getNickname();
        //获取性别
        String userGender = loginUser.getUser_gender();
        //获取年龄数据
        String userAge = loginUser.getUser_age();
        //获取头像
        String userPhotoUrl = loginUser.getUser_icon_url().replace("\\", "/");
        // A path with no "http" in it is treated as relative and prefixed with
        // RetrofitHelper.imageUrl. For example, "upload\\a.png" becomes "upload/a.png" above and
        // then imageUrl + "upload/a.png", while a full http or https URL is kept as is.
        if( ! userPhotoUrl.contains("http")){
            userPhotoUrl = RetrofitHelper.imageUrl + userPhotoUrl;

        }
        //获取签名数据
        String userSign = loginUser.getUser_description();

        //获取ID数据
        String user_id = loginUser.getUser_id();
        //获取居住地
        String userCity = loginUser.getUser_city();
        //获取起源数据
        String userOriginId = loginUser.getUser_origin_id();
        //首先在这里跳转页面
        String type = "register";
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("userPhone", userPhone);
        intent.putExtra("userNickname", userNickname);
        intent.putExtra("userGender", userGender);
        intent.putExtra("userAge", userAge);
        intent.putExtra("userPhotoUrl", userPhotoUrl);
        intent.putExtra("userSign", userSign);
        intent.putExtra("userCity", userCity);
        intent.putExtra("user_id", user_id);
        intent.putExtra("userOriginId", userOriginId);
        intent.setClass(mContext, PersonInfoActivity.class);
        mContext.startActivity(intent);
        ((AppCompatActivity)mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);

    }

    @Override
    public void showRegisterMassage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in any of the four watched fields.
        setRegisterBtn();
    }

    /**
     * The binding class routes clicks on these three ids here through debouncing listeners, and
     * the switch tells them apart by id.
     */
    @OnClick({R.id.btn_register, R.id.tv_register_verification_code,R.id.tv_register_content})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_content:
                // Opens the protocol page. Like backPage, it needs mContext to be an
                // AppCompatActivity for the transition call.
                JumpUtil.jump(mContext, RegisterProtocolActivity.class);
                ((AppCompatActivity)mContext).overridePendingTransition(R.anim.enter_in_active,R.anim.exit_out_inactive);
                break;
            case R.id.btn_register:
                // The code check runs off the UI thread. Its result goes back through post
                // because showError and register touch views, and is dropped once the view has
                // left the window.
                final String userPhone = getUserPhone(), userCode = getUserCode();
                // Phone and code are read into finals on the UI thread before the thread starts,
                // so the worker never touches the EditTexts.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String result = VerificationCode.VerificationCode(userPhone, userCode);
                        Gson gson = new Gson();
                        Code code = gson.fromJson(result,Code.class);
                        // fromJson returns null for a null or empty result, in which case codeCode
                        // is set to null.
                        codeCode = code == null ? null : code.getCode();
                        Log.e("code", "run: "+ codeCode);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mActive) {
                                    return;
                                }
                                // "416" gets its own codeLimit message. Any other code that is not
                                // "200", or none, shows codeError.
                                if("416".equals(codeCode)){
                                    showError(StringUtils.getString(mContext, R.string.codeLimit));
                                }else if(!"200".equals(codeCode)){
                                    showError(StringUtils.getString(mContext,R.string.codeError));
                                }else{
                                    //只有当验证码正确时才自动执行下一步操作
                                    mPresenter.register();

                                }

                            }
                        });
                    }
                }.start();


                break;
            case R.id.tv_register_verification_code:
                final String phone = editPhone.getText().toString().trim();
                // matches needs the whole string to fit: 11 digits, starting with 1 and then 3, 5,
                // 7 or 8. "13812345678" passes, "12812345678" fails on the second digit, and
                // "1381234567" has only ten digits.
                if (phone.matches("[1][3578]\\d{9}")) {
                    //开始计时
                    tvRegisterVerificationCode.startCountDown();
                    // The countdown starts on the UI thread first. The send then runs on its own
                    // thread, and nothing here waits for or reads its result.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            //发送验证码
                            SendCode.getSendCode(phone);
                        }
                    }.start();

                } else {
                    // An invalid phone only gets a toast: no countdown starts and no request is
                    // sent.
                    showRegisterMassage(StringUtils.getString(mContext, R.string.phoneError));
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset make unbind run at most once across repeated detaches. The
        // bindings in this document throw IllegalStateException on a second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (mContext != null) {
            // Releases the context this view holds once it has left the window.
            mContext = null;
        }
    }

    /**
     * 设置按钮可否点击
     */
    private void setRegisterBtn() {
        // Any empty trimmed field, or an unticked box, disables the button. For example, all four
        // fields filled with the box unticked still gives gray_light and no clicks.
        if (TextUtils.isEmpty(getUserPhone()) || TextUtils.isEmpty(getUserCode())
                || TextUtils.isEmpty(getUserPassword()) || TextUtils.isEmpty(getConfirmPassword())
                ||!checked) {
            // Clickable, enabled and focusable change together with the colour, so the button's
            // look matches whether it reacts.
            btnRegister.setClickable(false);
            btnRegister.setEnabled(false);
            btnRegister.setFocusable(false);
            btnRegister.setBackgroundColor(mContext.getResources().getColor(R.color.gray_light));

        } else {
            btnRegister.setClickable(true);
            btnRegister.setEnabled(true);
            btnRegister.setFocusable(true);
            btnRegister.setBackgroundColor(mContext.getResources().getColor(R.color.themeColor));

        }
    }

}
