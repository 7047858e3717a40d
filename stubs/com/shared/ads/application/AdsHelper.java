// Stand-in for the maker's ads helper library (not to be had here): the Application that asks its subclass
// for the ad configuration and starts the ad network. It reaches no network.
package com.shared.ads.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public abstract class AdsHelper extends Application {
    public static class State {
        public final boolean[] flags;

        public State(boolean first, boolean second, boolean third, boolean fourth, boolean fifth) {
            flags = new boolean[] {first, second, third, fourth, fifth};
        }
    }

    public abstract State getState();

    public abstract int getAgeOfMaturity();

    public abstract int minAgeRequirementForThisApp();

    public abstract boolean tagAllAdsForUnderagedUsers();

    public abstract boolean isAutoSetNonEEAToPersonalizedEnabled();

    public abstract String getPublisherId();

    public abstract String[] getTestDeviceIds();

    public abstract boolean setDebugGeographyToEEA();

    public abstract boolean setDebugGeographyToNonEEA();

    public abstract AdNetwork getAdNetwork();

    public abstract AdNetworkInitializer getAdNetworkInitialization();

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        getAdNetworkInitialization().initialize(isDebug);
    }
}
