/*
 * Wraps the tentacle shader, which has only a position attribute and untextured uniforms: the MVP
 * matrix, a tint color and hue, saturation and value floats. Locations are looked up after the
 * superclass constructor sets the program handle. A draw calls setUniforms, then setAttributes,
 * then a draw overload, then disable, with this program in use on the GL thread.
 */
package com.cyvoria.jellyfish1.Shaders;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.shared.engine.graphics.Color;
import app.graphics.shader.ShaderProgram;

import com.cyvoria.jellyfish1.R;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class JellyfishTentaclesShaderProgram extends ShaderProgram {


    // Uniform locations
    public final int uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
    public final int uJellyfishColor = glGetUniformLocation(program, "u_JellyfishColor");
    public final int uHue = glGetUniformLocation(program, "u_Hue");
    public final int uSaturation = glGetUniformLocation(program, "u_Saturation");
    public final int uValue = glGetUniformLocation(program, "u_Value");

    // Attribute locations
    public final int aPositionLocation = glGetAttribLocation(program, "a_Position");

    public JellyfishTentaclesShaderProgram(Context context) {
        super(context, R.raw.tentacles_vertex_shader,
                R.raw.tentacles_fragment_shader);
    }

    /**
     * No texture is bound here, unlike the body and glow programs, and each value is passed
     * through unchecked.
     */
    public void setUniforms(float[] matrix, Color color, float hue, float saturation, float value) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glUniform1f(uHue, hue);
        glUniform1f(uSaturation, saturation);
        glUniform1f(uValue, value);
        glUniform4f(uJellyfishColor, color.r, color.g, color.b, color.a );

    }

    public void disable() {
        glDisableVertexAttribArray(aPositionLocation);
    }

    /**
     * A stride of 0 means the positions are tightly packed. offset is a float index into
     * vertexData, and GL keeps the pointer until draw runs.
     */
    public void setAttributes(FloatBuffer vertexData, int offset, int componentCount) {
        vertexData.position(offset);
        glVertexAttribPointer(aPositionLocation, componentCount, GL_FLOAT, false, 0, vertexData);
        glEnableVertexAttribArray(aPositionLocation);
    }
    /**
     * stride is the byte distance between consecutive positions, for vertex data that interleaves
     * other values.
     */
    public void setAttributes(FloatBuffer vertexData, int offset, int componentCount, int stride) {
        vertexData.position(offset);
        glVertexAttribPointer(aPositionLocation, componentCount, GL_FLOAT, false, stride, vertexData);
        glEnableVertexAttribArray(aPositionLocation);
    }

    public void draw(int length) {
        glDrawArrays(GL_TRIANGLES, 0, length);
    }

    /**
     * length is the index count, three per triangle, read as unsigned shorts from indexData's
     * current position.
     */
    public void draw(ShortBuffer indexData, int length) {
        glDrawElements(GL_TRIANGLES, length, GL_UNSIGNED_SHORT, indexData);
    }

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
