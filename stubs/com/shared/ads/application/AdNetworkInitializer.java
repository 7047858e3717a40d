// Stand-in for the maker's ads helper library (not to be had here): starts one ad network.
package com.shared.ads.application;

public interface AdNetworkInitializer {
    void initialize(boolean isDebug);
}
