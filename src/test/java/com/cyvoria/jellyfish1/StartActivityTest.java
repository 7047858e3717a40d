/*
 * Exercises the start screen and MainActivity under Robolectric. It checks the menu's texts and
 * buttons, the background gradient taken from the hue, and the guards that let set-wallpaper and
 * the settings hint fire once. It also covers MainActivity's live wallpaper chooser and renderer
 * lifetime, the privacy policy link, the conditions that attach the privacy settings row, and
 * exit. Statics survive from one activity to the next, so the hint flag and colour cycling are
 * reset before each test.
 */
package com.cyvoria.jellyfish1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;

import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;
import com.google.ads.consent.ConsentInformation;

import lib.core.ads.consent.ConsentHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        StartActivity.TOAST_FOR_SETTINGS_SCREEN_SHOWN = false;
        JellyfishesWallpaper.cycleColor = false;
    }

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void opensWithTitleAndMenuAndThePrivacyRowDetached() {
        StartActivity activity = start();

        assertEquals("Jellyfish Live Wallpaper", activity.textViewAppTitle.getText().toString());
        assertEquals("Set wallpaper", activity.setWallpaperButton.getText().toString());
        assertEquals("Settings", activity.settingsButton.getText().toString());
        assertEquals("Privacy policy", activity.privacyPolicyButton.getText().toString());
        assertEquals("Exit", activity.exitButton.getText().toString());
        assertTrue(activity.setWallpaperButton.isShown() && activity.exitButton.isShown());
        // A row with no parent has been removed from the layout, not merely hidden.
        assertNull(activity.tableRowPrivacySettings.getParent());
    }

    @Test
    public void backgroundGradientFollowsTheSavedHueAndAHueChangedWhilePaused() {
        // commit writes synchronously, so the activity built next reads hue 0.
        context.getSharedPreferences("MyPrefsFile", 0).edit().putFloat("hue", 0f).commit();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();

        // hue 0 at value 0.5 is red 0.5: 255 * 0.125 * 0.5 = 15 and 255 * 0.0625 * 0.5 = 7
        assertArrayEquals(new int[] {0xff0f0000, 0xff070000}, ((GradientDrawable) activity.linearLayout.getBackground()).getColors());

        controller.pause();
        // Changes only the static and not the preference, so the new colours show that resume
        // rebuilds the gradient from the static.
        JellyfishesWallpaper.hue = 0.5f;
        controller.resume();
        // Hue 0.5 is cyan, so the same 15 and 7 land in green and blue.
        assertArrayEquals(new int[] {0xff000f0f, 0xff000707}, ((GradientDrawable) activity.linearLayout.getBackground()).getColors());
    }

    @Test
    public void setWallpaperOpensMainActivityOnceUntilTheMenuResumes() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();

        activity.setWallpaperButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.setWallpaperButton.performClick();
        // A second click before the menu resumes starts nothing; the pause and resume below re-arm
        // it.
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.pause().resume();
        activity.setWallpaperButton.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mainActivityHostsTheRendererAsksForTheChooserAndFinishesOnceTheRendererEnds() throws InterruptedException {
        ConfigurationInfo es2 = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor in the lower,
        // so 0x20000 reports OpenGL ES 2.0.
        es2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(es2);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertEquals(24, activity.renderer.frameRate);
        assertTrue(activity.rendererSet);
        assertEquals(activity.glSurfaceView, shadowOf(activity).getContentView());
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the one MainActivity passes to startActivityForResult.
        assertEquals(1, chooser.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(activity, GLWallpaperService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // the polling thread keeps the activity while the renderer runs, then finishes it
        // through the main looper
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            // Runs tasks posted to the main looper; ten rounds of 20 ms give about 200 ms in which
            // the activity must stay open.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        activity.renderer.release();
        // Waits up to 100 rounds of 20 ms, about 2 s, for the finish that follows release.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void settingsShowsTheHintOncePerProcessAndOpensTheSettings() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();

        activity.settingsButton.performClick();
        assertEquals("Settings can also be accessed by double tapping the main screen", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivitySettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume();
        activity.settingsButton.performClick();
        // The count stays at 1 because the hint flag is static and pause and resume do not clear
        // it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyOpensThePolicyUrl() {
        StartActivity activity = start();

        activity.privacyPolicyButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Compared with the parsed string resource, so the test follows whatever address the
        // resource holds.
        assertEquals(Uri.parse(context.getString(R.string.PRIVACY_POLICY_URL)), intent.getData());
    }

    @Test
    public void privacySettingsRowShowsOnlyForAnEeaUserWhoseConsentStillApplies() {
        // Each start() builds a new activity, so each check sees the row as decided from the
        // preferences stored at that point.
        assertNull(start().tableRowPrivacySettings.getParent());

        // A stored user status of EEA is enough to attach the row.
        ConsentHelper.preferences(context).edit().putString(ConsentHelper.KEY_USER_STATUS, "EEA").commit();
        assertNotNull(start().tableRowPrivacySettings.getParent());

        // Storing KEY_E as true detaches the row again, even with the EEA status still set.
        ConsentHelper.preferences(context).edit().putBoolean(ConsentInformation.KEY_E, true).commit();
        assertNull(start().tableRowPrivacySettings.getParent());
    }

    @Test
    public void privacySettingsButtonResetsTheStatusesAndShowsTheConsentForm() {
        ConsentHelper.preferences(context).edit()
                .putString(ConsentHelper.KEY_USER_STATUS, "EEA")
                .putString(ConsentHelper.KEY_CONSENT_STATUS, "PERSONALIZED").commit();
        StartActivity activity = start();

        activity.privacySettingsButton.performClick();
        // The click clears both stored statuses: the user status reads back as UNKNOWN and the
        // consent status key is removed.
        assertEquals(ConsentHelper.UserStatus.UNKNOWN, ConsentHelper.getUserStatus(activity));
        assertFalse(ConsentHelper.preferences(context).contains(ConsentHelper.KEY_CONSENT_STATUS));
        assertTrue(activity.isFormShowing());
        // The form shows as an alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void exitFinishes() {
        StartActivity activity = start();

        activity.exitButton.performClick();
        // isFinishing turns true once finish has been called.
        assertTrue(activity.isFinishing());
    }
}
