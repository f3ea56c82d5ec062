/*
 * One-method hook that hands an ActivityLifecycleCallbacks object to an implementer inside the
 * slide package.
 */
package com.torsalor.android.slide;

import android.app.Application;

/**
 * Lets a slide page hear about the lifecycle of the activity below it, e.g. that it is destroyed.
 */
interface LifecycleCallbackSetter {
    void setLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);
}
