/*
 * Shows and edits a user's profile inside PersonInfoActivity. initData reads the user fields from
 * the activity's intent, masks the phone number, loads the avatar with Glide and builds eight
 * toggleable hobby labels in the FlowLayout. Text watchers cap nickname and signature length, two
 * bottom dialogs pick the gender and the avatar source, and a CityPicker fills in the city.
 * Confirm gathers the fields and the selected hobbies and hands them to the presenter, whose
 * success callbacks post EventBus events and leave through backPage. Activity results reach the
 * presenter through an EventBus subscription that lives only between attach and detach.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RootView;
import com.example.administrator.mojingquyou.model.event.ActivityPersonResultEvent;
import com.example.administrator.mojingquyou.model.event.ChangeUserPhotoEvent;
import com.example.administrator.mojingquyou.model.event.LoginEvent;
import com.example.administrator.mojingquyou.model.event.PersonInfoModificationEvent;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.PersonInfoContract;
import com.example.administrator.mojingquyou.ui.activity.PersonInfoActivity;
import com.example.administrator.mojingquyou.utils.ScreenUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CheckPermission;
import com.example.administrator.mojingquyou.utils.cropImageUtils.CropImageUtils;
import com.example.administrator.mojingquyou.widget.FlowLayout;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;
import com.example.administrator.mojingquyou.widget.citypicker.widget.CityPicker;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract view for the presenter, and as the click and city-selection listener for
 * its own dialogs and picker, so a single onClick and onSelected serve both the layout and the
 * popups.
 */
public class PersonInfoView extends RootView<PersonInfoContract.Presenter> implements PersonInfoContract.View,
        View.OnClickListener, CityPicker.OnCityItemClickListener {
    @BindView(R.id.tv_activity_person_info_back)
    TextView tvClose;
    @BindView(R.id.round_person_info_photo)
    RoundedImageView roundedImageView;
    @BindView(R.id.et_person_info_nickname)
    EditText etPersonInfoNickname;
    @BindView(R.id.et_person_info_age)
    EditText etPersonInfoAge;
    @BindView(R.id.tv_person_info_sex_info)
    TextView tvPersonInfoSexInfo;
    @BindView(R.id.tv_person_info_phone_info)
    TextView tvPersonInfoPhoneInfo;
    @BindView(R.id.et_person_info_sign)
    EditText etPersonInfoSign;
    @BindView(R.id.tv_person_info_city_info)
    TextView tvPersonInfoCityInfo;
    @BindView(R.id.tv_person_info_app_number_id)
    TextView tvPersonInfoAppNumber;
    @BindView(R.id.flow_layout_hobbies)
    FlowLayout flowLayout;
    /**
     * Created in initData and used by initSelectPhoto, which is why initView runs initData first.
     */
    private LayoutInflater layoutInflater;
    private Dialog selectPhotoDialog;
    private View selectView;
    /**
     * Mode from the intent's "type" extra: "my" blanks the back label, "register" shows the skip
     * text and makes backPage post a LoginEvent, and any other value does neither.
     */
    private String type;
    private String userId;
    private String userPhotoUrl;
    private String userPhone;
    private String userNickname;
    private String userGender;
    private String userAge;
    private String userDescription;
    private String userCity;
    private String userOriginId;
    private String userInterest;
    private Button btnBoy;
    private Button btnGirl;
    private Button btnCancel;
    private Dialog sexModificationDialog;
    private View sexModificationView;
    private CheckPermission checkPermission;
    /**
     * Shared with the permission callback: getPicFromCamera stores 101 and getPicFromPhoto stores
     * 110 before asking, and permissionSuccess reads the value to choose camera or album.
     */
    private int permissionType;
    /**
     * Hobby labels currently checked, in the order they were added: first the ones parsed from the
     * intent, then the ones toggled on. Confirm joins it in this order.
     */
    private List<String> selectInterest;
    /**
     * Rebuilt from empty on every confirm, so hobbies from an earlier confirm never carry over.
     */
    private String userNewInterest = "";

    public PersonInfoView(Context context) {
        super(context);
    }

    public PersonInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        // Inflates the layout with this view as its root, so the layout's children become children
        // of this view.
        inflate(mContext, R.layout.activity_person_info_view, this);
    }

    @Override
    protected void initView() {
        // Must run before initSelectPhoto, which inflates with the layoutInflater field that
        // initData assigns.
        initData();
        initSelectPhoto();
        initSexPopup();
    }

    private void initSexPopup() {
        // The sex dialog and its view are built once here and reused on every showing by
        // modificationSex.
        sexModificationDialog = new Dialog(mContext, R.style.BottomDialog);
        sexModificationView = LayoutInflater.from(mContext).inflate(R.layout.popup_user_sex, null);
        btnBoy = ButterKnife.findById(sexModificationView, R.id.btn_popup_boy);
        btnGirl = ButterKnife.findById(sexModificationView, R.id.btn_popup_girl);
        btnCancel = ButterKnife.findById(sexModificationView, R.id.btn_popup_sex_cancel);
        // All three popup buttons route to this view's onClick, which tells them apart by id.
        btnBoy.setOnClickListener(this);
        btnGirl.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initSelectPhoto() {
        selectPhotoDialog = new Dialog(mContext, R.style.BottomDialog);
        selectView = layoutInflater.inflate(R.layout.popup_select_pic, null);
        Button btnCamera = ButterKnife.findById(selectView, R.id.btn_popup_camera);
        Button btnPhoto = ButterKnife.findById(selectView, R.id.btn_popup_photo);
        Button btnCancel = ButterKnife.findById(selectView, R.id.btn_popup_cancel);
        btnCamera.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initData() {
        selectInterest = new ArrayList<>();
        layoutInflater = LayoutInflater.from(mContext);
        // mContext must be a PersonInfoActivity, because the intent is read from it through a
        // cast.
        Intent intent = ((PersonInfoActivity) mContext).getIntent();
        type = intent.getStringExtra("type");
        if ("my".equals(type)) {
            tvClose.setText("");
        } else if ("register".equals(type)) {
            tvClose.setText(StringUtils.getString(mContext, R.string.skip));
        }
        userId = intent.getStringExtra("user_id");
        userPhotoUrl = intent.getStringExtra("userPhotoUrl");
        userPhone = intent.getStringExtra("userPhone");
        userNickname = intent.getStringExtra("userNickname");
        userGender = intent.getStringExtra("userGender");
        userAge = intent.getStringExtra("userAge");
        userDescription = intent.getStringExtra("userSign");
        userCity = intent.getStringExtra("userCity");
        userOriginId = intent.getStringExtra("userOriginId");
        userInterest = intent.getStringExtra("userInterest");
        // The stored interests are a comma-separated string. For example "A,B" becomes the list
        // [A, B], and an empty or missing extra leaves the list empty.
        if (!TextUtils.isEmpty(userInterest)) {
            String[] interest = userInterest.split(",");
            int interestLength = interest.length;
            for (int i = 0; i < interestLength; i++) {
                selectInterest.add(interest[i]);
            }
        }

        // A missing userPhone extra throws here. Entries 4 to 7 of the split array become "*" and
        // the rest are joined back, so only the displayed text is masked; userPhone itself stays
        // whole for the LoginEvent.
        String[] split = userPhone.split("");
        String changedPhone = "";
        for (int i = 0; i < split.length; i++) {
            if (i > 3 && i < 8) {
                split[i] = "*";
            } else {
                split[i] = split[i];
            }
            changedPhone = changedPhone + split[i].toString();
        }
        // A URL that already contains "http" is used as it is. Any other value is treated as a
        // relative path and prefixed with RetrofitHelper.imageUrl, so "a/b.jpg" becomes imageUrl +
        // "a/b.jpg".
        userPhotoUrl = userPhotoUrl.contains("http") ? userPhotoUrl : RetrofitHelper.imageUrl + userPhotoUrl;
        Glide.with(mContext).load(userPhotoUrl).into(roundedImageView);
        etPersonInfoNickname.setText(userNickname);
        etPersonInfoAge.setText(userAge);
        tvPersonInfoSexInfo.setText(userGender);
        tvPersonInfoPhoneInfo.setText(changedPhone);
        etPersonInfoSign.setText(userDescription);
        tvPersonInfoCityInfo.setText(userCity);
        tvPersonInfoAppNumber.setText(userOriginId);
        // Runs the deferred action once the runtime permission is granted, using whatever
        // permissionType was set last.
        checkPermission = new CheckPermission((AppCompatActivity) mContext) {
            @Override
            public void permissionSuccess() {
                if (101 == permissionType) {
                    CropImageUtils.getInstance().takePhoto((PersonInfoActivity) mContext);
                } else if (110 == permissionType) {
                    CropImageUtils.getInstance().openAlbum((PersonInfoActivity) mContext);
                }
            }
        };
        // The eight labels are fixed. A stored interest shows as checked only if it matches one of
        // them exactly, and entries that match none stay in selectInterest and are sent again on
        // confirm.
        String[] hobbies = {"旅游", "音乐", "游戏", "体育", "动漫", "电影", "美容", "购物"};
        int length = hobbies.length;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < length; i++) {
            // Inflated with flowLayout as the parent but not attached, so the label gets the
            // FlowLayout's layout params; addView below attaches it.
            TextView tv = (TextView) inflater.inflate(R.layout.item_hobby_flow_label, flowLayout, false);
            String hobby = hobbies[i];
            tv.setText(hobby);
            if (!TextUtils.isEmpty(userInterest) && selectInterest.contains(hobby)) {
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_hobby_checked));
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // Each tap toggles the label between its checked and normal look and adds or removes
            // its text in selectInterest, keeping the list in step with what is shown.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    final String text = (String) textView.getText();
                    if (selectInterest.contains(text)) {
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_hobby_nomal));
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                        selectInterest.remove(text);
                    } else {
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_hobby_checked));
                        textView.setTextColor(mContext.getResources().getColor(R.color.white));
                        selectInterest.add(text);
                    }
                }
            });
            flowLayout.addView(tv);
        }
    }

    @Override
    protected void initEvent() {
        etPersonInfoNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit is 40 when the text equals StringUtils.getLetter's result and 11
                // otherwise, measured on the filtered text. setText re-enters this watcher, and
                // the second pass sees text within the limit and filters it, so after a cut of
                // other text this pass stops: its texts are stale.
                String edit = etPersonInfoNickname.getText().toString();
                String str = StringUtils.stringFilter(edit.toString());
                String letter = StringUtils.getLetter(edit);
                if (edit.equals(letter) && str.length() > 40) {
                    etPersonInfoNickname.setText(s.toString().substring(0, 40));
                    etPersonInfoNickname.setSelection(40);
                    showMessage(StringUtils.getString(mContext, R.string.nicknameOverrun));
                } else if (!edit.equals(letter) && str.length() > 11) {
                    etPersonInfoNickname.setText(s.toString().substring(0, 11));
                    etPersonInfoNickname.setSelection(etPersonInfoNickname.length());
                    showMessage(StringUtils.getString(mContext, R.string.nicknameOverrun));
                    return;
                }
                // When filtering changed the text, the field is replaced with the filtered text,
                // which re-enters this watcher, and the cursor is moved to the end.
                if (!edit.equals(str)) {
                    etPersonInfoNickname.setText(str);
                    etPersonInfoNickname.setSelection(str.length());
                    showError(StringUtils.getString(mContext, R.string.nicknameIsChineseOrEnglish));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The age field has no checks; its value is only trimmed on confirm.
        etPersonInfoAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPersonInfoSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same scheme as the nickname watcher with larger limits: 120 when the text equals
                // StringUtils.getLetter's result and 30 otherwise, measured on the filtered text
                // but cut from the raw text. Unlike the nickname field, the text is not replaced
                // with its filtered form.
                String edit = etPersonInfoSign.getText().toString();
                String str = StringUtils.stringFilter(edit.toString());
                String letter = StringUtils.getLetter(edit);
                if (edit.equals(letter) && str.length() > 120) {
                    etPersonInfoSign.setText(s.toString().substring(0, 120));
                    etPersonInfoSign.setSelection(120);
                    showMessage(StringUtils.getString(mContext, R.string.signOverrun));
                } else if (!edit.equals(letter) && str.length() > 30) {
                    etPersonInfoSign.setText(s.toString().substring(0, 30));
                    etPersonInfoSign.setSelection(30);
                    showMessage(StringUtils.getString(mContext, R.string.signOverrun));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setPresenter(PersonInfoContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter, so a view never
        // holds a null presenter set through this method.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String message) {
        // Errors use the same toast as ordinary messages.
        showMessage(message);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public Context getPersonInfoContext() {
        return this.mContext;
    }

    @Override
    public void backPage() {
        // In register mode this also runs for the skip button, so the LoginEvent carries the
        // intent's values when nothing was saved, or the edited values after
        // personInfoModificationSuccess.
        if ("register".equals(type)) {
            EventBus.getDefault().post(new LoginEvent(userPhone, userId, userNickname, userGender, userDescription,
                    userPhotoUrl, userAge, userCity, userOriginId, userInterest));
        }
        ((PersonInfoActivity) mContext).finish();
        ((PersonInfoActivity) mContext).overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }

    @Override
    public RoundedImageView getRoundedImageView() {
        return roundedImageView;
    }

    @Override
    public void personPhotoModificationSuccess(String user_icon_url) {
        userPhotoUrl = user_icon_url;
        userPhotoUrl = userPhotoUrl.contains("http") ? userPhotoUrl : RetrofitHelper.imageUrl + userPhotoUrl;

        // The event carries the URL as the server returned it, without the imageUrl prefix; only
        // the image shown here uses the prefixed form.
        EventBus.getDefault().post(new ChangeUserPhotoEvent(user_icon_url));
        Glide.with(mContext).load(userPhotoUrl).into(roundedImageView);
    }

    @Override
    public void personInfoModificationSuccess(String nickname, String sex, String sign, String age, String city,
                                              String hobbies) {
        // Subscribers get all six values as entered, including city and the comma-joined hobbies,
        // even though only some of them are copied into the fields below.
        EventBus.getDefault().post(new PersonInfoModificationEvent(nickname, sex, sign, age, city, hobbies));
        // In register mode backPage posts a LoginEvent from these fields. Only nickname, sex, sign
        // and age come from the edit. City, interests, phone and ID come from the intent, and the
        // photo URL reflects any upload that succeeded.
        userNickname = nickname;
        userGender = sex;
        userDescription = sign;
        userAge = age;
        backPage();
    }

    /**
     * Delivered on the posting thread, and only while this view is attached, because registration
     * happens in onAttachedToWindow.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void handlerActivityResultEvent(ActivityPersonResultEvent activityResultEvent) {
        // The activity result is handed straight to the presenter, which handles the camera, album
        // and crop results.
        mPresenter.onActivityResult(activityResultEvent.getRequestCode(), activityResultEvent.getResultCode(),
                activityResultEvent.getData());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so each attach registers once and
        // each detach unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // From here on mContext and the bound views are released, so anything that reads them has
        // to run while the view is attached.
        if (this.mContext != null) {
            this.mContext = null;
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }

    @OnClick({R.id.tv_activity_person_info_back, R.id.tv_activity_person_info_confirm, R.id.round_person_info_photo,
            R.id.tv_person_info_sex_info, R.id.tv_person_info_city_info})
    @Override
    public void onClick(View v) {
        // ButterKnife's @OnClick covers the five layout views, and the popup buttons were wired by
        // hand in initSelectPhoto and initSexPopup. Both reach this switch.
        switch (v.getId()) {
            // 返回
            case R.id.tv_activity_person_info_back:
                backPage();
                break;
            // 确认修改个人信息
            case R.id.tv_activity_person_info_confirm:
                confirmInfoModification();
                break;
            // 选择图片
            case R.id.round_person_info_photo:
                selectPic();
                break;
            // 修改性别
            case R.id.tv_person_info_sex_info:
                modificationSex();
                break;
            // 选择地址
            case R.id.tv_person_info_city_info:
                selectAddress();
                break;
            // 拍照
            case R.id.btn_popup_camera:
                getPicFromCamera();
                break;
            // 图片库
            case R.id.btn_popup_photo:
                getPicFromPhoto();
                break;
            // 头像选择取消
            case R.id.btn_popup_cancel:
                cancelPopup();
                break;
            // 男性
            case R.id.btn_popup_boy:
                // The gender shown is the button's own trimmed label. Confirm later reads it back
                // from this TextView, so that text is what gets saved.
                tvPersonInfoSexInfo.setText(btnBoy.getText().toString().trim());
                cancelSexDialog();
                break;
            // 女性
            case R.id.btn_popup_girl:
                tvPersonInfoSexInfo.setText(btnGirl.getText().toString().trim());
                cancelSexDialog();
                break;
            // 性别取消
            case R.id.btn_popup_sex_cancel:
                cancelSexDialog();
                break;
        }
    }

    private void selectAddress() {
        // The picker opens on a fixed default province, city and district. Only the province wheel
        // is cyclic.
        CityPicker cityPicker = new CityPicker.Builder(mContext)
                .textSize(20)
                .titleTextColor("#ffffff")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#71c2fb")
                .confirTextColor("#ffffff")
                .cancelTextColor("#ffffff")
                .province("浙江省")
                .city("杭州市")
                .district("萧山区")
                .textColor(Color.parseColor("#222222"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        cityPicker.show();
        // The listener is set after show(). The result still comes back through onSelected,
        // because the choice is only delivered after the user confirms.
        cityPicker.setOnCityItemClickListener(this);
    }

    private void cancelSexDialog() {
        // Closes the sex dialog; its view stays built for the next showing.
        sexModificationDialog.dismiss();
        sexModificationDialog.cancel();
    }

    private void modificationSex() {
        // The same view is reused on every showing, and a view can have only one parent, so it is
        // removed from the dialog's content frame before being set again.
        ViewGroup parent = (ViewGroup) sexModificationView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        sexModificationDialog.setContentView(sexModificationView);
        // The params are read only after setContentView, because the view was inflated without a
        // parent and has no layout params until it is attached. Widening it to the screen width
        // makes the sheet span the bottom edge.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sexModificationView.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(mContext);
        sexModificationView.setLayoutParams(params);
        sexModificationDialog.getWindow().setGravity(Gravity.BOTTOM);
        sexModificationDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        sexModificationDialog.show();
    }

    private void confirmInfoModification() {
        String nicknameModification = etPersonInfoNickname.getText().toString().trim();
        String signModification = etPersonInfoSign.getText().toString().trim();
        String sexModification = tvPersonInfoSexInfo.getText().toString().trim();
        String ageModification = etPersonInfoAge.getText().toString().trim();
        String cityModification = tvPersonInfoCityInfo.getText().toString().trim();
        // Joins the hobbies with commas and no trailing comma. For [A, B, C]: i=0 gives "A,", i=1
        // gives "A,B," and i=2 gives "A,B,C"; an empty list gives "".
        userNewInterest = "";
        int size = selectInterest.size();
        for (int i = 0; i < size; i++) {
            String s = selectInterest.get(i);
            if (i <= size - 2) {
                userNewInterest = userNewInterest + s + ",";
            } else {
                userNewInterest = userNewInterest + s;
            }
        }
        // Every text is trimmed before sending, and the save goes under the userId taken from the
        // intent.
        mPresenter.personInfoModification(userId, nicknameModification, sexModification, signModification,
                ageModification, cityModification, userNewInterest.trim());
    }

    private void selectPic() {
        // Same parent-removal and full-width sizing steps as modificationSex, applied to the photo
        // source view.
        ViewGroup parent = (ViewGroup) selectView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        selectPhotoDialog.setContentView(selectView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) selectView.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(mContext);
        selectView.setLayoutParams(params);
        selectPhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectPhotoDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        selectPhotoDialog.show();
    }

    private void getPicFromCamera() {
        CropImageUtils cropImageUtils = CropImageUtils.getInstance();
        // Request codes and userId are set on the shared CropImageUtils singleton before the
        // camera opens, so its later results carry them.
        cropImageUtils.setRequestCode(1, 2, 3);
        cropImageUtils.setUserId(userId);
        // From API 23 the action goes through the runtime permission check and runs in
        // permissionSuccess. Older versions start the camera directly. The popup closes in both
        // cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionType = 101;
            checkPermission.permission(101);
        } else {
            cropImageUtils.takePhoto((PersonInfoActivity) mContext);
        }
        cancelPopup();
    }

    private void getPicFromPhoto() {
        CropImageUtils cropImageUtils = CropImageUtils.getInstance();
        cropImageUtils.setRequestCode(1, 2, 3);
        cropImageUtils.setUserId(userId);
        // The same branch as the camera path, with 110 marking the album for permissionSuccess.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionType = 110;
            checkPermission.permission(110);
        } else {
            cropImageUtils.openAlbum((PersonInfoActivity) mContext);
        }
        cancelPopup();
    }

    private void cancelPopup() {
        // Called after each source choice as well as on cancel, so the sheet never stays open
        // while the camera or album opens.
        selectPhotoDialog.dismiss();
        selectPhotoDialog.cancel();
    }

    @Override
    public void onSelected(String... citySelected) {
        // Expects at least three entries and joins province, city and district with no separator;
        // with the picker's defaults this gives "浙江省杭州市萧山区".
        tvPersonInfoCityInfo.setText(citySelected[0] + citySelected[1] + citySelected[2]);

    }
}
