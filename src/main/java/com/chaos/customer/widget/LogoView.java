/*
 * Relative layout that, in each constructor, inflates a logo layout with two images and starts the
 * animation from start_logo_rotate on both. Both images share one Animation instance with a linear
 * interpolator, so they move at one steady speed from the same start.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chaos.customer.R;

public class LogoView extends RelativeLayout {
    public LogoView(Context context) {
        super(context);
        startLogoAnimation(context);
    }

    private void startLogoAnimation(Context context) {
        // With a null parent, the inflated root's XML layout params are dropped, and addView below
        // gives it this layout's default params.
        View logoContainer = LayoutInflater.from(getContext()).inflate(2131493212, null);
        ImageView start_logo_iv1 = logoContainer.findViewById(R.id.start_logo_iv1);
        ImageView start_logo_iv2 = logoContainer.findViewById(R.id.start_logo_iv2);

        Animation logoAnimation = AnimationUtils.loadAnimation(context, R.anim.start_logo_rotate);
        // Overrides any interpolator set in the animation resource, giving constant speed.
        logoAnimation.setInterpolator(new LinearInterpolator());
        start_logo_iv1.startAnimation(logoAnimation);
        start_logo_iv2.startAnimation(logoAnimation);

        addView(logoContainer);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startLogoAnimation(context);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startLogoAnimation(context);
    }

}
