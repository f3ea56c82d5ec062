/*
 * Static helpers that start one-off view animations. They cover padding collapse and expand with a
 * fade, transforms applied and undone, square and height resizing, a fade-and-slide entry, a
 * fade-out that hides, and a vertical move. Each call builds and starts its own animator, and no
 * reference is kept to cancel it later. The padding helpers work in dp: the current top padding is
 * read through pxToDp, and each frame is written back through dpToPx.
 */
package com.chaos.customer.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.FloatEvaluator;
import com.chaos.customer.utils.IntEvaluator;

public class WidgetAnimations {
    /**
     * Shrinks or grows the container's top padding to paddingDP while fading tempBtn out, both
     * over 500 ms with ease-in-out.
     */
    public static void collapseAndFade(Context context, View container, View tempBtn, float paddingDP) {
        // A target of 0 dp returns at once and leaves the padding and tempBtn's alpha untouched.
        if (paddingDP == 0) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Starting from the current padding lets a call made mid-animation carry on from wherever
        // the padding now is.
        ValueAnimator heightAnim = ValueAnimator.ofObject(new FloatEvaluator(), (float) DensityUtils.pxToDp(context,
                container.getPaddingTop()), paddingDP);
        heightAnim.addUpdateListener(animation -> {
            // Setting padding this way zeroes the left, right and bottom padding on every frame.
            container.setPadding(0, DensityUtils.dpToPx(context,
                    (Float) animation.getAnimatedValue()), 0, 0);
        });
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tempBtn, "alpha", tempBtn.getAlpha(), 0);
        animatorSet.playTogether(heightAnim, alpha);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    public static void applyTransform(Context context, View target, float rotation, float xTrans, float yTrans, float scaleX, float scaleY) {
        // Every animator starts from identity (rotation 0, translation 0, scale 1), so the view
        // snaps there before moving to the given values.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(target, "rotation", 0f, rotation);
        // ObjectAnimator capitalises the property name to find the setter, so "TranslationX"
        // reaches setTranslationX.
        ObjectAnimator xTranslate = ObjectAnimator.ofFloat(target, "TranslationX", 0f, xTrans);
        ObjectAnimator yTranslate = ObjectAnimator.ofFloat(target, "TranslationY", 0f, yTrans);
        ObjectAnimator sx = ObjectAnimator.ofFloat(target, "scaleX", 1f, scaleX);
        ObjectAnimator sy = ObjectAnimator.ofFloat(target, "scaleY", 1f, scaleY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(rotate).with(xTranslate).with(yTranslate).with(sx).with(sy);
        // The target is disabled for the 300 ms so it ignores input while moving; onAnimationEnd
        // also runs after a cancel, which enables it again.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Reverses collapseAndFade: top padding goes back to 0 dp and tempBtn to full opacity over 500
     * ms.
     */
    public static void expandAndShow(Context context, View container, View tempBtn) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tempBtn, "alpha", tempBtn.getAlpha(), 1);
        // There is no early return here, so a top padding already at 0 still runs the fade.
        ValueAnimator heightAnim = ValueAnimator.ofObject(new FloatEvaluator(), (float) DensityUtils.pxToDp(context, container.getPaddingTop())
                , 0f);
        heightAnim.addUpdateListener(animation -> {
            container.setPadding(0, DensityUtils.dpToPx(context,
                    (Float) animation.getAnimatedValue()), 0, 0);
        });
        animatorSet.playTogether(heightAnim, alpha);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    public static void animateSize(View container, int start, int end) {
        // Equal sizes return at once without touching the layout params.
        if (start == end) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Integer blend: start 100 and end 200 at fraction 0.5 give 150; OvershootInterpolator
        // pushes the fraction past 1 near the end, so the size briefly passes end, e.g. 210 at
        // 1.1, before settling.
        ValueAnimator animator = ValueAnimator.ofObject((TypeEvaluator<Integer>) (fraction, startVal, endVal) -> (int) (startVal + ((endVal - startVal) * fraction)), start, end);
        animator.addUpdateListener(animation -> {
            // Width and height take the same value, keeping the view square; applying the params
            // again requests a new layout.
            params.height = params.width = (int) animation.getAnimatedValue();
            container.setLayoutParams(params);
        });
        animatorSet.play(animator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.start();
    }

    public static void resetTransform(Context context, View target, float rotation, float xTrans, float yTrans, float scaleX, float scaleY) {
        // Runs applyTransform's animation backwards; pass the same values used there, or the view
        // jumps to them before it eases back to identity.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(target, "rotation", rotation, 0f);
        ObjectAnimator xTranslate = ObjectAnimator.ofFloat(target, "TranslationX", xTrans, 0f);
        ObjectAnimator yTranslate = ObjectAnimator.ofFloat(target, "TranslationY", yTrans, 0f);
        ObjectAnimator sx = ObjectAnimator.ofFloat(target, "scaleX", scaleX, 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(target, "scaleY", scaleY, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(rotate).with(xTranslate).with(yTranslate).with(sx).with(sy);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    public static void fadeSlideIn(Context context, View target) {
        target.setVisibility(View.VISIBLE);
        // Visibility comes first so the slide can be seen; the view starts 15 dp lower at half
        // opacity and moves up to its resting place.
        ObjectAnimator translate = ObjectAnimator.ofFloat(target, "TranslationY", DensityUtils.dpToPx(context, 15), 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(translate).with(alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Animates only the height, linearly over 250 ms, unlike animateSize, which also sets the
     * width.
     */
    public static void animateHeight(View container, int start, int end) {

        ValueAnimator animator = ValueAnimator.ofObject(new IntEvaluator(), start, end);
        animator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            // Each frame installs new FrameLayout params with match_parent width, which replaces
            // any margins or gravity the container had; its parent must accept
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            container.setLayoutParams(params);
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    public static void fadeOutAndHide(View target) {
        // The view is shown and snaps to half opacity before fading, then becomes GONE at the end
        // with its alpha left at 0.
        target.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.5f, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(alpha).with(alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    public static void moveToY(View target, int  yDelta) {
        // Sets translationY to yDelta as an absolute value rather than adding it to the current
        // translation.
        target.animate().translationY(yDelta)
                .setDuration(150)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }
}
