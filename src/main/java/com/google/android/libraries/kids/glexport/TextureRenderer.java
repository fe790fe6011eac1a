package com.google.android.libraries.kids.glexport;

import android.opengl.Matrix;
import android.util.Log;

/**
 * This renderer class draws a texture with a texture shader onto a
 * full-frame quad.
 */
public class TextureRenderer {
    private static final String TAG = "Renderer";

    // Orientation matrix passed to the texture shader.
    // Initially matrix is Identity.
    private final float[] orientationMatrix = new float[16];
    // Transformation matrix for the texture coordinates passed to the
    // texture shader.
    // Initially matrix is Identity.
    private final float[] transformMatrix = new float[16];

    /**
     * Initializes a new and entirely boring TextureRenderer
     */
    public TextureRenderer() {
        // Identity matrices leave the texture's orientation and coordinates unchanged.
        Matrix.setIdentityM(orientationMatrix, 0 /* offset */);
        Matrix.setIdentityM(transformMatrix, 0 /* offset */);
    }

    /**
     * These initializers run before the constructor body, so a current GL context is needed when
     * the renderer is constructed.
     */
    private TextureShaderProgram textureShaderProgram = new TextureShaderProgram();
    private FullFrameQuad fullFrameQuad = new FullFrameQuad();

    /**
     * Renders the given texture.
     *
     * @param textureId id of texture to capture
     * @throws IllegalAccessException if the texture id is negative
     */
    public void renderTexture(int textureId) throws IllegalAccessException {
        // A negative id is rejected before any GL state is changed.
        if (textureId < 0) {
            Log.e(TAG, "Not rending texture, invalid id");
            throw new IllegalAccessException("Invalid textureId");
        }

        // The program must be in use before its uniforms are set; bindData then points the
        // position attribute at the quad's vertices.
        textureShaderProgram.useProgram();
        textureShaderProgram.setUniforms(orientationMatrix, transformMatrix, textureId);

        // bind texture
        fullFrameQuad.bindData(textureShaderProgram);
        fullFrameQuad.draw();
    }
}
