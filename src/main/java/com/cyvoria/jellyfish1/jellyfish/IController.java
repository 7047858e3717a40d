/*
 * Contract for parts that JellyfishesWallpaper initializes, updates each frame with delta, then
 * destroys.
 */
package com.cyvoria.jellyfish1.jellyfish;

public interface IController {
		public void initialize();
	    public void update(float delta);
		public void destructor();
}
