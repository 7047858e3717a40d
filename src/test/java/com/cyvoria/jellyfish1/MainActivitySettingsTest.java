/*
 * Opens the settings screen under Robolectric and checks that moving a control writes both the
 * shared preferences file and the wallpaper's statics at once. It also checks that saved values
 * come back into the controls and the statics when the screen opens again. The statics live beyond
 * one activity, so defaults puts them back before each test.
 */
package com.cyvoria.jellyfish1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;
import com.cyvoria.jellyfish1.jellyfish.model.Jellyfish;
import com.shared.engine.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySettingsTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);

    @Before
    public void defaults() {
        JellyfishesWallpaper.cycleColor = false;
        JellyfishesWallpaper.useGyro = false;
        JellyfishesWallpaper.gyroStrength = 0.5f;
        GLWallpaperService.doubleTap = true;
    }

    private MainActivitySettings open() {
        return Robolectric.buildActivity(MainActivitySettings.class).setup().get();
    }

    @Test
    public void eachChangeIsSavedAndAppliedAtOnce() {
        MainActivitySettings settings = open();
        GLWallpaperService.GLEngine engine = GLWallpaperServiceTest.startEngine();

        ((SeekBar) settings.findViewById(R.id.hueSeekBar)).setProgress(25);
        ((SeekBar) settings.findViewById(R.id.swimmingStrengthSeekBar)).setProgress(75);
        ((CheckBox) settings.findViewById(R.id.doubleTapCheckBox)).setChecked(false);

        // Progress 25 on a bar with max 1 gives 0.25; progress 75 on the swimming bar with max 4.0
        // gives 3.0.
        assertEquals(0.25f, prefs.getFloat("hue", -1), 1e-6f);
        assertEquals(3f, prefs.getFloat("swimmingStrength", -1), 1e-6f);
        assertEquals(3f, Jellyfish.swimmingStrength, 1e-6f);
        assertTrue(Jellyfish.swimmingStrengthChanged);
        assertFalse(prefs.getBoolean("doubleTapCheckBox", true));
        assertFalse(GLWallpaperService.doubleTap);

        // the wallpaper's next frame takes the new hue
        engine.renderer.onDrawFrame(null);
        // Compared with no tolerance, so the frame's colour must come from hsv2rgb with these same
        // inputs.
        Color expected = JellyfishesWallpaper.hsv2rgb(0.25f, JellyfishesWallpaper.saturation, JellyfishesWallpaper.value);
        assertEquals(expected.r, JellyfishesWallpaper.jellyfishColor.r, 0f);
        assertEquals(expected.g, JellyfishesWallpaper.jellyfishColor.g, 0f);
        assertEquals(expected.b, JellyfishesWallpaper.jellyfishColor.b, 0f);
        engine.onDestroy();
    }

    @Test
    public void savedValuesComeBackWhenTheScreenOpensAgain() {
        MainActivitySettings settings = open();
        ((SeekBar) settings.findViewById(R.id.gyroStrengthSeekBar)).setProgress(80);
        ((CheckBox) settings.findViewById(R.id.useGyroCheckBox)).setChecked(true);

        // Resets the statics to useGyro off and gyroStrength 0.5, so the checks below pass only if
        // the reopened screen loads the saved values.
        defaults();
        settings = open();
        // Saving gives 80 * 1.0 / 100 = 0.8, and showing it gives round(0.8 / 1.0 * 100) = 80.
        assertEquals(80, ((SeekBar) settings.findViewById(R.id.gyroStrengthSeekBar)).getProgress());
        assertTrue(((CheckBox) settings.findViewById(R.id.useGyroCheckBox)).isChecked());
        assertEquals(0.8f, JellyfishesWallpaper.gyroStrength, 1e-6f);
        assertTrue(JellyfishesWallpaper.useGyro);
    }
}
