/*
 * Two-pass GL renderer for camera frames. drawOes renders the external camera texture through
 * rotated, t-flipped coordinates into an offscreen framebuffer texture and can read it back as
 * RGBA. drawFrame then draws that texture, or the camera texture directly, onto the default
 * framebuffer through a cropped quad. init2 must run with a current GL context before any draw,
 * and again on a size change. setRotation and setCrop rewrite shared vertex buffers that later
 * draws read.
 */
package com.fenmemex.app.android.camera;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.fenmemex.app.android.camera.gl.GlUtil;
import com.fenmemex.app.android.camera.gl.VertexUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws the camera's OES texture, rotated upright, into an offscreen RGBA texture of the frame
 * size (read back for processing and capture), and draws textures onto the view's surface. Every
 * method must run on the GL thread.
 */
public class FrameRenderer {
  /**
   * Shared by both programs: positions go through uMVPMatrix and texture coordinates through
   * uTexMatrix, and only x and y of the result are used for sampling.
   */
  private static final String VERTEX_SHADER = ""
      + "uniform mat4 uMVPMatrix;\n"
      + "uniform mat4 uTexMatrix;\n"
      + "attribute vec4 aPosition;\n"
      + "attribute vec4 aTextureCoord;\n"
      + "varying vec2 vTextureCoord;\n"
      + "void main() {\n"
      + "    gl_Position = uMVPMatrix * aPosition;\n"
      + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
      + "}\n";

  /**
   * Sampling an external OES texture, which the camera's SurfaceTexture fills, needs this
   * extension and the samplerExternalOES type.
   */
  private static final String FRAGMENT_SHADER_OES = ""
      + "#extension GL_OES_EGL_image_external : require\n"
      + "precision mediump float;\n"
      + "varying vec2 vTextureCoord;\n"
      + "uniform samplerExternalOES sTexture;\n"
      + "void main() {\n"
      + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
      + "}\n";

  /**
   * The same sampling for ordinary 2D textures, such as the offscreen texture.
   */
  private static final String FRAGMENT_SHADER_2D = ""
      + "precision mediump float;\n"
      + "varying vec2 vTextureCoord;\n"
      + "uniform sampler2D sTexture;\n"
      + "void main() {\n"
      + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
      + "}\n";

  private int programOes;
  private int program2d;
  /**
   * The offscreen texture and the framebuffer drawing into it, both of the rotated frame size.
   */
  private final int[] textures = new int[1];
  private final int[] frameBuffers = new int[1];
  private int frameWidth;
  private int frameHeight;
  /**
   * Set by init2 and cleared by release, so release on an uninitialized renderer deletes nothing.
   */
  private boolean initialized;
  private final float[] identityMatrix = new float[16];
  /**
   * Full quad for the offscreen pass, and the quad scaled by setCrop for the view's surface.
   */
  private final FloatBuffer fullPositions;
  private final FloatBuffer cropPositions;
  /**
   * Camera texture coordinates from setRotation. They are flipped in t, so the offscreen texture
   * holds the top row first and a read-back needs no flip.
   */
  private final FloatBuffer oesCoords;
  /**
   * Coordinates for drawing the offscreen texture (top row first) upright on the surface.
   */
  private final FloatBuffer textureCoords;
  /**
   * Coordinates that copy a 2D texture into the offscreen texture row for row.
   */
  private final FloatBuffer copyCoords;

  public FrameRenderer() {
    Matrix.setIdentityM(identityMatrix, 0);
    // The buffers are built once and rewritten in place by setCrop and setRotation, so their
    // contents persist between frames.
    fullPositions = GlUtil.createFloatBuffer(VertexUtils.VERTEX_POSITIONS);
    cropPositions = GlUtil.createFloatBuffer(VertexUtils.VERTEX_POSITIONS);
    // Until setRotation runs, the camera image is drawn at rotation 0, unmirrored, with the t
    // flip.
    oesCoords = GlUtil.createFloatBuffer(VertexUtils.getRotatedTextureCoords(0, false, true));
    textureCoords = GlUtil.createFloatBuffer(VertexUtils.TEXTURE_0);
    copyCoords = GlUtil.createFloatBuffer(VertexUtils.UNIT_POSITIONS);
  }

  public boolean isInitialized() {
    return initialized;
  }

  /**
   * Builds the programs and the offscreen texture for frames of width x height (already rotated
   * to the display). Anything built for an earlier size is released first.
   */
  public void init2(int width, int height) {
    // Releasing first means a size change frees the old programs, framebuffer and texture before
    // new ones are built.
    release();
    frameWidth = width;
    frameHeight = height;
    programOes = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_OES);
    program2d = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
    GlUtil.createFrameBuffers(textures, frameBuffers, frameWidth, frameHeight);
    initialized = true;
  }

  /**
   * Scales the surface quad so a srcWidth x srcHeight frame fills a dstWidth x dstHeight view,
   * cutting off what overflows on the longer side.
   */
  public void setCrop(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
    // Only cropPositions changes; the offscreen passes keep the full quad, so the crop never
    // affects read-back frames.
    VertexUtils.adjustPositionVertex(cropPositions, srcWidth, srcHeight, dstWidth, dstHeight,
        true);
  }

  /**
   * degrees is the camera's sensor orientation; mirror is set for the front camera.
   */
  public void setRotation(int degrees, boolean mirror) {
    // The same oesCoords serve drawOes and the camera branch of drawFrame, so both see the new
    // orientation.
    VertexUtils.adjustRotatedTextureVertex(oesCoords, degrees, mirror, true);
  }

  /**
   * Draws the camera frame upright into the offscreen texture, reads its RGBA pixels into out
   * (when given) and returns the offscreen texture.
   */
  public int drawOes(int oesTextureId, ByteBuffer out) {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
    GLES20.glViewport(0, 0, frameWidth, frameHeight);
    // Both matrices are identity here, so orientation comes only from oesCoords and the
    // SurfaceTexture's transform is not applied in this pass.
    draw(programOes, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId, fullPositions, oesCoords,
        identityMatrix, identityMatrix);
    // Read while the offscreen framebuffer is still bound, so the pixels come from the offscreen
    // texture and not from the screen.
    readPixels(out, frameWidth, frameHeight);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    return textures[0];
  }

  /**
   * Draws a texture onto the view's surface of width x height. The camera texture (isOes) goes
   * through the SurfaceTexture's texMatrix; a 2D texture is taken as holding the top row first.
   */
  public void drawFrame(int textureId, int width, int height, ByteBuffer out, boolean isOes,
      float[] projectionMatrix, float[] texMatrix) {
    // Framebuffer 0 is the surface of the current EGL context, so out here receives the on-screen
    // pixels at the view size.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GLES20.glViewport(0, 0, width, height);
    if (isOes) {
      draw(programOes, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, cropPositions, oesCoords,
          projectionMatrix, texMatrix);
    } else {
      draw(program2d, GLES20.GL_TEXTURE_2D, textureId, cropPositions, textureCoords,
          projectionMatrix, identityMatrix);
    }
    readPixels(out, width, height);
  }

  /**
   * Reads a 2D texture of the frame size into out as RGBA, top row first. Any texture other than
   * the offscreen one is copied into it first.
   */
  public void drawTexture2d(int textureId, ByteBuffer out) {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
    GLES20.glViewport(0, 0, frameWidth, frameHeight);
    // The offscreen texture is already attached to the bound framebuffer, so drawing it into
    // itself is skipped and only the read-back runs.
    if (textureId != textures[0]) {
      draw(program2d, GLES20.GL_TEXTURE_2D, textureId, fullPositions, copyCoords,
          identityMatrix, identityMatrix);
    }
    readPixels(out, frameWidth, frameHeight);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  public void release() {
    if (!initialized) {
      return;
    }
    initialized = false;
    GLES20.glDeleteProgram(programOes);
    GLES20.glDeleteProgram(program2d);
    programOes = program2d = 0;
    GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
    GLES20.glDeleteTextures(1, textures, 0);
    frameBuffers[0] = textures[0] = 0;
  }

  private void draw(int program, int target, int textureId, FloatBuffer positions,
      FloatBuffer coords, float[] mvpMatrix, float[] texMatrix) {
    GLES20.glUseProgram(program);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(target, textureId);
    // Uniform and attribute locations are looked up on every draw, since the same method serves
    // both programs.
    GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false,
        mvpMatrix, 0);
    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false,
        texMatrix, 0);
    int positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
    int coordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
    ((Buffer) positions).position(0);
    ((Buffer) coords).position(0);
    // glVertexAttribPointer reads each buffer from its current position, hence the rewinds; the
    // stride of 8 bytes is two 4-byte floats per vertex.
    GLES20.glEnableVertexAttribArray(positionLocation);
    GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, positions);
    GLES20.glEnableVertexAttribArray(coordLocation);
    GLES20.glVertexAttribPointer(coordLocation, 2, GLES20.GL_FLOAT, false, 8, coords);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glDisableVertexAttribArray(positionLocation);
    GLES20.glDisableVertexAttribArray(coordLocation);
    GLES20.glBindTexture(target, 0);
    GLES20.glUseProgram(0);
  }

  private void readPixels(ByteBuffer out, int width, int height) {
    if (out == null) {
      return;
    }
    ((Buffer) out).rewind();
    // out must hold width x height x 4 bytes, so 720 x 1280 needs 3,686,400. Rows arrive from y =
    // 0 upward, which the t flip in oesCoords turns into top row first. The rewinds make GL write
    // from index 0 and leave the buffer ready to read from 0.
    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, out);
    ((Buffer) out).rewind();
  }
}
