// Stand-in for the maker's engine library (not to be had here): a perspective camera looking toward -z, y up.
package com.shared.engine.camera;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.math.Vector3;

public class Camera {
    /** Vertical field of view in degrees: in landscape it takes in the 25 x 15 particle field around the jellyfish. */
    public static final float FIELD_OF_VIEW = 90f;

    public Vector3 position = new Vector3();
    public float[] viewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];

    public Camera() {
        Matrix.setIdentityM(projectionMatrix, 0);
        update();
    }

    /** Rebuilds the view matrix from position. */
    public void update() {
        Matrix.setLookAtM(viewMatrix, 0, position.x, position.y, position.z,
                position.x, position.y, position.z - 1f, 0f, 1f, 0f);
    }

    public void setPerspective(int width, int height, float near, float far) {
        Matrix.perspectiveM(projectionMatrix, 0, FIELD_OF_VIEW, (float) width / height, near, far);
    }

    public void setViewport(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }
}
