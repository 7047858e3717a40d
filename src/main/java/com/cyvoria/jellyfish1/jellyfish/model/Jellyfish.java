/*
 * Models one jellyfish: a body moved by a small rigid-body integrator, a pulsing upward thrust, a
 * slow spin about y, and tentacles that follow the body. The constructor randomises thrust, spin
 * rate, pulse phase and hue, places the body and hangs the tentacles below it. update computes the
 * pulse from wall-clock time, applies the thrust, integrates the body, wraps its height, then
 * moves and updates the tentacles from the new position. A single disc mesh, built by the nested
 * JellyfishShape into direct buffers, is held in a static field that every instance returns.
 */
package com.cyvoria.jellyfish1.jellyfish.model;

import android.opengl.Matrix;

import app.math.Vector3;
import app.math.Vector3Math;
import app.scene.JellyfishState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Jellyfish {
  public final float minRadius = 0.5F;
  public final float maxRadius = 1.1F;
  public float jellyfishHeight = 1.3F;
  public boolean SWIM = true;
  public float thrustStrength;
  /**
   * Shared tuning values: while the matching Changed flag is true, every update re-rolls this
   * jellyfish's thrustStrength or rotationStrengthY from them.
   */
  public static float swimmingStrength = 2.0F;
  public static boolean swimmingStrengthChanged = false;
  public Vector3 swimmingDirection;
  public float rotationY;
  public float rotationStrengthY;
  public static float swimmingRotationStrength = 0.035F;
  public static boolean swimmingRotationStrengthChanged = false;

  /**
   * Body state integrated in update; its size field also serves as the per-unit-of-dt velocity
   * retention factor.
   */
  public JellyfishState rigidBody3D;

  public Tentacles tentacles;
  public Vector3 tentaclesPosition;
  public float tentaclesLength;
  public final int tentacleCount;
  public final int tentaclesResolution;

  public static JellyfishShape jellyfishShape;
  public int jellyfishResolution;
  public float jellyfishRadius;
  public long startTime;
  public float jellyMovementAnimation;
  public float randomHueOffset;

  public Jellyfish(Vector3 startPosition) {
    this.jellyfishResolution = 12;
    this.jellyfishRadius = 1.0F;

    // Thrust lies in [1, 1 + swimmingStrength), i.e. [1, 3) by default; the spin rate is centred
    // on zero, [-0.0175, 0.0175) per update for 0.035.
    this.thrustStrength = (float)Math.random() * swimmingStrength + 1.0F;
    this.rotationStrengthY = (float)(swimmingRotationStrength * Math.random()) - swimmingRotationStrength / 2.0F;
    this.rotationY = 0.0F;
    this.tentaclesPosition = new Vector3();
    this.tentaclesLength = 1.2F;
    this.tentacleCount = 22;
    this.tentaclesResolution = 8;
    // Shifting the start up to 5 s ahead puts the pulses out of phase; elapsed time in update is
    // negative at first, which sin handles.
    this.startTime = System.currentTimeMillis() + (long)(Math.random() * 5000.0D);
    this.jellyMovementAnimation = 0.0F;

    // the shape is shared by all jellyfish
    if (jellyfishShape == null) jellyfishShape = new JellyfishShape(jellyfishRadius, jellyfishResolution, new Vector3());

    this.rigidBody3D = new JellyfishState();
    this.rigidBody3D.position = new Vector3(startPosition);
    // Used in update as the base of Math.pow(size, dt), so velocities keep 45% per unit of dt.
    this.rigidBody3D.size = 0.45F;
    this.swimmingDirection = new Vector3(0.0F, 1.0F, 0.0F);

    this.tentaclesPosition.x = this.rigidBody3D.position.x;
    this.tentaclesPosition.y = this.rigidBody3D.position.y;
    this.tentaclesPosition.z = this.rigidBody3D.position.z;
    // Tentacles hang 0.75 * 1.3 = 0.975 below the body centre and extend a further 1.2 downward.
    this.tentaclesPosition.y += -this.jellyfishHeight * 0.75F;
    Vector3 bottomTentaclesPosition = Vector3.add(this.tentaclesPosition, new Vector3(0.0F, -this.tentaclesLength, 0.0F));
    this.tentacles = new Tentacles(this.tentaclesPosition, bottomTentaclesPosition, this.tentaclesResolution, this.tentacleCount);

    randomHueOffset = (float)Math.random() * 2.0F - 1.0F;
  }

  public Vector3 getPosition() {
    return this.rigidBody3D.position;
  }

  public float[] getRotationMatrix() {
    return rigidBody3D.modelMatrix;
  }

  public void update(float dt) {
    // Pulse in [0, 1]: (sin(ms / 500) + 1) / 2, one full cycle every 2π * 500 ≈ 3142 ms.
    jellyMovementAnimation = (float)((Math.sin((System.currentTimeMillis() - startTime) / 500.0f) + 1.0) / 2.0);

    if (this.SWIM) {
      if (swimmingStrengthChanged) this.thrustStrength = (float)(swimmingStrength * Math.random()) + 1.0F;
      if (swimmingRotationStrengthChanged) this.rotationStrengthY = (float)(swimmingRotationStrength * Math.random()) - swimmingRotationStrength / 2.0F;

      // Only the y component is scaled; with direction (0, 1, 0) the force is (0, pulse * thrust,
      // 0), e.g. 0.5 * 2 = 1 at mid-pulse.
      Vector3 swimmingForce = new Vector3(this.swimmingDirection.x, jellyMovementAnimation * this.thrustStrength * this.swimmingDirection.y, this.swimmingDirection.z);

      // acceleration accumulates forces and is cleared by the integration step; if dt is negative
      // that step is skipped and the force carries into the next frame.
      this.rigidBody3D.acceleration.addInPlace(swimmingForce);

      // integrate linear and angular motion, damping both velocities by size^dt
      JellyfishState body = this.rigidBody3D;
      if (!(dt < 0.0F)) {
        // Position moves with last frame's velocity before velocity is updated, so new thrust
        // shows in position one frame later.
        body.position.addComponents(body.velocity.x * dt, body.velocity.y * dt, body.velocity.z * dt);
        body.totalAcceleration.set(body.baseAcceleration);
        body.totalAcceleration.addComponents(body.acceleration.x * body.accelerationFactor, body.acceleration.y * body.accelerationFactor, body.acceleration.z * body.accelerationFactor);
        body.velocity.addComponents(body.totalAcceleration.x * dt, body.totalAcceleration.y * dt, body.totalAcceleration.z * dt);
        // With size 0.45, dt = 1 keeps 45% of the velocity, dt = 0.5 about 67%, and dt = 0 all of
        // it.
        body.velocity.scaleInPlace((float)Math.pow(body.size, dt));
        body.acceleration.setZero();

        body.rotation.addComponents(body.angularVelocity.x * dt, body.angularVelocity.y * dt, body.angularVelocity.z * dt);
        body.totalAngularAcceleration.set(body.baseAngularAcceleration);
        float inverseInertia = 1.0F / body.inertia;
        body.totalAngularAcceleration.addComponents(body.torque.x * inverseInertia, body.torque.y * inverseInertia, inverseInertia * body.torque.z);
        body.angularVelocity.addComponents(body.totalAngularAcceleration.x * dt, body.totalAngularAcceleration.y * dt, body.totalAngularAcceleration.z * dt);
        body.angularVelocity.scaleInPlace((float)Math.pow(body.size, dt));
        body.torque.setZero();

        // rotateM multiplies into the existing matrix, so each frame adds a rotation of
        // angularVelocity degrees on top of all earlier ones instead of setting an absolute
        // orientation.
        Matrix.rotateM(body.modelMatrix, 0, body.angularVelocity.x, 1.0F, 0.0F, 0.0F);
        Matrix.rotateM(body.modelMatrix, 0, body.angularVelocity.y, 0.0F, 1.0F, 0.0F);
        Matrix.rotateM(body.modelMatrix, 0, body.angularVelocity.z, 0.0F, 0.0F, 1.0F);
      }

      // Spin advances by a fixed amount per call, not scaled by dt, so its speed follows the frame
      // rate.
      this.rotationY += this.rotationStrengthY;
      // Java's % keeps the sign: 100.01 becomes about 5.76 and -100.01 about -5.76.
      if (Math.abs(this.rotationY) > 100.0D) this.rotationY %= (float)(2.0D * Math.PI);

      // Bodies rising past 14 reappear at -14; one spawned above 14 wraps on its first update.
      if (this.rigidBody3D.position.y > 14) {
        this.rigidBody3D.position.y = -14.0F;
      }
    }

    // Runs even when SWIM is false, so the tentacles still track a body that has stopped moving.
    tentaclesPosition.x = rigidBody3D.position.x;
    tentaclesPosition.y = rigidBody3D.position.y;
    tentaclesPosition.z = rigidBody3D.position.z;
    tentaclesPosition.y += -jellyfishHeight * 0.75F;
    // The second argument falls as the pulse rises: 0.925 * 1.1 ≈ 1.02 at pulse 0 and 0.925 * 0.5
    // ≈ 0.46 at pulse 1.
    tentacles.moveTo(tentaclesPosition, 0.925F * (((1.0F - jellyMovementAnimation) * 0.6F + 0.5F)), rigidBody3D.modelMatrix, rotationY);
    tentacles.update(dt);
  }

  public float getJellyMovementAnimation() {
    return jellyMovementAnimation;
  }

  public float getJellyfishHeight() {
    return jellyfishHeight;
  }

  public JellyfishShape getJellyfishShape() {
    return jellyfishShape;
  }

  public float getMaxRadius() {
    return maxRadius;
  }

  public float getMinRadius() {
    return minRadius;
  }

  public float getRadius() {
    return jellyfishRadius;
  }

  public float getRandomHueOffset() {
    return randomHueOffset;
  }

  public float getRotationY() {
    return rotationY;
  }

  public Tentacles getTentacles() {
    return tentacles;
  }

  public void setSWIM(boolean swim) {
    this.SWIM = swim;
  }

  /**
   * Flat disc mesh kept as position, normal, texture-coordinate and index buffers; the constructor
   * sizes them, and buildPatch fills them and then rewinds them.
   */
  public class JellyfishShape {
    public FloatBuffer textureCoordBuffer;
    public FloatBuffer normalBuffer;
    public FloatBuffer positionBuffer;

    public ShortBuffer indexBuffer;

    public float radius;
    public int resolution;
    public int vertexCount;
    public int trianglesCount;
    public int indexCount;
    public Vector3 position;

    private void buildPatch() {

      Vector3[] vertices = new Vector3[this.vertexCount];
      Vector3[] normals = new Vector3[this.vertexCount];

      for (int i = 0; i < this.vertexCount; i++) {
        vertices[i] = new Vector3();
        normals[i] = new Vector3();
      }

      // Dividing by resolution - 1 puts j = 0 and j = resolution - 1 at angles 0 and 2π, the same
      // point, so duplicate vertices close the seam; ring i has radius i * radius / (resolution -
      // 1).
      float stepX = (float) (Math.PI * 2) / (resolution - 1);
      float stepY = radius / (resolution - 1);

      float offsetX = position.x;
      // the disc lies in the x/z plane at height position.y
      float offsetZ = position.z;

      int vertexIndex = 0;

      float x;

      // flat disc in the x/z plane: rings of growing radius
      for (int i = 0; i < this.resolution; i++) {
        for (int j = 0; j < this.resolution; j++) {
          x = j * stepX;

          // Ring 0 has radius zero, so all its vertices sit on the centre and the triangles
          // touching it have zero area.
          float rx = (float) Math.cos(x) * i * stepY + offsetX;
          float rz = (float) Math.sin(x) * i * stepY + offsetZ;
          float ry = position.y;

          this.positionBuffer.put(rx);
          this.positionBuffer.put(ry);
          this.positionBuffer.put(rz);

          vertices[vertexIndex] = new Vector3(rx, ry, rz);
          vertexIndex += 1;

          // Dividing by resolution rather than resolution - 1 keeps texture coordinates within [0,
          // 11/12] at resolution 12.
          this.textureCoordBuffer.put((float) j / this.resolution);
          this.textureCoordBuffer.put((float) i / this.resolution);
        }
      }

      for (int i = 0; i < this.resolution - 1; i++) {
        for (int j = 0; j < this.resolution - 1; j++) {
          // Each quad adds, at every corner of its two triangles, the cross product of the two
          // edges leaving that corner; the sums are normalised below.
          normals[i * resolution + j].addInPlace(Vector3Math.cross(
            Vector3.subtract(vertices[(i + 1) * resolution + j], vertices[i * resolution + j]),
            Vector3.subtract(vertices[resolution * i + j + 1], vertices[i * resolution + j])));

          normals[(i + 1) * resolution + j].addInPlace(Vector3Math.cross(
            Vector3.subtract(vertices[i * resolution + j + 1], vertices[(i + 1) * resolution + j]),
            Vector3.subtract(vertices[resolution * i + j], vertices[(i + 1) * resolution + j])));

          normals[i * resolution + j + 1].addInPlace(Vector3Math.cross(
            Vector3.subtract(vertices[i * resolution + j], vertices[i * resolution + j + 1]),
            Vector3.subtract(vertices[this.resolution * (i + 1) + j], vertices[i * resolution + j + 1])));

          normals[i * resolution + j + 1].addInPlace(Vector3Math.cross(
            Vector3.subtract(vertices[(i + 1) * resolution + j], vertices[i * resolution + j + 1]),
            Vector3.subtract(vertices[this.resolution * (i + 1) + j + 1], vertices[i * resolution + j + 1])));

          normals[(i + 1) * resolution + j].addInPlace(Vector3Math.cross(
            Vector3.subtract(vertices[(i + 1) * resolution + j + 1], vertices[(i + 1) * resolution + j]),
            Vector3.subtract(vertices[resolution * i + j + 1], vertices[(i + 1) * resolution + j])));

          normals[(i + 1) * resolution + j + 1].addInPlace(Vector3Math.cross(
            Vector3.subtract(vertices[i * resolution + j + 1], vertices[(i + 1) * resolution + j + 1]),
            Vector3.subtract(vertices[resolution * (i + 1) + j], vertices[(i + 1) * resolution + j + 1])));
        }
      }

      // If normalize throws, the catch lets the vector be written in whatever state normalize left
      // it.
      for (int i = 0; i < this.vertexCount; i++) {
        try {
          normals[i].normalize();
        } catch (Exception e) {
        }

        this.normalBuffer.put(normals[i].x);
        this.normalBuffer.put(normals[i].y);
        this.normalBuffer.put(normals[i].z);
      }

      // Each quad becomes triangles (i,j)(i+1,j)(i,j+1) and (i,j+1)(i+1,j)(i+1,j+1), the same
      // corners used for the normals; the rewinds that follow are needed because every put
      // advanced the buffer's position.
      for (int i = 0; i < this.resolution - 1; i++) {
        for (int j = 0; j < this.resolution - 1; j++) {
          this.indexBuffer.put((short) (this.resolution * i + j));
          this.indexBuffer.put((short) (this.resolution * (i + 1) + j));
          this.indexBuffer.put((short) (this.resolution * i + j + 1));
          this.indexBuffer.put((short) (this.resolution * i + j + 1));
          this.indexBuffer.put((short) (this.resolution * (i + 1) + j));
          this.indexBuffer.put((short) (this.resolution * (i + 1) + j + 1));
        }
      }

      ((Buffer) this.positionBuffer).rewind();
      ((Buffer) this.normalBuffer).rewind();
      ((Buffer) this.textureCoordBuffer).rewind();
      ((Buffer) this.indexBuffer).rewind();
    }

    public JellyfishShape(float radius, int resolution, Vector3 position) {
      this.radius = radius;
      this.resolution = resolution;
      this.position = position;

      // With resolution 12: 144 vertices, 2 * 11 * 11 = 242 triangles and 726 indices.
      this.vertexCount = resolution * resolution;
      this.trianglesCount = 2 * ((resolution - 1) * (resolution - 1));
      this.indexCount = trianglesCount * 3;

      // Direct buffers in native byte order, sized in bytes: 4 per float times components per
      // vertex, e.g. 4 * 3 * 144 = 1728 for positions.
      this.positionBuffer = ByteBuffer
        .allocateDirect(4 * 3 * this.vertexCount)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();

      this.normalBuffer = ByteBuffer
        .allocateDirect(4 * 3 * this.vertexCount)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();

      this.textureCoordBuffer = ByteBuffer
        .allocateDirect(4 * 2 * this.vertexCount)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();

      // Two bytes per short index; indices reach resolution² - 1, so resolution must be at most
      // 181 to fit a short.
      this.indexBuffer = ByteBuffer
        .allocateDirect(2 * this.indexCount)
        .order(ByteOrder.nativeOrder())
        .asShortBuffer();

      this.buildPatch();
    }

    public ShortBuffer getIndexBuffer() {
      return this.indexBuffer;
    }

    public int getIndexCount() {
      return this.indexCount;
    }

    public FloatBuffer getNormalBuffer() {
      return this.normalBuffer;
    }

    public Vector3 getPosition() {
      return this.position;
    }

    public FloatBuffer getPositionBuffer() {
      return this.positionBuffer;
    }

    public float getRadius() {
      return this.radius;
    }

    public int getResolution() {
      return this.resolution;
    }

    public FloatBuffer getTextureCoordBuffer() {
      return this.textureCoordBuffer;
    }

    public int getTrianglesCount() {
      return this.trianglesCount;
    }

    public int getVertexCount() {
      return this.vertexCount;
    }
  }
}
