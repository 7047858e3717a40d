// Stand-in for the consent SDK (not to be had here): e() reads a flag kept beside ConsentHelper's statuses,
// false unless set there.
package com.google.ads.consent;

import android.content.Context;

import lib.core.ads.consent.ConsentHelper;

public class ConsentInformation {
    public static final String KEY_E = "ConsentInformation.e";

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public boolean e() {
        return ConsentHelper.preferences(context).getBoolean(KEY_E, false);
    }
}
