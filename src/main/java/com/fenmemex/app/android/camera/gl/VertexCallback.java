package com.fenmemex.app.android.camera.gl;

/**
 * A marker interface with no members.
 */
public interface VertexCallback {
}
