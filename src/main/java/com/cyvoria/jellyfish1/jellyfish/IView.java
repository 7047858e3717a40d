/*
 * Contract for renderers that JellyfishesWallpaper draws in list order and notifies of surface
 * creation and resize.
 */
package com.cyvoria.jellyfish1.jellyfish;

import com.shared.engine.camera.Camera;

public interface IView {
	    public void draw(Camera camera);	
	    public void onSurfaceCreated();
	    public void onSurfaceChanged(int width, int height);
}
