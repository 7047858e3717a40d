/*
 * Sits between the rendering loop and JellyfishesWallpaper, which is built in the constructor with
 * the same camera. draw clears colour and depth and enables depth testing only around the
 * wallpaper's draw. onSurfaceChanged repositions the camera before the wallpaper reacts to the new
 * size. cameraDistance is static and shared: JellyfishesWallpaper.update uses it as the camera's z
 * when gyro steering is on. It stays -1 until the first surface change.
 */
package com.cyvoria.jellyfish1.gameHandlers;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLES20;

import com.shared.engine.camera.Camera;
import app.input.touch.TouchEvent;
import app.math.Vector3;

import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;

/**
 * Clears the frame, sets up the camera and forwards lifecycle, drawing and touch events
 * to the jellyfish wallpaper.
 */
public class GameHandler {

	public Context context;
	public Camera camera;
	public static float cameraDistance = -1;
	public JellyfishesWallpaper wallpaper;


	public GameHandler(Context context, Camera camera){
		this.context = context;
		this.camera = camera;
		wallpaper = new JellyfishesWallpaper(context, camera);
	}

	public void draw(Camera camera) {
		// black background color
		GLES20.glClearColor(0f, 0f, 0f, 0.0f );

		// Clear buffers
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Enable depth test
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// Accept fragment if it closer to the camera than the former one
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		// Depth writes are switched on here, so the wallpaper starts drawing with them enabled.
		GLES20.glDepthMask(true);
		
		wallpaper.draw(camera);

		// Depth testing stays enabled only for the wallpaper's draw.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	}

	public void initialize() {
		wallpaper.initialize();
	}

	public void onSurfaceChanged(int width, int height) {
		// Both orientations place the camera at (0,0,4) with near plane 1 and far plane 1000. Any
		// other orientation value skips camera setup, but the wallpaper is still notified.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			GameHandler.cameraDistance = 4;
			
			camera.position = new Vector3(0,0,GameHandler.cameraDistance);
			camera.update();
			camera.setPerspective(width, height, 1.0f, 1000.f);
			camera.setViewport(width, height);
		}
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			GameHandler.cameraDistance = 4;
			
			camera.position = new Vector3(0,0,GameHandler.cameraDistance);
			camera.update();
			camera.setPerspective(width, height, 1.0f, 1000.f);
			camera.setViewport(width, height);
		}
		
		// Runs after the camera update, so the wallpaper sees the new perspective and viewport.
		wallpaper.onSurfaceChanged(width, height);
	}

	public void destructor(){
		wallpaper.destructor();
	}

	public void onSurfaceCreated() {
		wallpaper.onSurfaceCreated();
	}

	public void update(float delta) {
		wallpaper.update(delta);
	}

	public void handleTouchPress(TouchEvent pointerEvent) {
		wallpaper.handleTouchPress(pointerEvent);
	}
	public void handleTouchDrag(TouchEvent pointerEvent) {
		wallpaper.handleTouchDrag(pointerEvent);
	}
	public void onActionUp(TouchEvent pointerEvent) {
		wallpaper.onActionUp(pointerEvent);
	}
}
