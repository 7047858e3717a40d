/*
 * Drives the wallpaper's rotation listener through Robolectric's shadow sensor manager and checks
 * where tilts put the main camera. Each test starts an engine with the gyro on at strength 1,
 * sends rotation-vector events and draws a frame after each before reading the camera; the static
 * gyro flag is cleared afterwards because it outlives the engine.
 */
package com.cyvoria.jellyfish1.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.cyvoria.jellyfish1.GLWallpaperService;
import com.cyvoria.jellyfish1.GLWallpaperServiceTest;
import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;
import com.shared.engine.camera.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class RotationSensorTest {

    private ShadowSensorManager sensors;
    private Sensor rotationVector;
    private GLWallpaperService.GLEngine engine;
    private Camera camera;

    @Before
    public void start() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        rotationVector = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // The sensor is added before the engine starts, so it is there when the engine registers
        // its rotation listener.
        sensors.addSensor(rotationVector);
        JellyfishesWallpaper.useGyro = true;
        JellyfishesWallpaper.gyroStrength = 1f;
        engine = GLWallpaperServiceTest.startEngine();
        camera = engine.renderer.scene.mainCamera;
    }

    @After
    public void destroy() {
        JellyfishesWallpaper.useGyro = false;
        engine.onDestroy();
    }

    /** Turns the phone by roll radians about its y axis (orientation reading 2), then draws a frame. */
    private void tiltAndDraw(float roll) {
        // A rotation vector holds the x, y, z parts of the unit quaternion, axis times sin(angle /
        // 2), so a roll about y gives (0, sin(roll / 2), 0).
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotationVector)
                .setValues(new float[] {0f, (float) Math.sin(roll / 2), 0f}).setTimestamp(System.nanoTime()).build());
        engine.renderer.onDrawFrame(null);
    }

    @Test
    public void tiltingMovesTheCameraOnlyWithGyroOnAndHidingStopsTheListener() {
        tiltAndDraw(0.1f);
        tiltAndDraw(0.3f);
        // With strength 1 the two accepted tilts leave the camera offset at the last roll, 0.3
        // along x and none along y.
        assertEquals(0.3f, camera.position.x, 1e-3f);
        assertEquals(0f, camera.position.y, 1e-3f);

        // Turning the flag off at run time must freeze the camera even though events still arrive.
        JellyfishesWallpaper.useGyro = false;
        tiltAndDraw(0.4f);
        assertEquals(0.3f, camera.position.x, 1e-3f);

        assertTrue(sensors.hasListener(JellyfishesWallpaper.rotationSensor));
        engine.onVisibilityChanged(false);
        assertFalse(sensors.hasListener(JellyfishesWallpaper.rotationSensor));
    }

    @Test
    public void aJumpWithinOneFrameIsIgnoredAndTheOffsetStaysWithinPointSeven() {
        tiltAndDraw(0.1f);
        tiltAndDraw(0.7f);
        // A step of 0.2 was taken above, but one of 0.6 from 0.1 to 0.7 in a single frame is
        // dropped, leaving x at 0.1.
        assertEquals(0.1f, camera.position.x, 1e-3f);

        // Rolls 1.1, 1.5, 1.9, 2.3 and 2.7 follow; the offset must end non-zero yet with length
        // 0.7, the radius it is held to.
        for (float roll = 1.1f; roll < 3f; roll += 0.4f) {
            tiltAndDraw(roll);
        }
        assertNotEquals(0f, camera.position.x, 1e-3f);
        assertEquals(0.7f, Math.hypot(camera.position.x, camera.position.y), 1e-3f);
    }
}
