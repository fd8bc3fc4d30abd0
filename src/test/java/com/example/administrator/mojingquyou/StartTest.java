package com.example.administrator.mojingquyou;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.MainActivity;
import com.example.administrator.mojingquyou.ui.activity.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start jobs A1-A3: first launch, later launch, leaving the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        String server = System.getenv("SERVER_URL");
        if (server != null) {
            RetrofitHelper.url = server;
            RetrofitHelper.imageUrl = server + "/travel_app/";
        }
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(context.getSharedPreferences("flag", 0).getBoolean("first", true));

        NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.navigation_vp);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_navigation_experience).performClick();
        assertEquals(ContentActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchShowsTheSplashThenTheNearbyScenics() throws Exception {
        context.getSharedPreferences("flag", 0).edit().putBoolean("first", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.tv_main_splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
        RecyclerView list = content.findViewById(R.id.rv_fragment_content);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void backPressedTwiceLeavesTheApp() {
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class).setup();
        ContentActivity content = controller.get();
        content.onBackPressed();
        assertEquals(context.getString(R.string.againPressExitApp), ShadowToast.getTextOfLatestToast());
        assertFalse(content.isFinishing());
        content.onBackPressed();
        assertTrue(content.isFinishing());
    }
}
