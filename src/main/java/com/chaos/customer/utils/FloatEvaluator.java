/*
 * Linearly interpolates between two Float values for an animator; from 10 to 20 at fraction 0.25
 * it returns 12.5.
 */
package com.chaos.customer.utils;

import android.animation.TypeEvaluator;

public class FloatEvaluator implements TypeEvaluator {
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float startFloat = (Float) startValue;
        return startFloat + (fraction * ((Float) endValue - startFloat));
    }
}
