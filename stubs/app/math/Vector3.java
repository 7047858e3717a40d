// Stand-in for the maker's engine library (not to be had here): a 3D vector, written from its callers.
package app.math;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 other) {
        this(other.x, other.y, other.z);
    }

    public static Vector3 add(Vector3 a, Vector3 b) {
        return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public void addInPlace(Vector3 other) {
        addComponents(other.x, other.y, other.z);
    }

    public void subtractInPlace(Vector3 other) {
        addComponents(-other.x, -other.y, -other.z);
    }

    public void addComponents(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }

    public void scale(float factor) {
        x *= factor;
        y *= factor;
        z *= factor;
    }

    public void scaleInPlace(float factor) {
        scale(factor);
    }

    public void setZero() {
        x = 0;
        y = 0;
        z = 0;
    }

    public void set(Vector3 other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** A zero vector has no direction and stays as it is. */
    public void normalize() {
        float length = length();
        if (length != 0) {
            scale(1.0f / length);
        }
    }
}
