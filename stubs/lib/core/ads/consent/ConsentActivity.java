// Stand-in for the maker's consent library (not to be had here): the Activity base that reads the consent
// settings from its subclass and shows a plain two-choice consent dialog. It reaches no network.
package lib.core.ads.consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public abstract class ConsentActivity extends Activity {
    public String TAG = "ConsentActivity";
    public boolean USE_GDPR = true;
    public boolean SHOW_CONSENT_FORM_TO_EEA;
    public boolean SHOW_CONSENT_FORM_TO_NONEEA;

    private AlertDialog consentForm;

    public abstract boolean USE_AGE_VERIFICATION_SCREEN();

    public abstract boolean NON_PERSONALIZED_OPTION_FOR_NONEEA();

    public abstract boolean SHOW_CONSENT_FORM_TO_EEA();

    public abstract boolean SHOW_CONSENT_FORM_TO_NONEEA();

    public abstract boolean SHOW_LIGHT_CONSENT_TO_EEA_UNDERAGED();

    public abstract boolean SHOW_LIGHT_CONSENT_TO_NONEEA_UNDERAGED();

    public abstract int PRIVACY_POLICY_URL_RESOURCE_ID();

    public abstract int TERMS_AND_CONDITIONS_RESOURCE_ID();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SHOW_CONSENT_FORM_TO_EEA = SHOW_CONSENT_FORM_TO_EEA();
        SHOW_CONSENT_FORM_TO_NONEEA = SHOW_CONSENT_FORM_TO_NONEEA();
    }

    public boolean isFormShowing() {
        return consentForm != null && consentForm.isShowing();
    }

    /** The stand-in collects consent only through its dialog, so nothing is pending to pause. */
    public void pauseConsentCollection() {
    }

    public void showConsentForm() {
        consentForm = new AlertDialog.Builder(this)
                .setMessage(getString(PRIVACY_POLICY_URL_RESOURCE_ID()))
                .setCancelable(false)
                .setPositiveButton("Personalised ads", (dialog, which) ->
                        ConsentHelper.setConsentStatus(this, ConsentHelper.ConsentStatus.PERSONALIZED))
                .setNegativeButton("Non-personalised ads", (dialog, which) ->
                        ConsentHelper.setConsentStatus(this, ConsentHelper.ConsentStatus.NON_PERSONALIZED))
                .show();
    }
}
