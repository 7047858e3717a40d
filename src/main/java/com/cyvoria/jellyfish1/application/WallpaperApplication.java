/*
 * Configures the shared ad helper for this wallpaper app. Most overrides read a resource value
 * (age limits, ad tagging, publisher id, test device ids) or return a fixed flag.
 * getAdNetworkInitialization picks an initializer from whatever getAdNetwork reports. getAdNetwork
 * either resolves the ADMOB constant or throws, so the ADMOB branch is the one that runs. That
 * branch calls MobileAds.initialize with an app id chosen by the isDebug flag the caller passes to
 * initialize.
 */
package com.cyvoria.jellyfish1.application;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.shared.ads.AdsResources;
import com.shared.ads.application.AdNetwork;
import com.shared.ads.application.AdNetworkInitializer;
import com.shared.ads.application.AdsHelper;

import com.cyvoria.jellyfish1.R;

public class WallpaperApplication extends AdsHelper
{
    @Override
    public State getState() {
        return new State(false, false, false, true, true);
    }

    @Override
    public int getAgeOfMaturity() {
        return getResources().getInteger(R.integer.AGE_OF_MATURITY);
    }

    @Override
    public int minAgeRequirementForThisApp() {
        return getResources().getInteger(R.integer.MINIMAL_AGE_REQUIREMENT_FOR_THIS_APP);
    }

    @Override
    public boolean tagAllAdsForUnderagedUsers() {
        return getResources().getBoolean(R.bool.TAG_ALL_ADS_FOR_UNDERAGED_USERS);
    }

    @Override
    public boolean isAutoSetNonEEAToPersonalizedEnabled() {
        return getResources().getBoolean(R.bool.AUTO_SET_NON_EEA_TO_PERSONALIZED);
    }

    @Override
    public String getPublisherId() {
        return getResources().getString(R.string.PUBLISHER_ID);
    }

    @Override
    public String[] getTestDeviceIds() {
        return getResources().getStringArray(R.array.TEST_DEVICE_IDS);
    }

    @Override
    public boolean setDebugGeographyToEEA() {
        return false;
    }

    @Override
    public boolean setDebugGeographyToNonEEA() {
        return false;
    }

    @Override
    public AdNetwork getAdNetwork()
    {
        AdNetwork ret = AdNetwork.NONE;
        // valueOf throws IllegalArgumentException when the enum has no ADMOB constant; it is
        // rethrown as an unchecked RuntimeException, so the NONE default is never what the method
        // returns.
        try {
            ret = AdNetwork.valueOf("ADMOB");
        }
        catch (IllegalArgumentException e) {
            throw new RuntimeException("unsupported ad network");
        }
        return ret;
    }

    @Override
    public AdNetworkInitializer getAdNetworkInitialization() {
        // NONE and CYVORIA both get an initializer that does nothing; only ADMOB touches the ads
        // SDK.
        switch(getAdNetwork())
        {
            case NONE: return new AdNetworkInitializer() {
                @Override
                public void initialize(boolean isDebug) { }
            };
            case ADMOB: return new AdNetworkInitializer() {
                @Override
                public void initialize(boolean isDebug) {
                    Context context = WallpaperApplication.this;
                    String ADMOB_APP_ID = null;
                    int resourceId = 0;
                    if(isDebug)
                    {
                        // In debug builds the debug id resource must equal the release id
                        // resource, otherwise startup throws; the message says the id may be
                        // overridden only for the release version.
                        if(!(context.getResources().getString(AdsResources.ADMOB_APP_ID_DEBUG).equals(context.getResources().getString(AdsResources.ADMOB_APP_ID))))
                            throw new RuntimeException("manifest ADMOB_APP_ID is not equal to MobileAds.initialize ADMOB_APP_ID \n override ADMOB_APP_ID only for release version");
                        resourceId = AdsResources.ADMOB_APP_ID_DEBUG;
                    }
                    else
                        resourceId = AdsResources.ADMOB_APP_ID;

                    // The id is read from whichever resource the debug flag selected and is passed
                    // to MobileAds.initialize.
                    ADMOB_APP_ID = context.getResources().getString(resourceId);

                    MobileAds.initialize(context, ADMOB_APP_ID);
                }
            };
            case CYVORIA: return new AdNetworkInitializer() {
                @Override
                public void initialize(boolean isDebug) { }
            };
        }
        // Reached only for enum constants the switch does not list; it returns a no-op
        // initializer.
        return new AdNetworkInitializer() {
            @Override
            public void initialize(boolean isDebug) { }
        };
    }
}
