/*
 * Interpolates between two Integer animation values and truncates toward zero. For example, 0 to
 * 10 at fraction 0.55 gives 5.
 */
package com.chaos.customer.utils;

import android.animation.TypeEvaluator;

public class IntEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int endInt = (Integer) endValue;
        return (int)(startInt + fraction*(endInt - startInt));
    }
}
