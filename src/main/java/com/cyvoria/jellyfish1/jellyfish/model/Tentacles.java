/*
 * Keeps a set of Verlet ropes and turns their points into vertex data for drawing each tentacle as
 * a chain of line segments. The constructor checks its arguments, creates the ropes, sizes a
 * native-order position buffer, and fills an index buffer once with pairs that join neighbouring
 * points of the same rope. The renderer calls update to step every rope and moveTo to pin the
 * first point of each rope onto a circle. It then calls getPositionBuffer, which copies the
 * current points into the shared buffer on every call.
 */
package com.cyvoria.jellyfish1.jellyfish.model;

import app.math.Vector3;

import com.cyvoria.jellyfish1.cyvoriaVerlet.VerletRope;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Vector;

/**
 * Klasa reprezentująca macki
 */

public class Tentacles {

    /**
     * Ropes in creation order; rope l owns vertex slots l*resolution to l*resolution+resolution-1
     * in both buffers.
     */
    public Vector<VerletRope> verletRopeVector = new Vector<>();

    public Vector3 tentaclesPosition;

    // liczba macek
    public int tentacleCount;
    // ilość punktów tworzących jedną mackę
    public float tentacleResolution;

    /**
     * Three floats per vertex, vertexCount vertices; it is refilled in place by getPositionBuffer,
     * so callers share one buffer.
     */
    public FloatBuffer positionBuffer;

    /**
     * Each tentacle has resolution-1 segments of two indices each, e.g. resolution 10 and 8
     * tentacles give 80 vertices and 144 indices.
     */
    public int indexCount, vertexCount;
    public ShortBuffer indexBuffer;

    public Tentacles(Vector3 position, Vector3 direction, int resolution, int tentacleCount) {

        // A rope needs at least two points to form one segment; a count of zero is allowed and
        // leaves no ropes and empty buffers.
        if (resolution < 2) {
            throw new RuntimeException("tentacles resolution too low!");
        } else if (tentacleCount < 0) {
            throw new RuntimeException("tentacles count can't be negative!");
        }

        this.tentacleCount = tentacleCount;
        this.tentacleResolution = resolution;
        this.tentaclesPosition = new Vector3(position);

        this.vertexCount = resolution * this.tentacleCount;

        this.indexCount = 2 * (resolution - 1) * this.tentacleCount;

        // Float.SIZE is in bits, so dividing by 8 gives 4 bytes per float.
        positionBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * Float.SIZE / 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        indexBuffer = ByteBuffer.allocateDirect(indexCount * (Short.SIZE / 8)).order(ByteOrder.nativeOrder()).asShortBuffer();

        if (this.tentacleCount == 1) {
            VerletRope verletRope = new VerletRope(this.tentaclesPosition, direction, resolution);
            verletRopeVector.add(verletRope);
        } else if (this.tentacleCount > 1) {
            // Angle step around the circle, e.g. 4 tentacles give PI/2 between neighbours.
            float tentacleAngleDeltaXZ = (float) (2 * Math.PI / this.tentacleCount);
            // rozmieszczamy macki w równych odstępach na okręgu
            for (int i = 0; i < this.tentacleCount; i++) {
                double angle = i * tentacleAngleDeltaXZ;
                // tworzymy nową linę
                VerletRope verletRope = new VerletRope(Vector3.add(this.tentaclesPosition, new Vector3((float) Math.cos(angle), 0f, (float) Math.sin(angle))), Vector3.add(direction, new Vector3((float) Math.cos(angle), -(float) Math.random(), (float) Math.sin(angle))), resolution);
                verletRopeVector.add(verletRope);
            }
        }

        // Index pairs link point i to i+1 within one rope only, e.g. rope 1 with resolution 10
        // gives (10,11) up to (18,19).
        for (int l = 0; l < verletRopeVector.size(); l++) {
            for (int i = 0; i < verletRopeVector.elementAt(l).getResolution() - 1; i++) {
                indexBuffer.put((short) (l * resolution + i));
                indexBuffer.put((short) (l * resolution + i + 1));
            }
        }

        // The puts moved both positions to the end; rewinding lets readers start from index 0.
        indexBuffer.rewind();
        positionBuffer.rewind();
    }

    public ShortBuffer getIndexBuffer() {
        return indexBuffer;
    }

    public int getIndexCount() {
        return indexCount;
    }

    public Vector<VerletRope> getVerletRopeVector() {
        return verletRopeVector;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public FloatBuffer getPositionBuffer() {

        // Resets the position to 0 so the refill overwrites the previous frame's data.
        positionBuffer.clear();

        // If the ropes do not match the counts used to size the buffer, it is filled with zeros
        // instead, so it still holds exactly vertexCount vertices.
        if ((verletRopeVector == null || verletRopeVector.size() != tentacleCount) || (tentacleCount > 0 && verletRopeVector.elementAt(0).getResolution() != tentacleResolution)) {
            for (int l = 0; l < tentacleCount; l++) {
                for (int i = 0; i < tentacleResolution; i++) {
                    positionBuffer.put(0f);
                    positionBuffer.put(0f);
                    positionBuffer.put(0f);
                }
            }
        } else {

            for (int l = 0; l < verletRopeVector.size(); l++) {
                for (int i = 0; i < tentacleResolution; i++) {
                    // A failure on one point is printed and the loop goes on to the next point.
                    try {
                        positionBuffer.put(verletRopeVector.elementAt(l).getVerlet3DVector().elementAt(i).getPosition().x);
                        positionBuffer.put(verletRopeVector.elementAt(l).getVerlet3DVector().elementAt(i).getPosition().y);
                        positionBuffer.put(verletRopeVector.elementAt(l).getVerlet3DVector().elementAt(i).getPosition().z);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // Rewind so the caller reads from the first vertex.
        positionBuffer.rewind();
        return positionBuffer;

    }

    public void update(float deltaTime) {
        for (int i = 0; i < verletRopeVector.size(); i++) {
            verletRopeVector.elementAt(i).update(deltaTime);
        }
    }

    /**
     * Rope i's first point goes to angle 2*PI*i/tentacleCount + initialAngleRad at the given
     * radius on the XZ plane, keeping position.y; e.g. 4 tentacles, angle 0, radius 0.5 put rope 1
     * at (x, y, z+0.5).
     */
    public void moveTo(Vector3 position, float radius, float[] modelMatrix, float initialAngleRad) {

        // pierwsze punkty mackow muszą się znaleźć na okręgu
        for (int l = 0; l < verletRopeVector.size(); l++) {
            float tentacleAngleXZ = (float) (2 * Math.PI / tentacleCount);
            for (int i = 0; i < tentacleCount; i++) {
                double angle = tentacleAngleXZ * i + initialAngleRad;
                verletRopeVector.elementAt(i).getVerlet3DVector().elementAt(0).getPosition().x = position.x + radius * (float) Math.cos(angle);
                verletRopeVector.elementAt(i).getVerlet3DVector().elementAt(0).getPosition().y = position.y;
                verletRopeVector.elementAt(i).getVerlet3DVector().elementAt(0).getPosition().z = position.z + radius * (float) Math.sin(angle);
            }
        }
    }
}
