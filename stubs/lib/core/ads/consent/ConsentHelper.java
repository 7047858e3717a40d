// Stand-in for the maker's consent library (not to be had here): keeps the user status and the consent status
// in SharedPreferences of its own and tells registered callbacks; no location service or network is reached,
// so a fresh install's user status is UNKNOWN.
package lib.core.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConsentHelper {
    public static final String PREFS_NAME = "ConsentHelper";
    public static final String KEY_USER_STATUS = "userStatus";
    public static final String KEY_CONSENT_STATUS = "consentStatus";

    public interface ConsentCallback {
        void onResult();

        void onFailed();
    }

    public enum UserStatus {
        EEA,
        REST_OF_THE_WORLD,
        UNKNOWN
    }

    public enum ConsentStatus {
        PERSONALIZED,
        NON_PERSONALIZED
    }

    private static final List<ConsentCallback> callbacks = new CopyOnWriteArrayList<>();

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserStatus getUserStatus(Context context) {
        return UserStatus.valueOf(preferences(context).getString(KEY_USER_STATUS, UserStatus.UNKNOWN.name()));
    }

    public static void resetUserStatus(Context context) {
        preferences(context).edit().remove(KEY_USER_STATUS).apply();
    }

    public static void resetConsentStatus(Context context) {
        preferences(context).edit().remove(KEY_CONSENT_STATUS).apply();
    }

    /** Stores the form's answer and hands the new result to every registered callback. */
    public static void setConsentStatus(Context context, ConsentStatus status) {
        preferences(context).edit().putString(KEY_CONSENT_STATUS, status.name()).apply();
        for (ConsentCallback callback : callbacks) {
            callback.onResult();
        }
    }

    public static void registerCallback(Context context, ConsentCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        callback.onResult();
    }

    public static void unregisterCallback(ConsentCallback callback) {
        callbacks.remove(callback);
    }
}
