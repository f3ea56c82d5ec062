/*
 * Tracks the GL surface size and three offscreen texture and framebuffer pairs, rebuilding them
 * whenever the size changes. onSurfaceCreated forgets the handles from the old context, and
 * onSurfaceChanged deletes the previous pairs and creates new ones. The GLES calls need the GL
 * thread with a current context.
 */
package com.fenmemex.app.android.camera;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.fenmemex.app.android.camera.gl.GlUtil;
import com.fenmemex.app.android.camera.gl.VertexCallback;
import com.fenmemex.app.android.camera.gl.VertexUtils;

public class CameraFilter implements VertexCallback {
    private final String tag;

    private int width, height;
    private int[] textures, frameBuffers;

    public CameraFilter(Context context, String tag) {
        GlUtil.createFloatBuffer(VertexUtils.VERTEX_POSITIONS);
        GlUtil.createFloatBuffer(VertexUtils.UNIT_POSITIONS);
        // A null tag becomes the empty string.
        this.tag = tag == null ? "" : tag;
    }

    public void scheduleRender(GLSurfaceView glView) {
        // queueEvent runs the zero resets on the GL thread, and requestRender then asks for a new
        // frame.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                setBrightness(0);
                setContrast(0);
            }
        });
        glView.requestRender();
    }

    @Override
    public void onSurfaceCreated() {
        String log = "CameraFilter onSurfaceCreated: " + tag;
        // Objects from an earlier context are gone with it.
        textures = null;
        frameBuffers = null;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        // Fresh arrays of three textures and three framebuffers are made on each size change at
        // the new dimensions; the previous ones are deleted first.
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
        }
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
        textures = new int[3];
        frameBuffers = new int[3];
        GlUtil.createFrameBuffers(textures, frameBuffers, this.width, this.height);
    }

    public void setBrightness(float newValue) {

    }

    public void setContrast(float newValue) {

    }
}
