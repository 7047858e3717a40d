// Stand-in for the ads SDK's initialisation entry (not to be had here): it records the app id it was given and
// reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The app id of the last initialisation, null before the first. */
    public static String appId;

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }
}
