/*
 * Runs the app once from its launcher on a seeded backend. The first-start path is followed: after
 * the splash delay the language screen opens, English is clicked, and the MainActivity it starts
 * is built and switched through its four bottom tabs. Each screen is drawn into a bitmap and
 * saved, with its path printed. Native graphics mode makes View.draw put real pixels into those
 * bitmaps.
 */
package com.rm.retail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.view.LanguageSelectActivity;
import com.rm.retail.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from its launcher against the backend stand-in and
 * writes a PNG of each screen it shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws IOException {
        backend.seedDemo();
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        capture(start.getWindow().getDecorView(), "0-start");
        // The looper clock is moved past the splash delay, so its next activity has been started.
        shadowOf(start.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The first start asks for the language; English is picked.
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        capture(select.getWindow().getDecorView(), "0-language");
        select.findViewById(R.id.tv_en).performClick();
        // peek leaves the intent in place for the getNext call on the following line.
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent next = shadowOf(select).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_bottom);
        String[] names = {"1-home", "2-scenes", "3-release", "4-me"};
        for (int i = 0; i < names.length; i++) {
            tabs.getTabAt(i).select();
            // Each tab gets 1.5 s of wall-clock time so replies and images can reach the page
            // before it is captured.
            long end = System.currentTimeMillis() + 1500;
            waitUntil(() -> System.currentTimeMillis() > end);
            capture(main.getWindow().getDecorView(), names[i]);
        }
    }

    private static void capture(View root, String name) throws IOException {
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, so only views that have been laid out can be captured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The mkdirs result is not checked; an existing directory is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screens/" + name + ".png");
    }
}
