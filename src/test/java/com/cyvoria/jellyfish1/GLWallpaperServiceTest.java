/*
 * Drives the wallpaper engine under Robolectric by calling the renderer's surface and frame
 * callbacks on the test thread, then checks the scene through its public fields. The tests cover
 * jellyfish count and motion, wrap-around at the top, tentacle roots, glow placement, colour
 * cycling, touch delivery and the double-tap gate. Statics that carry over between tests are reset
 * before each engine is built, and each engine is destroyed afterwards.
 */
package com.cyvoria.jellyfish1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.input.touch.TouchDispatcher;
import app.math.Vector3;

import com.cyvoria.jellyfish1.cyvoriaVerlet.VerletRope;
import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;
import com.cyvoria.jellyfish1.jellyfish.model.Jellyfish;
import com.shared.engine.camera.Camera;
import com.shared.engine.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GLWallpaperServiceTest {

    private GLWallpaperService.GLEngine engine;

    /** Creates the wallpaper's engine, makes it visible and plays the GL thread up to its first frame. */
    public static GLWallpaperService.GLEngine startEngine() {
        // Calls the lifecycle in the order the platform and a GL thread would: create, visible,
        // surface created, surface changed to 1080 by 1920, then one frame, which has a delta of
        // 0.
        GLWallpaperService.GLEngine engine =
                (GLWallpaperService.GLEngine) Robolectric.setupService(GLWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        engine.renderer.onSurfaceCreated(null, null);
        engine.renderer.onSurfaceChanged(null, 1080, 1920);
        engine.renderer.onDrawFrame(null);
        return engine;
    }

    public static JellyfishesWallpaper wallpaper(GLWallpaperService.GLEngine engine) {
        return engine.renderer.scene.gameHandler.wallpaper;
    }

    private List<Jellyfish> jellyfish() {
        return wallpaper(engine).jellyfishController.getJellyfishVector();
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each frame after the first is paced by the renderer, so at 30 fps ten frames take
            // about a third of a second of real time.
            engine.renderer.onDrawFrame(null);
        }
    }

    @Before
    public void start() {
        // downListeners is static and outlives an engine, so it is cleared so that a touch reaches
        // only listeners added since.
        TouchDispatcher.downListeners.clear();
        JellyfishesWallpaper.cycleColor = false;
        JellyfishesWallpaper.useGyro = false;
        GLWallpaperService.doubleTap = true;
        engine = startEngine();
    }

    @After
    public void destroy() {
        engine.onDestroy();
    }

    @Test
    public void theEngineDrawsFramesAndTheJellyfishRise() {
        assertEquals(12, jellyfish().size());
        assertNotEquals(0, wallpaper(engine).backgroundRenderer.backgroundTextureId);
        assertNotNull(wallpaper(engine).jellyfishRenderer.jellyfishGlowShaderProgram);
        Jellyfish first = jellyfish().get(0);
        // Starting from y = 0 means any rise over the ten frames shows as a positive value.
        first.getPosition().y = 0;

        frames(10);
        assertTrue(first.getPosition().y > 0);
    }

    @Test
    public void aJellyfishPastFourteenComesBackAtMinusFourteen() {
        Jellyfish first = jellyfish().get(0);
        first.getPosition().y = 13.99f;
        // At 5 units a second over a frame of about 1/30 s the body moves roughly 0.17 past 13.99,
        // beyond 14, and the assertion expects it placed at exactly -14.
        first.rigidBody3D.velocity.y = 5f;

        frames(1);
        assertEquals(-14f, first.getPosition().y, 0f);
    }

    @Test
    public void tentacleRootsFollowTheBody() {
        Jellyfish first = jellyfish().get(0);
        first.getPosition().x += 3f;

        frames(1);
        Vector3 body = first.getPosition();
        for (VerletRope rope : first.getTentacles().getVerletRopeVector()) {
            Vector3 root = rope.getVerlet3DVector().get(0).getPosition();
            // The roots hang 0.75 of the body height below its centre.
            assertEquals(body.y - 0.75f * first.getJellyfishHeight(), root.y, 1e-5f);
            // the roots stand on a ring of at most 0.925 * 1.1 around the body's axis
            float distance = (float) Math.hypot(root.x - body.x, root.z - body.z);
            // 0.925 * 1.1 = 1.0175, so 1.02 is a bound just above the ring.
            assertTrue(distance > 0.4f && distance < 1.02f);
        }
    }

    @Test
    public void theGlowStaysUnderATurnedBody() {
        Jellyfish last = jellyfish().get(jellyfish().size() - 1);
        // Turns the body 90 degrees about z; a glow that followed the rotation would move off the
        // point below the centre.
        Matrix.setRotateM(last.getRotationMatrix(), 0, 90f, 0f, 0f, 1f);

        frames(1);
        // the glow pass leaves the last jellyfish's glow matrix in model
        float[] centre = new float[4];
        Matrix.multiplyMV(centre, 0, wallpaper(engine).jellyfishRenderer.model, 0, new float[] {0f, 0f, 0f, 1f}, 0);
        Camera camera = engine.renderer.scene.gameHandler.camera;
        float[] viewProjection = new float[16];
        Matrix.multiplyMM(viewProjection, 0, camera.projectionMatrix, 0, camera.viewMatrix, 0);
        float[] expected = new float[4];
        Vector3 body = last.getPosition();
        // The comparison is in clip space, so model must already include the camera's projection
        // and view as well as the glow's offset to one unit below the body.
        Matrix.multiplyMV(expected, 0, viewProjection, 0, new float[] {body.x, body.y - 1f, body.z, 1f}, 0);
        assertArrayEquals(expected, centre, 1e-3f);
    }

    @Test
    public void cyclingChangesTheColourFromFrameToFrame() {
        JellyfishesWallpaper.cycleColor = true;
        frames(1);
        Color before = JellyfishesWallpaper.jellyfishColor;

        frames(1);
        Color after = JellyfishesWallpaper.jellyfishColor;
        // Passes if any one channel differs between the two frames.
        assertTrue(before.r != after.r || before.g != after.g || before.b != after.b);
    }

    @Test
    public void aTouchReachesTheWallpaper() {
        int touches = JellyfishesWallpaper.touchPressCount;
        long now = SystemClock.uptimeMillis();

        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // A single ACTION_DOWN must raise the count by exactly one.
        assertEquals(touches + 1, JellyfishesWallpaper.touchPressCount);
    }

    private void doubleTap() {
        // Two 50 ms taps at one spot, with the second down 100 ms after the first up, well inside
        // the platform's double-tap timeout.
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        engine.onTouchEvent(MotionEvent.obtain(now + 150, now + 150, MotionEvent.ACTION_DOWN, 100, 200, 0));
        engine.onTouchEvent(MotionEvent.obtain(now + 150, now + 200, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void aDoubleTapOpensTheSettingsOnlyWhileDoubleTapIsOn() {
        doubleTap();
        assertEquals(MainActivitySettings.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        GLWallpaperService.doubleTap = false;
        doubleTap();
        // getNextStartedActivity removes the intent it returns, so null here means no activity was
        // started after doubleTap was cleared.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
