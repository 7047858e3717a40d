// Stand-in for the maker's engine library (not to be had here): the rigid-body state that Jellyfish integrates.
package app.scene;

import android.opengl.Matrix;

import app.math.Vector3;

public class JellyfishState {
    public Vector3 position = new Vector3();
    public Vector3 velocity = new Vector3();
    public Vector3 acceleration = new Vector3();
    public Vector3 totalAcceleration = new Vector3();
    public Vector3 baseAcceleration = new Vector3();
    public Vector3 rotation = new Vector3();
    public Vector3 angularVelocity = new Vector3();
    public Vector3 totalAngularAcceleration = new Vector3();
    public Vector3 baseAngularAcceleration = new Vector3();
    public Vector3 torque = new Vector3();
    public float size = 1.0f;
    public float accelerationFactor = 1.0f;
    public float inertia = 1.0f;
    public float[] modelMatrix = new float[16];

    public JellyfishState() {
        Matrix.setIdentityM(modelMatrix, 0);
    }
}
