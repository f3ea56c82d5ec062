/*
 * Builds vertex and texture coordinates for a full-screen OpenGL quad. getRotatedTextureCoords
 * picks a table for a right-angle rotation and can mirror it. The two adjust methods copy a result
 * into a caller's FloatBuffer and rewind it to position zero, so GL reads it from the start.
 */
package com.fenmemex.app.android.camera.gl;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class VertexUtils {
    public static final float[] VERTEX_POSITIONS = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
    };

    public static final float[] UNIT_POSITIONS = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f
    };

    /**
     * Each table pairs with VERTEX_POSITIONS corner by corner, in the order bottom-left,
     * bottom-right, top-left, top-right. The rotated tables move these four corner values around
     * the quad.
     */
    public static final float[] TEXTURE_0 = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f
    };

    public static final float[] TEXTURE_90 = {
            1f, 1f,
            1f, 0f,
            0f, 1f,
            0f, 0f
    };

    public static final float[] TEXTURE_180 = {
            1f, 0f,
            0f, 0f,
            1f, 1f,
            0f, 1f
    };

    public static final float[] TEXTURE_270 = {
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    };

    public static float[] getRotatedTextureCoords(int displayRotation,
                                                  boolean frontCamera,
                                                  boolean uncroppedWillFlip) {
        int rotation;
        // Folds any angle into 0..359. For example, -90 gives ((-90 % 360) + 360) % 360 = 270, and
        // 450 gives 90.
        if (displayRotation >= 0) {
            rotation = displayRotation % 360;
        } else {
            rotation = ((displayRotation % 360) + 360) % 360;
        }

        float[] texCoords;
        switch (rotation) {
            case 90:
                texCoords = TEXTURE_90;
                break;
            case 180:
                texCoords = TEXTURE_180;
                break;
            case 270:
                texCoords = TEXTURE_270;
                break;
            // Angles that are not multiples of 90, such as 45, stay unrotated.
            default:
            case 0:
                texCoords = TEXTURE_0;
                break;
        }

        // Mirrors horizontally by swapping 0 and 1 in each s value, so TEXTURE_0 becomes {1,1,
        // 0,1, 1,0, 0,0}.
        if (frontCamera) {
            texCoords = new float[]{
                    flip(texCoords[0]), texCoords[1],
                    flip(texCoords[2]), texCoords[3],
                    flip(texCoords[4]), texCoords[5],
                    flip(texCoords[6]), texCoords[7]
            };
        }

        // Runs after the horizontal step and swaps each t value. With both flags set, TEXTURE_0
        // ends up holding the same values as TEXTURE_180.
        if (uncroppedWillFlip) {
            texCoords = new float[]{
                    texCoords[0], flip(texCoords[1]),
                    texCoords[2], flip(texCoords[3]),
                    texCoords[4], flip(texCoords[5]),
                    texCoords[6], flip(texCoords[7])
            };
        }

        // With neither flag set, this is the public table itself rather than a copy, so writing
        // into it would change every later result.
        return texCoords;
    }

    /**
     * Sets the texture coordinates in the given buffer (and ensures that the buffer's position is
     * reset to zero).
     */
    public static void adjustRotatedTextureVertex(
            FloatBuffer vertexBuffer,
            int displayRotation,
            boolean frontCamera,
            boolean uncroppedWillFlip) {
        // The buffer needs room for eight floats, or put throws BufferOverflowException. clear()
        // first resets position and limit, so a buffer that was filled before is overwritten from
        // index zero.
        final float[] texCoords = getRotatedTextureCoords(displayRotation, frontCamera, uncroppedWillFlip);
        ((Buffer) vertexBuffer).clear();
        ((Buffer) vertexBuffer.put(texCoords)).position(0);

        String msg = "adjustRotatedTextureVertex: " + displayRotation + ", " + frontCamera + ", "
                + uncroppedWillFlip;
        String coordsMsg = "adjustRotatedTextureVertex: " + Arrays.toString(texCoords);
    }

    /**
     * Sets the position coordinates in the given buffer (and ensures that the buffer's position is
     * reset to zero).
     */
    public static void adjustPositionVertex(
            FloatBuffer positionBuffer,
            int mediaWidth,
            int mediaHeight,
            int viewWidth,
            int viewHeight,
            boolean centerCrop) {
        // centerCrop picks the smaller ratio, otherwise the larger one. Example: media 1920x1080
        // in a 1080x1920 view without centerCrop gives ratios 0.5625 and 1.778; it scales to
        // 3413x1920, so scaledWidthRatio is 3.160 and scaledHeightRatio is 1.0. Zero sizes are not
        // checked and can give infinite or NaN coordinates.
        final float widthRatio = (float) viewWidth / mediaWidth;
        final float heightRatio = (float) viewHeight / mediaHeight;

        float ratio = centerCrop ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);

        int scaledWidth = Math.round(mediaWidth * ratio);
        int scaledHeight = Math.round(mediaHeight * ratio);

        float scaledWidthRatio = scaledWidth / (float) viewWidth;
        float scaledHeightRatio = scaledHeight / (float) viewHeight;

        final float[] positionCoords = new float[VERTEX_POSITIONS.length];
        for (int i = 0; i < positionCoords.length; i += 2) {
            // x is divided by the height ratio and y by the width ratio. In the example above, x
            // stays at ±1 and y becomes about ±0.316.
            positionCoords[i] = VERTEX_POSITIONS[i] / scaledHeightRatio;
            positionCoords[i + 1] = VERTEX_POSITIONS[i + 1] / scaledWidthRatio;
        }

        ((Buffer) positionBuffer).clear();
        ((Buffer) positionBuffer.put(positionCoords)).position(0);

        String msg = "adjustPositionVertex: " + mediaWidth + ", " + mediaHeight + ", " + viewWidth + ", "
                + viewHeight;
        String coordsMsg = "adjustPositionVertex: " + Arrays.toString(positionCoords);

    }

    /**
     * This is a true mirror only because every table entry is exactly 0 or 1; any non-zero value
     * maps to 0.
     */
    private static float flip(final float coordinate) {
        return (coordinate == 0f) ? 1f : 0f;
    }
}
