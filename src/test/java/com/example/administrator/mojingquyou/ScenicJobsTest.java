/*
 * Robolectric tests drive the scenic screens end to end: the web-backed detail page and the calls
 * it answers, following and unfollowing, the followed list, the nearby list with sorting and
 * paging, reviews and private photo uploads with the photo picker, the user's own reviews,
 * sharing, dialing and navigation. Most tests log in through the inherited logIn helper and pass
 * the returned user id as an intent extra. They then click through the screens and wait on the
 * main looper with idleUntil. Results are checked on the screen, in toasts and started intents,
 * and in the server replacement's stored state. That state is read back from the state.json that
 * the server log points to.
 */
package com.example.administrator.mojingquyou;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.activity.FreehandMapActivity;
import com.example.administrator.mojingquyou.ui.activity.MapActivity;
import com.example.administrator.mojingquyou.ui.activity.MoreScenicsActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicAttentionActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicDetailActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicEvaluateActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicMyEvaluateActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicUpdatePicActivity;
import com.example.administrator.mojingquyou.utils.photopicker.activity.PhotoPickerActivity;
import com.example.administrator.mojingquyou.widget.SpringView;

import customview.ConfirmDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scenic jobs E1-E10: detail page, follow, followed list, more list, reviews, photos, share, call, navigate. */
public class ScenicJobsTest extends AppTest {

    /**
     * Granted in pickPhotos and in the share test before either reaches the album or the share
     * flow.
     */
    private static final String MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    // ---- E1 detail page ----

    @Test
    public void detailPageLoadsItsPageAndAnswersThePageCalls() throws Exception {
        // A fresh phone number gives a new user, so the follows and reviews found under this id
        // come only from this test.
        String userId = logIn(newPhone(), "secret1");
        // Focal 0 is the value the More list passes, as the E4 test checks.
        ScenicDetailActivity detail = openDetail(userId, 0);
        WebView web = (WebView) ((FrameLayout) detail.findViewById(R.id.frame_layout)).getChildAt(0);
        // The page is the first child of frame_layout; its name parameter is the percent-encoded
        // scenicName extra, followed by scenicId and the user id.
        assertEquals("https://h5.travel.example/travel_app/appWeb/scenicDetals/index.html?name=%E8%A5%BF%E6%B9%96&scenicId=1&userId="
                + userId, shadowOf(web).getLastLoadedUrl());

        // A first argument of "1" opens the freehand map. Coordinates arrive in micro-degrees, so
        // 30242000 becomes 30.242, while the left-top longitude extra passes through unchanged as
        // 120129000.
        detail.interMap("1", "30242000", "120149000");
        Intent freehand = shadowOf(detail).getNextStartedActivity();
        assertEquals(FreehandMapActivity.class.getName(), freehand.getComponent().getClassName());
        assertEquals("1", freehand.getStringExtra("scenicId"));
        assertEquals(userId, freehand.getStringExtra("userId"));
        assertEquals(30.242, freehand.getDoubleExtra("navigationLatitude", 0), 1e-9);
        assertEquals(120129000, freehand.getDoubleExtra("scenic_left_top_longitude", 0), 0);
        // "0" opens the plain map, which gets the scenic name and 120149000 / 1e6 = 120.149.
        detail.interMap("0", "30242000", "120149000");
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("西湖", map.getStringExtra("scenicName"));
        assertEquals(120.149, map.getDoubleExtra("navigationLongitude", 0), 1e-9);

        // With a logged-in id, evaluating and uploading start their screens at once instead of
        // asking to log in.
        detail.scenicEvaluate();
        Intent evaluate = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScenicEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("1", evaluate.getStringExtra("scenic_id"));
        detail.updatePic();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScenicUpdatePicActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(userId, photos.getStringExtra("userId"));

        // Hiding for both "0" and "undefined" before showing for "1" proves that "undefined" does
        // not count as visible.
        View titleBar = detail.findViewById(R.id.rl_title_bar);
        detail.titleBarState("0");
        assertEquals(View.GONE, titleBar.getVisibility());
        detail.titleBarState("undefined");
        assertEquals(View.GONE, titleBar.getVisibility());
        detail.titleBarState("1");
        assertEquals(View.VISIBLE, titleBar.getVisibility());
    }

    @Test
    public void detailPageAsksToLogInAndIgnoresPointsThePageLacks() {
        // User id "0" acts as logged out: following, uploading and evaluating each bring up the
        // login dialog, and assertLoginAsked dismisses it before the next step.
        ScenicDetailActivity detail = openDetail("0", 0);
        detail.findViewById(R.id.iv_activity_scenic_collect).performClick();
        assertLoginAsked();
        detail.updatePic();
        assertLoginAsked();
        detail.scenicEvaluate();
        assertLoginAsked();

        // CALL_PHONE is granted so that no started activity can be blamed on a missing permission;
        // each call gets an "undefined" value and must do nothing.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.interMap("1", "undefined", "120149000");
        detail.navigate("30242000", "undefined");
        detail.scenicTel("undefined");
        // Running posted work first makes sure a late intent or toast would be caught by the two
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- E2 follow / unfollow, E3 followed list ----

    @Test
    public void followAndUnfollowOnTheDetailPageAndInTheList() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        ScenicDetailActivity detail = openDetail(userId, 0);
        View collect = detail.findViewById(R.id.iv_activity_scenic_collect);
        collect.performClick();
        // The follow shows up in the server state as key "1" under this user's follows.
        idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows(userId).has("1"));
        // Clearing toasts keeps the next wait from matching the toast already shown.
        ShadowToast.reset();
        // the page still holds the state it was opened with: the server's "already followed" turns it into an unfollow
        collect.performClick();
        idleUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(follows(userId).has("1"));

        // The list row for 西湖 keeps its own follow state: its label moves between "+ 关注" and "已关注"
        // with each click.
        MoreScenicsActivity more = Robolectric.buildActivity(MoreScenicsActivity.class, moreIntent(0)).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_activity_more);
        idleUntil(() -> list.getChildCount() > 0);
        TextView follow = list.getChildAt(0).findViewById(R.id.tv_content_attention);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        idleUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(follows(userId).has("1"));
        follow.performClick();
        idleUntil(() -> "+ 关注".equals(follow.getText().toString()));
        // Unfollowing from the list gives the same toast as on the detail page.
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(follows(userId).has("1"));
    }

    @Test
    public void followedScenicsShowTheFollowTimeAndOpenTheDetail() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        // Follows scenic "2" straight through the network helper, blocking until the first reply,
        // so the UI is not involved.
        RetrofitHelper.scenicAttentionObservable(userId, "2").toBlocking().first();
        // The stored follow time is epoch milliseconds, so it can be turned into a Date below.
        long time = follows(userId).getLong("2");

        Intent start = new Intent(context, ScenicAttentionActivity.class).putExtra("userId", userId);
        ScenicAttentionActivity mine = Robolectric.buildActivity(ScenicAttentionActivity.class, start).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_activity_my_attention);
        // Exactly one row is expected, because this new user follows only scenic "2".
        idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The row must fill the list's width.
        assertEquals(list.getWidth(), row.getWidth());
        assertEquals("雷峰塔", text(row, R.id.tv_my_attention_title));
        // The expected text formats the stored time with the device's default time zone, so both
        // sides must use the same zone.
        assertEquals("关注时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)),
                text(row, R.id.tv_my_attention_time));
        row.performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ScenicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("scenicId"));
        // Rows of the followed list open the detail with focal 1, while the More list uses 0.
        assertEquals(1, detail.getIntExtra("inferScenicFocal", 0));
        assertEquals(userId, detail.getStringExtra("userId"));
    }

    // ---- E4 more scenics ----

    @Test
    @Config(qualifiers = "h2000dp")
    public void moreScenicsSortByChipLoadMoreAndOpenTheDetail() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        MoreScenicsActivity more = Robolectric.buildActivity(MoreScenicsActivity.class, moreIntent(0)).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_activity_more);
        idleUntil(() -> list.getChildCount() == 8);
        assertEquals("西湖", text(list.getChildAt(0), R.id.tv_scenic_title));   // nearest first
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        // The last row is the farthest one; its name and visitor count are kept for the sort
        // check.
        View last = list.getChildAt(7);
        String far = text(last, R.id.tv_scenic_title);
        int visitors = visitors(last);

        // Tapping the row image only records the started intent; the detail activity itself is not
        // built.
        last.findViewById(R.id.iv_content_list).performClick();
        Intent detail = shadowOf(more).getNextStartedActivity();
        assertEquals(ScenicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(far, detail.getStringExtra("scenicName"));
        assertEquals(userId, detail.getStringExtra("userId"));
        assertEquals(0, detail.getIntExtra("inferScenicFocal", -1));

        // Tapping "排序" shows the third child, which holds the sort choices; picking "人气最高" hides
        // it again.
        ViewGroup chips = more.findViewById(R.id.type_select_layout_id);
        chips.findViewWithTag("排序").performClick();
        assertEquals(View.VISIBLE, chips.getChildAt(2).getVisibility());
        // The old adapter is kept so the wait can see that the sorted list was replaced, not just
        // refilled.
        RecyclerView.Adapter<?> byDistance = list.getAdapter();
        // Waits until the server's heat for the opened scenic equals the shown count minus 50 plus
        // one; a row showing 80 means heat 31.
        idleUntil(() -> heat(detail.getStringExtra("scenicId")) == visitors - 50 + 1);
        chips.findViewWithTag("人气最高").performClick();
        idleUntil(() -> list.getAdapter() != byDistance && list.getChildCount() == 8);
        assertEquals(View.GONE, chips.getChildAt(2).getVisibility());
        // Counts must not rise down the list, and the opened scenic now shows one more visitor,
        // e.g. 81 for a row that showed 80.
        int before = Integer.MAX_VALUE;
        for (int i = 0; i < 8; i++) {
            int count = visitors(list.getChildAt(i));
            assertTrue(count <= before);
            before = count;
            if (far.equals(text(list.getChildAt(i), R.id.tv_scenic_title))) {
                assertEquals(visitors + 1, count);
            }
        }

        // pulling up at the end asks for the next page; there is none, so the footer closes again
        pullUp(more.findViewById(R.id.sv_more));
        // Still eight rows, so the empty next page added nothing.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void moreScenicsAnsweredWithoutAListSayNoService() throws Exception {
        // Every path answers 200 with type "2" and no list, so the screen shows the no_service
        // toast and hides its spinner.
        RetrofitHelper.url = serve("/", exchange -> answer(exchange, 200, "{\"type\":\"2\"}".getBytes(StandardCharsets.UTF_8)));
        MoreScenicsActivity more = open(MoreScenicsActivity.class, moreIntent(0));
        idleUntil(() -> context.getString(R.string.no_service).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, more.findViewById(R.id.iv_progress_bar).getVisibility());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void moreScenicsLoadMoreAfterANewSortAsksForItsSecondPage() throws Exception {
        // Records the latest request body for each path, so the paging parameters can be checked.
        Map<String, String> sent = recordRequests();
        MoreScenicsActivity more = Robolectric.buildActivity(MoreScenicsActivity.class, moreIntent(0)).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_activity_more);
        idleUntil(() -> list.getChildCount() == 8);
        pullUp(more.findViewById(R.id.sv_more));
        // Indices are 1-based in pages of ten, so the second page is 11 to 20, even though the
        // first page held only eight rows.
        assertTrue(sent.get("/travel_app/scenic/list").startsWith("start_index=11&end_index=20&"));
        ViewGroup chips = more.findViewById(R.id.type_select_layout_id);
        chips.findViewWithTag("排序").performClick();
        chips.findViewWithTag("人气最高").performClick();
        // Waits for both the heat request and the reloaded rows before pulling again.
        idleUntil(() -> sent.containsKey("/travel_app/scenic/listByHeat") && list.getChildCount() == 8);
        pullUp(more.findViewById(R.id.sv_more));
        // After a new sort, load-more starts again at page two of the new endpoint instead of
        // going on from the old count.
        assertTrue(sent.get("/travel_app/scenic/listByHeat").startsWith("start_index=11&end_index=20&"));
    }

    // ---- E5 review ----

    @Test
    public void reviewWithThreePhotosFromThePicker() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        ScenicDetailActivity detail = openDetail(userId, 0);
        detail.scenicEvaluate();
        ScenicEvaluateActivity evaluate = Robolectric.buildActivity(ScenicEvaluateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Four album photos against a picker limit of three, so the fourth tick is refused with
        // picker_max_count.
        album(4);
        pickPhotos(evaluate, 4);   // the fourth is refused
        assertEquals(context.getString(R.string.picker_max_count, 3), ShadowToast.getTextOfLatestToast());
        GridView grid = evaluate.findViewById(R.id.gridView);
        // The add cell stays last after the three photos.
        assertEquals(4, grid.getCount());   // three photos and the add cell

        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("湖光山色");
        ((ViewGroup) evaluate.findViewById(R.id.grade_activity_evaluate)).getChildAt(3).performClick();
        // The fourth star gives the fourGrade label, and a score of 4.0 is stored.
        assertEquals(context.getString(R.string.fourGrade), ((TextView) evaluate.findViewById(R.id.tv_activity_evaluate)).getText().toString());
        evaluate.findViewById(R.id.tv_activity_evaluate_post).performClick();
        // A successful post finishes the screen, so isFinishing marks that the server answered.
        idleUntil(evaluate::isFinishing);
        assertEquals("恭喜！评价成功！", ShadowToast.getTextOfLatestToast());
        // The newest review by this user in the server state.
        JSONObject review = lastOf("reviews", userId);
        assertEquals("1", review.getString("scenic_id"));
        assertEquals("湖光山色", review.getString("comment_content"));
        assertEquals(4.0, review.getDouble("score"), 0);
        assertEquals(3, review.getJSONArray("photos").length());
    }

    @Test
    public void reviewWithoutPhotosAndARefusedReviewKeepsItsPhotos() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        // No star is tapped, so the default score of 5.0 is stored.
        ScenicEvaluateActivity evaluate = openEvaluate(userId);
        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("值得一去");
        evaluate.findViewById(R.id.tv_activity_evaluate_post).performClick();
        idleUntil(evaluate::isFinishing);
        JSONObject review = lastOf("reviews", userId);
        assertEquals(5.0, review.getDouble("score"), 0);
        assertEquals(0, review.getJSONArray("photos").length());

        // A second screen with two photos and no text is refused before any request, with the
        // spinner hidden.
        evaluate = openEvaluate(userId);
        album(2);
        pickPhotos(evaluate, 2);
        evaluate.findViewById(R.id.tv_activity_evaluate_post).performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, evaluate.findViewById(R.id.iv_progress_bar).getVisibility());
        GridView grid = evaluate.findViewById(R.id.gridView);
        // Two photos plus the add cell, whose item is the string "000000" at the last position.
        assertEquals(3, grid.getCount());
        assertEquals("000000", grid.getItemAtPosition(2));
        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("再来一次");
        // Idling first lets the next click register after the refusal.
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click after this
        evaluate.findViewById(R.id.tv_activity_evaluate_post).performClick();
        // evaluate was reassigned, so the lambda needs this final copy.
        ScenicEvaluateActivity posted = evaluate;
        idleUntil(posted::isFinishing);
        // The accepted review carries the two photos kept from the refused attempt.
        assertEquals(2, lastOf("reviews", userId).getJSONArray("photos").length());
    }

    // ---- E6 private photos ----

    @Test
    public void uploadPrivatePhotosWithADescription() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        // Reached through the detail page's updatePic, so the upload screen gets the same extras.
        ScenicUpdatePicActivity upload = openUpload(userId);
        album(1);
        pickPhotos(upload, 1);
        ((EditText) upload.findViewById(R.id.et_update_pic)).setText("断桥残雪");
        // Success finishes the screen; the server stores the description with one photo.
        upload.findViewById(R.id.tv_activity_update_pic_post).performClick();
        idleUntil(upload::isFinishing);
        assertEquals("上传图片成功！", ShadowToast.getTextOfLatestToast());
        JSONObject stored = lastOf("photos", userId);
        assertEquals("断桥残雪", stored.getString("user_photo_description"));
        assertEquals(1, stored.getJSONArray("photos").length());
    }

    @Test
    public void uploadWithoutAPhotoIsRefusedAndTheAddCellStays() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        ScenicUpdatePicActivity upload = openUpload(userId);
        // Posting with no photo is refused before any request; the grid still holds only the add
        // cell.
        upload.findViewById(R.id.tv_activity_update_pic_post).performClick();
        assertEquals("请至少选择一张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, upload.findViewById(R.id.iv_progress_bar).getVisibility());
        GridView grid = upload.findViewById(R.id.gridView);
        assertEquals(1, grid.getCount());
        album(1);
        // After one photo is picked, the same screen posts successfully.
        pickPhotos(upload, 1);
        upload.findViewById(R.id.tv_activity_update_pic_post).performClick();
        idleUntil(upload::isFinishing);
        assertEquals(1, lastOf("photos", userId).getJSONArray("photos").length());
    }

    // ---- E7 my reviews ----

    @Test
    public void myReviewsShowTheBackendPageOfTheUser() {
        // Id "7" is never logged in; the page only appends it as the userId query to
        // MY_EVALUATE_URL.
        Intent start = new Intent(context, ScenicMyEvaluateActivity.class).putExtra("userId", "7");
        ScenicMyEvaluateActivity mine = Robolectric.buildActivity(ScenicMyEvaluateActivity.class, start).setup().get();
        WebView web = (WebView) ((FrameLayout) mine.findViewById(R.id.frame_layout)).getChildAt(0);
        assertEquals(ScenicMyEvaluateActivity.MY_EVALUATE_URL + "?userId=7", shadowOf(web).getLastLoadedUrl());
        mine.findViewById(R.id.tv_activity_back).performClick();
        assertTrue(mine.isFinishing());
    }

    // ---- E8 share, E9 call, E10 navigate ----

    @Test
    public void shareAScenicThroughWeChat() {
        // Sharing runs as a logged-out user with image access granted.
        shadowOf(app()).grantPermissions(MEDIA_IMAGES);
        ScenicDetailActivity detail = openDetail("0", 0);
        detail.findViewById(R.id.tv_activity_scenic_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.iv_wechat_share).performClick();
        // Lets the share work posted by the WeChat tap run before the sent intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("西湖", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text contains the detail page's URL with the name and scenic id.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("scenicDetals/index.html?name=%E8%A5%BF%E6%B9%96&scenicId=1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.tv_popup_share_close).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void callTheScenicsPhone() {
        // With the permission already granted, scenicTel starts ACTION_DIAL with a tel: URI at
        // once.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        ScenicDetailActivity detail = openDetail("0", 0);
        detail.scenicTel("0571-87179617");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-87179617", dial.getDataString());
    }

    @Test
    public void callTheScenicsPhoneOnAndroid6AsksToCallFirst() {
        ScenicDetailActivity detail = openDetail("0", 0);
        // Inside onAndroid6, scenicTel asks for CALL_PHONE instead of dialing.
        onAndroid6(() -> detail.scenicTel("0571-87179617"));
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Sending the activity's own request code back as granted makes it dial the number it
        // kept.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:0571-87179617", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void navigateWithTheAmapAppOrSayItIsMissing() {
        // Without the com.autonavi.minimap package, navigate only shows a toast.
        ScenicDetailActivity detail = openDetail("0", 0);
        detail.navigate("30242000", "120149000");
        assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Installing a package with that name is enough for navigate to build the androidamap
        // route.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(context.getPackageManager()).installPackage(amap);
        detail.navigate("30242000", "120149000");
        Uri route = shadowOf(detail).getNextStartedActivity().getData();
        assertEquals("androidamap", route.getScheme());
        // Micro-degrees turn into degrees in the URI: 30242000 gives "30.242" and 120149000 gives
        // "120.149".
        assertEquals("30.242", route.getQueryParameter("dlat"));
        assertEquals("120.149", route.getQueryParameter("dlon"));
        assertEquals("西湖", route.getQueryParameter("dname"));
    }

    // ---- helpers ----

    private Application app() {
        // context is cast to Application to reach its shadow for permissions and app-level started
        // intents.
        return (Application) context;
    }

    /** The detail page of 西湖 with the extras the lists give. */
    private ScenicDetailActivity openDetail(String userId, int focal) {
        // The bounds, in micro-degrees, box 西湖 at ±0.02°: left-top 120.129, 30.262 and
        // right-bottom 120.169, 30.222.
        Intent intent = new Intent(context, ScenicDetailActivity.class)
                .putExtra("userId", userId).putExtra("scenicName", "西湖").putExtra("scenicId", "1")
                .putExtra("inferScenicFocal", focal)
                .putExtra("scenic_left_top_longitude", 120129000d).putExtra("scenic_left_top_latitude", 30262000d)
                .putExtra("scenic_right_bottom_longitude", 120169000d).putExtra("scenic_right_bottom_latitude", 30222000d);
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(ScenicDetailActivity.class, intent).setup().get();
    }

    /**
     * The user must be logged in; for id "0", scenicEvaluate starts nothing and no next intent is
     * recorded.
     */
    private ScenicEvaluateActivity openEvaluate(String userId) {
        ScenicDetailActivity detail = openDetail(userId, 0);
        detail.scenicEvaluate();
        return Robolectric.buildActivity(ScenicEvaluateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    private ScenicUpdatePicActivity openUpload(String userId) {
        ScenicDetailActivity detail = openDetail(userId, 0);
        detail.updatePic();
        return Robolectric.buildActivity(ScenicUpdatePicActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** "More" as the main screen starts it: position in micro-degrees (a little north of 西湖), tag. */
    private Intent moreIntent(int tag) {
        // 30270000 is 30.27°, which is 0.028° north of 西湖's 30.242.
        return new Intent(context, MoreScenicsActivity.class).putExtra("latitude", 30270000d)
                .putExtra("longitude", 120150000d).putExtra("city", "杭州市").putExtra("tag", tag);
    }

    /**
     * The latest dialog must be a showing ConfirmDialog with the login question; dismissing it
     * must start no activity.
     */
    private void assertLoginAsked() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "您还没有登录，是否现在登录？"));
        dialog.dismiss();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * A depth-first search that returns true at the first TextView whose text matches exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The "N人去过" of a list row. */
    private static int visitors(View row) {
        // "128人去过" gives 128; any other text format throws NumberFormatException.
        return Integer.parseInt(text(row, R.id.tv_scenic_person_count).replace("人去过", ""));
    }

    /** Pulls the list up at its end, then waits until the footer has closed again. */
    private static void pullUp(SpringView spring) throws Exception {
        // Drags up from y 600 to y 100; a positive scrollY shows that the footer was pulled out.
        drag(spring, 600, 100);
        assertTrue(spring.getScrollY() > 0);
        // Waits up to 50 rounds of 100 ms, both real and looper time (about five seconds), so the
        // network reply can arrive and the footer can close.
        for (int i = 0; i < 50 && spring.getScrollY() != 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, spring.getScrollY());
    }

    /** A finger pulling the view from y0 to y1. */
    private static void drag(View view, int y0, int y1) {
        // All events share one timestamp; moves step 50 px from 550 down to 100, ten moves in all.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int y = y0 - 50; y >= y1; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    /** Photos in the device's album (MediaStore), as real image files. */
    private static void album(int count) throws Exception {
        // Writes count real 16×16 PNG temp files, deleted on exit, and registers only their DATA
        // paths through the album overload.
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("album", ".png");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            rows.add(new Object[]{file.getPath()});
        }
        album(new String[]{MediaStore.Images.Media.DATA}, rows);
    }

    /** Taps the add cell of the host's photo grid, ticks the first n album photos in the picker, taps done. */
    private void pickPhotos(Activity host, int n) throws Exception {
        // The add cell is the grid's last item; tapping it starts the picker for a result.
        shadowOf(app()).grantPermissions(MEDIA_IMAGES);
        GridView grid = host.findViewById(R.id.gridView);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request.intent).setup().get();
        GridView photos = picker.findViewById(R.id.photo_picker_grid);
        // Waits until the picker grid holds album photos besides the camera cell.
        idleUntil(() -> photos.getCount() > 1);
        for (int i = 1; i <= n; i++) {
            // Position i is the i-th album photo.
            photos.performItemClick(null, i, i);   // 0 is the camera
        }
        picker.findViewById(R.id.photo_picker_done).performClick();
        // Hands the picker's result code and intent back to the host as its activity result.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server replacement's stored state (its data folder is named in its log). */
    private static JSONObject serverState() throws Exception {
        // Finds the line containing ", data in "; the folder path follows those 10 characters, and
        // state.json inside it is parsed.
        for (String line : Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8)) {
            int at = line.indexOf(", data in ");
            if (at >= 0) {
                return new JSONObject(new String(Files.readAllBytes(Paths.get(line.substring(at + 10).trim(), "state.json")),
                        StandardCharsets.UTF_8));
            }
        }
        // Thrown when no log line names a data folder.
        throw new AssertionError("no data folder in the server log");
    }

    private static JSONObject follows(String userId) throws Exception {
        JSONObject all = serverState().optJSONObject("follows");
        // A missing follows section or user gives an empty object, so has() returns false.
        return all == null || !all.has(userId) ? new JSONObject() : all.getJSONObject(userId);
    }

    private static int heat(String scenicId) throws Exception {
        JSONObject heat = serverState().optJSONObject("heat");
        // Heat is the sum of the first two entries of the scenic's array; an absent scenic counts
        // as 0.
        return heat == null || !heat.has(scenicId) ? 0 : heat.getJSONArray(scenicId).getInt(0) + heat.getJSONArray(scenicId).getInt(1);
    }

    /** The newest entry of the user in the server's list (reviews or photos). */
    private static JSONObject lastOf(String list, String userId) throws Exception {
        // Walks from the end so the newest entry of the user wins; getJSONArray throws if the list
        // key is absent.
        JSONArray all = serverState().getJSONArray(list);
        for (int i = all.length() - 1; i >= 0; i--) {
            if (userId.equals(all.getJSONObject(i).getString("user_id"))) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("nothing of user " + userId + " in " + list);
    }
}
