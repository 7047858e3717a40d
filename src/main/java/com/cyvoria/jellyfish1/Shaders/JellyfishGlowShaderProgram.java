/*
 * Wraps the glow shader pair and gives the renderer a textured, tinted, indexed draw path. The
 * field initializers run after the superclass constructor returns, so they read the program handle
 * it has set and look up each location once. A frame calls setUniforms (or only setTexture), then
 * setAttributes, then draw, then disable. Uniform writes go to whichever program is in use, so
 * this program must be active on the GL thread first.
 */
package com.cyvoria.jellyfish1.Shaders;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.shared.engine.graphics.Color;
import app.graphics.shader.ShaderProgram;

import com.cyvoria.jellyfish1.R;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class JellyfishGlowShaderProgram extends ShaderProgram {


    // Uniform locations
    public final int uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
    public final int uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
    public final int uJellyfishColor = glGetUniformLocation(program, "u_JellyfishColor");

    // Attribute locations
    public final int aPositionLocation = glGetAttribLocation(program, "a_Position");
    public final int aTextureCoordinatesLocation =
            glGetAttribLocation(program, "a_TextureCoordinates");

    public JellyfishGlowShaderProgram(Context context) {
        super(context, R.raw.jellyfish_glow_vertex_shader,
                R.raw.jellyfish_glow_fragment_shader);
    }

    /**
     * The color goes in as RGBA floats. The texture is bound to unit 0 and the sampler uniform is
     * set to 0, so these two steps must agree.
     */
    public void setUniforms(float[] matrix, int textureId, Color color) {
        glUniform4f(uJellyfishColor, color.r, color.g, color.b, color.a );
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(uTextureUnitLocation, 0);

    }

    public void setTexture(int textureId) {
        glActiveTexture(GL_TEXTURE0);
        //Bind the texture
        glBindTexture(GL_TEXTURE_2D, textureId);
        //Set the uniform holding the texture unit being used, to 0
        glUniform1i(uTextureUnitLocation, 0);
    }

    public void disable() {
        glDisableVertexAttribArray(aPositionLocation);
        glDisableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * Offsets are float indices into each FloatBuffer, not bytes, so offset 3 starts at the fourth
     * float. GL keeps pointers into both buffers, so they must stay unchanged until draw has run.
     */
    public void setAttributes(FloatBuffer vertexData, FloatBuffer vertexDataTC, int offset, int componentCount, int offsetTC, int componentCountTC) {
        vertexData.position(offset);
        // componentCount is 1 to 4 components per vertex. Stride 0 means tightly packed, and
        // GL reads from the position set above.
        glVertexAttribPointer(aPositionLocation, componentCount, GL_FLOAT, false, 0, vertexData);
        glEnableVertexAttribArray(aPositionLocation);

        vertexDataTC.position(offsetTC);
        glVertexAttribPointer(aTextureCoordinatesLocation, componentCountTC, GL_FLOAT, false, 0, vertexDataTC);
        glEnableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * length counts indices, three per triangle, read as unsigned shorts from indexData's current
     * position; 6 draws two triangles.
     */
    public void draw(ShortBuffer indexData, int length) {
        glDrawElements(GL_TRIANGLES, length, GL_UNSIGNED_SHORT, indexData);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }

    public int getaPositionLocation() {
        return aPositionLocation;
    }

    public int getaTextureCoordinatesLocation() {
        return aTextureCoordinatesLocation;
    }

    public int getuMatrixLocation() {
        return uMatrixLocation;
    }

    public int getuTextureUnitLocation() {
        return uTextureUnitLocation;
    }
}
