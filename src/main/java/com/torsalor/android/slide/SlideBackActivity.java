/*
 * Lets the user swipe this activity away to reveal the previous one: setContentView wraps the
 * content in a SlideFrameLayout, which reports slide progress and release back to this class.
 * While a slide is in progress, the previous activity's content root is shifted with a parallax
 * offset and finish calls are ignored. Reaching full progress schedules a finish without
 * transition 500 ms later, or finishes at once on release. The previous activity comes from
 * ActivityStack and is cached, and its lifecycle callback is used so a replacement is looked up
 * when it is destroyed.
 */
package com.torsalor.android.slide;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

public class SlideBackActivity extends SlideBaseActivity implements SlideFrameLayout.OnSlideListener {
    private SlideFrameLayout slideLayout;    // 父布局(我们自定义的滑动布局)
    private float hiddenOffset;          // 上一个Activity内容向左偏移大小
    private Activity previousActivity;   // 上一个Activity
    private boolean slideEnabled = true;   // 开启滑动功能
    private boolean parallaxEnabled = true;  // 有视差滚动效果
    private boolean sliding = false;   // 是否处于滚动中
    private boolean lookupEnabled = true;   // 开启上一个Activity查询
    private boolean pendingFinish = false;  // 已划满100%，等待结束（与下面finishRunnable结合，500毫秒后或松手时结束）
    /**
     * Registered on the previous activity so that its destruction reaches onPreviousDestroyed.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks2 = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            onPreviousDestroyed(activity);
        }
    };
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            closeWithoutAnimation();
        }
    };

    /**
     * Passing the same no_anim resource for enter and exit means no transition plays after the
     * swipe; sliding is already false on both paths here, so finish goes through.
     */
    private void closeWithoutAnimation(){
        finish();
        int animRes = AnimRes.no_anim;
        overridePendingTransition(animRes,animRes);
        onSlideFinished();
    }
    private View getContentRoot()
    {
        View contentRoot = null;
        Activity previous = findPreviousActivity();
        if (previous != null)
            contentRoot = previous.findViewById(android.R.id.content);
        return contentRoot;
    }
    /**
     * Returns the cached previous activity and drops it if it is finishing; a failed lookup turns
     * off further lookups so ActivityStack is not scanned again.
     */
    private Activity findPreviousActivity(){
        Activity previous = previousActivity;
        if (previous != null && previous.isFinishing())
        {
            previousActivity = null;
            previous = null;
        }
        if (previous == null && lookupEnabled){
            previous = previousActivity = ActivityStack.getPreviousActivity(this);
            if (previousActivity == null)
                lookupEnabled = false;

            if (previousActivity instanceof LifecycleCallbackSetter)
                ((LifecycleCallbackSetter) previousActivity).setLifecycleCallbacks(lifecycleCallbacks2);
        }
        return previous;
    }

    private void releasePreviousActivity(){
        if (previousActivity != null && previousActivity instanceof LifecycleCallbackSetter)
            ((LifecycleCallbackSetter) previousActivity).setLifecycleCallbacks(null);
        previousActivity = null;
    }
    public void onSlideFinished(){

    }
    public void setSlideEnabled(boolean slideEnabled){
        this.slideEnabled = slideEnabled;
        if(slideLayout != null){
            slideLayout.setSlideEnabled(this.slideEnabled);
        }
    }
    @Override
    public void finish() {
        if (!sliding)
            super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePreviousActivity();
    }

    @Override
    public void setContentView(View view) {
        // Without a previous activity there is nothing to reveal, so the view is set unwrapped.
        if (slideEnabled && getContentRoot() == null)
            slideEnabled = false;
        if(!slideEnabled){
            super.setContentView(view);
            return;
        }
        // The previous page starts shifted left by a third of the screen width, e.g. about -360 px
        // on a 1080 px wide display.
        hiddenOffset = getResources().getDisplayMetrics().widthPixels * -0.333333343f;
        slideLayout = new SlideFrameLayout(this);
        // -1 is MATCH_PARENT for both dimensions.
        SlideFrameLayout.LayoutParams params = new SlideFrameLayout.LayoutParams(-1, -1);
        slideLayout.addView(view, params);
        slideLayout.setShadowResource(DrawableRes.sliding_back_shadow);
        slideLayout.setSlideEnabled(this.slideEnabled);
        slideLayout.setOnSlideListener(this);
        super.setContentView(slideLayout);

    }

    @Override
    public void onSlide(View view, float progress) {
        if (progress <= 0.0f){
            sliding = false;
            applySlideOffset(0.0f);
        }else if(progress < 1.0f){
            sliding = true;
            applySlideOffset(hiddenOffset * (1f - progress));
        }else{
            sliding = false;
            applySlideOffset(0.0f);
            // At full progress the finish waits for release or for 500 ms, whichever comes first.
            pendingFinish = true;
            slideLayout.postDelayed(finishRunnable, 500);
        }

    }

    @Override
    public void onSlideReleased(View view, boolean slideBack) {
        // A release after full progress, when slideBack is false, cancels the pending timer and
        // finishes now.
        if((pendingFinish) && !(slideBack)){
            slideLayout.removeCallbacks(finishRunnable);
            closeWithoutAnimation();
        }
    }
    private void applySlideOffset(float offset) {
        View contentRoot = getContentRoot();
        if (contentRoot == null)
            return;
        if((contentRoot != null) && (slideLayout != null)){
            // With parallax off, the previous content is held at offset zero.
            float f = parallaxEnabled ? offset : 0.0f;
            slideLayout.offsetView(contentRoot, f);
        }
    }
    private void onPreviousDestroyed(Activity activity) {
        // The destroyed activity has already been removed from ActivityStack, so the new lookup
        // finds the one beneath it; if there is none, sliding is turned off.
        if (activity == previousActivity) {
            releasePreviousActivity();
            previousActivity = findPreviousActivity();
            if (previousActivity == null) {
                lookupEnabled = false;
                setSlideEnabled(false);
            }
        }
    }
}
