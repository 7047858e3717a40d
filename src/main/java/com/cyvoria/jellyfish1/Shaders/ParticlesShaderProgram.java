/*
 * Wraps the particle shader and adds a clock: each setUniforms call sends the seconds since
 * startTime as u_Time, along with the MVP matrix, a color and a particle size. Vertex data has
 * only a position attribute, set by setAttributes before a draw overload and cleared by disable.
 */
package com.cyvoria.jellyfish1.Shaders;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.shared.engine.graphics.Color;
import app.graphics.shader.ShaderProgram;

import com.cyvoria.jellyfish1.R;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ParticlesShaderProgram extends ShaderProgram {

    /**
     * Set when the object is built and moved forward by setUniforms; it is the base from which
     * u_Time is measured.
     */
    public long startTime = System.currentTimeMillis();
    // Uniform locations
    public final int uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
    public final int uJellyfishColor = glGetUniformLocation(program, "u_JellyfishColor");
    public final int uTime = glGetUniformLocation(program, "u_Time");
    public final int uParticleSize = glGetUniformLocation(program, "u_ParticleSize");

    // Attribute locations
    public final int aPositionLocation = glGetAttribLocation(program, "a_Position");

    public ParticlesShaderProgram(Context context) {
        super(context, R.raw.particles_vertex_shader,
                R.raw.particles_fragment_shader);
    }

    public void setUniforms(float[] matrix, Color color, float particleSize) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glUniform4f(uJellyfishColor, color.r, color.g, color.b, color.a );
        glUniform1f(uParticleSize, particleSize);
        // Elapsed milliseconds become seconds: 2500 ms after startTime gives a dt of 2.5.
        float dt = (System.currentTimeMillis() - startTime) / 1000f;
        // Restart the time base after 900 seconds
        if (dt > 900) {
            startTime = System.currentTimeMillis();
        }
        glUniform1f(uTime, dt);
    }

    public void disable() {
        glDisableVertexAttribArray(aPositionLocation);
    }

    public void setAttributes(FloatBuffer vertexData, int offset, int componentCount) {
        vertexData.position(offset);
        glVertexAttribPointer(aPositionLocation, componentCount, GL_FLOAT, false, 0, vertexData);
        glEnableVertexAttribArray(aPositionLocation);
    }

    public void draw(int length) {
        glDrawArrays(GL_TRIANGLES, 0, length);
    }

    public void draw(ShortBuffer indexData, int length) {
        glDrawElements(GL_TRIANGLES, length, GL_UNSIGNED_SHORT, indexData);
    }

    /**
     * type picks the primitive mode; for example, GL_POINTS draws one point per vertex, starting
     * at vertex 0.
     */
    public void draw(int length, int type) {
        glDrawArrays(type, 0, length);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getaPositionLocation() {
        return aPositionLocation;
    }

    public int getuMatrixLocation() {
        return uMatrixLocation;
    }
}
