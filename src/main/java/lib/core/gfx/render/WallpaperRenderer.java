/*
 * Creates and starts the scene at construction and forwards the GL surface callbacks to it. On
 * each frame it sleeps off any time left in the frame's share of a second, then updates the scene
 * with the elapsed seconds and draws it. release ends the scene once, and the ended flag makes
 * later frames do nothing.
 */
package lib.core.gfx.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import app.input.touch.TouchDispatcher;
import app.input.touch.TouchEvent;

import com.cyvoria.jellyfish1.scenes.GameScene;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the app's GameScene on a GLSurfaceView's GL thread, holding the frame rate near frameRate.
 */
public class WallpaperRenderer implements GLSurfaceView.Renderer {

	public int frameRate = 30;
	public boolean ended = false;
	public GameScene scene;

	/**
	 * Zero means no frame has been drawn yet.
	 */
	private long lastFrameNanos = 0;

	public WallpaperRenderer(Context context) {
		scene = new GameScene();
		scene.setContext(context);
		scene.onSceneCreate();
		scene.onSceneStart();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		scene.onSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		scene.onSurfaceChanged(width, height);
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		if (ended) {
			return;
		}
		long now = System.nanoTime();
		if (lastFrameNanos != 0) {
			// sleep out the rest of this frame's share of a second
			long waitNanos = 1000000000L / frameRate - (now - lastFrameNanos);
			// At 30 fps a frame's share is 33,333,333 ns; 10 ms after the last frame this leaves
			// 23,333,333 ns, slept as 23 ms plus 333,333 ns.
			if (waitNanos > 0) {
				try {
					Thread.sleep(waitNanos / 1000000L, (int) (waitNanos % 1000000L));
				} catch (InterruptedException e) {
					// Keeps the interrupt request visible to the thread's owner; the frame then
					// goes on without the rest of its wait.
					Thread.currentThread().interrupt();
				}
				now = System.nanoTime();
			}
		}
		// the first frame has no previous one to measure from
		float delta = lastFrameNanos == 0 ? 0f : (now - lastFrameNanos) / 1000000000f;
		lastFrameNanos = now;

		scene.onSceneUpdate(delta);
		scene.draw();
	}

	public void handleTouch(MotionEvent event, View view) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			TouchEvent touchEvent = new TouchEvent(event.getX(), event.getY());
			for (TouchDispatcher.DownListener listener : TouchDispatcher.downListeners) {
				listener.onActionDown(touchEvent);
			}
		}
	}

	/**
	 * Synchronized with onDrawFrame, so the scene is never destroyed in the middle of a frame.
	 */
	public synchronized void release() {
		if (!ended) {
			ended = true;
			scene.onSceneDestroy();
		}
	}
}
