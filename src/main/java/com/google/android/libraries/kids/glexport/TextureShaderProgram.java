package com.google.android.libraries.kids.glexport;

import android.opengl.GLES30;

/**
 * Draws a 2D texture over FullFrameQuad. The quad's positions are transformed by the orientation
 * matrix; the texture coordinates come from the same positions, mapped to 0..1 and transformed
 * by the transform matrix.
 */
public class TextureShaderProgram extends ShaderProgram {
    private static final String VERTEX_SHADER =
            "uniform mat4 u_Orientation;\n"
            + "uniform mat4 u_Transform;\n"
            + "attribute vec4 a_Position;\n"
            + "varying vec2 v_TextureCoordinates;\n"
            + "void main() {\n"
            + "  v_TextureCoordinates =\n"
            + "      (u_Transform * vec4((a_Position.xy + 1.0) * 0.5, 0.0, 1.0)).xy;\n"
            + "  gl_Position = u_Orientation * a_Position;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D u_TextureUnit;\n"
            + "varying vec2 v_TextureCoordinates;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);\n"
            + "}\n";

    private final int orientationLocation;
    private final int transformLocation;
    private final int textureUnitLocation;
    private final int positionLocation;

    public TextureShaderProgram() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        orientationLocation = GLES30.glGetUniformLocation(programHandle, "u_Orientation");
        transformLocation = GLES30.glGetUniformLocation(programHandle, "u_Transform");
        textureUnitLocation = GLES30.glGetUniformLocation(programHandle, "u_TextureUnit");
        positionLocation = GLES30.glGetAttribLocation(programHandle, "a_Position");
    }

    public int getPositionAttributeLocation() {
        return positionLocation;
    }

    /** Sets both matrices and binds the texture to unit 0 for the sampler. */
    public void setUniforms(float[] orientation, float[] transform, int textureId) {
        GLES30.glUniformMatrix4fv(orientationLocation, 1, false, orientation, 0);
        GLES30.glUniformMatrix4fv(transformLocation, 1, false, transform, 0);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        GLES30.glUniform1i(textureUnitLocation, 0);
    }
}
