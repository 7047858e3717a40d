/*
 * Draws all jellyfish each frame in four passes that share one model array. Bells are drawn with
 * blending on, then tentacles as lines with blending off, then the particle field as points. Last
 * come glow quads, drawn with blending set to SRC_ALPHA and ONE_MINUS_SRC_COLOR. Shader programs
 * and textures are created in onSurfaceCreated, and draw rebuilds any program still missing. The
 * static particleScaleScreen, set from the screen size, scales the tentacle line width and is
 * passed to the particle shader.
 */
package com.cyvoria.jellyfish1.jellyfish.view;

import static android.opengl.GLES20.*;

import android.opengl.Matrix;

import com.shared.engine.camera.Camera;
import app.graphics.mesh.RectangleMesh;
import app.math.Vector3;
import app.math.Vector4;
import app.util.TextureHelper;

import com.cyvoria.jellyfish1.R;
import com.cyvoria.jellyfish1.Shaders.JellyfishGlowShaderProgram;
import com.cyvoria.jellyfish1.Shaders.JellyfishShaderProgram;
import com.cyvoria.jellyfish1.Shaders.JellyfishTentaclesShaderProgram;
import com.cyvoria.jellyfish1.Shaders.ParticlesShaderProgram;
import com.cyvoria.jellyfish1.jellyfish.IView;
import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;
import com.cyvoria.jellyfish1.jellyfish.ParticlesField;
import com.cyvoria.jellyfish1.jellyfish.model.Jellyfish;

import java.util.Vector;

/**
 * Klasa obsługująca rysowanie meduz i macek
 *
 */


public class JellyfishRenderer implements IView {

    /**
     * Shorter screen side divided by 100, e.g. a 1080x1920 screen gives 10.8.
     */
    public static float particleScaleScreen = 1f;
    public JellyfishesWallpaper wallpaper;
    public ParticlesField particlesField;

    public RectangleMesh rectangle2DMesh;

    // czy glow w ogóle ma być rysowany
    public boolean GLOW = true;
    // czy cząsteczki w ogóle mają być rysowane
    public boolean PARTICLES = true;

    /**
     * Number of points given to the particle field at construction.
     */
    public final int particlesCount = 2200;

    public JellyfishShaderProgram jellyfishShaderProgram;
    public int jellyfishTextureID;
    public JellyfishTentaclesShaderProgram jellyfishTentaclesShaderProgram;
    public ParticlesShaderProgram particlesShaderProgram;
    public JellyfishGlowShaderProgram jellyfishGlowShaderProgram;
    public int glowTextureId;

    /**
     * Reused by every pass to hold the final projection-view-model matrix.
     */
    public float[] model = new float[16];
    // the glow's own translation, kept apart so multiplyMM never reads what it writes
    public float[] glowTranslation = new float[16];

    /**
     * Decodes a packed code, source*17 + destination, into GL blend factors. Codes 1 to 16 map as
     * listed, with no case for 7 or 10. An unmatched source leaves 0, which is GL_ZERO's value,
     * and an unmatched destination falls to GL_ZERO.
     */
    public static void setBlendFunc(int factors) {
        int sfactor = factors / 17;
        int dfactor = factors % 17;

        int glsfactor = 0;
        switch (sfactor) {
            case 1:
                glsfactor = GL_ONE;
                break;
            case 2:
                glsfactor = GL_SRC_COLOR;
                break;
            case 3:
                glsfactor = GL_ONE_MINUS_SRC_COLOR;
                break;
            case 4:
                glsfactor = GL_DST_COLOR;
                break;
            case 5:
                glsfactor = GL_ONE_MINUS_DST_COLOR;
                break;
            case 6:
                glsfactor = GL_SRC_ALPHA;
                break;
            case 8:
                glsfactor = GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 9:
                glsfactor = GL_DST_ALPHA;
                break;
            case 11:
                glsfactor = GL_ONE_MINUS_DST_ALPHA;
                break;
            case 12:
                glsfactor = GL_SRC_ALPHA_SATURATE;
                break;
            case 13:
                glsfactor = GL_CONSTANT_COLOR;
                break;
            case 14:
                glsfactor = GL_ONE_MINUS_CONSTANT_COLOR;
                break;
            case 15:
                glsfactor = GL_CONSTANT_ALPHA;
                break;
            case 16:
                glsfactor = GL_ONE_MINUS_CONSTANT_ALPHA;
                break;
        }

        int gldfactor = 0;
        switch (dfactor) {
            case 1:
                gldfactor = GL_ONE;
                break;
            case 2:
                gldfactor = GL_SRC_COLOR;
                break;
            case 3:
                gldfactor = GL_ONE_MINUS_SRC_COLOR;
                break;
            case 4:
                gldfactor = GL_DST_COLOR;
                break;
            case 5:
                gldfactor = GL_ONE_MINUS_DST_COLOR;
                break;
            case 6:
                gldfactor = GL_SRC_ALPHA;
                break;
            case 8:
                gldfactor = GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 9:
                gldfactor = GL_DST_ALPHA;
                break;
            case 11:
                gldfactor = GL_ONE_MINUS_DST_ALPHA;
                break;
            case 12:
                gldfactor = GL_SRC_ALPHA_SATURATE;
                break;
            case 13:
                gldfactor = GL_CONSTANT_COLOR;
                break;
            case 14:
                gldfactor = GL_ONE_MINUS_CONSTANT_COLOR;
                break;
            case 15:
                gldfactor = GL_CONSTANT_ALPHA;
                break;
            case 16:
                gldfactor = GL_ONE_MINUS_CONSTANT_ALPHA;
                break;
            default:
                gldfactor = GL_ZERO;
                break;
        }

        glBlendFunc(glsfactor, gldfactor);
    }

    /**
     * Scale depends only on the shorter side, so rotating the screen leaves it the same.
     */
    public static void updateParticleScaleFromScreenDimensionsAndOrientation(float screenWidth, float screenHeight) {
        float minimumScale = 100;
        float shorterSide;
        if (screenWidth < screenHeight) shorterSide = screenWidth;
        else shorterSide = screenHeight;
        particleScaleScreen = shorterSide;
        particleScaleScreen /= minimumScale;
    }

    public JellyfishRenderer(JellyfishesWallpaper wallpaper) {
        this.wallpaper = wallpaper;
        this.particlesField = new ParticlesField(25, 15, 5, new Vector3(0f, 0f, 4f), particlesCount);

        if (GLOW) {
            // Glow quad mesh, created once and shared by all jellyfish.
            rectangle2DMesh = new RectangleMesh(6, 8, new Vector4(1f, 1f, 1f, 1f));
        }
    }

    @Override
    public void onSurfaceCreated() {

        jellyfishShaderProgram = new JellyfishShaderProgram(wallpaper.getContext());
        jellyfishTextureID = TextureHelper.loadTexture(wallpaper.getContext(), R.drawable.jellyfish10);
        jellyfishTentaclesShaderProgram = new JellyfishTentaclesShaderProgram(wallpaper.getContext());

        if (PARTICLES)
            particlesShaderProgram = new ParticlesShaderProgram(wallpaper.getContext());

        if (GLOW) {
            jellyfishGlowShaderProgram = new JellyfishGlowShaderProgram(wallpaper.getContext());
            glowTextureId = TextureHelper.loadTexture(wallpaper.getContext(), R.drawable.glow);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void draw(Camera camera) {
        int i;

        // Recreates programs if draw runs before onSurfaceCreated; textures are not loaded on this
        // path.
        if (jellyfishShaderProgram == null)
            jellyfishShaderProgram = new JellyfishShaderProgram(wallpaper.getContext());

        if (jellyfishTentaclesShaderProgram == null)
            jellyfishTentaclesShaderProgram = new JellyfishTentaclesShaderProgram(wallpaper.getContext());

        if (PARTICLES && particlesShaderProgram == null)
            particlesShaderProgram = new ParticlesShaderProgram(wallpaper.getContext());

        if (GLOW && jellyfishGlowShaderProgram == null)
            jellyfishGlowShaderProgram = new JellyfishGlowShaderProgram(wallpaper.getContext());

        Vector<Jellyfish> jellyfishVector = wallpaper.getJellyfishController().getJellyfishVector();

        int j;
        Jellyfish jellyfish;

        glEnable(GL_BLEND);
        // 41/17 = 2 gives GL_SRC_COLOR, and 41%17 = 7 has no case, giving GL_ZERO.
        setBlendFunc(41);

        for (j = 0; j < jellyfishVector.size(); j++) {

            jellyfish = jellyfishVector.elementAt(j);

            jellyfishShaderProgram.useProgram();
            // Position (3 floats) and texture-coordinate (2 floats) buffers come from the first
            // jellyfish's shape for every jellyfish, while the index data below comes from each
            // jellyfish's own shape; with an empty vector the loop does not run.
            jellyfishShaderProgram.setAttributes(jellyfishVector.elementAt(0).getJellyfishShape().getPositionBuffer(), jellyfishVector.elementAt(0).getJellyfishShape().getTextureCoordBuffer(), 0, 3, 0, 2);

            Matrix.setIdentityM(model, 0);

            // The model becomes translate × rotate about Y, with the rotation turned from radians
            // to degrees and negated; view and projection are then multiplied on the left.
            Matrix.translateM(model, 0, jellyfish.getPosition().x, jellyfish.getPosition().y, jellyfish.getPosition().z);
            // radiany na stopnie
            Matrix.rotateM(model, 0, -jellyfish.getRotationY() * 57.29578f, 0, 1, 0);

            Matrix.multiplyMM(model, 0, camera.viewMatrix, 0, model, 0);
            Matrix.multiplyMM(model, 0, camera.projectionMatrix, 0, model, 0);

            jellyfishShaderProgram.setUniforms(
                    model,
                    jellyfish.getJellyMovementAnimation(),
                    jellyfishTextureID,
                    jellyfish.getJellyfishHeight(),
                    jellyfish.getMinRadius(),
                    jellyfish.getMaxRadius(),
                    JellyfishesWallpaper.jellyfishColor,
                    JellyfishesWallpaper.hue + 0.02f * jellyfish.getRandomHueOffset(),
                    JellyfishesWallpaper.saturation,
                    JellyfishesWallpaper.value);

            glDrawElements(GL_TRIANGLES, jellyfish.getJellyfishShape().getIndexCount(), GL_UNSIGNED_SHORT, jellyfish.getJellyfishShape().getIndexBuffer());

            jellyfishShaderProgram.disable();
        }

        // Tentacles and particles are drawn without blending.
        glDisable(GL_BLEND);

        for (i = 0; i < jellyfishVector.size(); i++) {
            jellyfish = jellyfishVector.get(i);

            // Rope points are already in world space, so only view and projection are applied.
            Matrix.setIdentityM(model, 0);
            Matrix.multiplyMM(model, 0, camera.viewMatrix, 0, model, 0);
            Matrix.multiplyMM(model, 0, camera.projectionMatrix, 0, model, 0);

            // Line width follows the screen, e.g. a scale of 10.8 gives about 3.9.
            glLineWidth(particleScaleScreen * 0.36f);
            jellyfishTentaclesShaderProgram.useProgram();
            jellyfishTentaclesShaderProgram.setUniforms(
                    model,
                    JellyfishesWallpaper.jellyfishColor,
                    JellyfishesWallpaper.hue + 0.02f * jellyfish.getRandomHueOffset(),
                    JellyfishesWallpaper.saturation,
                    JellyfishesWallpaper.value
            );
            // getPositionBuffer copies the ropes' current points on each call, so the lines follow
            // the latest simulation step.
            jellyfishTentaclesShaderProgram.setAttributes(jellyfish.getTentacles().getPositionBuffer(), 0, 3);
            glDrawElements(GL_LINES, jellyfish.getTentacles().getIndexCount(), GL_UNSIGNED_SHORT, jellyfish.getTentacles().getIndexBuffer());
            jellyfishTentaclesShaderProgram.disable();

        }

        Matrix.setIdentityM(model, 0);
        Matrix.multiplyMM(model, 0, camera.viewMatrix, 0, model, 0);
        Matrix.multiplyMM(model, 0, camera.projectionMatrix, 0, model, 0);

        if (PARTICLES) {
            particlesShaderProgram.useProgram();
            particlesShaderProgram.setUniforms(model, JellyfishesWallpaper.jellyfishColor, particleScaleScreen);
            particlesShaderProgram.setAttributes(particlesField.getPositionBuffer(), 0, 3);
            // One point per particle-field vertex.
            glDrawArrays(GL_POINTS, 0, particlesField.getVertexCount());
            particlesShaderProgram.disable();
        }

        glDisable(GL_BLEND);

        glEnable(GL_BLEND);
        // Glow pass: the source is weighted by its alpha and the destination by one minus the
        // source colour.
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_COLOR);

        if (GLOW) {
            for (int y = 0; y < jellyfishVector.size(); y++) {

                jellyfish = jellyfishVector.elementAt(y);

                Matrix.setIdentityM(glowTranslation, 0);

                // The glow quad is centred one unit below the jellyfish position.
                Matrix.translateM(glowTranslation, 0, jellyfish.getPosition().x, jellyfish.getPosition().y - 1f, jellyfish.getPosition().z);
                // The rotation comes after the translation in the product (T*R), so the quad turns
                // about its own centre.
                Matrix.multiplyMM(model, 0, glowTranslation, 0, jellyfish.getRotationMatrix(), 0);

                Matrix.multiplyMM(model, 0, camera.viewMatrix, 0, model, 0);
                Matrix.multiplyMM(model, 0, camera.projectionMatrix, 0, model, 0);

                jellyfishGlowShaderProgram.useProgram();
                jellyfishGlowShaderProgram.setUniforms(model, glowTextureId, JellyfishesWallpaper.jellyfishColor);
                // The quad has 2D positions and 2D texture coordinates.
                jellyfishGlowShaderProgram.setAttributes(rectangle2DMesh.positionBuffer, rectangle2DMesh.textureCoordBuffer, 0, 2, 0, 2);
                glDrawArrays(GL_TRIANGLES, 0, rectangle2DMesh.vertexCount);
                jellyfishGlowShaderProgram.disable();
            }
        }

        // Leaves blending off for whatever is drawn after this renderer.
        glDisable(GL_BLEND);

    }
}
