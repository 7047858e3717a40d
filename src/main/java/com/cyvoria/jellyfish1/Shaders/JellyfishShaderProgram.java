/*
 * Wraps the main body shader, which has ten uniforms and two attributes looked up once the
 * superclass constructor has set the program handle. setUniforms pushes the shape values, the
 * animation value, the tint, the hue, saturation and value floats, the MVP matrix and a texture on
 * unit 0. A setAttributes overload points the vertex data at the attributes, a draw overload
 * issues the call, and disable turns the arrays off again. The program must be in use on the GL
 * thread before setUniforms.
 */
package com.cyvoria.jellyfish1.Shaders;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.shared.engine.graphics.Color;
import app.graphics.shader.ShaderProgram;

import com.cyvoria.jellyfish1.R;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class JellyfishShaderProgram extends ShaderProgram {


    // Uniform locations
    public final int uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
    public final int uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
    public final int uMoveAnimation = glGetUniformLocation(program, "u_MoveAnimation");
    public final int uJellyfishHeight = glGetUniformLocation(program, "u_JellyfishHeight");
    public final int uJellyfishMinRadius = glGetUniformLocation(program, "u_MinRadius");
    public final int uJellyfishMaxRadius = glGetUniformLocation(program, "u_MaxRadius");
    public final int uJellyfishColor = glGetUniformLocation(program, "u_JellyfishColor");
    public final int uHue = glGetUniformLocation(program, "u_Hue");
    public final int uSaturation = glGetUniformLocation(program, "u_Saturation");
    public final int uValue = glGetUniformLocation(program, "u_Value");

    // Attribute locations
    public final int aPositionLocation = glGetAttribLocation(program, "a_Position");
    public final int aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");

    public JellyfishShaderProgram(Context context) {
        super(context, R.raw.jellyfish_vertex_shader,
                R.raw.jellyfish_fragment_shader);
    }

    /**
     * Each value goes to its uniform without range checks. The order of the writes does not
     * matter, but every write lands on the current program. The texture is bound to unit 0 and the
     * sampler is set to 0 to match.
     */
    public void setUniforms(float[] matrix, float moveAnim, int textureId, float jellyfishHeight, float jellyfishMinRadius, float jellyfishMaxRadius,
                            Color color, float hue, float saturation, float value) {
        glUniform1f(uJellyfishHeight, jellyfishHeight);
        glUniform1f(uJellyfishMinRadius, jellyfishMinRadius);
        glUniform1f(uJellyfishMaxRadius, jellyfishMaxRadius);
        glUniform4f(uJellyfishColor, color.r, color.g, color.b, color.a );
        glUniform1f(uHue, hue);
        glUniform1f(uSaturation, saturation);
        glUniform1f(uValue, value);
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glUniform1f(uMoveAnimation, moveAnim);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(uTextureUnitLocation, 0);

    }

    public void disable() {
        glDisableVertexAttribArray(aPositionLocation);
        glDisableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * Sets only the position attribute, with stride in bytes and offset in floats: interleaved 3
     * position and 2 texture floats give a stride of 20. The texture-coordinate attribute is left
     * as it was.
     */
    public void setAttributes(FloatBuffer vertexData, int offset, int componentCount, int stride) {
        vertexData.position(offset);
        glVertexAttribPointer(aPositionLocation, componentCount, GL_FLOAT, false, stride, vertexData);
        glEnableVertexAttribArray(aPositionLocation);
    }
    /**
     * Positions and texture coordinates come from separate, tightly packed buffers, each read from
     * its own float offset.
     */
    public void setAttributes(FloatBuffer vertexData, FloatBuffer vertexDataTC, int offset, int componentCount, int offsetTC, int componentCountTC) {
        vertexData.position(offset);
        glVertexAttribPointer(aPositionLocation, componentCount, GL_FLOAT, false, 0, vertexData);
        glEnableVertexAttribArray(aPositionLocation);

        vertexDataTC.position(offsetTC);
        glVertexAttribPointer(aTextureCoordinatesLocation, componentCountTC, GL_FLOAT, false, 0, vertexDataTC);
        glEnableVertexAttribArray(aTextureCoordinatesLocation);
    }


    /**
     * Draws length vertices from index 0 as separate triangles, so length should be a multiple of
     * three; 9 gives three triangles.
     */
    public void draw(int length) {
        glDrawArrays(GL_TRIANGLES, 0, length);
    }

    public void draw(ShortBuffer indexData, int length) {
        glDrawElements(GL_TRIANGLES, length, GL_UNSIGNED_SHORT, indexData);
    }

    /**
     * type is any GL primitive mode, such as GL_TRIANGLE_STRIP or GL_POINTS, so the same vertex
     * setup can be drawn another way.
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
