/*
 * Drives the main screen's sliding panel and its dialogs under Robolectric against a live server
 * reached through RetrofitHelper, covering following a scenic, the version offer, the login
 * header, settings, the "my" popup, sharing, the personal QR card and the scanner. Where a test
 * needs a user, it registers or logs in a fresh phone number, then starts ContentActivity and
 * clicks views. It then checks the dialog ShadowDialog saw last, the next started Intent, the
 * latest toast or the server's own answer. Asynchronous work is awaited with idleUntil or by
 * idling the main looper before any assertion reads its effect. The place LAT/LNG and the helpers
 * row, text and next come from MainScreenTest, while find, clickText and followed read back view
 * text and the server's follow flag.
 */
package com.example.administrator.mojingquyou;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupUserMember;
import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.db.RealmHelper;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.FeedbackActivity;
import com.example.administrator.mojingquyou.ui.activity.FreehandMapActivity;
import com.example.administrator.mojingquyou.ui.activity.FriendAddActivity;
import com.example.administrator.mojingquyou.ui.activity.FunctionIntroActivity;
import com.example.administrator.mojingquyou.ui.activity.GroupAddActivity;
import com.example.administrator.mojingquyou.ui.activity.PersonInfoActivity;
import com.example.administrator.mojingquyou.ui.activity.ResetPasswordActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicAttentionActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicMyEvaluateActivity;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.example.administrator.mojingquyou.zxing.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import static com.example.administrator.mojingquyou.MainScreenTest.LAT;
import static com.example.administrator.mojingquyou.MainScreenTest.LNG;
import static com.example.administrator.mojingquyou.MainScreenTest.next;
import static com.example.administrator.mojingquyou.MainScreenTest.row;
import static com.example.administrator.mojingquyou.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen jobs B4 and B8-B14: follow, update, the panel's header, settings, "my", share, QR card, scan. */
public class MainPanelTest extends AppTest {

    /**
     * The "user" preferences file in mode 0. Tests read the logged-in id, nickname and phone from
     * it, and expect logout to leave it empty.
     */
    private SharedPreferences user() {
        return context.getSharedPreferences("user", 0);
    }

    /**
     * Returns whichever dialog was shown most recently, so each call must come after the click
     * that opens the dialog under test; any later dialog replaces it.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view of a dialog showing this text (the confirm dialog's buttons have no ids). */
    private static void clickText(View view, String text) {
        View found = find(view, text);
        // Failing with the missing label gives a clear message when a button's text changes,
        // instead of a NullPointerException on performClick.
        if (found == null) {
            throw new AssertionError("no \"" + text + "\"");
        }
        found.performClick();
    }

    /**
     * Depth-first search from the given view. The view matches when it is a TextView whose text
     * equals the argument; otherwise its children are searched in index order and the first match
     * wins. Returns null when nothing in the subtree matches. Buttons are TextViews, so dialog
     * buttons are found too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean followed(String userId, String scenicId) {
        // Asks the server for the scenic list as this user, blocking on the first emission, and
        // reports whether the scenic carries follow flag 1. Only scenics returned by this one
        // request (same arguments as heat) can be found; any other id throws.
        for (ScenicInfo s : RetrofitHelper.scenicInfoListsObservable(1, 9, userId, "0", "0").toBlocking().first().getScenics()) {
            if (scenicId.equals(s.getScenic().getScenic_id())) {
                return s.getInferScenicFocal() == 1;
            }
        }
        throw new AssertionError("no scenic " + scenicId);
    }

    @Test
    public void followFromARowAsksToLogInThenFollowsAndUnfollows() throws Exception {
        // The account is registered but not logged in, so the first follow tap meets a logged-out
        // user.
        String phone = newPhone();
        RetrofitHelper.registerObservable(phone, "secret1").toBlocking().first();
        ContentActivity content = start(LAT, LNG, false);
        // Row 2 is the first scenic row, since row 0 holds the banner and row 1 the tiles.
        row(content, 2).findViewById(R.id.tv_content_attention).performClick();
        Dialog ask = latest();
        assertTrue(ask.isShowing());
        // Checks that the shown dialog is the login question and not some earlier dialog.
        assertTrue(find(ask.getWindow().getDecorView(), context.getString(R.string.whetherLogin)) != null);
        clickText(ask.getWindow().getDecorView(), "确定");
        SlidingUpPanelLayout panel = content.findViewById(R.id.sliding_layout);
        // Allows up to 100 steps of 16 ms, about 1.6 s of clock, for the panel to reach EXPANDED;
        // the loop ends early once it gets there.
        for (int frame = 0; frame < 100 && panel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();   // the panel slides up frame by frame (Robolectric draws no frames)
        }
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());

        // log in on the panel, without leaving the main screen
        RecyclerView list = content.findViewById(R.id.rv_fragment_content);
        // The adapter is kept so the wait below can tell that login rebuilt the list.
        Object before = list.getAdapter();
        ((EditText) content.findViewById(R.id.et_login_account)).setText(phone);
        ((EditText) content.findViewById(R.id.et_login_password)).setText("secret1");
        content.findViewById(R.id.tv_login).performClick();
        // The test expects login to replace the list's adapter with one holding 10 items. Waiting
        // on item count alone could pass on the old adapter.
        idleUntil(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == 10);
        // "0" is the default here, so any other id proves login stored the user.
        String userId = user().getString("user_id", "0");
        assertNotEquals("0", userId);
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_complete_login).getVisibility());
        assertEquals(user().getString("nickname", null), text(content.getWindow().getDecorView(), R.id.tv_mine_name));

        // The row is looked up again after the rebuild, so the tap reaches a view of the new
        // adapter.
        TextView follow = row(content, 2).findViewById(R.id.tv_content_attention);
        follow.performClick();
        idleUntil(() -> context.getString(R.string.attention).equals(follow.getText().toString()));
        assertEquals(context.getString(R.string.attentionSuccess), ShadowToast.getTextOfLatestToast());
        // Scenic 3 sits at row 2 (灵隐寺), and the server's flag must agree with the label and toast.
        assertTrue(followed(userId, "3"));
        // the row still holds its first state: the server answers "already followed", then unfollows
        follow.performClick();
        idleUntil(() -> context.getString(R.string.without_attention).equals(follow.getText().toString()));
        assertEquals(context.getString(R.string.attentionCancel), ShadowToast.getTextOfLatestToast());
        assertFalse(followed(userId, "3"));
    }

    @Test
    public void newerVersionOnTheServerIsOfferedAtStartAndFromSettings() throws Exception {
        logIn(newPhone(), "secret1");
        // Reads the server's data directory from its log. The last line containing ", data in "
        // wins, and the path is the trimmed rest of the line after that 10-character marker. If no
        // line matches, data stays null and the test fails at resolve.
        Path data = null;
        for (String line : Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8)) {
            if (line.contains(", data in ")) {
                data = Paths.get(line.substring(line.indexOf(", data in ") + 10).trim());
            }
        }
        Path version = data.resolve("version.json");
        // With versionCode 2 on the server, the app (whose settings show version 1.0) is offered
        // this update.
        Files.write(version, "{\"versionCode\":2,\"versionName\":\"1.1\",\"versionNewContent\":\"新的景区地图\"}"
                .getBytes(StandardCharsets.UTF_8));
        // The file is deleted in finally, so later tests see no update offer even when an
        // assertion here fails.
        try {
            ContentActivity content = start(LAT, LNG, false);
            // The offer comes asynchronously at start. Requiring the version content view keeps
            // some other dialog from ending the wait.
            idleUntil(() -> latest() != null && latest().isShowing() && latest().findViewById(R.id.tv_version_content) != null);
            Dialog offer = latest();
            assertEquals("新的景区地图", text(offer.getWindow().getDecorView(), R.id.tv_version_content));
            offer.findViewById(R.id.tv_version_update).performClick();
            // Update starts ACTION_VIEW on a market: URI for this app's own package.
            Intent market = next(content);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(Uri.parse("market://details?id=" + context.getPackageName()), market.getData());
            offer.findViewById(R.id.tv_version_not_update).performClick();
            assertFalse(offer.isShowing());

            // The same offer is reached again through the settings update row; the wait requires a
            // dialog other than the first offer.
            content.findViewById(R.id.tv_settings).performClick();
            latest().findViewById(R.id.rl_update).performClick();
            idleUntil(() -> latest() != offer && latest().findViewById(R.id.tv_version_update) != null);
            Dialog again = latest();
            assertEquals("新的景区地图", text(again.getWindow().getDecorView(), R.id.tv_version_content));
            again.findViewById(R.id.tv_version_update).performClick();
            assertEquals(market.getData(), next(content).getData());
            again.findViewById(R.id.tv_version_not_update).performClick();
            assertFalse(again.isShowing());
        } finally {
            Files.delete(version);
        }
    }

    @Test
    public void panelHeaderShowsTheLoginTabsOrTheUser() throws Exception {
        // With no one logged in, the header shows the login area and hides the user area. Its two
        // tabs read login and register.
        ContentActivity out = open(ContentActivity.class, null);
        assertEquals(View.VISIBLE, out.findViewById(R.id.rl_without_login).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.rl_complete_login).getVisibility());
        TabLayout tabs = out.findViewById(R.id.tab_login);
        assertEquals(2, tabs.getTabCount());
        assertEquals("登录", tabs.getTabAt(0).getText().toString());
        assertEquals("注册", tabs.getTabAt(1).getText().toString());

        logIn(newPhone(), "secret1");
        // The description is written straight into preferences before the activity opens, to check
        // that the header shows it as the signature line.
        user().edit().putString("user_description", "爱看山水").commit();
        ContentActivity in = open(ContentActivity.class, null);
        assertEquals(View.GONE, in.findViewById(R.id.rl_without_login).getVisibility());
        assertEquals(View.VISIBLE, in.findViewById(R.id.rl_complete_login).getVisibility());
        assertEquals(user().getString("nickname", null), text(in.getWindow().getDecorView(), R.id.tv_mine_name));
        assertEquals("爱看山水", text(in.getWindow().getDecorView(), R.id.tv_mine_personalized_sign));
    }

    @Test
    public void settingsClearTheCacheOpenTheirPagesAndLogOut() throws Exception {
        logIn(newPhone(), "secret1");
        // A group id, a stored friend and a 2048-byte cache file give clearing and logging out
        // something to remove.
        context.getSharedPreferences("group", 0).edit().putString("groupId", "7").commit();
        FriendUser friend = new FriendUser();
        friend.setUser_id("99");
        friend.setNickname("老友");
        friend.setUser_icon_url(RetrofitHelper.imageUrl + "image/avatar.png");
        new RealmHelper(context).insert(friend);
        File junk = new File(context.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        ContentActivity content = start(LAT, LNG, false);
        content.findViewById(R.id.tv_settings).performClick();
        Dialog settings = latest();
        View view = settings.getWindow().getDecorView();
        // The update row shows the version name, and the cache row shows a size ending in KB.
        assertEquals("1.0", text(view, R.id.tv_settings_update_info));
        assertTrue(text(view, R.id.tv_settings_clear_info).endsWith("KB"));
        view.findViewById(R.id.rl_clear).performClick();
        // Tapping the clear row deletes the cache file at once, with no confirmation dialog.
        assertFalse(junk.exists());

        view.findViewById(R.id.rl_change_pwd).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), next(content).getComponent().getClassName());
        view.findViewById(R.id.rl_function_introduce).performClick();
        assertEquals(FunctionIntroActivity.class.getName(), next(content).getComponent().getClassName());
        // With CALL_PHONE granted, the service row is expected to start ACTION_DIAL for the
        // service number.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CALL_PHONE);
        view.findViewById(R.id.rl_contact_service).performClick();
        Intent dial = next(content);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000000000", dial.getDataString());

        view.findViewById(R.id.tv_settings_logout).performClick();
        // Confirming logout must close settings and empty the user and group preferences and the
        // stored friends.
        clickText(latest().getWindow().getDecorView(), "确定");
        assertFalse(settings.isShowing());
        assertTrue(user().getAll().isEmpty());
        assertTrue(context.getSharedPreferences("group", 0).getAll().isEmpty());
        assertTrue(new RealmHelper(context).queryAllFriendUser().isEmpty());
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_without_login).getVisibility());
        // the main list now takes the user as logged out
        row(content, 2).findViewById(R.id.tv_content_attention).performClick();
        assertTrue(find(latest().getWindow().getDecorView(), context.getString(R.string.whetherLogin)) != null);
    }

    @Test
    public void myPopupOpensProfileFollowsReviewsAndFeedback() throws Exception {
        // logIn returns the user id that each page must receive as an extra.
        String id = logIn(newPhone(), "secret1");
        ContentActivity content = start(LAT, LNG, false);
        // Tapping the nickname opens the "my" popup. It stays open while its rows start pages, so
        // the same dialog serves every row until close.
        content.findViewById(R.id.tv_mine_name).performClick();
        Dialog my = latest();
        my.findViewById(R.id.rl_my_person_info).performClick();
        Intent profile = next(content);
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("my", profile.getStringExtra("type"));
        assertEquals(id, profile.getStringExtra("user_id"));
        assertEquals(user().getString("nickname", null), profile.getStringExtra("userNickname"));
        my.findViewById(R.id.rl_my_attention).performClick();
        Intent follows = next(content);
        assertEquals(ScenicAttentionActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals(id, follows.getStringExtra("userId"));
        my.findViewById(R.id.rl_my_evaluate).performClick();
        Intent reviews = next(content);
        assertEquals(ScenicMyEvaluateActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(id, reviews.getStringExtra("userId"));
        my.findViewById(R.id.rl_my_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(content).getComponent().getClassName());
        my.findViewById(R.id.tv_my_close).performClick();
        assertFalse(my.isShowing());
    }

    @Test
    public void shareTheAppFromTheMainScreenAndTheMapPanel() throws Exception {
        logIn(newPhone(), "secret1");
        // Both the media-images permission and the older storage permission are granted, so the
        // share proceeds whichever of the two gets checked.
        shadowOf((Application) context).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentActivity content = start(LAT, LNG, false);
        content.findViewById(R.id.ll_share).performClick();
        latest().findViewById(R.id.iv_qq_share).performClick();
        // Idling runs the posted share work before the sent Intent and the success toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = next(content);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(context.getString(R.string.appUrl)));
        assertEquals(context.getString(R.string.shareSuccess), ShadowToast.getTextOfLatestToast());

        // the same panel on the hand-drawn map
        Intent map = new Intent(context, FreehandMapActivity.class).putExtra("scenicId", "1")
                .putExtra("scenicName", "西湖").putExtra("userId", user().getString("user_id", "0"));
        // The map page gets scenic 1 (西湖) and the stored user id; its share panel must start
        // ACTION_SEND and toast success in the same way.
        FreehandMapActivity freehand = open(FreehandMapActivity.class, map);
        freehand.findViewById(R.id.ll_share).performClick();
        latest().findViewById(R.id.iv_weibo_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_SEND, next(freehand).getAction());
        assertEquals(context.getString(R.string.shareSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myQrCardHoldsMyUserAsJson() throws Exception {
        String id = logIn(newPhone(), "secret1");
        ContentActivity content = start(LAT, LNG, false);
        View card = content.findViewById(R.id.ll_erweima);
        // Each poll taps the card again and checks the newest dialog, so the wait ends at the
        // first tap whose dialog already holds a QR image.
        idleUntil(() -> {
            card.performClick();
            return ((ImageView) latest().findViewById(R.id.iv_qr_code)).getDrawable() != null;
        });
        Dialog dialog = latest();
        assertEquals(user().getString("nickname", null), text(dialog.getWindow().getDecorView(), R.id.tv_qr_code_title));
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The ARGB pixels are copied row by row, with stride equal to the width, into one array.
        // RGBLuminanceSource, HybridBinarizer and QRCodeReader then recover the encoded text.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The payload is JSON: isGroup 0 marks a person card, and userName carries the phone
        // stored under userPhone.
        JSONObject json = new JSONObject(text);
        assertEquals(0, json.getInt("isGroup"));
        assertEquals(id, json.getString("userId"));
        assertEquals(user().getString("userPhone", null), json.getString("userName"));
        assertEquals(user().getString("nickname", null), json.getString("nickName"));
        dialog.findViewById(R.id.tv_user_erweima_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scanAsksForTheCameraThenOpensTheCardsPage() throws Exception {
        // No one is logged in. Scanning first asks for the camera under request code 11003.
        ContentActivity content = start(LAT, LNG, false);
        content.findViewById(R.id.tv_fragment_content_scan).performClick();
        assertEquals(11003, shadowOf(content).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(content).getAction());   // the system asks
        // A denial is reported by hand, and the app must answer with an alert whose message is
        // entry 3 of the permissions array.
        content.onRequestPermissionsResult(11003, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getResources().getStringArray(R.array.permissions)[3],
                shadowOf(settings).getMessage().toString());

        // Granting and reporting success starts CaptureActivity. Its Intent is kept to build
        // capture screens below.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        content.onRequestPermissionsResult(11003, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = next(content);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // A person card (isGroup 0) leads to FriendAddActivity, with a FriendUser built from
        // userId, nickName and userName.
        Intent person = decoded(scan, "{\"nickName\":\"小周\",\"userImage\":\"http://x/a.png\",\"userGender\":\"女\","
                + "\"userSign\":\"hi\",\"userName\":\"13900000000\",\"userId\":\"42\",\"isGroup\":0}");
        assertEquals(FriendAddActivity.class.getName(), person.getComponent().getClassName());
        FriendUser friend = person.getParcelableExtra("friendUser");
        assertEquals("42", friend.getUser_id());
        assertEquals("小周", friend.getNickname());
        assertEquals("13900000000", friend.getUser_name());

        // A group card (isGroup 1) leads to GroupAddActivity, with group_id, groupName and
        // groupCount mapped onto a GroupUserMember.
        Intent group = decoded(scan, "{\"groupCount\":\"3\",\"groupUrl\":\"image/g.png\",\"groupName\":\"周末爬山\","
                + "\"group_id\":\"5\",\"isGroup\":1}");
        assertEquals(GroupAddActivity.class.getName(), group.getComponent().getClassName());
        GroupUserMember member = group.getParcelableExtra("groupUserMember");
        assertEquals("5", member.getGroup_id());
        assertEquals("周末爬山", member.getGroup_nickname());
        assertEquals("3", member.getGroupCount());

        assertEquals(null, decoded(scan, "https://example.org/"));   // not an app card: its text is shown
        // For plain text no page is started, so next yields null; the capture_result toast carries
        // the text.
        assertEquals(context.getString(R.string.capture_result, "https://example.org/"), ShadowToast.getTextOfLatestToast());
    }

    /** The page CaptureActivity opens for a frame that decoded to this text. */
    private static Intent decoded(Intent scan, String text) throws Exception {
        // Creates CaptureActivity from the scan Intent without starting or resuming it, then calls
        // its private handleResult by reflection as a decoded frame would. The activity must
        // finish, and the page it started, or null, is returned.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        Method handleResult = CaptureActivity.class.getDeclaredMethod("handleResult", String.class);
        handleResult.setAccessible(true);
        handleResult.invoke(capture, text);
        assertTrue(capture.isFinishing());
        return next(capture);
    }
}
