/*
 * Holds four two-dimensional vertices that span the whole clip space from -1 to 1 and draws them
 * as one triangle strip. bindData must run, with the program in use, before draw, because draw
 * reads the attribute pointer that bindData sets.
 */
package com.google.android.libraries.kids.glexport;

import android.opengl.GLES30;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * This rectangle is used for rendering a texture over the full frame.
 */
public class FullFrameQuad {
    private static final byte FULL_QUAD_COORDINATES[] = {
            -1, 1,
            -1, -1,
            1, 1,
            1, -1
    };
    private ByteBuffer fullQuadVertices;

    public FullFrameQuad() {
        // Eight bytes fit four vertices of two GL_BYTE components; put leaves the position at 8,
        // so it is reset to 0, where glVertexAttribPointer starts reading.
        fullQuadVertices = ByteBuffer.allocateDirect(4 * 2);
        ((Buffer) fullQuadVertices.put(FULL_QUAD_COORDINATES)).position(0);
    }

    public void bindData(TextureShaderProgram program) {
        // bind the position attribute
        int attribPosition = program.getPositionAttributeLocation();
        GLES30.glVertexAttribPointer(
                attribPosition, 2, GLES30.GL_BYTE, false, 0, fullQuadVertices);
        GLES30.glEnableVertexAttribArray(attribPosition);
    }

    public void draw() {
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
    }
}
