// Stand-in for the maker's ads helper library (not to be had here): the ad networks it can start.
package com.shared.ads.application;

public enum AdNetwork {
    NONE,
    ADMOB,
    CYVORIA
}
