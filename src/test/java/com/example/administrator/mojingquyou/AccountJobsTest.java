/*
 * Drives the account screens under Robolectric the way a user would. Each test opens screens,
 * types into fields and clicks views, then checks the toasts, the intents started, the "user"
 * shared preferences, and what the server returns when called directly through RetrofitHelper.
 * Accounts are often made through RetrofitHelper beforehand, so only the step under test goes
 * through the UI. Clicks are followed by idling the main looper, and asynchronous replies are
 * awaited with idleUntil. The held latch lets two tests freeze the SMS code check on the server
 * side while a screen is closed, and the @After method opens it so no server thread stays blocked.
 */
package com.example.administrator.mojingquyou;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.mojingquyou.model.bean.userBean.Login;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.activity.AccountVerificationActivity;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.FeedbackActivity;
import com.example.administrator.mojingquyou.ui.activity.ForgetPasswordActivity;
import com.example.administrator.mojingquyou.ui.activity.FreehandMapActivity;
import com.example.administrator.mojingquyou.ui.activity.FunctionIntroActivity;
import com.example.administrator.mojingquyou.ui.activity.PersonInfoActivity;
import com.example.administrator.mojingquyou.ui.activity.RegisterProtocolActivity;
import com.example.administrator.mojingquyou.ui.activity.ResetPasswordActivity;
import com.example.administrator.mojingquyou.utils.VerificationCode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs C1-C9, run from the main screen's panel (LoginFragment / RegisterFragment in
 * ScrollFragmentView) and the screens it opens, against the server replacement.
 */
public class AccountJobsTest extends AppTest {

    /**
     * Six letters and digits, so it passes the length and character rules that the register tests
     * break with "abc12" and "abc-123".
     */
    private static final String PASSWORD = "abc123";

    /**
     * Replaced in leaveWhileChecking on the test thread and awaited on the server thread, hence
     * volatile. A count of 0 lets code checks answer at once.
     */
    private volatile CountDownLatch held = new CountDownLatch(0);

    /** Lets a held code check answer, so that its server can stop. */
    @After
    public void releaseTheCodeCheck() {
        // A code check still waiting in the handler set up by smsService gets to answer, and its
        // thread ends.
        held.countDown();
    }

    // ---- C1 ----

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        String phone = registered();
        ContentActivity content = mainScreen();
        logInThroughPanel(content, phone);

        SharedPreferences user = context.getSharedPreferences("user", 0);
        assertEquals(phone, user.getString("userPhone", null));
        // "0" is the logged-out value the other tests check for; a successful login stores a real
        // id.
        assertNotEquals("0", user.getString("user_id", "0"));
        // The logged-in part of the panel shows and the logged-out part hides.
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_complete_login).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.rl_without_login).getVisibility());
        assertEquals(user.getString("nickname", null), text(content, R.id.tv_mine_name));
    }

    @Test
    public void loginRefusalsShowTheirMessageAndLeaveTheButtonUsable() throws Exception {
        ContentActivity content = mainScreen();
        View button = content.findViewById(R.id.tv_login);
        View spinner = content.findViewById(R.id.login_view).findViewById(R.id.iv_progress_bar);

        // After each refusal, the button must stay enabled and the spinner hidden, so the user can
        // try again.
        expectToast(R.string.accountEmpty, () -> click(button));
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, spinner.getVisibility());
        type(content, R.id.et_login_account, newPhone());
        expectToast(R.string.passwordEmpty, () -> click(button));
        assertTrue(button.isEnabled());

        type(content, R.id.et_login_password, PASSWORD);
        // An unregistered phone gets loginFailWithoutUser; a registered phone with the wrong
        // password gets loginFailPwdError.
        expectToast(R.string.loginFailWithoutUser, () -> click(button));
        type(content, R.id.et_login_account, registered());
        type(content, R.id.et_login_password, "wrong1");
        expectToast(R.string.loginFailPwdError, () -> click(button));
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, spinner.getVisibility());
        // None of the refused attempts logged anyone in.
        assertEquals("0", context.getSharedPreferences("user", 0).getString("user_id", "0"));
    }

    // ---- C2 ----

    @Test
    public void thirdPartyLoginVerifiesAPhoneAndLogsIn() throws Exception {
        ContentActivity content = mainScreen();
        Intent next = null;
        // Each of the three platform buttons must open verification with the test user's name. The
        // last intent is kept to open that screen.
        for (int platform : new int[]{R.id.iv_wechat_login, R.id.iv_weibo_login, R.id.iv_qq_login}) {
            click(content.findViewById(platform));
            next = nextStarted(content, AccountVerificationActivity.class);
            assertEquals("测试用户", next.getStringExtra("name"));
        }

        AccountVerificationActivity verify = open(AccountVerificationActivity.class, next);
        String phone = newPhone();
        type(verify, R.id.et_register_phone, phone);
        String code = requestCode(verify, phone);
        type(verify, R.id.et_register_password, PASSWORD);
        type(verify, R.id.et_register_confirm_password, PASSWORD);
        // A code with one digit changed is refused first, then the real code is accepted.
        type(verify, R.id.et_register_verification_code, wrong(code));
        expectToast(R.string.codeError, () -> click(verify.findViewById(R.id.tv_account_verification_confirm)));
        type(verify, R.id.et_register_verification_code, code);
        click(verify.findViewById(R.id.tv_account_verification_confirm));
        // The screen finishes once the login that follows verification is done.
        idleUntil(verify::isFinishing);

        SharedPreferences user = context.getSharedPreferences("user", 0);
        assertEquals(phone, user.getString("userPhone", null));
        assertEquals("测试用户", user.getString("nickname", null));
        assertEquals("测试用户", text(content, R.id.tv_mine_name));
        // A login reply of type "1" is what these tests check to show that the phone and password
        // now log in.
        assertEquals("1", RetrofitHelper.loginObservable(phone, PASSWORD).toBlocking().first().getType());
    }

    @Test
    public void thirdPartyLoginFromTheHandDrawnMapsPanel() throws Exception {
        Intent map = new Intent(context, FreehandMapActivity.class).putExtra("scenicId", "1")
                .putExtra("userId", "0").putExtra("scenicName", "西湖");
        FreehandMapActivity freehand = open(FreehandMapActivity.class, map);
        // The map screen's login panel appears only after loading, so the test waits for the QQ
        // button.
        idleUntil(() -> freehand.findViewById(R.id.iv_qq_login) != null);
        click(freehand.findViewById(R.id.iv_qq_login));
        assertEquals("测试用户", nextStarted(freehand, AccountVerificationActivity.class).getStringExtra("name"));
    }

    // ---- C3 ----

    @Test
    public void registerWithAnSmsCodeLogsInAndOpensTheProfile() throws Exception {
        ContentActivity content = mainScreen();
        click(content.findViewById(R.id.tv_fast_register));
        // Fast register switches the panel's pager to page 1, the register tab.
        assertEquals(1, ((ViewPager) content.findViewById(R.id.viewpager_login)).getCurrentItem());

        String phone = newPhone();
        fillRegisterForm(content, phone, PASSWORD);
        View button = content.findViewById(R.id.btn_register);
        // The register button follows the protocol checkbox: enabled when checked, disabled when
        // unchecked.
        assertTrue(button.isEnabled());
        ((CheckBox) content.findViewById(R.id.checkbox_register_protocol)).setChecked(false);
        assertFalse(button.isEnabled());
        ((CheckBox) content.findViewById(R.id.checkbox_register_protocol)).setChecked(true);
        click(button);
        Intent next = nextStarted(content, PersonInfoActivity.class);
        assertEquals("register", next.getStringExtra("type"));
        assertEquals(phone, next.getStringExtra("userPhone"));
        SharedPreferences user = context.getSharedPreferences("user", 0);
        // The profile screen gets the same user id that was stored as logged in.
        assertEquals(next.getStringExtra("user_id"), user.getString("user_id", "0"));
        assertEquals(phone, user.getString("userPhone", null));

        PersonInfoActivity info = open(PersonInfoActivity.class, next);
        // After registering, the back button reads "skip"; skipping finishes the profile screen
        // and leaves the panel logged in with the given nickname.
        assertEquals(context.getString(R.string.skip), text(info, R.id.tv_activity_person_info_back));
        click(info.findViewById(R.id.tv_activity_person_info_back));
        assertTrue(info.isFinishing());
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_complete_login).getVisibility());
        assertEquals(next.getStringExtra("userNickname"), text(content, R.id.tv_mine_name));

        // The protocol link opens the protocol screen showing the protocol text.
        click(content.findViewById(R.id.tv_register_content));
        Activity protocol = open(RegisterProtocolActivity.class, nextStarted(content, RegisterProtocolActivity.class));
        assertEquals(context.getString(R.string.activity_register_protocol_text), text(protocol, R.id.tv_activity_text));
    }

    @Test
    public void registerThenSaveTheProfileShowsItInThePanel() throws Exception {
        ContentActivity content = mainScreen();
        click(content.findViewById(R.id.tv_fast_register));
        fillRegisterForm(content, newPhone(), PASSWORD);
        click(content.findViewById(R.id.btn_register));
        PersonInfoActivity info = open(PersonInfoActivity.class, nextStarted(content, PersonInfoActivity.class));
        type(info, R.id.et_person_info_nickname, "小红");
        type(info, R.id.et_person_info_sign, "爱爬山");
        expectToast(R.string.modificationSuccess, () -> click(info.findViewById(R.id.tv_activity_person_info_confirm)));
        assertEquals("小红", text(content, R.id.tv_mine_name));
        assertEquals("爱爬山", text(content, R.id.tv_mine_personalized_sign));
    }

    @Test
    public void registerRefusesBadPhonesCodesPasswordsAndKnownPhones() throws Exception {
        ContentActivity content = mainScreen();
        View button = content.findViewById(R.id.btn_register);
        type(content, R.id.et_register_phone, "12345");
        // A five-digit phone is refused when a code is requested.
        expectToast(R.string.phoneError, () -> click(content.findViewById(R.id.tv_register_verification_code)));

        String phone = newPhone();
        // The form starts out valid, then one field at a time is broken to get each refusal.
        String code = fillRegisterForm(content, phone, PASSWORD);
        type(content, R.id.et_register_password, "abc12");
        type(content, R.id.et_register_confirm_password, "abc12");
        expectToast(R.string.passwordLengthError, () -> click(button));
        type(content, R.id.et_register_password, "abc-123");
        expectToast(R.string.passwordIsNumberOrLetter, () -> click(button));
        type(content, R.id.et_register_password, PASSWORD);
        // The password is back to PASSWORD but the confirmation still says "abc12", so the two
        // differ.
        expectToast(R.string.passwordDifferent, () -> click(button));

        // The phone is registered behind the screen's back, so the next submit reaches the
        // known-phone refusal.
        RetrofitHelper.registerObservable(phone, PASSWORD).toBlocking().first();
        type(content, R.id.et_register_confirm_password, PASSWORD);
        expectToast(R.string.registerAlready, () -> click(button));

        // A wrong code is refused; after five wrong tries the SMS service refuses the code itself.
        type(content, R.id.et_register_verification_code, wrong(code));
        for (int i = 0; i < 5; i++) {
            expectToast(R.string.codeError, () -> click(button));
        }
        type(content, R.id.et_register_verification_code, code);
        // Even the right code is now refused as over the limit, and the refusals neither start a
        // screen nor log anyone in.
        expectToast(R.string.codeLimit, () -> click(button));
        assertEquals(null, shadowOf(content).getNextStartedActivity());
        assertEquals("0", context.getSharedPreferences("user", 0).getString("user_id", "0"));
    }

    // ---- C4 ----

    @Test
    public void forgottenPasswordIsReplacedAfterAnSmsCode() throws Exception {
        String phone = registered();
        ContentActivity content = mainScreen();
        click(content.findViewById(R.id.tv_forget_pwd));
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, nextStarted(content, ForgetPasswordActivity.class));

        type(forget, R.id.et_register_phone, phone);
        // The code is requested for this phone and read back from the server.
        type(forget, R.id.et_register_verification_code, requestCode(forget, phone));
        type(forget, R.id.et_register_password, "xyz789");
        type(forget, R.id.et_register_confirm_password, "xyz789");
        expectToast(R.string.changePwdSuccess, () -> click(forget.findViewById(R.id.tv_reset_btn)));
        assertTrue(forget.isFinishing());
        // The old password no longer matters: login with the new one succeeds.
        assertEquals("1", RetrofitHelper.loginObservable(phone, "xyz789").toBlocking().first().getType());
    }

    @Test
    public void forgottenPasswordRefusalsLeaveTheButtonUsable() throws Exception {
        // Opened without an intent, straight rather than from the main screen.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        View button = forget.findViewById(R.id.tv_reset_btn);
        expectToast(R.string.phoneEmpty, () -> click(button));

        String phone = newPhone();
        type(forget, R.id.et_register_phone, phone);
        type(forget, R.id.et_register_verification_code, requestCode(forget, phone));
        type(forget, R.id.et_register_password, "abc12");
        type(forget, R.id.et_register_confirm_password, "abc12");
        expectToast(R.string.passwordLengthError, () -> click(button));
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, forget.findViewById(R.id.iv_progress_bar).getVisibility());

        type(forget, R.id.et_register_password, PASSWORD);
        type(forget, R.id.et_register_confirm_password, PASSWORD);
        // A valid code and password for a phone that was never registered get
        // changePwdPhoneWithout, and the screen stays open.
        expectToast(R.string.changePwdPhoneWithout, () -> click(button));
        assertTrue(button.isEnabled());
        assertFalse(forget.isFinishing());
    }

    // ---- C5 ----

    @Test
    public void changePasswordFromSettings() throws Exception {
        String phone = registered();
        ContentActivity content = mainScreen();
        logInThroughPanel(content, phone);
        click(content.findViewById(R.id.tv_settings));
        // Settings opens a dialog, and its change-password row starts the reset screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_change_pwd));
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, nextStarted(content, ResetPasswordActivity.class));
        View button = reset.findViewById(R.id.tv_reset_btn);

        type(reset, R.id.et_register_phone, phone);
        type(reset, R.id.et_register_verification_code, requestCode(reset, phone));
        // On this screen the first password field holds the current password and the confirm field
        // the new one: "xyz-789" breaks the character rule, "wrong1" as the current password gets
        // resetPwdError, and PASSWORD with "xyz789" succeeds.
        type(reset, R.id.et_register_password, "wrong1");
        type(reset, R.id.et_register_confirm_password, "xyz-789");
        expectToast(R.string.passwordIsNumberOrLetter, () -> click(button));
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, reset.findViewById(R.id.iv_progress_bar).getVisibility());
        type(reset, R.id.et_register_confirm_password, "xyz789");
        expectToast(R.string.resetPwdError, () -> click(button));
        assertTrue(button.isEnabled());

        type(reset, R.id.et_register_password, PASSWORD);
        expectToast(R.string.resetPwdSuccess, () -> click(button));
        assertTrue(reset.isFinishing());
        assertEquals("1", RetrofitHelper.loginObservable(phone, "xyz789").toBlocking().first().getType());
    }

    @Test
    public void anUnreadableCodeCheckReplyShowsCodeError() throws Exception {
        // A code check answered with "null" is shown as a wrong code on both the register tab and
        // the forgotten-password screen.
        smsService("null");
        ContentActivity content = mainScreen();
        fillRegisterForm(content, newPhone(), PASSWORD);
        expectToast(R.string.codeError, () -> click(content.findViewById(R.id.btn_register)));
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.et_register_phone, newPhone());
        expectToast(R.string.codeError, () -> click(forget.findViewById(R.id.tv_reset_btn)));
    }

    @Test
    public void leavingWhileTheCodeIsCheckedEndsQuietly() throws Exception {
        // A normal reply, held back by the latch until the screen is gone.
        smsService("{\"code\":200}");
        ContentActivity content = mainScreen();
        fillRegisterForm(content, newPhone(), PASSWORD);
        leaveWhileChecking(content.findViewById(R.id.btn_register));
        // The same check runs for the verification, forgotten-password and reset-password screens,
        // each with its own confirm button.
        leaveWhileChecking(open(AccountVerificationActivity.class, null).findViewById(R.id.tv_account_verification_confirm));
        for (Class<? extends Activity> screen : Arrays.asList(ForgetPasswordActivity.class, ResetPasswordActivity.class)) {
            Activity activity = open(screen, null);
            type(activity, R.id.et_register_phone, newPhone());
            leaveWhileChecking(activity.findViewById(R.id.tv_reset_btn));
        }
    }

    // ---- C6 ----

    @Test
    public void editProfileFromTheMyPopup() throws Exception {
        String phone = registered();
        ContentActivity content = mainScreen();
        logInThroughPanel(content, phone);
        PersonInfoActivity info = openPersonInfo(content);
        TextView back = info.findViewById(R.id.tv_activity_person_info_back);
        // Opened from the my popup, the back button shows an icon and no text, unlike the "skip"
        // after registering.
        assertEquals("", back.getText().toString());
        assertNotNull(back.getCompoundDrawables()[0]);
        String shownPhone = text(info, R.id.tv_person_info_phone_info);
        // The phone is shown masked, never in full.
        assertTrue(shownPhone.contains("****") && !shownPhone.contains(phone));

        type(info, R.id.et_person_info_nickname, "小明");
        type(info, R.id.et_person_info_age, "30");
        type(info, R.id.et_person_info_sign, "爱旅游");
        click(info.findViewById(R.id.tv_person_info_sex_info));
        // Choosing girl in the gender dialog is what stores "女" below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_girl));
        ViewGroup hobbies = info.findViewById(R.id.flow_layout_hobbies);
        for (int i = 0; i < hobbies.getChildCount(); i++) {
            // The hobby tag is found by its text among the flow layout's children.
            if ("音乐".equals(((TextView) hobbies.getChildAt(i)).getText().toString())) {
                click(hobbies.getChildAt(i));
            }
        }
        click(info.findViewById(R.id.tv_person_info_city_info));
        View picker = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        // Idling lets the picker's three wheels load their data before they are turned.
        shadowOf(Looper.getMainLooper()).idle();
        for (int wheel : new int[]{R.id.city_picker_province, R.id.city_picker_city, R.id.city_picker_district}) {
            // Turning each wheel on by one item from where it starts gives the city checked below.
            turn(picker.findViewById(wheel));
        }
        click(picker.findViewById(R.id.city_picker_confirm));
        assertEquals("江苏省苏州市虎丘区", text(info, R.id.tv_person_info_city_info));
        expectToast(R.string.modificationSuccess, () -> click(info.findViewById(R.id.tv_activity_person_info_confirm)));
        assertTrue(info.isFinishing());

        SharedPreferences user = context.getSharedPreferences("user", 0);
        assertEquals("小明", user.getString("nickname", null));
        assertEquals("女", user.getString("user_gender", null));
        assertEquals("音乐", user.getString("user_interest", null));
        assertEquals("小明", text(content, R.id.tv_mine_name));
        assertEquals("爱旅游", text(content, R.id.tv_mine_personalized_sign));
        // The server must have stored age and city as well, not only the fields the panel shows.
        Login login = RetrofitHelper.loginObservable(phone, PASSWORD).toBlocking().first();
        assertEquals("小明", login.getUser().getNickname());
        assertEquals("30", login.getUser().getUser_age());
        assertEquals("江苏省苏州市虎丘区", login.getUser().getUser_city());
    }

    @Test
    public void anOverlongPastedNicknameWithAnOddCharacterIsCutAndFiltered() throws Exception {
        ContentActivity content = mainScreen();
        logInThroughPanel(content, registered());
        PersonInfoActivity info = openPersonInfo(content);
        // Fourteen pasted characters with a '!' as the eleventh: the field keeps only the first
        // ten letters.
        type(info, R.id.et_person_info_nickname, "abcdefghij!klm");
        assertEquals("abcdefghij", text(info, R.id.et_person_info_nickname));
    }

    // ---- C7 ----

    @Test
    public void changeProfilePhotoFromCameraOrAlbum() throws Exception {
        // Camera and both image-reading permissions are granted, so each choice goes straight to
        // its intent. READ_MEDIA_IMAGES is given by its string name.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA,
                "android.permission.READ_MEDIA_IMAGES", Manifest.permission.READ_EXTERNAL_STORAGE);
        String phone = registered();
        ContentActivity content = mainScreen();
        logInThroughPanel(content, phone);
        PersonInfoActivity info = openPersonInfo(content);

        click(info.findViewById(R.id.round_person_info_photo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_camera));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's output file is written before the result comes back, as a camera app would
        // do; the result then starts a crop.
        picture(camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(info).getNextStartedActivityForResult().intent.getAction());

        click(info.findViewById(R.id.round_person_info_photo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_photo));
        cropFromAlbum(info);
        expectToast(R.string.photoUploadSuccess, () -> { });
        String icon = context.getSharedPreferences("user", 0).getString("user_icon_url", null);
        assertEquals(icon, RetrofitHelper.loginObservable(phone, PASSWORD).toBlocking().first().getUser().getUser_icon_url());
        // The server keeps a relative path under "upload/", and the profile intent gets it with
        // RetrofitHelper.imageUrl in front.
        assertTrue(icon.startsWith("upload/"));
        click(content.findViewById(R.id.tv_mine_name));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_my_person_info));
        assertEquals(RetrofitHelper.imageUrl + icon,
                nextStarted(content, PersonInfoActivity.class).getStringExtra("userPhotoUrl"));
    }

    @Test
    public void onAndroid6CameraAndAlbumAskForTheirPermissionFirst() throws Exception {
        ContentActivity content = mainScreen();
        logInThroughPanel(content, registered());
        PersonInfoActivity info = openPersonInfo(content);
        // This test grants no permissions, so inside onAndroid6 each choice requests its
        // permission instead of starting an intent.
        onAndroid6(() -> {
            click(info.findViewById(R.id.round_person_info_photo));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_camera));
            assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
            click(info.findViewById(R.id.round_person_info_photo));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_photo));
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        });
    }

    // ---- C8 ----

    @Test
    public void feedbackWithTypeTextAndOptionalPicture() throws Exception {
        shadowOf((Application) context).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentActivity content = mainScreen();
        logInThroughPanel(content, registered());
        click(content.findViewById(R.id.tv_mine_name));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_my_feedback));
        Intent start = nextStarted(content, FeedbackActivity.class);

        FeedbackActivity feedback = open(FeedbackActivity.class, start);
        View submit = feedback.findViewById(R.id.tv_feedback_submit);
        // A submit without a type or text is refused. The voice type is then picked from the popup
        // and text is typed.
        expectToast(R.string.feedbackEmpty, () -> click(submit));
        click(feedback.findViewById(R.id.tv_activity_type_select));
        click(shadowOf((Application) context).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_feedback_voice));
        assertEquals("语音问题", text(feedback, R.id.tv_activity_type_select));
        type(feedback, R.id.et_feedback, "讲解声音太小");
        expectToast(R.string.feedbackSuccess, () -> click(submit));
        assertTrue(feedback.isFinishing());

        // The same start intent opens a second feedback screen, this time with a picture attached.
        FeedbackActivity withPicture = open(FeedbackActivity.class, start);
        click(withPicture.findViewById(R.id.iv_activity_feedback_post));
        cropFromAlbum(withPicture);
        // The cropped picture's preview becomes visible.
        assertEquals(View.VISIBLE, withPicture.findViewById(R.id.iv_activity_feedback_post_pic).getVisibility());
        type(withPicture, R.id.et_feedback, "地图加载慢");
        expectToast(R.string.feedbackSuccess, () -> click(withPicture.findViewById(R.id.tv_feedback_submit)));
        assertTrue(withPicture.isFinishing());
    }

    // ---- C9 ----

    @Test
    public void functionIntroFromSettings() throws Exception {
        ContentActivity content = mainScreen();
        click(content.findViewById(R.id.tv_settings));
        Dialog settings = ShadowDialog.getLatestDialog();
        click(settings.findViewById(R.id.rl_function_introduce));
        Activity intro = open(FunctionIntroActivity.class, nextStarted(content, FunctionIntroActivity.class));
        assertEquals(context.getString(R.string.activity_function_intro_text), text(intro, R.id.tv_activity_text));
        click(intro.findViewById(R.id.tv_activity_back));
        assertTrue(intro.isFinishing());
    }

    // ---- helpers ----

    /** An SMS service whose code check answers with this reply; it holds the answer while held is closed. */
    private void smsService(String reply) throws Exception {
        // The app's code check is pointed at this test server. The handler waits on held before
        // answering; when held is at 0 it answers at once.
        VerificationCode.url = serve("/sms/verify", exchange -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the reply is still sent.
                Thread.currentThread().interrupt();
            }
            answer(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * Taps the button, leaves its screen while the SMS service holds the code check, then lets the
     * service answer: the thread that waited for it ends without an error.
     */
    private void leaveWhileChecking(View button) throws Exception {
        // A closed latch is set before the tap, so the check blocks on the server.
        held = new CountDownLatch(1);
        click(button);
        // The thread waiting on the check is found by a class in its stack, and anything it throws
        // after its screen is gone is recorded.
        Thread check = threadIn(VerificationCode.class.getName());
        AtomicReference<Throwable> error = new AtomicReference<>();
        check.setUncaughtExceptionHandler((thread, e) -> error.set(e));
        // The newest entry in screens is taken through pause, stop and destroy while the reply is
        // still held.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        held.countDown();
        check.join(10000);
        // After the thread ends, anything it posted to the main looper runs against the destroyed
        // screen, and that must not fail either.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(error.get());
    }

    private static Thread threadIn(String className) throws Exception {
        // Polls 100 times, 50 ms apart, about five seconds in all, for a thread whose stack holds
        // the class, then fails.
        for (int i = 0; i < 100; i++) {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().equals(className)) {
                        return thread.getKey();
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no thread in " + className);
    }

    private ContentActivity mainScreen() throws Exception {
        ContentActivity content = open(ContentActivity.class, null);
        // The panel's login and register fragments load asynchronously, so the test waits until
        // both sets of fields exist.
        idleUntil(() -> content.findViewById(R.id.et_login_account) != null
                && content.findViewById(R.id.et_register_phone) != null);
        return content;
    }

    private static String registered() {
        String phone = newPhone();
        RetrofitHelper.registerObservable(phone, PASSWORD).toBlocking().first();
        return phone;
    }

    private void logInThroughPanel(ContentActivity content, String phone) throws Exception {
        type(content, R.id.et_login_account, phone);
        type(content, R.id.et_login_password, PASSWORD);
        expectToast(R.string.loginSuccess, () -> click(content.findViewById(R.id.tv_login)));
    }

    private PersonInfoActivity openPersonInfo(ContentActivity content) throws Exception {
        click(content.findViewById(R.id.tv_mine_name));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_my_person_info));
        Intent start = nextStarted(content, PersonInfoActivity.class);
        assertEquals("my", start.getStringExtra("type"));
        return open(PersonInfoActivity.class, start);
    }

    /** Fills the register tab: phone, the SMS code sent to it, password twice; returns the code. */
    private String fillRegisterForm(Activity activity, String phone, String password) throws Exception {
        type(activity, R.id.et_register_phone, phone);
        String code = requestCode(activity, phone);
        type(activity, R.id.et_register_verification_code, code);
        type(activity, R.id.et_register_password, password);
        type(activity, R.id.et_register_confirm_password, password);
        return code;
    }

    /** Taps "get code" and reads the code the server sent. */
    private static String requestCode(Activity activity, String phone) throws Exception {
        click(activity.findViewById(R.id.tv_register_verification_code));
        // smsCode throws AssertionError or IOException until the server has sent a code to this
        // phone, so it is polled until it succeeds.
        idleUntil(() -> {
            try {
                smsCode(phone);
                return true;
            } catch (AssertionError | java.io.IOException e) {
                return false;
            }
        });
        return smsCode(phone);
    }

    /** Answers the album pick with a picture, then the crop with its output written. */
    private static void cropFromAlbum(Activity activity) throws Exception {
        // The album pick is answered with a JPEG in the cache dir, then the crop that follows gets
        // its output file written before its result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File chosen = new File(activity.getCacheDir(), "chosen.jpg");
        picture(chosen.getPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        picture(crop.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static void picture(String path) throws Exception {
        // A 60×60 single-colour bitmap saved as a JPEG at quality 90, with its folders made first.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F51B5);
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The code with its last digit changed (the field takes at most 6 digits). */
    private static String wrong(String code) {
        int last = code.length() - 1;
        // Adds one to the last digit modulo 10, so the result always differs: "123459" becomes
        // "123450".
        return code.substring(0, last) + (char) ('0' + (code.charAt(last) - '0' + 1) % 10);
    }

    private static Intent nextStarted(Activity from, Class<? extends Activity> screen) throws Exception {
        // Waits until some screen was started, takes it, and checks that it is the expected class.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Drags a wheel of seven rows slowly up by a little more than a row, then draws a frame: it turns to its next item. */
    private static void turn(View wheel) {
        // Each step is 0.6 of a row of seven rows, so two steps move the finger up 1.2 rows; with
        // height 700, rows are 100 and the move is 120 px. The steps come a second apart, slow
        // enough that they are not taken as a fling.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, step = wheel.getHeight() * 0.6f / 7;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y - 2 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 2 * step, 0));
        View window = wheel.getRootView();
        // Drawing the window gives the wheel a frame in which to run its settle, and idling a
        // second lets that animation finish.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-enables clicks there). */
    private static void click(View view) {
        // performClick returns true only when a click listener handled the tap.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void expectToast(int message, Runnable action) throws Exception {
        // The count is taken first so that an older toast with the same text cannot satisfy the
        // wait; the wait ends when a new toast with the expected text is the latest one.
        int before = ShadowToast.shownToastCount();
        action.run();
        String expected = context.getString(message);
        idleUntil(() -> ShadowToast.shownToastCount() > before && expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
