/*
 * Drives the app's start screen by screen in Robolectric, launching each activity from the Intent
 * the one before it started. At every screen it prints the visible texts and renders the window
 * into a PNG. firstLaunch walks from the launcher through the four guide pages to the main screen.
 * laterLaunch first stores the "first" flag as false, so the launcher shows the splash and then
 * goes straight to the main screen. start advances the main looper by two seconds after each
 * screen so that delayed starts fire before the next Intent is read.
 */
package com.example.administrator.mojingquyou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.mojingquyou.ui.activity.ContentActivity;
import com.example.administrator.mojingquyou.ui.activity.MainActivity;
import com.example.administrator.mojingquyou.ui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a user sees it, with Robolectric as the host: run by the README's start
 * command against the server replacement. Prints each screen's visible texts and saves a PNG of
 * each under target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void firstLaunch() throws Exception {
        // Passing null launches the activity with no Intent of its own, as the launcher would.
        Intent next = start(null, MainActivity.class, "launch");
        Activity guide = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.navigation_vp);
        // The guide has four pages; StartTest asserts the adapter count of 4.
        for (int page = 0; page < 4; page++) {
            // With smoothScroll false the page is in place at once, so there is no scroll
            // animation to wait for before the screenshot.
            pager.setCurrentItem(page, false);
            show(guide, "guide-page-" + (page + 1));
        }
        guide.findViewById(R.id.btn_navigation_experience).performClick();
        // The button's Intent goes through start, so the main screen is also waited for and
        // captured.
        start(shadowOf(guide).getNextStartedActivity(), ContentActivity.class, "main-screen-first-launch");
    }

    @Test
    public void laterLaunch() throws Exception {
        // commit writes synchronously, so the flag is stored before MainActivity reads it.
        context.getSharedPreferences("flag", 0).edit().putBoolean("first", false).commit();
        Intent next = start(null, MainActivity.class, "splash");
        start(next, ContentActivity.class, "main-screen");
    }

    /** Launches the activity, shows it once it has settled, and returns the next one it starts. */
    private Intent start(Intent intent, Class<? extends Activity> type, String name) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (type == ContentActivity.class) {
            RecyclerView list = activity.findViewById(R.id.rv_fragment_content);
            // Waits for more than two items, that is at least three, so the picture shows loaded
            // content rather than an empty list.
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        }
        show(activity, name);
        // Two seconds lets a delayed start, such as the splash's, run before the next Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Gives null when the activity started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void show(Activity activity, String name) throws Exception {
        // Drains pending main-looper tasks so that layout and posted updates are finished before
        // reading texts and pixels.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        // The size comes from the laid-out decor view: 360×640 dp at xxhdpi's density of 3 gives a
        // 1080×1920 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // Creates target/start relative to the working directory on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Skips a hidden view together with its whole subtree, as well as views lying entirely off
        // screen, such as the ViewPager's neighbouring pages.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        // Recurses depth first in child-index order, so texts are listed in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
