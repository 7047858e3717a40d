// Stand-in for the maker's ads helper library (not to be had here): the string resources that hold the AdMob app id.
package com.shared.ads;

import com.cyvoria.jellyfish1.R;

public class AdsResources {
    public static final int ADMOB_APP_ID = R.string.ADMOB_APP_ID;
    public static final int ADMOB_APP_ID_DEBUG = R.string.ADMOB_APP_ID_DEBUG;
}
