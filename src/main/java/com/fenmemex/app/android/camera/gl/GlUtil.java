/*
 * Static GLES 2.0 helpers that keep no state of their own. Vertex data goes through
 * createFloatBuffer, and camera frames land in the texture from createOesTexture. Offscreen passes
 * draw into the framebuffer and texture pairs from createFrameBuffers, using programs from
 * createProgram, and frameToBitmap turns the pixels read back into a Bitmap. The helpers that bind
 * a texture or framebuffer unbind it before returning.
 */
package com.fenmemex.app.android.camera.gl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Static GL helpers for the camera preview: buffers, textures, framebuffers, shader programs and
 * the read-back of a frame into a Bitmap. Every GL call must run on the thread that owns the
 * context.
 */
public class GlUtil {
    private static final int SIZEOF_FLOAT = 4;

    /**
     * Copies the array into a direct, native-order buffer positioned at zero.
     */
    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, so eight coordinates take 32 bytes; Android's GLES20 vertex calls
        // take direct buffers.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * SIZEOF_FLOAT);
        // GL reads the raw bytes as the device's own floats, so the buffer must use native order
        // rather than the default big-endian order.
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        // put leaves the position at the end; resetting it lets readers start at the first
        // coordinate.
        fb.put(coords);
        ((Buffer) fb).position(0);
        return fb;
    }

    /**
     * Makes one RGBA texture of width x height per slot and a framebuffer drawing into it. Both
     * arrays must have the same length; the ids are written into them.
     */
    public static void createFrameBuffers(int[] textures, int[] frameBuffers, int width,
                                          int height) {
        GLES20.glGenFramebuffers(frameBuffers.length, frameBuffers, 0);
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            bindTexture2d(textures[i]);
            // A null pixel pointer only allocates width x height RGBA storage; its contents stay
            // undefined until a pass draws into it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
            // Both bindings return to 0 so the caller's next draw does not land in the last
            // framebuffer made here.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * The external texture a SurfaceTexture streams camera frames into.
     */
    public static int createOesTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // External textures allow only linear or nearest filtering and clamp-to-edge wrapping,
        // with no mipmaps.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    public static void deleteTexture(int textureId) {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    /**
     * Compiles both shaders and links them; returns 0 when a step fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // 0 marks failure because GL never hands out 0 as an object name.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = "GlUtil link failed: " + GLES20.glGetProgramInfoLog(program);
            // Deleting the failed program means the caller gets either a linked program or 0,
            // never a half-built one.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Returns the compiled shader's id, or 0 after deleting the shader when the compile status is
     * false.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = "GlUtil compile failed: " + GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Leaves the texture bound; linear filtering without mipmaps plus clamp-to-edge keeps a
     * texture of any size, not only powers of two, complete under GLES 2.0.
     */
    private static void bindTexture2d(int textureId) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Wraps RGBA pixels (4 bytes each, first row first) in an ARGB_8888 Bitmap of width x height.
     * flipVertical turns the rows over, for pixels read back bottom row first.
     */
    public static Bitmap frameToBitmap(ByteBuffer pixels, int width, int height,
                                       boolean flipVertical) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ((Buffer) pixels).rewind();
        // The copy starts at the buffer's position, hence the rewind above, and needs
        // width*height*4 bytes, e.g. 1,228,800 for 640 x 480.
        bitmap.copyPixelsFromBuffer(pixels);
        if (!flipVertical) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Scaling y by -1 mirrors the rows, and createBitmap shifts the result back into view, so
        // the last row read becomes row 0.
        matrix.preScale(1f, -1f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();
        return flipped;
    }
}
