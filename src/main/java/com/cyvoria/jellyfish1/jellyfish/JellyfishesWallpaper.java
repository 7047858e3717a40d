/*
 * Holds the jellyfish scene. The constructor puts one controller in controllerVector and the
 * background renderer, then the jellyfish renderer, in viewVector. initialize, update and
 * destructor loop over the controllers; draw and the surface callbacks loop over the views,
 * background first. Settings are static fields filled by loadFromSharedPreferences and read by
 * update. update steers the camera from rotation-sensor readings when useGyro is set and
 * recomputes jellyfishColor when colorChanged or cycleColor is set. rotationSensor and
 * actualCameraRotation are static, so registerSensor and unregisterSensor act on the sensor of the
 * most recently constructed instance.
 */
package com.cyvoria.jellyfish1.jellyfish;

import android.content.Context;
import android.content.SharedPreferences;

import com.shared.engine.camera.Camera;
import com.shared.engine.graphics.Color;
import app.input.touch.TouchEvent;
import app.math.Vector3;

import com.cyvoria.jellyfish1.GLWallpaperService;
import com.cyvoria.jellyfish1.gameHandlers.GameHandler;
import com.cyvoria.jellyfish1.jellyfish.controller.JellyfishController;
import com.cyvoria.jellyfish1.jellyfish.model.Jellyfish;
import com.cyvoria.jellyfish1.jellyfish.view.BackgroundRenderer;
import com.cyvoria.jellyfish1.jellyfish.view.JellyfishRenderer;
import com.cyvoria.jellyfish1.sensors.RotationSensor;

import java.util.Vector;

public class JellyfishesWallpaper {


    public JellyfishController jellyfishController;
    public JellyfishRenderer jellyfishRenderer;
    public BackgroundRenderer backgroundRenderer;
    public Vector<IController> controllerVector = new Vector<IController>();
    public Vector<IView> viewVector = new Vector<IView>();

    public Context context;
    public Camera camera;

    /**
     * hue, saturation and value are kept in 0-1, the range hsv2rgb expects.
     */
    public static float hue = 0.6f;
    public static float saturation = 0.75f;
    public static float value = 0.75f;

    /**
     * Computed once at class load; later changes take effect only when update or
     * loadFromSharedPreferences call hsv2rgb again.
     */
    public static Color jellyfishColor = hsv2rgb(hue, saturation, value);

    public static float cycleColorSpeed = 0.01f;
    public static boolean cycleColor;

    /**
     * When set, the next update pass rebuilds jellyfishColor from the HSV fields and clears the
     * flag.
     */
    public static boolean colorChanged = false;
	public static RotationSensor rotationSensor;
	
	/**
	 * Latest sensor reading, written by the callback. lastRotationSensorArray holds the previous
	 * reading that update compares against.
	 */
	public float [] rotationSensorArray = new float[3];
	public float [] lastRotationSensorArray = new float[3];
	/**
	 * Camera x and y offsets, plus z set to GameHandler.cameraDistance.
	 */
	public static float[] actualCameraRotation= new float[3];
	
	public static boolean useGyro = false;
	public static float gyroStrength = 0.5f;
	public static int touchPressCount = 0;
	public JellyfishesWallpaper(Context context, Camera camera) {
		this.context = context;
		this.camera = camera;
		    	
		jellyfishController = new JellyfishController(this);
		controllerVector.add(jellyfishController);
		
		// The jellyfish renderer is created before the background renderer but added after it, so
		// the background draws first.
		jellyfishRenderer = new JellyfishRenderer(this);
		
		backgroundRenderer = new BackgroundRenderer(this);
		viewVector.add(backgroundRenderer);
		viewVector.add(jellyfishRenderer);
		// The callback copies each reading into rotationSensorArray; update reads only indices 1
		// and 2.
		rotationSensor = new RotationSensor(this.context, new RotationSensor.Callback() {
            @Override public void onSensorChanged(float[] values) {
            	for (int i=0; i<values.length;i++){
            		rotationSensorArray[i] = values[i];
            	}
            }
		},20);
		
		rotationSensor.register();
	}

	public void destructor(){
		for (int i=0; i<controllerVector.size(); i++){
			controllerVector.elementAt(i).destructor();
		}
	}

	public void update(float delta){
		// frames with a time step of a second or more are skipped
		if (delta<1.0f){
			
			
			if(useGyro){
				float speedFactor = gyroStrength;
				// Index 2 drives x and index 1 drives y. A change of 0.5 or more on either axis is
				// dropped as a jump, and the camera is left where it was.
				float deltaX = rotationSensorArray[2] - lastRotationSensorArray[2];
				float deltaY = rotationSensorArray[1] - lastRotationSensorArray[1];
				if (Math.abs(deltaX) <0.5f && Math.abs(deltaY) <0.5f){
					actualCameraRotation[0] +=deltaX*speedFactor;
					actualCameraRotation[1] +=deltaY*speedFactor;
					actualCameraRotation[2] = GameHandler.cameraDistance;
					
					// Clamping example: an offset of (0.6, 0.6) gives h ≈ 0.849 > 0.7, so it is
					// rescaled to about (0.495, 0.495), keeping its direction.
					float h = (float) Math.sqrt(actualCameraRotation[0]*actualCameraRotation[0]+actualCameraRotation[1]*actualCameraRotation[1]);
					
					// keep the camera offset within a radius of 0.7
					if (h>0.7f){
						actualCameraRotation[0]/=h;
						actualCameraRotation[1]/=h;
						actualCameraRotation[0]*=0.7f;
						actualCameraRotation[1]*=0.7f;
					}
					
					camera.position = new Vector3(actualCameraRotation[0], actualCameraRotation[1], actualCameraRotation[2]);
					camera.update();
				}
				// The baseline is updated even when the step was dropped, so the next delta is
				// measured from the new reading.
				lastRotationSensorArray[0] = rotationSensorArray[0];
				lastRotationSensorArray[1] = rotationSensorArray[1];
				lastRotationSensorArray[2] = rotationSensorArray[2];
			}
			
			
			for (int i=0; i<controllerVector.size(); i++){
				controllerVector.elementAt(i).update(delta);
			}
			
			// These flags are cleared only after every controller has updated, so a flag set by
			// loadFromSharedPreferences stays true for exactly one update pass.
			if(Jellyfish.swimmingStrengthChanged){
				Jellyfish.swimmingStrengthChanged = false;
			}
			if(Jellyfish.swimmingRotationStrengthChanged){
				Jellyfish.swimmingRotationStrengthChanged = false;
			}
			
			if(colorChanged){
				jellyfishColor = hsv2rgb(hue, saturation, value);
				colorChanged = false;
			}
			
			// Hue advances by cycleColorSpeed*delta and wraps once past 1. With hue 0.998, speed
			// 0.01 and delta 0.5, hue becomes 1.003, then 0.003.
			if (cycleColorSpeed>0 && cycleColor){
				hue += cycleColorSpeed*delta;

				if(hue > 1){
					hue -= 1;
				}

				jellyfishColor = hsv2rgb(hue, saturation, value);
			}
		}
	}
	/**
	 * Every key defaults to the field's current value, so a missing key leaves that setting
	 * unchanged. Hue is loaded only when cycling is off, so a running cycle continues from its
	 * current hue. Both swimming flags are set unconditionally for the next update pass.
	 */
	public static void loadFromSharedPreferences(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", 0);

		cycleColor = prefs.getBoolean("cycleColor", cycleColor);
		saturation = prefs.getFloat("saturation", saturation);
		value = prefs.getFloat("value", value);
		
		if(!cycleColor){
			hue = prefs.getFloat("hue", hue);
			jellyfishColor =  hsv2rgb(hue, saturation, value);
		}

		cycleColorSpeed = prefs.getFloat("cycleColorSpeed", cycleColorSpeed);

		Jellyfish.swimmingStrength = prefs.getFloat("swimmingStrength", Jellyfish.swimmingStrength);
		Jellyfish.swimmingStrengthChanged = true;
		Jellyfish.swimmingRotationStrength = prefs.getFloat("swimmingRotationStrength", Jellyfish.swimmingRotationStrength);
		Jellyfish.swimmingRotationStrengthChanged = true;
		
		GLWallpaperService.doubleTap = prefs.getBoolean("doubleTapCheckBox", GLWallpaperService.doubleTap);
		
		
		gyroStrength = prefs.getFloat("gyroStrength", gyroStrength);
		useGyro = prefs.getBoolean("useGyro", useGyro);
		
		cycleColor = prefs.getBoolean("cycleColor", cycleColor);
	}

	public void initialize(){
		for (int i=0; i<controllerVector.size(); i++){
			controllerVector.elementAt(i).initialize();
		}
	}

	/**
	 * Clears the stored camera offset so gyro steering restarts from the centre. camera.position
	 * itself changes only on the next gyro update. The null checks cover calls made before any
	 * instance is constructed.
	 */
	public static void registerSensor() {
		if(rotationSensor != null){
			rotationSensor.register();
		}
		if(actualCameraRotation != null){
			for (int i=0; i<actualCameraRotation.length;i++){
				actualCameraRotation[i] = 0;
			}
		}
	}

	public static void unregisterSensor() {
		if(rotationSensor != null){
			rotationSensor.unregister();
		}
		if(actualCameraRotation != null){
			for (int i=0; i<actualCameraRotation.length;i++){
				actualCameraRotation[i] = 0;
			}
		}
	}

	public void draw(Camera camera) {
		for (int i=0; i<viewVector.size(); i++){
			viewVector.elementAt(i).draw(camera);
		}
	}

	public void onSurfaceCreated() {
		for (int i=0; i<viewVector.size(); i++){
			viewVector.elementAt(i).onSurfaceCreated();
		}
	}

	public void onSurfaceChanged(int width, int height) {
		for (int i=0; i<viewVector.size(); i++){
			viewVector.elementAt(i).onSurfaceChanged(width, height);
		}
		// Particle scale is recomputed after every view has handled the new size.
		JellyfishRenderer.updateParticleScaleFromScreenDimensionsAndOrientation(width, height);
	}

	public Context getContext() {
		return context;
	}

	public JellyfishController getJellyfishController() {
		return jellyfishController;
	}

	/**
	 * Counts presses and prints the running count; drag and release do nothing.
	 */
	public void handleTouchPress(TouchEvent pointerEvent) {
		touchPressCount++;
	 	System.out.println("a " + touchPressCount);
	}

	public void handleTouchDrag(TouchEvent pointerEvent) {
	}

	public void onActionUp(TouchEvent pointerEvent) {
	}


	/**
	 * @param h 0-1
	 * @param s 0-1
	 * @param v 0-1
	 */
	public static Color hsv2rgb(float h, float s, float v) {
		// h is scaled by 6 so its integer part selects one of six colour sectors. Example: h=0.6,
		// s=0.75, v=0.75 gives 3.6, so i=3 and x=0.6; i is odd, so x stays 0.6. Then m=0.1875 and
		// c=0.4125, and case 3 yields r=0.1875, g=0.4125, b=0.75.
		float[] hsv = new float[3];
		Color color = new Color();
		hsv[0] = h*6;
		hsv[1] = s;
		hsv[2] = v;
		// H is given on [0->6] or -1. S and V are given on [0->1].
		// RGB are each returned on [0->1].
		
		final float m;
		final float c;
		float x;
		int i;
		float[] rgb = new float[3];
		
		if(hsv[0] == -1)
		{
			rgb[0] = hsv[2];
			rgb[1] = hsv[2];
			rgb[2] = hsv[2];
			color.r = rgb[0];
			color.g = rgb[1];
			color.b = rgb[2];
			color.a = 1;
			return color; 
		}
		i = (int) Math.floor(hsv[0]);
		x = hsv[0] - i;
	    if((i%2) == 0) //if i is even
	    {
	        x = 1 - x; //x = fabsf(x - 1)
	    }	
	    m = hsv[2] * (1 - hsv[1]);
	    c = hsv[2] * (1 - hsv[1] * x);
	    switch(i)
	    {
		    // Sector 6 is reached only when h is exactly 1 and is treated like sector 0.
		    case 6:
		    case 0:
		    	rgb[0] = hsv[2];
		    	rgb[1] = c;
		    	rgb[2] = m;
		        break;
		    case 1:
		    	rgb[0] = c;
		    	rgb[1] = hsv[2];
		    	rgb[2] = m;
		        break;
		    case 2:
		    	rgb[0] = m;
		    	rgb[1] = hsv[2];
		    	rgb[2] = c;
		        break;
		    case 3:
		    	rgb[0] = m;
		    	rgb[1] = c;
		    	rgb[2] = hsv[2];
		        break;
		    case 4:
		    	rgb[0] = c;
		    	rgb[1] = m;
		    	rgb[2] = hsv[2];
		        break;
		    case 5:
		    	rgb[0] = hsv[2];
		    	rgb[1] = m;
		    	rgb[2] = c;
		        break;
		    // An h below 0 or above 1 lands here and returns the new Color without setting r, g or
		    // b.
		    default:
		    	return color;
	    }
	    color.r = rgb[0];
	    color.g = rgb[1];
	    color.b = rgb[2];

	    return color; 
	}
}
