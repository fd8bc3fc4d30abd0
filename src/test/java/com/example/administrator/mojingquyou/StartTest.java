package com.example.administrator.mojingquyou;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.MainActivity;
import com.example.administrator.mojingquyou.ui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start jobs A1-A3: first launch, later launch, leaving the main screen. */
public class StartTest extends AppTest {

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
        RecyclerView list = content.findViewById(R.id.rv_fragment_content);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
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
