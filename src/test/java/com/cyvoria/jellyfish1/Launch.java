/*
 * Builds the start activity and prints the text of every visible TextView in its view tree. It
 * then starts a wallpaper engine, prints the first jellyfish's position, draws 30 frames and
 * prints the position again before hiding and destroying the engine.
 */
package com.cyvoria.jellyfish1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoria.jellyfish1.jellyfish.model.Jellyfish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host as Android does: `mvn -q test -Dtest=Launch`. Prints what the start
 * screen shows, then runs the live wallpaper for a few frames.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("Start screen:");
        printTexts(start.getWindow().getDecorView());

        GLWallpaperService.GLEngine engine = GLWallpaperServiceTest.startEngine();
        // Holds the jellyfish object itself, so the second print shows where it has moved.
        Jellyfish first = GLWallpaperServiceTest.wallpaper(engine).jellyfishController.jellyfishVector.get(0);
        System.out.println("Wallpaper: first jellyfish at " + describe(first));
        for (int frame = 0; frame < 30; frame++) {
            engine.renderer.onDrawFrame(null);
        }
        System.out.println("Wallpaper: after 30 frames at " + describe(first));
        // Hiding first pauses the GL view and unregisters the wallpaper's sensor before the scene
        // is released.
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }

    private static String describe(Jellyfish jellyfish) {
        return String.format("(%.3f, %.3f, %.3f)", jellyfish.getPosition().x, jellyfish.getPosition().y, jellyfish.getPosition().z);
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, so text under a hidden parent is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
