/*
 * Listens to the rotation-vector sensor and turns each reading first into a rotation matrix, then
 * into azimuth, pitch and roll, which it passes to the callback. Readings arrive only between
 * register and unregister.
 */
package com.cyvoria.jellyfish1.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's orientation (azimuth, pitch, roll in radians) from the rotation-vector
 * sensor. A device without that sensor reports nothing.
 */
public class RotationSensor implements SensorEventListener {

	public interface Callback {
		void onSensorChanged(float[] values);
	}

	public SensorManager sensorManager;
	public Sensor sensor;
	public Callback callback;
	public int periodMs;

	private final float[] rotationMatrix = new float[9];
	private final float[] orientation = new float[3];

	public RotationSensor(Context context, Callback callback, int periodMs) {
		this.callback = callback;
		this.periodMs = periodMs;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
	}

	public void register() {
		if (sensor != null) {
			// The platform takes the rate in microseconds, so a periodMs of 20 becomes 20000.
			sensorManager.registerListener(this, sensor, periodMs * 1000);
		}
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
		SensorManager.getOrientation(rotationMatrix, orientation);
		// The same orientation array is passed on every event and overwritten by the next one, so
		// a callback that keeps values must copy them.
		callback.onSensorChanged(orientation);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
