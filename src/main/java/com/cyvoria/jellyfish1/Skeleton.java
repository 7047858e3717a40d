/*
 * Full-screen activity that shows a WallpaperRenderer in a GLSurfaceView when the device reports
 * OpenGL ES 2.0 or looks like an emulator; otherwise it only shows a toast. Touches on the view
 * are passed to the renderer. Each onResume starts a thread that checks the renderer's ended flag
 * every 20 ms and, once it is set, posts to the handler, which finishes the activity on the main
 * thread. onPause interrupts that thread, so each pause/resume pair keeps a single poller running.
 */
package com.cyvoria.jellyfish1;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import lib.core.gfx.render.WallpaperRenderer;

public class Skeleton extends Activity {

	public static final String  TAG         = "com.example.jellyfish";

	public Thread              updateThread;
	public WallpaperRenderer   renderer    = null;
	public GLSurfaceView       glSurfaceView     = null;
	/**
	 * True only after this instance created the renderer and attached it to the view; onResume and
	 * onPause skip the GL view and the poller when it is false, as on the unsupported path.
	 */
	public boolean             rendererSet = false;
	public View.OnTouchListener onTouchListener;
	public double              scoreHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("on create Skeleton");
		super.onCreate(savedInstanceState);
		if(glSurfaceView == null) {
			glSurfaceView = new GLSurfaceView(this);
		}

		// Window features must be requested before setContentView, which runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		final ActivityManager activityManager =
				(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0, and a
		// device reporting 0x30000 for 3.0 passes too.
		final ConfigurationInfo configurationInfo =
				activityManager.getDeviceConfigurationInfo();
		// emulators are treated as supporting OpenGL ES 2.0
		final boolean supportsEs2 =
				configurationInfo.reqGlEsVersion >= 0x20000
				|| (Build.FINGERPRINT.startsWith("generic")
						|| Build.FINGERPRINT.startsWith("unknown")
						|| Build.MODEL.contains("google_sdk")
						|| Build.MODEL.contains("Emulator")
						|| Build.MODEL.contains("Android SDK built for x86"));

		if (supportsEs2) {
			// A GLSurfaceView accepts setRenderer only once, so the null check keeps a repeated
			// onCreate on this object from setting a renderer again.
			if(renderer == null) {
				renderer = new WallpaperRenderer(this);
				renderer.frameRate = 24;
				// Request an OpenGL ES 2.0 compatible context.
				glSurfaceView.setEGLContextClientVersion(2);
				glSurfaceView.setRenderer(renderer);
				rendererSet = true; 
			}

			onTouchListener = new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true consumes the event, so the later events of the same gesture
					// keep arriving here.
					if(event != null) {
						renderer.handleTouch(event, v);
						return true;
					} else {
						return false;
					}
				}
			};
			glSurfaceView.setOnTouchListener(onTouchListener);
			setContentView(glSurfaceView);
		} else {
			// On this path no content view is set and rendererSet stays false.
			Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 0 equals Activity.RESULT_CANCELED; any other request or result code is
		// only passed on to super.
		if (requestCode == 1) {
			if (resultCode == 0) {
				// User canceled
				Log.i(TAG, "Unos otkazan");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back skips super.onBackPressed(); it releases the renderer's resources and finishes
		// directly.
		if (renderer != null) renderer.release();
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(rendererSet) {
			glSurfaceView.onPause();
			// onResume starts a new polling thread
			updateThread.interrupt();
			Log.i(TAG, "onPause glSurfaceView");
		}
	}

	@Override
	public void onResume() {
		// The activity must call the GL surface view's onResume() on activity
		// onResume().
		super.onResume();
		if(rendererSet) {
			glSurfaceView.onResume();
			// Polls every 20 ms. As soon as the renderer has ended, it posts one message and
			// returns. It stops without posting if the renderer is null, keeps polling while the
			// renderer runs, and exits when interrupted.
			updateThread = new Thread() {
				@Override
				public void run() {
					try {
						while( ! isInterrupted()){
							Thread.sleep(20);
							if(renderer != null && renderer.ended) {
								// scoreHandler is reset before the message, and sendEmptyMessage
								// hands the finish to the handler so that finish() runs on the
								// main thread rather than on this poller.
								scoreHandler = 0;
								handler.sendEmptyMessage(0);
								return;
							} else {
								if(renderer == null) {
									break;
								}
							}
						}   
					} catch (InterruptedException e) {
						System.out.println("interupted");
					}

				}
			};
			updateThread.start();
			Log.i(TAG, "onResume glSurfaceView");
		}
	}


	/**
	 * Created during field initialization, so it is bound to the looper of the thread constructing
	 * the activity, the main thread; any message, whatever its what value, finishes the activity.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};

}
