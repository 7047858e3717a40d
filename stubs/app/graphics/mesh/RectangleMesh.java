// Stand-in for the maker's engine library (not to be had here): a width x height quad centred on the origin
// in the x/y plane, two triangles with 2D positions and texture coordinates.
package app.graphics.mesh;

import app.math.Vector4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class RectangleMesh {
    public final int vertexCount = 6;
    public FloatBuffer positionBuffer;
    public FloatBuffer textureCoordBuffer;

    /** The quad is drawn textured; color is not used. */
    public RectangleMesh(float width, float height, Vector4 color) {
        float x = width / 2f;
        float y = height / 2f;
        positionBuffer = floatBuffer(-x, -y, x, -y, x, y, -x, -y, x, y, -x, y);
        // the image's top row (t = 0) goes to the top edge
        textureCoordBuffer = floatBuffer(0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f);
    }

    private static FloatBuffer floatBuffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).rewind();
        return buffer;
    }
}
