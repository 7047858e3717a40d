/*
 * Draws a full-screen textured rectangle as the background, with depth testing turned off for the
 * draw. onSurfaceCreated builds the texture shader and loads the background texture. draw builds
 * the shader itself if it is still missing, binds the texture to unit 0 with an identity matrix,
 * draws the mesh, and then turns depth testing back on with LEQUAL and depth writes for whatever
 * is drawn next.
 */
package com.cyvoria.jellyfish1.jellyfish.view;

import static android.opengl.GLES20.*;

import android.opengl.Matrix;

import com.shared.engine.camera.Camera;
import app.graphics.mesh.FullScreenRectangleMesh;
import app.graphics.shader.TextureShaderProgram;
import app.util.TextureHelper;

import com.cyvoria.jellyfish1.R;
import com.cyvoria.jellyfish1.jellyfish.IView;
import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class BackgroundRenderer implements IView {

    public JellyfishesWallpaper wallpaper;
    public TextureShaderProgram textureShaderProgram;
    /**
     * Set only in onSurfaceCreated; draw binds whatever value it holds.
     */
    public int backgroundTextureId;
    public FullScreenRectangleMesh fullScreenRectangle2DMesh;
    /**
     * Reset to identity on every draw, so the mesh positions reach the shader unchanged by this
     * matrix.
     */
    public float[] model = new float[16];

    public BackgroundRenderer(JellyfishesWallpaper wallpaper) {
        this.wallpaper = wallpaper;
        fullScreenRectangle2DMesh = new FullScreenRectangleMesh();
    }

    @Override
    public void onSurfaceCreated() {
        textureShaderProgram = new TextureShaderProgram(wallpaper.getContext());
        backgroundTextureId = TextureHelper.loadTexture(wallpaper.getContext(), R.drawable.background2);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void draw(Camera camera) {

        // Covers a draw that arrives before onSurfaceCreated; the texture is not loaded on this
        // path.
        if (textureShaderProgram == null)
            textureShaderProgram = new TextureShaderProgram(wallpaper.getContext());

        // With depth testing off, the background neither fails against nor is tested against depth
        // values already in the buffer.
        glDisable(GL_DEPTH_TEST);
        Matrix.setIdentityM(model, 0);

        textureShaderProgram.useProgram();

        // macierz i tekstura tła
        glUniformMatrix4fv(textureShaderProgram.uMatrixLocation, 1, false, model, 0);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, backgroundTextureId);
        glUniform1i(textureShaderProgram.uTextureUnitLocation, 0);

        // pozycje i współrzędne tekstury prostokąta
        FloatBuffer positionBuffer = fullScreenRectangle2DMesh.positionBuffer;
        FloatBuffer textureCoordBuffer = fullScreenRectangle2DMesh.textureCoordBuffer;
        ((Buffer) positionBuffer).position(0);
        // Two floats per vertex, tightly packed (stride 0); texture coordinates below use the same
        // layout.
        glVertexAttribPointer(textureShaderProgram.aPositionLocation, 2, GL_FLOAT, false, 0, positionBuffer);
        glEnableVertexAttribArray(textureShaderProgram.aPositionLocation);
        ((Buffer) textureCoordBuffer).position(0);
        glVertexAttribPointer(textureShaderProgram.aTextureCoordinatesLocation, 2, GL_FLOAT, false, 0, textureCoordBuffer);
        glEnableVertexAttribArray(textureShaderProgram.aTextureCoordinatesLocation);

        glDrawArrays(GL_TRIANGLES, 0, fullScreenRectangle2DMesh.vertexCount);

        // Disabling the arrays stops later draws from reading these client buffers by mistake.
        glDisableVertexAttribArray(textureShaderProgram.aPositionLocation);
        glDisableVertexAttribArray(textureShaderProgram.aTextureCoordinatesLocation);

        // Restores depth testing for later renderers; LEQUAL also lets fragments at equal depth
        // pass.
        glEnable(GL_DEPTH_TEST);
        glDepthFunc(GL_LEQUAL);
        glDepthMask(true);

    }
}
