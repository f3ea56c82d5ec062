/*
 * Drives a ProgressBar through eased steps and a closing fade. Values below 100 animate from the
 * current progress over 300 ms. The first value of 100 or more sets finishing, fills the bar and
 * fades it out over 1500 ms. When the fade ends the bar is reset to 0 and hidden, and finishing is
 * cleared. Call show() to make the bar visible and opaque again after a finish.
 */
package com.chaos.customer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ProgressAnimator {

    private ProgressBar progressBar;
    private List<Animator> showAnimators = new ArrayList<>();
    private List<Animator> hideAnimators = new ArrayList<>();
    /**
     * Stops a second fade from starting while one runs; only the fade's end callback clears it.
     */
    private boolean finishing = false;

    public ProgressAnimator(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1);
    }

    public void updateProgress(int targetProgress) {
        int currentProgress = progressBar.getProgress();
        if (targetProgress >= 100 && !finishing) {
            finishing = true;
            progressBar.setProgress(targetProgress);
            // Reads the value back because ProgressBar clamps progress to its max, so the fade
            // starts from what the bar really shows.
            int startProgress = progressBar.getProgress();
            completeProgress(startProgress);
        } else {
            animateProgress(targetProgress, currentProgress);
        }
    }

    private void animateProgress(int targetProgress, int currentProgress) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, targetProgress);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    private void completeProgress(int startProgress) {
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(1500);
        fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Fills the rest of the way to 100 as the bar fades: a start of 90 at fraction 0.5
                // gives 95.
                progressBar.setProgress((int) (startProgress + (100 - startProgress) * fraction));
            }
        });
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                finishing = false;
            }
        });
        fadeOutAnimator.start();
    }
}
