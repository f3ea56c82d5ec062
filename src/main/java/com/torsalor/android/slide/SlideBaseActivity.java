/*
 * Base activity that keeps itself in ActivityStack from onCreate to onDestroy and holds one
 * lifecycle callback, which another activity may set, to notify when it is destroyed.
 */
package com.torsalor.android.slide;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

class SlideBaseActivity extends AppCompatActivity implements LifecycleCallbackSetter {
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    public void setLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        this.lifecycleCallbacks = activityLifecycleCallbacks;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal happens before the callback runs, so the listener sees a stack without this
        // activity.
        ActivityStack.remove(this);
        if(lifecycleCallbacks != null)
            lifecycleCallbacks.onActivityDestroyed(this);
    }
}
