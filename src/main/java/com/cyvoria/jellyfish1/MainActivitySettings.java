/*
 * Binds each control of the settings screen to one stored key and to one static that the wallpaper
 * uses. Saved values are loaded into the statics first, and each bar or box is set from them
 * before its listener is attached, so opening the screen writes nothing. A bar's 0 to 100 progress
 * maps linearly onto 0 to its max. Every later move or tick writes the preference and calls a
 * Setting, which sets the static and, for colour and swimming values, raises the matching changed
 * flag.
 */
package com.cyvoria.jellyfish1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;
import com.cyvoria.jellyfish1.jellyfish.model.Jellyfish;

/**
 * Edits the settings that JellyfishesWallpaper.loadFromSharedPreferences reads from "MyPrefsFile".
 * Each change is saved at once and applied at once to the statics that the wallpaper reads.
 */
public class MainActivitySettings extends Activity {

	/** Steps of every SeekBar. */
	public static final int STEPS = 100;

	/** The ranges of the bars that span 0 to twice their default. */
	public static final float CYCLE_COLOR_SPEED_MAX = 2 * 0.01f;
	/**
	 * Swimming strength, for example, spans 0 to 4.0, so bar position 75 gives 75 * 4.0 / 100 =
	 * 3.0.
	 */
	public static final float SWIMMING_STRENGTH_MAX = 2 * 2.0f;
	public static final float SWIMMING_ROTATION_STRENGTH_MAX = 2 * 0.035f;
	public static final float GYRO_STRENGTH_MAX = 2 * 0.5f;

	public SharedPreferences prefs;

	/** Applies a value to the static that the wallpaper reads. */
	public interface Setting {
		/**
		 * Check boxes pass 1 for ticked and 0 for cleared, so one interface serves both kinds of
		 * control.
		 */
		void apply(float value);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		// Mode 0 is MODE_PRIVATE; the file name must match the one the wallpaper loads its
		// settings from.
		prefs = getSharedPreferences("MyPrefsFile", 0);
		// Loads before the controls are bound, so each one shows the saved value rather than the
		// static's starting value.
		JellyfishesWallpaper.loadFromSharedPreferences(getApplicationContext());

		bindSeekBar(R.id.hueSeekBar, "hue", 1f, JellyfishesWallpaper.hue, new Setting() {
			public void apply(float value) {
				JellyfishesWallpaper.hue = value;
				JellyfishesWallpaper.colorChanged = true;
			}
		});
		bindSeekBar(R.id.saturationSeekBar, "saturation", 1f, JellyfishesWallpaper.saturation, new Setting() {
			public void apply(float value) {
				JellyfishesWallpaper.saturation = value;
				JellyfishesWallpaper.colorChanged = true;
			}
		});
		bindSeekBar(R.id.valueSeekBar, "value", 1f, JellyfishesWallpaper.value, new Setting() {
			public void apply(float value) {
				JellyfishesWallpaper.value = value;
				JellyfishesWallpaper.colorChanged = true;
			}
		});
		bindSeekBar(R.id.cycleColorSpeedSeekBar, "cycleColorSpeed", CYCLE_COLOR_SPEED_MAX, JellyfishesWallpaper.cycleColorSpeed, new Setting() {
			public void apply(float value) {
				JellyfishesWallpaper.cycleColorSpeed = value;
			}
		});
		bindSeekBar(R.id.swimmingStrengthSeekBar, "swimmingStrength", SWIMMING_STRENGTH_MAX, Jellyfish.swimmingStrength, new Setting() {
			public void apply(float value) {
				Jellyfish.swimmingStrength = value;
				Jellyfish.swimmingStrengthChanged = true;
			}
		});
		bindSeekBar(R.id.swimmingRotationStrengthSeekBar, "swimmingRotationStrength", SWIMMING_ROTATION_STRENGTH_MAX, Jellyfish.swimmingRotationStrength, new Setting() {
			public void apply(float value) {
				Jellyfish.swimmingRotationStrength = value;
				Jellyfish.swimmingRotationStrengthChanged = true;
			}
		});
		bindSeekBar(R.id.gyroStrengthSeekBar, "gyroStrength", GYRO_STRENGTH_MAX, JellyfishesWallpaper.gyroStrength, new Setting() {
			public void apply(float value) {
				JellyfishesWallpaper.gyroStrength = value;
			}
		});

		bindCheckBox(R.id.cycleColorCheckBox, "cycleColor", JellyfishesWallpaper.cycleColor, new Setting() {
			public void apply(float value) {
				JellyfishesWallpaper.cycleColor = value != 0;
			}
		});
		bindCheckBox(R.id.useGyroCheckBox, "useGyro", JellyfishesWallpaper.useGyro, new Setting() {
			public void apply(float value) {
				JellyfishesWallpaper.useGyro = value != 0;
			}
		});
		// The preference key here differs from the static's name; any reader of this setting must
		// use this exact key.
		bindCheckBox(R.id.doubleTapCheckBox, "doubleTapCheckBox", GLWallpaperService.doubleTap, new Setting() {
			public void apply(float value) {
				GLWallpaperService.doubleTap = value != 0;
			}
		});
	}

	/** Shows current (0 to max) on the bar, then saves and applies each move of it. */
	private void bindSeekBar(int id, final String key, final float max, float current, final Setting setting) {
		SeekBar seekBar = findViewById(id);
		seekBar.setMax(STEPS);
		// Inverse of the mapping in onProgressChanged: a swimming strength of 2.0 with max 4.0
		// shows as round(2.0 / 4.0 * 100) = 50, and SeekBar clamps anything outside 0 to 100.
		seekBar.setProgress(Math.round(current / max * STEPS));
		// Attached only after setProgress, so neither the initial position nor the initial check
		// state is saved back.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				float value = progress * max / STEPS;
				// apply() updates the in-memory preferences at once and writes to disk in the
				// background.
				prefs.edit().putFloat(key, value).apply();
				setting.apply(value);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	/** Shows current on the box, then saves and applies each change of it (1 for ticked). */
	private void bindCheckBox(int id, final String key, boolean current, final Setting setting) {
		CheckBox checkBox = findViewById(id);
		checkBox.setChecked(current);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				prefs.edit().putBoolean(key, isChecked).apply();
				setting.apply(isChecked ? 1f : 0f);
			}
		});
	}
}
