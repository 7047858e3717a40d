// Stand-in for the maker's engine library (not to be had here): a program that draws a textured quad.
package app.graphics.shader;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.cyvoria.jellyfish1.R;

public class TextureShaderProgram extends ShaderProgram {
    public final int uMatrixLocation = glGetUniformLocation(program, "u_Matrix");
    public final int uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
    public final int aPositionLocation = glGetAttribLocation(program, "a_Position");
    public final int aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");

    public TextureShaderProgram(Context context) {
        super(context, R.raw.texture_vertex_shader, R.raw.texture_fragment_shader);
    }
}
