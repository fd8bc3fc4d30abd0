/*
 * Robolectric tests that drive the app's map screens: the scenic map, the nearby-service-point
 * map, the hand-drawn web map and the footprint list. Each test opens real activities through the
 * base class and feeds them simulated GPS fixes through the shadowed LocationManager. It then
 * checks views, map markers, camera state, toasts, dialogs and the JavaScript handed to each
 * WebView. Some checks go against a running backend at SERVER: tracksOf queries it over HTTP and
 * serverLog reads its log file. The fix and click helpers advance or drain the main looper after
 * each step, so queued callbacks have run before the next assertion.
 */
package com.example.administrator.mojingquyou;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.activity.AccountVerificationActivity;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.FeedbackActivity;
import com.example.administrator.mojingquyou.ui.activity.FootprintActivity;
import com.example.administrator.mojingquyou.ui.activity.FreehandMapActivity;
import com.example.administrator.mojingquyou.ui.activity.MapActivity;
import com.example.administrator.mojingquyou.ui.activity.MapNearPointActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicDetailActivity;
import com.example.administrator.mojingquyou.ui.view.FootprintView;
import com.example.administrator.mojingquyou.ui.view.FreehandMapView;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map jobs F1-F4: scenic map, nearby service points, hand-drawn map, my footprints. */
public class MapJobsTest extends AppTest {

    // 西湖 of the server's seed data: box and navigation point in micro-degrees
    private static final double TOP = 30262000, LEFT = 120129000, BOTTOM = 30222000, RIGHT = 120169000;

    /**
     * Shadowed in device() before every test. fix() pushes locations through it, and the settings
     * test switches its providers on and off.
     */
    private LocationManager locationManager;

    /**
     * Grants both location permissions to the whole application, so screens opened afterwards can
     * start locating without a prompt. The permission test revokes them again with denyPermissions
     * before it opens its screen.
     */
    @Before
    public void device() {
        Application app = (Application) context;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The "0" tab gives the plain map. Its marker and initial camera come from the micro-degree
     * strings passed to interMap, so "30242000" appears here as 30.242. The location button later
     * moves the camera to the newest fix at zoom 16.
     */
    @Test
    public void scenicMapShowsTheScenicAndCentresOnMyLocation() {
        Intent intent = mapIntentFromDetail("0", "0");
        MapActivity map = open(MapActivity.class, intent);
        assertEquals("西湖", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // Only one marker is expected at open, so index 0 is the scenic's own marker.
        Marker scenic = aMap.getMapScreenMarkers().get(0);
        assertEquals("西湖", scenic.getTitle());
        assertEquals(30.242, scenic.getPosition().latitude, 1e-9);
        assertEquals(120.149, aMap.getCameraPosition().target.longitude, 1e-9);

        fix(30.2500, 120.1550);
        click(map.findViewById(R.id.iv_map_location));
        assertTrue(aMap.isMyLocationEnabled());
        assertEquals(30.2500, aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(16, aMap.getCameraPosition().zoom, 0);
    }

    /**
     * Under onAndroid6 the missing location permissions must lead to a runtime request, and fine
     * location is expected to come first.
     */
    @Test
    public void scenicMapOnAndroid6AsksForTheLocationPermission() {
        Intent intent = mapIntentFromDetail("0", "0");
        shadowOf((Application) context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        onAndroid6(() -> open(MapActivity.class, intent));
        // The lambda drops open's return value, so the activity is fetched from the base class's
        // screens list, where the newest screen is last.
        Activity map = screens.get(screens.size() - 1).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
    }

    @Test
    public void leavingTheScenicMapReleasesItsMap() {
        MapActivity map = open(MapActivity.class, mapIntentFromDetail("0", "0"));
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        fix(30.2500, 120.1550);
        click(map.findViewById(R.id.iv_map_location));
        // Taking the controller out of screens and driving it through pause, stop and destroy lets
        // the test keep probing the AMap object afterwards. A fix delivered after destroy must not
        // reach the map's my-location layer.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        assertTrue(aMap.getMapScreenMarkers().isEmpty());
        fix(30.2510, 120.1560);
        assertNull(aMap.getMyLocation());
    }

    @Test
    public void locationButtonWithLocationOffOpensTheSettingsUntilTheUserComesBack() {
        // With both providers off, the location button is expected to open the system location
        // settings for a result instead of turning on the my-location layer.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The "position" extra picks the tile type, and so what the screen searches for; the other
        // tests use 2 for toilets and 4 for bus stops.
        Intent tile = new Intent(context, MapNearPointActivity.class).putExtra("position", 0).putExtra("city", "杭州市");
        MapNearPointActivity near = open(MapNearPointActivity.class, tile);
        AMap aMap = ((MapView) near.findViewById(R.id.map)).getMap();
        click(near.findViewById(R.id.iv_map_location));
        Intent settings = shadowOf(near).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertFalse(aMap.isMyLocationEnabled());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result is RESULT_CANCELED on purpose. The test expects the screen to check the
        // providers again on return rather than trust the result code, so the next click turns
        // location on without reopening settings.
        shadowOf(near).receiveResult(settings, Activity.RESULT_CANCELED, null);
        fix(30.2520, 120.1560);
        click(near.findViewById(R.id.iv_map_location));
        assertNull(shadowOf(near).getNextStartedActivityForResult());
        assertTrue(aMap.isMyLocationEnabled());
        assertEquals(30.2520, aMap.getCameraPosition().target.latitude, 1e-9);
    }

    /**
     * No fix has been simulated in this test, so enabling the location layer has no position to
     * move to and the camera must stay where it was put.
     */
    @Test
    public void locationButtonBeforeTheFirstFixLeavesTheCamera() {
        Intent tile = new Intent(context, MapNearPointActivity.class).putExtra("position", 0).putExtra("city", "杭州市");
        MapNearPointActivity near = open(MapNearPointActivity.class, tile);
        AMap aMap = ((MapView) near.findViewById(R.id.map)).getMap();
        // Places the camera at a known spot so that any unwanted move by the button would show up
        // in the latitude check.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(30.25, 120.15), 14, 0, 0)));
        click(near.findViewById(R.id.iv_map_location));
        assertTrue(aMap.isMyLocationEnabled());
        assertEquals(30.25, aMap.getCameraPosition().target.latitude, 1e-9);

        // Same case on the scenic map: with no fix, the camera stays on the navigation point,
        // longitude 120.149.
        MapActivity map = open(MapActivity.class, mapIntentFromDetail("0", "0"));
        click(map.findViewById(R.id.iv_map_location));
        assertEquals(120.149, ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void foodTileListsNearbyPointsAndAMarkerTapScrollsTheList() throws Exception {
        Intent content = new Intent(context, ContentActivity.class).putExtra("latitude", 30.252)
                .putExtra("longitude", 120.156).putExtra("city", "杭州市").putExtra("locationType", true);
        ContentActivity home = open(ContentActivity.class, content);
        // The home screen fills its content asynchronously, so the test polls until the food tile
        // view exists before clicking it.
        idleUntil(() -> home.findViewById(R.id.ll_content_item_food) != null);
        home.findViewById(R.id.ll_content_item_food).performClick();
        // Opens the intent the home screen started, so the near-point screen gets exactly the
        // extras the tile click produced.
        MapNearPointActivity near = open(MapNearPointActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("美食", ((TextView) near.findViewById(R.id.tv_title)).getText().toString());

        fix(30.2520, 120.1560);
        RecyclerView list = near.findViewById(R.id.rv_map_point);
        // The search runs once a fix arrives. Five results are expected around this fix, with the
        // nearest one first and its distance given in whole metres.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("湖畔人家菜馆", rowText(list, 0, R.id.tv_map_point_title));
        assertEquals("距您110米", rowText(list, 0, R.id.tv_map_point_distance));

        // the far rows come into view and get their markers; then the first row's marker is tapped
        list.scrollToPosition(4);
        // Scrolling binds the last rows; the test then looks among all markers for the first row's
        // marker by title.
        idle();
        MapView mapView = near.findViewById(R.id.map);
        Marker first = null;
        for (Marker m : mapView.getMap().getMapScreenMarkers()) {
            if ("湖畔人家菜馆".equals(m.getTitle())) {
                first = m;
            }
        }
        // Centring the camera on that marker at zoom 16 makes the middle of the MapView land on
        // it, so a tap at the view's centre hits it. If no marker with that title exists, first
        // stays null and this line throws.
        mapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(first.getPosition(), 16, 0, 0)));
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        // Advances the clock two seconds so work posted after the tap, such as the toast and the
        // list's scroll back to row 0, has finished before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("湖畔人家菜馆", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /**
     * Position 2 searches for toilets. An empty result must give the no-results toast and leave
     * the RecyclerView without an adapter.
     */
    @Test
    public void tileTypeDecidesTheSearchAndAnEmptyAreaSaysSo() {
        // no toilet within 1000 m of 灵隐寺
        MapNearPointActivity wc = open(MapNearPointActivity.class, new Intent(context,
                MapNearPointActivity.class).putExtra("position", 2).putExtra("city", "杭州市"));
        // Falls outside every toilet's search radius, per the comment above.
        fix(30.2410, 120.1010);
        assertEquals("无搜索结果", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) wc.findViewById(R.id.rv_map_point)).getAdapter());

        // by the lake the bus tile finds bus stops only
        fix(30.2520, 120.1560);
        // The fix is delivered before this screen opens. idle() afterwards lets the screen search
        // from it, and every marker it adds must carry the bus icon resource.
        MapNearPointActivity bus = open(MapNearPointActivity.class, new Intent(context,
                MapNearPointActivity.class).putExtra("position", 4).putExtra("city", "杭州市"));
        idle();
        assertEquals("公交站", text(bus, R.id.tv_title));
        assertTrue(((RecyclerView) bus.findViewById(R.id.rv_map_point)).getAdapter().getItemCount() > 0);
        List<Marker> markers = ((MapView) bus.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertFalse(markers.isEmpty());
        for (Marker m : markers) {
            assertEquals(R.mipmap.ic_map_marker_bus, m.getOptions().getIcon().getResourceId());
        }
    }

    /**
     * Requires a logged-in user id, since the logged-out test expects no JavaScript calls on
     * fixes.
     */
    @Test
    public void handDrawnMapFollowsMeInsideTheScenicAndUploadsEveryTenthFix() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        FreehandMapActivity map = open(FreehandMapActivity.class, mapIntentFromDetail("1", userId));
        // (no comment)
        WebView page = page(map);
        assertEquals("https://h5.scenic.example/travel_app/html/scenic_map.html?scenicId=1&userId=" + userId,
                shadowOf(page).getLastLoadedUrl());

        // Ten fixes step north by 0.0001° from 30.2401 to 30.2410, all inside the box of
        // TOP/BOTTOM 30.262/30.222 and LEFT/RIGHT 120.129/120.169. Each fix must be passed to the
        // page as longitude and latitude in micro-degrees with a '0' flag. The server must hold no
        // track after the ninth fix and exactly one after the tenth.
        for (int i = 1; i <= 10; i++) {
            double latitude = 30.2400 + i * 0.0001;
            fix(latitude, 120.1490);
            // The expected latitude uses the same (long) cast of degrees × 1E6, so it matches
            // truncation rather than rounding.
            assertEquals("javascript:update_user_location('120149000','" + (long) (latitude * 1E6) + "','0')",
                    shadowOf(page).getLastEvaluatedJavascript());
            if (i == 9) {
                assertTrue(tracksOf(userId).isEmpty());
            }
        }
        // The upload runs asynchronously, so the test polls the server until the point appears.
        idleUntil(() -> !tracksOf(userId).isEmpty());
        assertEquals(1, tracksOf(userId).size());
        JSONObject point = tracksOf(userId).get(0);
        assertEquals("1", point.getString("scenic_id"));
        // The stored point is the tenth fix, 30.2410, and not an average or the first fix of the
        // batch.
        assertEquals(String.valueOf((long) (30.2410 * 1E6)), point.getString("latitude"));

        // the page asks for my position
        ((FreehandMapView) map.findViewById(R.id.activity_freehand_map_view)).requestUserLngLat(true);
        // requestUserLngLat is called as the page's bridge would call it. The answer carries the
        // last fix and echoes the boolean back as the third argument.
        idle();
        assertEquals("javascript:mapUtilFunction.returnUserLngLat('120149000','" + (long) (30.2410 * 1E6) + "','true')",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    /**
     * Weather and its publish-time text come from the server's weather data for the navigation
     * point's district.
     */
    @Test
    public void handDrawnMapShowsTheScenicWeatherSwitchesToTheMapAndOpensFeedback() {
        String userId = logIn(newPhone(), "secret1");
        // (no comment)
        FreehandMapActivity map = open(FreehandMapActivity.class, freehandIntent(userId));
        idle();
        // 西湖's navigation point lies in 西湖区 of the AMap weather data
        assertEquals("晴", text(map, R.id.tv_current_weather));
        assertEquals("25℃", text(map, R.id.tv_current_temperature));
        // Tapping the temperature opens a popup window; latestPopup() fetches it from the
        // application shadow.
        click(map.findViewById(R.id.tv_current_temperature));
        View weather = latestPopup().getContentView();
        assertEquals("西湖", text(weather, R.id.tv_weather_city));
        assertEquals("25℃", text(weather, R.id.tv_weather_temperature));
        assertEquals("发布时间：2024-05-01 10:00:00", text(weather, R.id.tv_weather_real_time));
        click(weather.findViewById(R.id.iv_weather_close));
        assertFalse(latestPopup().isShowing());

        // The switch button swaps the WebView for the native MapView, which shows the scenic
        // marker and has its own location button. Pressing it again brings the page back.
        click(map.findViewById(R.id.iv_map_switch));
        assertEquals(context.getString(R.string.isGaode), ShadowToast.getTextOfLatestToast());
        MapView mapView = map.findViewById(R.id.gao_de_map);
        assertEquals(View.VISIBLE, mapView.getVisibility());
        assertEquals(View.GONE, page(map).getVisibility());
        assertEquals("西湖", mapView.getMap().getMapScreenMarkers().get(0).getTitle());
        fix(30.2420, 120.1490);
        click(map.findViewById(R.id.iv_map_location));
        assertTrue(mapView.getMap().isMyLocationEnabled());
        click(map.findViewById(R.id.iv_map_switch));
        assertEquals(View.VISIBLE, page(map).getVisibility());

        // Logged in, feedback opens FeedbackActivity directly. The logged-out test expects a login
        // dialog instead.
        click(map.findViewById(R.id.iv_map_feedback));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The fix lies inside the box, so help is allowed. The server log must record the user id and
     * the position in micro-degrees: 30.242 becomes "30242000" and 120.149 becomes "120149000".
     */
    @Test
    public void helpCallDialsAndSendsMyPositionAfterwards() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        FreehandMapActivity map = open(FreehandMapActivity.class, freehandIntent(userId));
        fix(30.2420, 120.1490);
        callForHelp(map);
        // The position is sent only after the dialer returns, which callForHelp simulates last, so
        // the log is polled.
        idleUntil(() -> serverLog().contains("HELP call from user " + userId
                + ": {\"longitude\":\"120149000\",\"latitude\":\"30242000\"}"));
    }

    /**
     * Latitudes 30.2701 to 30.2710 lie north of TOP (30.262). None of the ten fixes may reach the
     * page or the server, and help is refused with the out-of-range toast.
     */
    @Test
    public void outsideTheScenicOrLoggedOutNothingIsSentAndHelpIsRefused() throws Exception {
        String userId = logIn(newPhone(), "secret1");
        FreehandMapActivity map = open(FreehandMapActivity.class, freehandIntent(userId));
        for (int i = 1; i <= 10; i++) {
            fix(30.2700 + i * 0.0001, 120.1490);
        }
        assertNull(shadowOf(page(map)).getLastEvaluatedJavascript());
        click(map.findViewById(R.id.iv_map_help));
        assertEquals(context.getString(R.string.withoutScenicRange), ShadowToast.getTextOfLatestToast());
        assertTrue(tracksOf(userId).isEmpty());

        // Clearing the "user" preferences logs the user out. commit() writes synchronously, so the
        // screen opened next already sees no user.
        context.getSharedPreferences("user", 0).edit().clear().commit();
        // (no comment)
        FreehandMapActivity out = open(FreehandMapActivity.class, freehandIntent("0"));
        // This fix is inside the box, yet with no user the page must get no location update.
        fix(30.2420, 120.1490);
        assertNull(shadowOf(page(out)).getLastEvaluatedJavascript());
        click(out.findViewById(R.id.iv_map_feedback));
        assertNull(shadowOf(out).getNextStartedActivity());
        assertEquals(context.getString(R.string.whetherLogin), dialogText());
        ((FreehandMapView) out.findViewById(R.id.activity_freehand_map_view)).requestUserLngLat(false);
        // Logged out, the position request also shows the login dialog. The page still gets a
        // reply, which ends with the echoed 'false'.
        idle();
        assertEquals(context.getString(R.string.whetherLogin), dialogText());
        assertTrue(shadowOf(page(out)).getLastEvaluatedJavascript().endsWith("'false')"));
    }

    /**
     * The account is registered on the server first, but the map starts with user "0", so the
     * login must happen inside the map's own panel.
     */
    @Test
    public void loggingInFromTheMapPanelLetsTheNewUserCallForHelp() throws Exception {
        String phone = newPhone();
        RetrofitHelper.registerObservable(phone, "secret1").toBlocking().first();
        FreehandMapActivity map = open(FreehandMapActivity.class, freehandIntent("0"));
        click(map.findViewById(R.id.iv_map_help));
        assertEquals(context.getString(R.string.whetherLogin), dialogText());
        // Clicks the dialog's confirm text; the assertion fails if no view with that text exists.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        SlidingUpPanelLayout panel = map.findViewById(R.id.sliding_layout);
        // The sliding panel animates only while it is drawn, so frames() draws for about a second
        // before the state check.
        frames(map);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());

        ((TextView) map.findViewById(R.id.et_login_account)).setText(phone);
        ((TextView) map.findViewById(R.id.et_login_password)).setText("secret1");
        click(map.findViewById(R.id.tv_login));
        // "0" is the logged-out id, so a change to the stored user_id shows the login finished.
        idleUntil(() -> !"0".equals(context.getSharedPreferences("user", 0).getString("user_id", "0")));
        String userId = context.getSharedPreferences("user", 0).getString("user_id", "0");

        fix(30.2420, 120.1490);
        callForHelp(map);
        idleUntil(() -> serverLog().contains("HELP call from user " + userId + ": {\"longitude\":\"120149000\""));
    }

    /**
     * Logged out, the Weibo login button opens AccountVerificationActivity. Logged in, sharing
     * through Weibo starts an ACTION_SEND intent and shows the success toast.
     */
    @Test
    public void weiboLoginAndWeiboShareWorkFromTheMapPanel() {
        FreehandMapActivity out = open(FreehandMapActivity.class, freehandIntent("0"));
        idle();
        click(out.findViewById(R.id.iv_weibo_login));
        assertEquals(AccountVerificationActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        String userId = logIn(newPhone(), "secret1");
        // Image-read permission is granted before the screen opens, since sharing is expected to
        // need the album.
        shadowOf((Application) context).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        FreehandMapActivity map = open(FreehandMapActivity.class, freehandIntent(userId));
        idle();
        click(map.findViewById(R.id.ll_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_weibo_share));
        assertEquals(Intent.ACTION_SEND, shadowOf(map).getNextStartedActivity().getAction());
        assertEquals(context.getString(R.string.shareSuccess), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The tall screen qualifier gives the RecyclerView room to lay out both footprint rows at
     * once, which the child-count wait and the photoCount calls rely on.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void footprintsJoinTheDaysVisitsToServicePointsWithThePhotosTakenMeanwhile() throws Exception {
        Calendar at = Calendar.getInstance();
        at.set(2024, Calendar.MAY, 1, 14, 5, 0);
        // Zeroing milliseconds makes visit an exact minute, so the visit-time text and the photo
        // bounds are exact.
        at.set(Calendar.MILLISECOND, 0);
        // leave is 5,430,000 ms after visit, i.e. 5430 s or 1 h 30 min 30 s, as the duration text
        // shows. later starts a second visit 10 minutes after leave and lasts another 10 minutes.
        long visit = at.getTimeInMillis(), leave = visit + 5430000L, later = leave + 600000L;
        List<Object[]> taken = new ArrayList<>();
        // Photo times are chosen against the visit windows. before.jpg is 60 s before the first
        // visit and is excluded. bridge.jpg (visit + 60 s) and lake.png (exactly at leave) fall in
        // the first window, so its end is inclusive. centre.jpg (later + 60 s) falls in the
        // second. The expected counts are 2 and 1.
        taken.add(new Object[]{"/sdcard/DCIM/before.jpg", String.valueOf(visit - 60000), "image/jpeg"});
        taken.add(new Object[]{"/sdcard/DCIM/bridge.jpg", String.valueOf(visit + 60000), "image/jpeg"});
        taken.add(new Object[]{"/sdcard/DCIM/lake.png", String.valueOf(leave), "image/png"});
        taken.add(new Object[]{"/sdcard/DCIM/centre.jpg", String.valueOf(later + 60000), "image/jpeg"});
        album(new String[]{"_data", "datetaken", "mime_type"}, taken);

        Intent intent = new Intent(context, FootprintActivity.class).putExtra("userId", "7").putExtra("scenicId", "1");
        FootprintActivity footprint = open(FootprintActivity.class, intent);
        assertEquals("我的足迹", text(footprint, R.id.tv_title));
        FrameLayout web = footprint.findViewById(R.id.fl_web);
        // The footprint WebView is the last child of fl_web, unlike the hand-drawn map's page(),
        // which takes child 0.
        WebView page = (WebView) web.getChildAt(web.getChildCount() - 1);
        ShadowWebView shadowPage = shadowOf(page);
        assertEquals(SERVER + "/travel_app/html/daily_map.html", shadowPage.getLastLoadedUrl());
        // onPageFinished is called by hand because the shadow WebView does not finish loading. The
        // screen must then call build_daily_map with the scenic id and user id from the extras.
        shadowPage.getWebViewClient().onPageFinished(page, shadowPage.getLastLoadedUrl());
        assertEquals("javascript:build_daily_map(\"1\",\"7\")", shadowPage.getLastEvaluatedJavascript());

        // the page hands back the scenic's service points and the day's visits (one to a point it does not list)
        JSONObject message = new JSONObject()
                .put("service_point_message", new JSONObject().put("servicePoints", new JSONArray()
                        .put(servicePoint("101", "断桥")).put(servicePoint("102", "游客中心"))))
                .put("visited_service_message", new JSONArray()
                        .put(visit("101", visit, leave)).put(visit("999", visit, leave))
                        .put(visit("102", later, later + 600000L)));
        FootprintView view = footprint.findViewById(R.id.footprint_view);
        // The message is delivered on a separate thread, the way a JavaScript bridge calls in.
        // join() makes sure the call has returned before the test waits on the main looper for the
        // rows.
        Thread bridge = new Thread(() -> view.service_point_visited_message(message.toString()));
        bridge.start();
        bridge.join();
        RecyclerView list = footprint.findViewById(R.id.rv_footprint);
        idleUntil(() -> list.getChildCount() > 1);
        // The visit to point 999 has no matching service point and is dropped, so two rows remain,
        // in the order of the visits.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("断桥", rowText(list, 0, R.id.tv_name));
        assertEquals("2024年05月01日 14:05", rowText(list, 0, R.id.tv_data));
        assertEquals("1小时30分钟30秒", rowText(list, 0, R.id.tv_visited_time));
        assertEquals("游客中心", rowText(list, 1, R.id.tv_name));
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        // photoCount returns -1 until a row's photo grid has an adapter, so this waits for both
        // grids to be filled.
        idleUntil(() -> photoCount(list, 0) >= 0 && photoCount(list, 1) >= 0);
        assertEquals(2, photoCount(list, 0));
        assertEquals(1, photoCount(list, 1));
    }

    /**
     * An album row whose datetaken is null must be skipped without breaking the search, so only
     * bridge.jpg, inside the 10-minute visit, is counted.
     */
    @Test
    public void footprintPhotosPassOverAlbumRowsWithoutADate() throws Exception {
        Calendar at = Calendar.getInstance();
        at.set(2024, Calendar.MAY, 1, 14, 5, 0);
        long visit = at.getTimeInMillis(), leave = visit + 600000L;
        List<Object[]> taken = new ArrayList<>();
        taken.add(new Object[]{"/sdcard/Download/saved.png", null, "image/png"});
        taken.add(new Object[]{"/sdcard/DCIM/bridge.jpg", String.valueOf(visit + 60000), "image/jpeg"});
        album(new String[]{"_data", "datetaken", "mime_type"}, taken);
        FootprintActivity footprint = open(FootprintActivity.class, new Intent(context, FootprintActivity.class)
                .putExtra("userId", "7").putExtra("scenicId", "1"));
        JSONObject message = new JSONObject()
                .put("service_point_message", new JSONObject().put("servicePoints", new JSONArray().put(servicePoint("101", "断桥"))))
                .put("visited_service_message", new JSONArray().put(visit("101", visit, leave)));
        Thread bridge = new Thread(() -> ((FootprintView) footprint.findViewById(R.id.footprint_view))
                .service_point_visited_message(message.toString()));
        bridge.start();
        bridge.join();
        RecyclerView list = footprint.findViewById(R.id.rv_footprint);
        idleUntil(() -> list.getChildCount() == 1 && photoCount(list, 0) >= 0);
        assertEquals(1, photoCount(list, 0));
    }

    /**
     * With no active network, the footprint screen must show the no-network toast and never load
     * its page.
     */
    @Test
    public void footprintsOfflineSayThereIsNoNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FootprintActivity footprint = open(FootprintActivity.class, new Intent(context, FootprintActivity.class)
                .putExtra("userId", "7").putExtra("scenicId", "1"));
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        FrameLayout web = footprint.findViewById(R.id.fl_web);
        assertNull(shadowOf((WebView) web.getChildAt(web.getChildCount() - 1)).getLastLoadedUrl());
    }

    /**
     * Builds one service point in the shape the footprint page sends it, with its icon paths and
     * id under the keys FootprintView reads.
     */
    private static JSONObject servicePoint(String id, String name) throws Exception {
        return new JSONObject().put("service_point_name", name).put("befor_visit_daily_map_sp_icon", "image/a.png")
                .put("service_point_icon_url", "image/b.png").put("service_point_id", id);
    }

    /**
     * Builds one visit record. The visit and leave times are epoch milliseconds, and the remaining
     * ids are fixed to scenic "1" and user "7".
     */
    private static JSONObject visit(String pointId, long visit, long leave) throws Exception {
        return new JSONObject().put("visited_time", visit).put("service_point_id", pointId).put("leave_time", leave)
                .put("scenic_id", "1").put("user_id", "7").put("visited_item_id", "9");
    }

    /** The scenic detail page of 西湖 asks for its map (tab "1" the hand-drawn one, else the plain one). */
    private Intent mapIntentFromDetail(String tab, String userId) {
        // Borrows freehandIntent's extras but aims them at ScenicDetailActivity. interMap is then
        // called with the navigation point as micro-degree strings. The intent that the detail
        // page starts is returned, or null if it started none.
        Intent detail = freehandIntent(userId).setClass(context, ScenicDetailActivity.class);
        ScenicDetailActivity page = open(ScenicDetailActivity.class, detail);
        page.interMap(tab, "30242000", "120149000");
        idle();
        return shadowOf(page).getNextStartedActivity();
    }

    /** Starts a screen as Android does; it is closed after the test. */
    /** The extras ScenicDetailActivity.interMap gives the hand-drawn map of 西湖. */
    private Intent freehandIntent(String userId) {
        // The box corners are passed as micro-degree doubles, while the navigation point is passed
        // in degrees.
        return new Intent(context, FreehandMapActivity.class).putExtra("scenicId", "1").putExtra("scenicName", "西湖")
                .putExtra("userId", userId).putExtra("navigationLatitude", 30.242).putExtra("navigationLongitude", 120.149)
                .putExtra("scenic_left_top_longitude", LEFT).putExtra("scenic_left_top_latitude", TOP)
                .putExtra("scenic_right_bottom_longitude", RIGHT).putExtra("scenic_right_bottom_latitude", BOTTOM);
    }

    /** Help button, confirm in the help popup, allow phone calls, the dialer, back from the call. */
    private void callForHelp(FreehandMapActivity map) {
        // The confirm must close the popup and request the call permission with request code 2.
        // Robolectric does not answer permission requests, so the grant is made and the result
        // delivered by hand. The dialer intent is then answered with RESULT_OK, which stands for
        // the user coming back from the call.
        click(map.findViewById(R.id.iv_map_help));
        PopupWindow help = latestPopup();
        assertTrue(help.isShowing());
        click(help.getContentView().findViewById(R.id.tv_map_help_confirm));
        assertFalse(help.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        shadowOf((Application) context).grantPermissions(Manifest.permission.CALL_PHONE);
        map.onRequestPermissionsResult(2, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        shadowOf(map).receiveResult(dial, Activity.RESULT_OK, null);
    }

    /** A GPS fix two seconds after the last one (the location client asks for one every 2 s). */
    private void fix(double latitude, double longitude) {
        // Advancing two seconds first lets the location client's interval pass, so each simulated
        // fix counts as a new update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        // Setting both wall-clock time and elapsed-realtime nanos makes the fix look current to
        // code that checks a location's age.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the registered listeners; idle() then runs the
        // main-thread work it triggers.
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    /** The track points the server stored for this user. */
    private static List<JSONObject> tracksOf(String userId) throws Exception {
        // Asks the server for all track points of the scenic named 西湖 and keeps only this user's
        // points. optString gives an empty string for a missing user_id, so such points never
        // match.
        Request request = new Request.Builder().url(SERVER + "/travel_app/footprint/list")
                .post(new FormBody.Builder().add("scenicName", "西湖").build()).build();
        JSONArray points;
        // The response is closed by try-with-resources after its body has been read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            points = new JSONObject(response.body().string()).getJSONArray("points");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < points.length(); i++) {
            if (userId.equals(points.getJSONObject(i).optString("user_id"))) {
                mine.add(points.getJSONObject(i));
            }
        }
        return mine;
    }

    private static String serverLog() throws Exception {
        // Reads the whole server log on each call, with the path taken relative to the working
        // directory. idleUntil polls it until the expected line shows up.
        return new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8);
    }

    private static WebView page(Activity map) {
        // The hand-drawn map's WebView is expected as the first child of fl_web.
        return (WebView) ((FrameLayout) map.findViewById(R.id.fl_web)).getChildAt(0);
    }

    private PopupWindow latestPopup() {
        return shadowOf((Application) context).getLatestPopupWindow();
    }

    private static String dialogText() {
        // Fails unless a dialog is showing. It returns the first TextView text in depth-first
        // order, taken here to be the dialog's message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView()).get(0);
    }

    /**
     * Pre-order walk. A TextView, including subclasses such as buttons, is collected and not
     * descended into; any other ViewGroup has its children visited in index order.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Clicks the first TextView in depth-first order whose text matches exactly, and stops at the
     * first success. It returns false if no view matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            click(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Photos shown in a footprint row, -1 before its grid has them. */
    private static int photoCount(RecyclerView list, int position) {
        // The row is taken by child index. This equals the adapter position only while the list is
        // unscrolled and the row is laid out; otherwise getChildAt returns another row or null.
        RecyclerView photos = list.getChildAt(position).findViewById(R.id.gv_icon);
        return photos.getAdapter() == null ? -1 : photos.getAdapter().getItemCount();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // check only rows that are on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife lets the next click through only then). */
    private static void click(View view) {
        // performClick returns true only when a click listener handled the click, so the assertion
        // catches a view with no listener.
        assertTrue(view.performClick());
        idle();
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point 50 ms apart, with no movement in between, so the map reads
        // it as a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Screen frames for a second: the panel's slide runs while it is drawn. */
    private static void frames(Activity activity) {
        // Draws the decor view into an offscreen bitmap of its size 60 times, 17 ms apart, which
        // is about 1.02 s of frames. createBitmap fails if the decor has not been laid out to a
        // nonzero size.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            decor.draw(canvas);
        }
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock; delayed tasks
        // need idleFor, as fix() and the tap test use.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
