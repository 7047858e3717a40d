// Stand-in for the maker's ads helper library (not to be had here): its hidden debug screen, a plain Activity.
package com.cyvoria.adshelperlib.activities.debug;

import android.app.Activity;

public class DebugLogsActivity extends Activity {
}
