package com.google.android.libraries.kids.glexport;

import android.opengl.GLES30;
import android.util.Log;

/**
 * This is the base class for shaders Program
 */
public class ShaderProgram {
    private static final String TAG = "ShaderProgram";
    protected int programHandle; // OpenGL ES shader program handle

    public void useProgram() {
        GLES30.glUseProgram(programHandle);
    }

    /**
     * Requires a current GL context on the calling thread.
     */
    protected ShaderProgram(String vertexShaderCode,
                            String fragmentShaderCode) {

        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode);

        // create empty OpenGLES Program
        programHandle = GLES30.glCreateProgram();

        // add the vertex shader to program
        GLES30.glAttachShader(programHandle, vertexShader);
        // add the fragment shader to program
        GLES30.glAttachShader(programHandle, fragmentShader);
        // creates OpenGL ES program executables
        GLES30.glLinkProgram(programHandle);
        // The linked program keeps what it needs; the shaders are freed once it is deleted.
        GLES30.glDeleteShader(vertexShader);
        GLES30.glDeleteShader(fragmentShader);
        // Throws on any GL error pending after linking, including errors raised before this call.
        checkGlError("glLinkProgram");
    }

    private static int loadShader(int type, String shaderCode) {
        // create a vertex shader type (GLES30.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES30.GL_FRAGMENT_SHADER)
        int shader = GLES30.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        checkGlError("glCompileShader");
        return shader;
    }

    public static void checkGlError(String glOperation) {
        int error;
        int lastError = GLES30.GL_NO_ERROR;
        // glGetError returns one flag per call; the loop drains them all so later checks see only
        // new errors, and the last one is thrown.
        while ((error = GLES30.glGetError()) != GLES30.GL_NO_ERROR) {
            Log.e(TAG, glOperation + ": glError " + error);
            lastError = error;
        }
        if (lastError != GLES30.GL_NO_ERROR) {
            throw new RuntimeException(glOperation + ": glError " + lastError);
        }
    }
}
