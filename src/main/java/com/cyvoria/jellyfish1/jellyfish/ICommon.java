/*
 * Declares the full set of lifecycle, per-frame update and draw, surface and touch callbacks,
 * matching the public methods GameHandler and JellyfishesWallpaper forward between each other.
 */
package com.cyvoria.jellyfish1.jellyfish;

import com.shared.engine.camera.Camera;
import app.input.touch.TouchEvent;

public interface ICommon {
		public void initialize();
	    public void update(float delta);
	    public void draw(Camera camera);	
	    public void onSurfaceCreated();
	    public void onSurfaceChanged(int width, int height);
		public void destructor();
	    public void handleTouchPress(TouchEvent pointerEvent);
	    public void handleTouchDrag(TouchEvent pointerEvent);
	    public void onActionUp(TouchEvent pointerEvent);
}
