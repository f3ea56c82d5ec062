package com.fenmemex.app.android.camera.gl;

/**
 * Told when the GL surface is created and when its size changes, on the GL thread.
 */
public interface VertexCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);
}
