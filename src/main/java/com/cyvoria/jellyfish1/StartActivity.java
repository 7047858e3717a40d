/*
 * Main menu screen built on the ads helper library's consent activity: the boolean overrides read
 * consent policy flags from resources, and the buttons open the wallpaper view, the settings
 * screen, the privacy policy URL or a consent form, or finish the activity. When consent forms are
 * enabled, onCreate builds a callback that adds the privacy-settings row. onResume registers that
 * callback and onStop unregisters it, so it is active only while the screen is started. A shared
 * flag blocks a second navigation click until the next onResume, and the background gradient is
 * rebuilt from the wallpaper hue on create and on every resume.
 */
package com.cyvoria.jellyfish1;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import lib.core.ads.consent.ConsentActivity;
import lib.core.ads.consent.ConsentHelper;
import com.shared.engine.graphics.Color;

import com.google.ads.consent.ConsentInformation;
import com.cyvoria.adshelperlib.activities.debug.DebugLogsActivity;
import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;

import java.util.Vector;

public class StartActivity extends ConsentActivity {
  // Ads helper lib code block
  @Override
  public boolean USE_AGE_VERIFICATION_SCREEN() {
    // Each policy override reads a boolean resource, so the consent behaviour follows resource
    // values; the EEA form flag comes from a resource with a different name from the method.
    return getResources().getBoolean(R.bool.USE_AGE_VERIFICATION_SCREEN);
  }

  @Override
  public boolean NON_PERSONALIZED_OPTION_FOR_NONEEA() {
    return getResources().getBoolean(R.bool.NON_PERSONALIZED_OPTION_FOR_NONEEA);
  }

  @Override
  public boolean SHOW_CONSENT_FORM_TO_EEA() {
    return getResources().getBoolean(R.bool.SHOW_CYVORIA_CONSENT_FORM_TO_EEA);
  }

  @Override
  public boolean SHOW_CONSENT_FORM_TO_NONEEA() {
    return getResources().getBoolean(R.bool.SHOW_CONSENT_FORM_TO_NONEEA);
  }

  @Override
  public boolean SHOW_LIGHT_CONSENT_TO_EEA_UNDERAGED() {
    return getResources().getBoolean(R.bool.SHOW_LIGHT_CONSENT_TO_EEA_UNDERAGED);
  }

  @Override
  public boolean SHOW_LIGHT_CONSENT_TO_NONEEA_UNDERAGED() {
    return getResources().getBoolean(R.bool.SHOW_LIGHT_CONSENT_TO_NONEEA_UNDERAGED);
  }

  @Override
  public int PRIVACY_POLICY_URL_RESOURCE_ID() {
    // These two return resource IDs rather than the resolved text.
    return R.string.PRIVACY_POLICY_URL;
  }

  @Override
  public int TERMS_AND_CONDITIONS_RESOURCE_ID() {
    return R.string.TERMS_AND_CONDITIONS;
  }

  /**
   * Set by the wallpaper and settings buttons and cleared in onResume, so only one of those two
   * navigations starts per visit to this screen.
   */
  public boolean preventDoubleButtonClick = false;
  
  public TextView textViewAppTitle;
  public ImageView imageViewAppIcon;
  public Button setWallpaperButton;
  public Button settingsButton;
  public Button privacyPolicyButton;
  public Button privacySettingsButton;
  public Button exitButton;
  public LinearLayout linearLayout;
  public LinearLayout linearLayoutMenu;
  public TableRow tableRowPrivacySettingsHolder;
  public TableRow tableRowPrivacySettings;

  /**
   * Static, so the settings hint toast appears once per process rather than once per activity
   * instance.
   */
  public static boolean TOAST_FOR_SETTINGS_SCREEN_SHOWN;

  public ConsentHelper.ConsentCallback gdprCallback;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_start);

    TAG = "MainMenuActivity";

    setWallpaperButton = findViewById(R.id.setWallpaperButton);
    settingsButton = findViewById(R.id.settingsButton);
    privacyPolicyButton = findViewById(R.id.privacyPolicyButton);
    privacySettingsButton = findViewById(R.id.privacySettingsButton);
    exitButton = findViewById(R.id.exitButton);
    linearLayout = findViewById(R.id.linearLayout1);
    linearLayoutMenu = findViewById(R.id.linearLayoutMenu);
    tableRowPrivacySettingsHolder = findViewById(R.id.privacySettingsTableRowHolder); // invisible container
    tableRowPrivacySettings = findViewById(R.id.privacySettingsTableRow); // privacy settings TableRow
    imageViewAppIcon = findViewById(R.id.imageViewAppIcon);
    textViewAppTitle = findViewById(R.id.textViewAppTitle);

    // Preferences are loaded before the gradient is built, because setBackgroundGradientColor
    // reads JellyfishesWallpaper.hue.
    JellyfishesWallpaper.loadFromSharedPreferences(getApplicationContext());
    
    setBackgroundGradientColor();

    // privacy settings row is hidden until the consent result shows it is needed
    tableRowPrivacySettingsHolder.removeView(tableRowPrivacySettings);

    // The callback is built only when some consent form can be shown; otherwise gdprCallback stays
    // null and onResume and onStop skip registration.
    if (USE_GDPR && (SHOW_CONSENT_FORM_TO_EEA || SHOW_CONSENT_FORM_TO_NONEEA)) {
      // show the privacy settings row when the consent result allows it
      gdprCallback = new ConsentHelper.ConsentCallback() {
        @Override
        public void onResult() {
          // Both checks may call showPrivacySettingsButton in one result, which is harmless
          // because it adds the row only when the row has no parent.
          if (SHOW_CONSENT_FORM_TO_EEA && ConsentHelper.getUserStatus(StartActivity.this) == ConsentHelper.UserStatus.EEA && !ConsentInformation.getInstance(StartActivity.this).e()) {
            // Show privacy policy/consent change option for EEA users
            showPrivacySettingsButton();
          }

          if (SHOW_CONSENT_FORM_TO_NONEEA && ConsentHelper.getUserStatus(StartActivity.this) == ConsentHelper.UserStatus.REST_OF_THE_WORLD && !ConsentInformation.getInstance(StartActivity.this).e()) {
            // Show privacy policy/consent change option for non-EEA users
            showPrivacySettingsButton();
          }
        }

        // On failure the privacy-settings row stays detached.
        @Override
        public void onFailed() {
        }
      };
    }

    setWallpaperButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // pause consent operations if any are running
        if (isFormShowing())
          return;
        // Tested after the form check, so a click made while a form is showing leaves the flag
        // unset.
        if (preventDoubleButtonClick)
          return;

        // Consent collection is paused before leaving, and the flag blocks a second start until
        // onResume clears it.
        pauseConsentCollection();
        preventDoubleButtonClick = true;

        Intent MainActivityI = new Intent(StartActivity.this, MainActivity.class);
        startActivity(MainActivityI);
      }
    });

    settingsButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // pause consent operations if any are running
        if (isFormShowing())
          return;
        if (preventDoubleButtonClick)
          return;

        pauseConsentCollection();
        preventDoubleButtonClick = true;

        // The toast is shown before the settings screen starts, and only on the first settings
        // click in the process.
        if (!TOAST_FOR_SETTINGS_SCREEN_SHOWN) {
          TOAST_FOR_SETTINGS_SCREEN_SHOWN = true;
          Toast.makeText(StartActivity.this, "Settings can also be accessed by double tapping the main screen", Toast.LENGTH_LONG).show();
        }

        Intent MainActivitySettingsI = new Intent(StartActivity.this, MainActivitySettings.class);
        startActivity(MainActivitySettingsI);
      }
    });

    privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // pause consent operations if any are running
        if (isFormShowing())
          return;
        pauseConsentCollection();

        // Uses the same string resource that PRIVACY_POLICY_URL_RESOURCE_ID returns, opened in
        // whatever app handles ACTION_VIEW.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.PRIVACY_POLICY_URL)));
        startActivity(i);
      }
    });

    privacySettingsButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (isFormShowing())
          return;

        if (USE_GDPR) {
          if (SHOW_CONSENT_FORM_TO_EEA || SHOW_CONSENT_FORM_TO_NONEEA) {
            // User status and consent status are both reset before the form is shown.
            ConsentHelper.resetUserStatus(StartActivity.this);
            ConsentHelper.resetConsentStatus(StartActivity.this);
            showConsentForm();
          }
        }
      }
    });

    exitButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (isFormShowing())
          return;
        pauseConsentCollection();
        finish();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    
    // allow button clicks again
    preventDoubleButtonClick = false;

    // Same condition under which gdprCallback was built; the null check covers the case where it
    // was not.
    if (USE_GDPR && (SHOW_CONSENT_FORM_TO_EEA || SHOW_CONSENT_FORM_TO_NONEEA)) {
      if (gdprCallback != null)
        ConsentHelper.registerCallback(this, gdprCallback);
    }
    
    setBackgroundGradientColor();
    
    // The list is recreated if null and always cleared, so a partial access-code sequence from
    // before the screen was left never carries over.
    if (acces_code_user == null) {
      acces_code_user = new Vector<>();
    }
    acces_code_user.clear();
    acces_digit_user = 0;
  }
  
  private void showPrivacySettingsButton() {
    // add new table row privacy settings/change consent button if need to allow user to revise his consent option
    if (tableRowPrivacySettings.getParent() == null) {
      tableRowPrivacySettingsHolder.addView(tableRowPrivacySettings);
    }
  }

  private void setBackgroundGradientColor() {
    // Hue comes from the loaded preferences, with saturation 1 and value 0.5.
    Color color = JellyfishesWallpaper.hsv2rgb(JellyfishesWallpaper.hue, 1.0f,0.5f);
    // Each color packs alpha from color.a into the top byte and scaled channels into the lower
    // bytes; the first color scales channels by 255*0.5*0.25 = 31.875 and the second by 255*0.0625
    // = 15.9375, so a channel of 1.0 becomes 31 and 15 after truncation.
    int[]     newColors = {0xff000000 & ((int)(255f*(color.a)) << 24)|(0x00ff0000 & ((int)(255f*0.5f*0.25f*(color.r)) << 16)) | (0x0000ff00 & ((int)(255f*0.5f*0.25f*(color.g)) << 8)) | (0x000000ff & ((int)(255f*0.5f*0.25f*(color.b))) ), 
    0xff000000 & ((int)(255f*(color.a)) << 24)|(0x00ff0000 & ((int)(255f*0.0625f*(color.r)) << 16)) | (0x0000ff00 & ((int)(255f*0.0625f*(color.g)) << 8)) | (0x000000ff & ((int)(255f*0.0625f*(color.b))) ) };
    // RIGHT_LEFT puts the first, brighter color at the right edge and fades to the darker one at
    // the left.
    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, newColors);
    gd.setCornerRadius(0f);
    linearLayout.setBackground(gd);
  }
  
  @Override
  public void onStop() {
    super.onStop();

    // Same condition as in onResume, so each registration has a matching unregistration.
    if (USE_GDPR && (SHOW_CONSENT_FORM_TO_EEA || SHOW_CONSENT_FORM_TO_NONEEA)) {
      if (gdprCallback != null)
        ConsentHelper.unregisterCallback(gdprCallback);
    }
  }

  public final boolean SHOW_HIDDEN_DEBUG_SCREEN = false;
  
public String hidden_activity_access_code = "23572357";
	public int acces_digit_user = 0;
	public Vector<String> acces_code_user = new Vector<String>();
	
    private void countAccessCodeTap() {
		// Each tap adds one to the count for the digit being entered.
		acces_digit_user++;
		}
    
    /**
     * Stores the finished count as a digit string, restarts the count, joins all stored digits and
     * compares the result with hidden_activity_access_code; counts of 4 then 1 join to "41", and a
     * count of 10 adds two characters. Only an exact match opens DebugLogsActivity, and a match
     * does not clear the list, only onResume does.
     */
    private void closeAccessCodeDigit() {
		acces_code_user.add(String.valueOf(acces_digit_user));
		acces_digit_user = 0;
		String acces_code_temp = "";
		for (int i = 0; i < acces_code_user.size(); i++) {
			acces_code_temp += acces_code_user.elementAt(i);
		}
		if (!acces_code_temp.equals("")) {
			if (acces_code_temp.equals(hidden_activity_access_code)) {
				Intent hiddenActivity = new Intent(StartActivity.this, DebugLogsActivity.class);
				startActivity(hiddenActivity);
			}
		}
	} 

}
