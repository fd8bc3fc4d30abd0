/*
 * Checks three start paths against the app in Robolectric. On first launch the launcher goes to
 * the guide and stores "first" as false. On later launch the splash finishes itself and hands over
 * to the main screen. On the main screen, back first collapses the sliding panel and then needs
 * two presses to leave. settle steps the panel's slide by hand because no frames are drawn.
 */
package com.example.administrator.mojingquyou;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.MainActivity;
import com.example.administrator.mojingquyou.ui.activity.NavigationActivity;
import com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start jobs A1-A3: first launch, later launch, back on the main screen. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() {
        MainActivity main = open(MainActivity.class, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means this passes only if MainActivity actually stored false.
        assertFalse(context.getSharedPreferences("flag", 0).getBoolean("first", true));

        NavigationActivity guide = open(NavigationActivity.class, next);
        ViewPager pager = guide.findViewById(R.id.navigation_vp);
        assertEquals(4, pager.getAdapter().getCount());
        // This is a smooth scroll, so the idle below runs its pending tasks before the click.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_navigation_experience).performClick();
        assertEquals(ContentActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchShowsTheSplashThenTheNearbyScenics() throws Exception {
        context.getSharedPreferences("flag", 0).edit().putBoolean("first", false).commit();
        MainActivity main = open(MainActivity.class, null);
        // Two seconds of looper time covers the splash delay; the started Intent is read only
        // after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back from the main screen cannot return to it.
        assertTrue(main.isFinishing());

        ContentActivity content = open(ContentActivity.class, next);
        RecyclerView list = content.findViewById(R.id.rv_fragment_content);
        // Uses the same threshold of three items as StartApp.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void backCollapsesThePanelThenLeavesTheAppWhenPressedTwice() {
        ContentActivity content = open(ContentActivity.class, null);
        SlidingUpPanelLayout panel = content.findViewById(R.id.sliding_layout);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // setPanelState only starts the slide; settle runs it until the panel is expanded.
        settle(panel, SlidingUpPanelLayout.PanelState.EXPANDED);
        content.onBackPressed();
        settle(panel, SlidingUpPanelLayout.PanelState.COLLAPSED);
        // The first back press only collapses the panel and shows no toast.
        assertNull(ShadowToast.getLatestToast());

        content.onBackPressed();
        // The second press warns with the "press again" text and does not yet finish the activity.
        assertEquals(context.getString(R.string.againPressExitApp), ShadowToast.getTextOfLatestToast());
        assertFalse(content.isFinishing());
        // No looper time passes between presses, so the third press comes straight after the
        // warning and finishes the activity.
        content.onBackPressed();
        assertTrue(content.isFinishing());
    }

    /** The panel slides frame by frame (Robolectric draws no frames). */
    private static void settle(SlidingUpPanelLayout panel, SlidingUpPanelLayout.PanelState state) {
        // Runs at most 100 frames of 16 ms each, about 1.6 s of animation time.
        for (int frame = 0; frame < 100 && panel.getPanelState() != state; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Each computeScroll call advances the slide by one step for the time that has passed.
            panel.computeScroll();
        }
        // Fails if the panel has not reached the state within the 100 frames.
        assertEquals(state, panel.getPanelState());
    }
}
