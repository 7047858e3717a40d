/*
 * Exercises the model classes directly, asserting numbers they must reproduce within small
 * tolerances: colours, rope lengths, tentacle argument checks, disc normals and the controller's
 * layout.
 */
package com.cyvoria.jellyfish1.jellyfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.math.Vector3;

import com.cyvoria.jellyfish1.cyvoriaVerlet.VerletRope;
import com.cyvoria.jellyfish1.jellyfish.controller.JellyfishController;
import com.cyvoria.jellyfish1.jellyfish.model.Jellyfish;
import com.cyvoria.jellyfish1.jellyfish.model.Tentacles;
import com.shared.engine.graphics.Color;

import org.junit.Test;

import java.nio.FloatBuffer;

/** The rules that the wallpaper's model rests on; none of them needs Android. */
public class ModelTest {

    @Test
    public void hsv2rgbGivesTheSectorColourAndWrapsAtOne() {
        // Hue 0.6 gives h*6 = 3.6, sector 3 with fraction 0.6, so the expected channels are r =
        // v(1-s) = 0.1875, g = v(1-0.6s) = 0.4125 and b = v = 0.75.
        Color color = JellyfishesWallpaper.hsv2rgb(0.6f, 0.75f, 0.75f);
        assertEquals(0.1875f, color.r, 1e-5f);
        assertEquals(0.4125f, color.g, 1e-5f);
        assertEquals(0.75f, color.b, 1e-5f);

        // Hue 1 is expected to wrap round to hue 0, so at full saturation only red keeps the value
        // 0.5.
        Color red = JellyfishesWallpaper.hsv2rgb(1f, 1f, 0.5f);
        assertEquals(0.5f, red.r, 1e-6f);
        assertEquals(0f, red.g, 1e-6f);
        assertEquals(0f, red.b, 1e-6f);
    }

    @Test
    public void aRopeKeepsItsSegmentLengthWhenItsAnchorMoves() {
        // Four points over a length of 9 give three segments of 9 / 3 = 3, the length each pair
        // must keep after the anchor is pushed 2 along x.
        VerletRope rope = new VerletRope(new Vector3(0, 0, 0), new Vector3(0, -9, 0), 4);
        rope.getVerlet3DVector().get(0).getPosition().x = 2f;

        rope.update(0.02f);
        for (int i = 0; i < 3; i++) {
            Vector3 a = rope.getVerlet3DVector().get(i).getPosition();
            Vector3 b = rope.getVerlet3DVector().get(i + 1).getPosition();
            assertEquals(3f, Vector3.subtract(b, a).length(), 1e-4f);
        }
    }

    @Test
    public void tentaclesRefuseTooFewPointsOrANegativeCountAndGiveNoPointsForNone() {
        // A third argument of 1 must be refused as too few points and a fourth of -1 as a negative
        // count, while a count of 0 still builds, with an empty position buffer.
        assertThrows(RuntimeException.class, () -> new Tentacles(new Vector3(), new Vector3(0, -1, 0), 1, 4));
        assertThrows(RuntimeException.class, () -> new Tentacles(new Vector3(), new Vector3(0, -1, 0), 8, -1));
        assertEquals(0, new Tentacles(new Vector3(), new Vector3(0, -1, 0), 8, 0).getPositionBuffer().limit());
    }

    @Test
    public void everyNormalOfTheFlatDiscIsTheSameUnitVector() {
        // Normals are three floats per vertex, so stepping from index 3 checks each vertex after
        // the first against (0, -1, 0).
        FloatBuffer normals = new Jellyfish(new Vector3()).getJellyfishShape().getNormalBuffer();

        // vertex 0, the centre, lies only in triangles that have no area
        for (int i = 3; i < normals.limit(); i += 3) {
            assertEquals(0f, normals.get(i), 1e-5f);
            assertEquals(-1f, normals.get(i + 1), 1e-5f);
            assertEquals(0f, normals.get(i + 2), 1e-5f);
        }
    }

    @Test
    public void theControllerSpreadsTwelveJellyfishSortedByDepth() {
        JellyfishController controller = new JellyfishController(null);

        assertEquals(12, controller.getJellyfishVector().size());
        // Starting at -6, the lowest depth allowed, each z must be at least the previous one, so
        // the twelve jellyfish come in ascending z and lie between -6 and -2.
        float lastZ = -6f;
        for (Jellyfish jellyfish : controller.getJellyfishVector()) {
            Vector3 position = jellyfish.getPosition();
            assertTrue(position.x >= -6f && position.x < 6f && position.y >= -15f && position.y < 15f);
            assertTrue(position.z >= lastZ && position.z <= -2f);
            lastZ = position.z;
        }
    }
}
