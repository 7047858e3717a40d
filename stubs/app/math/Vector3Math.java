// Stand-in for the maker's engine library (not to be had here): vector products.
package app.math;

public class Vector3Math {
    public static Vector3 cross(Vector3 a, Vector3 b) {
        return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }
}
