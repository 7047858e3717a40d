package com.cyvoria.jellyfish1;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the system's live wallpaper chooser on GLWallpaperService; Skeleton's onActivityResult
 * receives its answer under request code 1.
 */
public class MainActivity extends Skeleton {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, GLWallpaperService.class));
		startActivityForResult(intent, 1);
	}
}
