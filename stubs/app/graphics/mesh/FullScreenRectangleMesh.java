// Stand-in for the maker's engine library (not to be had here): the quad that covers the whole viewport.
package app.graphics.mesh;

import app.math.Vector4;

public class FullScreenRectangleMesh extends RectangleMesh {
    public FullScreenRectangleMesh() {
        super(2f, 2f, new Vector4(1f, 1f, 1f, 1f));
    }
}
