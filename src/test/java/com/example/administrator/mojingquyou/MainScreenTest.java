/*
 * Checks the main screen's home list and the pages it leads to under Robolectric against a live
 * server: banner, tiles and scenic groups, a server outage, entering a scenic's area, cover taps,
 * the nearby-points tile, more, search and choosing a city. Tests start ContentActivity at a
 * chosen place and click views. They then read the next started Intent, the latest toast or
 * dialog, or counts fetched back from the server. The static helpers row, text and next, and the
 * place LAT/LNG, are package-visible and imported by MainPanelTest.
 */
package com.example.administrator.mojingquyou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.example.administrator.mojingquyou.model.bean.scenicsList.ScenicInfo;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.MapNearPointActivity;
import com.example.administrator.mojingquyou.ui.activity.MoreScenicsActivity;
import com.example.administrator.mojingquyou.ui.activity.ScenicDetailActivity;
import com.example.administrator.mojingquyou.ui.activity.SearchActivity;
import com.example.administrator.mojingquyou.ui.activity.SelectCityActivity;
import com.example.administrator.mojingquyou.utils.LocationUtil;
import com.example.administrator.mojingquyou.widget.FlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen jobs B1-B3, B5-B7 and B15: the home list, a scenic's box, tiles, more, search, cities. */
public class MainScreenTest extends AppTest {

    /** 1.22 km south of 灵隐寺's navigation point, outside every scenic's box (degrees). */
    static final double LAT = 30.230, LNG = 120.101;

    /** The list row at the adapter position, scrolled into view. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling and idling the main looper lay the row out, because
        // findViewHolderForAdapterPosition only finds bound, attached holders. A position with no
        // holder yields null, and the dereference then throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The main screen's list, which holds the banner, tiles and scenic rows.
     */
    static View row(ContentActivity content, int position) {
        return row(content, R.id.rv_fragment_content, position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        // Takes the next Intent off Robolectric's queue of started activities, so each call
        // consumes one start and returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** {entering, look over} counts of a scenic on the server. */
    static int[] heat(String scenicId) {
        // Requests the list as user "0", blocking on its first emission. Returns the pair for the
        // matching scenic, or throws when the response lacks it.
        for (ScenicInfo s : RetrofitHelper.scenicInfoListsObservable(1, 9, "0", "0", "0").toBlocking().first().getScenics()) {
            if (scenicId.equals(s.getScenic().getScenic_id())) {
                return new int[]{s.getHeatTemperature().getEntering_count(), s.getHeatTemperature().getLook_over_count()};
            }
        }
        throw new AssertionError("no scenic " + scenicId);
    }

    @Test
    public void homeListShowsBannerTilesAndNearbyScenicsInGroupsOfThree() throws Exception {
        ContentActivity content = start(LAT, LNG, false);
        assertEquals("杭州市", text(content.getWindow().getDecorView(), R.id.tv_content_location));
        // Row 0 holds the banner and row 1 the tiles, whose first and fifth labels come from the
        // contentTab array.
        assertNotNull(row(content, 0).findViewById(R.id.banner_fragment_content_banner));
        String[] tabs = context.getResources().getStringArray(R.array.contentTab);
        assertEquals(tabs[0], text(row(content, 1), R.id.tv_content_item_food));
        assertEquals(tabs[4], text(row(content, 1), R.id.tv_content_item_bus));

        // the nearest first: the request carried the place in micro-degrees
        View first = row(content, 2);
        // Row 2 opens the first group of three and shows its title, which rows 3 and 4 hide. The
        // next groups begin at rows 5 and 8.
        assertEquals("推荐景区", text(first, R.id.tv_content_type_title));
        assertEquals("灵隐寺", text(first, R.id.tv_scenic_title));
        assertEquals("浙江省杭州市西湖区法云弄1号", text(first, R.id.tv_scenic_location));
        // The distance from LAT/LNG to the nearest scenic is shown as 1.22km.
        assertEquals("1.22km", text(first, R.id.tv_scenic_distance));
        // The visit count is any whole number followed by the visited suffix.
        assertTrue(text(first, R.id.tv_scenic_person_count).matches("\\d+人去过"));
        // When logged out, the follow button shows the not-followed label.
        assertEquals(context.getString(R.string.without_attention), text(first, R.id.tv_content_attention));
        assertEquals(View.GONE, row(content, 3).findViewById(R.id.ll_content_type_title).getVisibility());
        assertEquals("距离最近景区", text(row(content, 5), R.id.tv_content_type_title));
        assertEquals("人气最高景区", text(row(content, 8), R.id.tv_content_type_title));
    }

    @Test
    public void homeListWithoutTheServerSaysNoService() throws Exception {
        // Nothing listens on port 1 of the loopback address, so every request fails to connect.
        RetrofitHelper.url = "http://127.0.0.1:1";
        ContentActivity content = open(ContentActivity.class, null);
        idleUntil(() -> context.getString(R.string.no_service).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the progress image must be hidden as well as the no-service toast
        // shown.
        assertEquals(View.GONE, content.findViewById(R.id.iv_progress_bar).getVisibility());
    }

    @Test
    public void insideAScenicsBoxOffersItsMapAndCountsTheEntry() throws Exception {
        // The entering count is read before the start, so the +1 shows that this start counted
        // exactly one entry.
        int entered = heat("1")[0];
        ContentActivity content = start(30.240, 120.140, false);   // inside 西湖
        // Starting inside the box shows the enter dialog at once, titled with the enterScenic
        // string for 西湖.
        Dialog enter = ShadowDialog.getLatestDialog();
        assertTrue(enter.isShowing());
        assertEquals(context.getString(R.string.enterScenic, "西湖"), text(enter.getWindow().getDecorView(), R.id.tv_map_scenic_title));
        idleUntil(() -> heat("1")[0] == entered + 1);

        // Declining closes the dialog but leaves the map button visible, and that button opens the
        // scenic page for 西湖.
        enter.findViewById(R.id.tv_map_scenic_not_enter).performClick();
        assertFalse(enter.isShowing());
        View mapButton = content.findViewById(R.id.iv_inter_map);
        assertEquals(View.VISIBLE, mapButton.getVisibility());
        mapButton.performClick();
        Intent detail = next(content);
        assertEquals(ScenicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("scenicId"));
        assertEquals("西湖", detail.getStringExtra("scenicName"));
    }

    @Test
    public void coverTapOpensTheScenicAndCountsTheLook() throws Exception {
        // The look count is read before the tap, to show that the tap adds exactly one.
        int looked = heat("3")[1];
        ContentActivity content = start(LAT, LNG, false);
        row(content, 2).findViewById(R.id.iv_content_list).performClick();
        Intent detail = next(content);
        assertEquals(ScenicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("scenicId"));
        assertEquals("灵隐寺", detail.getStringExtra("scenicName"));
        // When logged out, the page gets user id "0" and follow flag 0.
        assertEquals("0", detail.getStringExtra("userId"));
        assertEquals(0, detail.getIntExtra("inferScenicFocal", -1));
        // The box corners travel as micro-degrees: 30246000 is 30.246 and 120106000 is 120.106
        // degrees.
        assertEquals(30246000d, detail.getDoubleExtra("scenic_left_top_latitude", 0), 0);
        assertEquals(120106000d, detail.getDoubleExtra("scenic_right_bottom_longitude", 0), 0);
        idleUntil(() -> heat("3")[1] == looked + 1);
    }

    @Test
    public void shortcutTileAsksForLocationThenOpensNearbyPoints() throws Exception {
        LocationManager location = context.getSystemService(LocationManager.class);
        // With both providers off, the tile must first open the location settings for a result
        // under LocationUtil.GPS_REQUEST_CODE.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ContentActivity content = start(LAT, LNG, false);
        row(content, 1).findViewById(R.id.ll_content_item_wc).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(content).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(LocationUtil.GPS_REQUEST_CODE, settings.requestCode);

        // back from the location settings
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Once GPS is on and the result is delivered, a second tap goes straight to
        // MapNearPointActivity with tile index 2 and the current city.
        shadowOf(content).receiveResult(settings.intent, Activity.RESULT_OK, null);
        row(content, 1).findViewById(R.id.ll_content_item_wc).performClick();
        Intent near = next(content);
        assertEquals(MapNearPointActivity.class.getName(), near.getComponent().getClassName());
        assertEquals(2, near.getIntExtra("position", -1));
        assertEquals("杭州市", near.getStringExtra("city"));
    }

    @Test
    public void moreOpensTheGroupsFullList() throws Exception {
        ContentActivity content = start(LAT, LNG, true);
        // Row 5 heads the second group, and its more link opens that group's full list as tag 1.
        row(content, 5).findViewById(R.id.tv_content_type_more).performClick();
        Intent more = next(content);
        assertEquals(MoreScenicsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("tag", -1));
        // The place is sent as micro-degrees: 30.230 becomes 30230000 and 120.101 becomes
        // 120101000, compared within 1 to allow for floating-point rounding.
        assertEquals(LAT * 1e6, more.getDoubleExtra("latitude", 0), 1);
        assertEquals(LNG * 1e6, more.getDoubleExtra("longitude", 0), 1);
    }

    @Test
    public void searchShowsHotScenicsAndFindsByName() throws Exception {
        ContentActivity content = start(LAT, LNG, false);
        content.findViewById(R.id.tv_content_search).performClick();
        Intent intent = next(content);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The search page is opened with the Intent the main screen produced, so it gets the same
        // extras.
        SearchActivity search = open(SearchActivity.class, intent);
        FlowLayout hot = search.findViewById(R.id.fl_search);
        // Hot scenics load asynchronously. The first of the six is 西湖, and tapping it starts its
        // page with scenicId 1.
        idleUntil(() -> hot.getChildCount() == 6);
        assertEquals("西湖", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        assertEquals("1", next(search).getStringExtra("scenicId"));

        EditText input = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rv_search);
        // Typing alone starts the search. A match hides the hot section and shows one result, 灵隐寺
        // (scenic 3).
        input.setText("灵隐");
        idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.rl_hot_scenic).getVisibility());
        row(search, R.id.rv_search, 0).performClick();
        Intent detail = next(search);
        assertEquals(ScenicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("scenicId"));

        // A name with no match shows the fail text with the query and hides the results.
        input.setText("长城");
        TextView fail = search.findViewById(R.id.tv_search_fail_result);
        idleUntil(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.searchFailResult, "长城"), fail.getText().toString());
        assertEquals(View.GONE, results.getVisibility());
        // A blank query of one space brings the hot section back and hides the fail text at once,
        // with no wait.
        input.setText(" ");
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_hot_scenic).getVisibility());
        assertEquals(View.GONE, fail.getVisibility());

        // without the server a search fails as one that finds nothing
        RetrofitHelper.url = "http://127.0.0.1:1";
        input.setText("西湖");
        idleUntil(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.searchFailResult, "西湖"), fail.getText().toString());
    }

    @Test
    public void theCityLabelOpensTheCitiesAndShowsTheTappedOne() throws Exception {
        ContentActivity content = start(LAT, LNG, false);
        TextView label = content.findViewById(R.id.tv_content_location);
        label.performClick();
        // The city list is started for a result, which is fed back by hand below.
        ShadowActivity.IntentForResult started = shadowOf(content).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), started.intent.getComponent().getClassName());
        SelectCityActivity select = open(SelectCityActivity.class, started.intent);
        FlowLayout hot = select.findViewById(R.id.fl_activity_select_hot_city);
        // Eleven hot cities are shown, with 杭州市 first, and the history holds one entry.
        assertEquals(11, hot.getChildCount());
        assertEquals("杭州市", ((TextView) hot.getChildAt(0)).getText().toString());
        FlowLayout history = select.findViewById(R.id.fl_activity_select_history_city);
        assertEquals(1, history.getChildCount());

        // Tapping the second hot city finishes the page. Its result code and Intent are then
        // delivered to ContentActivity, which must relabel the city as 宁波市.
        hot.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        ShadowActivity selectShadow = shadowOf(select);
        shadowOf(content).receiveResult(started.intent, selectShadow.getResultCode(), selectShadow.getResultIntent());
        assertEquals("宁波市", label.getText().toString());
    }
}
