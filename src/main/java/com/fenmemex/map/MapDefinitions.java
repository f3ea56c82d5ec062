/*
 * Base for the per-build map setup: init prepares the SDK once, and getProviderType names which of
 * the two providers the build uses.
 */
package com.fenmemex.map;

import android.content.Context;

/**
 * The map SDK a build uses: set up once from the Application, and asked for its type where the
 * screens behave differently per provider.
 */
public abstract class MapDefinitions {
    public abstract void init(Context ctx);

    public abstract MapProvider getProviderType();

    public enum MapProvider {
        GOOGLE,
        BAIDU
    }
}
