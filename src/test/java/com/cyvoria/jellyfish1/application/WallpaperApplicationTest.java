package com.cyvoria.jellyfish1.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import c.b.b.a.e.a.c0;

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
        assertEquals(application.getString(R.string.ADMOB_APP_ID), c0.a().appId);
    }

    @Test
    public void theDebugPathPassesWithEqualIds() {
        WallpaperApplication application = (WallpaperApplication) RuntimeEnvironment.getApplication();
        String fromTheAppStart = c0.a().appId;
        c0.a().appId = null;

        application.getAdNetworkInitialization().initialize(true);
        assertEquals(application.getString(R.string.ADMOB_APP_ID_DEBUG), c0.a().appId);
        c0.a().appId = fromTheAppStart;
    }
}
