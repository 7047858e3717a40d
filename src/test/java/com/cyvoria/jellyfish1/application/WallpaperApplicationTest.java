/*
 * Checks under Robolectric that the app start and the debug branch of the ad-network initializer
 * each pass the matching AdMob app id to MobileAds, whose static appId field both tests read.
 */
package com.cyvoria.jellyfish1.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import com.cyvoria.jellyfish1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApplicationTest {

    @Test
    public void theAppStartHandsTheAdMobAppIdToTheAdsSdk() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof WallpaperApplication);
        assertEquals(application.getString(R.string.ADMOB_APP_ID), MobileAds.appId);
    }

    @Test
    public void theDebugPathPassesWithEqualIds() {
        WallpaperApplication application = (WallpaperApplication) RuntimeEnvironment.getApplication();
        String fromTheAppStart = MobileAds.appId;
        // Clearing the shared field means the check below can pass only if initialize(true) itself
        // writes the debug id; the id from the start is put back afterwards.
        MobileAds.appId = null;

        application.getAdNetworkInitialization().initialize(true);
        assertEquals(application.getString(R.string.ADMOB_APP_ID_DEBUG), MobileAds.appId);
        MobileAds.appId = fromTheAppStart;
    }
}
