/*
 * Builds a fixed point cloud once in the constructor. For each particle it writes a random xyz
 * position, an opaque white RGBA colour and the particle's own index into direct native-order
 * buffers, then rewinds them so readers start at element 0. Vertex count and index count both
 * equal particlesCount. The getters return the same buffer objects the constructor filled.
 */
package com.cyvoria.jellyfish1.jellyfish;

import app.math.Vector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ParticlesField {
	public float width;
	public float height;
	public float depth;
	public int particlesCount;
	public int indexCount;
	public int vertexCount;

	public FloatBuffer positionBuffer;
	public FloatBuffer colorBuffer;
	public ShortBuffer indexBuffer;
	public Vector3 position;

	public ParticlesField(float width, float height, float depth, Vector3 position, int particlesCount) {
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.position = position;
		this.particlesCount = particlesCount;
		
		this.vertexCount = particlesCount;
		this.indexCount = particlesCount;


		// The buffers are direct and in native byte order, as OpenGL ES requires for client-side
		// arrays.
		positionBuffer = ByteBuffer.allocateDirect(particlesCount*3*4).order(ByteOrder.nativeOrder()).asFloatBuffer(); // (3 coordinates * 4 bytes per float)
		// Four floats per vertex for RGBA, 16 bytes each.
		colorBuffer = ByteBuffer.allocateDirect(vertexCount*4*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Indices are cast to short, so a particle count above 32767 would wrap to negative
		// indices.
		indexBuffer = ByteBuffer.allocateDirect(indexCount*2).order(ByteOrder.nativeOrder()).asShortBuffer(); // (2 bytes per short index)

		// particles are scattered randomly inside a box around the position
		for (int i=0; i<particlesCount;i++){
			// x lies in [position.x - width/2, position.x + width/2); for example, width 4 and
			// position.x 1 give [-1, 3). y follows the same rule with height.
			positionBuffer.put(position.x-width/2f+(float)Math.random()*width);
			positionBuffer.put(position.y-height/2f+(float)Math.random()*height);
			// z spans from -(depth/2 + position.z) to depth/2 - position.z, so the box is
			// centred on -position.z.
			positionBuffer.put((float)Math.random()*depth-(depth/2f+position.z));

			// Every particle gets white with alpha 1.
			colorBuffer.put(1);
			colorBuffer.put(1);
			colorBuffer.put(1);
			colorBuffer.put(1);

			indexBuffer.put((short) i);
		}
		// The puts left each buffer's position at its end; without rewinding, readers would see
		// nothing remaining.
		positionBuffer.rewind();
		colorBuffer.rewind();
		indexBuffer.rewind();
	}

	public ShortBuffer getIndexBuffer() {
		return indexBuffer;
	}
	public FloatBuffer getPositionBuffer() {
		return positionBuffer;
	}
	public FloatBuffer getColorBuffer() {
		return colorBuffer;
	}

	public int getVertexCount() {
		return vertexCount;
	}
	public int getIndexCount() {
		return indexCount;
	}

	public Vector3 getPosition() {
		return position;
	}

	public int getParticlesCount() {
		return particlesCount;
	}
}
