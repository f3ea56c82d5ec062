/*
 * Eases animation time along a fixed cubic Bézier curve from (1,0) to (0,1) and returns only the
 * curve's y value as the interpolated fraction. Input 0 maps to 0 and input 1 maps to 1.
 */
package com.chaos.customer.utils;

import android.animation.TimeInterpolator;
import android.graphics.PointF;

public class CurveInterpolator implements TimeInterpolator {
    public float getInterpolation(float input) {
        float timeLeft = 1.0f - input;
        PointF targetPoint = new PointF();
        PointF startPoint = new PointF(1.0f, 0.0f);
        PointF endPoint = new PointF(0.0f, 1.0f);
        PointF controlPoint1 = new PointF();
        // With these endpoints the control points are (0.44, 0.01) and (0.37, 1), which gives y =
        // 0.50375 at input 0.5.
        controlPoint1.set(endPoint.x + (startPoint.x - endPoint.x) * 0.44f, endPoint.y + (startPoint.y - endPoint.y) * 0.99f);
        PointF controlPoint2 = new PointF();
        controlPoint2.set(endPoint.x + (startPoint.x - endPoint.x) * 0.37f, endPoint.y);
        targetPoint.x = (timeLeft * timeLeft * timeLeft * startPoint.x) + (3 * timeLeft * timeLeft * input * controlPoint1.x)
                + (3 * timeLeft * input * input * controlPoint2.x) + (input * input * input * endPoint.x);
        targetPoint.y = (timeLeft * timeLeft * timeLeft * startPoint.y)
                + (3 * timeLeft * timeLeft * input * controlPoint1.y)
                + (3 * timeLeft * input * input * controlPoint2.y)
                + (input * input * input * endPoint.y);
        return targetPoint.y;
    }
}
