/*
 * Computes a point on a cubic Bézier curve for a property animator, so an animated PointF moves
 * along a curved path from the start value to the end value. Both control points are rebuilt from
 * the two endpoints on every call, and each frame gets a new PointF.
 */
package com.chaos.customer.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierPointEvaluator implements TypeEvaluator {
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float timeLeft = 1.0f - fraction;
        PointF targetPoint = new PointF();
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        PointF controlPoint1 = new PointF();
        // The control points sit near the end point. For start (100,0) and end (0,100) they are
        // (49,1) and (36,100), so at fraction 0.5 the result is (44.375, 50.375).
        controlPoint1.set(endPoint.x + (startPoint.x - endPoint.x) * 0.49f, endPoint.y + (startPoint.y - endPoint.y) * 0.99f);
        PointF controlPoint2 = new PointF();
        controlPoint2.set(endPoint.x + (startPoint.x - endPoint.x) * 0.36f, endPoint.y);
        targetPoint.x = (timeLeft * timeLeft * timeLeft * startPoint.x) + (3 * timeLeft * timeLeft * fraction * controlPoint1.x)
                + (3 * timeLeft * fraction * fraction * controlPoint2.x) + (fraction * fraction * fraction * endPoint.x);
        targetPoint.y = (timeLeft * timeLeft * timeLeft * startPoint.y)
                + (3 * timeLeft * timeLeft * fraction * controlPoint1.y)
                + (3 * timeLeft * fraction * fraction * controlPoint2.y)
                + (fraction * fraction * fraction * endPoint.y);
        return targetPoint;
    }
}
