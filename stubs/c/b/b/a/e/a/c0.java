// Stand-in for the ads SDK's initialisation entry (not to be had here): it records the app id it was given and
// reaches no network.
package c.b.b.a.e.a;

import android.content.Context;

public class c0 {
    private static final c0 INSTANCE = new c0();

    /** The app id of the last initialisation, null before the first. */
    public String appId;

    public static c0 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId) {
        this.appId = appId;
    }
}
