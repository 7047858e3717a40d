/*
 * Hosts the live wallpaper. Each engine loads the saved settings into statics and builds a
 * GLSurfaceView whose holder is the engine's own surface, then gives it a WallpaperRenderer.
 * Visibility changes pause and resume the GL thread together with the wallpaper's sensor. Touches
 * go both to the renderer and to a double-tap detector, and on destruction the scene is released
 * before the GL thread ends.
 */
package com.cyvoria.jellyfish1;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;

import lib.core.gfx.render.WallpaperRenderer;

/**
 * The live wallpaper: each engine draws the scene through a GLSurfaceView that renders onto the
 * engine's own surface.
 */
public class GLWallpaperService extends WallpaperService {

	/** Whether a double tap on the wallpaper opens the settings. */
	public static boolean doubleTap = true;

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		public WallpaperGLSurfaceView glSurfaceView;
		public WallpaperRenderer renderer;
		public GestureDetector gestureDetector;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Runs before the renderer is constructed, so the statics already hold the saved
			// settings when the scene is created there.
			JellyfishesWallpaper.loadFromSharedPreferences(GLWallpaperService.this);
			setTouchEventsEnabled(true);

			glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
			// GLSurfaceView needs the ES version before setRenderer, which starts the GL thread.
			glSurfaceView.setEGLContextClientVersion(2);
			renderer = new WallpaperRenderer(GLWallpaperService.this);
			glSurfaceView.setRenderer(renderer);

			gestureDetector = new GestureDetector(GLWallpaperService.this, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (doubleTap) {
						Intent settings = new Intent(GLWallpaperService.this, MainActivitySettings.class);
						// Needed because the activity is started from a service, which has no task
						// of its own.
						settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(settings);
					}
					return true;
				}
			});
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				glSurfaceView.onResume();
				JellyfishesWallpaper.registerSensor();
			} else {
				glSurfaceView.onPause();
				JellyfishesWallpaper.unregisterSensor();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// The renderer gets every event but acts only on ACTION_DOWN; the detector sees the
			// same stream and needs both downs and ups to recognise a double tap.
			renderer.handleTouch(event, glSurfaceView);
			gestureDetector.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Ends the scene and sets the renderer's ended flag first, so any frame the GL thread
			// still draws returns at once.
			renderer.release();
			glSurfaceView.onDestroy();
		}

		/** A GLSurfaceView that draws on the engine's surface instead of a window of its own. */
		public class WallpaperGLSurfaceView extends GLSurfaceView {
			public WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// Hands the GL thread the wallpaper engine's surface, so rendering lands on the
				// wallpaper rather than on a window.
				return getSurfaceHolder();
			}

			/** Ends the GL thread. */
			public void onDestroy() {
				super.onDetachedFromWindow();
			}
		}
	}
}
