/*
 * Animates a movement in steps on the host's message queue. A start call sets up an Android
 * Scroller and posts this Runnable through the host. Each run reads the scroller's current point,
 * sends the step since the last point to host.onMove, and posts itself again until the end point
 * is reached. The host must supply a Context before construction and handle post and
 * removeCallbacks.
 */
package com.huxq17.handygridview.scroll;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class AutoScroller implements Runnable {
    /**
     * Defaults to 250 ms; each start call overwrites it, so a later startScroll reuses the last
     * duration given.
     */
    private int duration = 250;
    private Scroller scroller;
    private int lastX;
    private int lastY;
    private DragHost host;

    public AutoScroller(DragHost host) {
        this(host, new LinearInterpolator());
    }

    public AutoScroller(DragHost host, Interpolator interpolator) {
        this.host = host;
        scroller = new Scroller(host.getContext(), interpolator);
    }

    public void startScrollWithDuration(int deltaX, int deltaY, int duration) {
        this.startScrollFrom(0, 0, deltaX, deltaY, duration);
    }

    public void startScroll(int deltaX, int deltaY) {
        this.startScrollWithDuration(deltaX, deltaY, duration);
    }

    /**
     * Removing pending callbacks before posting leaves only one run queued, even when a scroll
     * restarts mid-way. The queued run reads lastX and lastY when it executes later.
     */
    public void startScrollFrom(int fromX, int fromY, int deltaX, int deltaY, int duration) {
        this.duration = duration;
        scroller.startScroll(fromX, fromY, deltaX, deltaY, this.duration);
        host.removeCallbacks(this);
        host.post(this);
        this.lastX = fromX;
        this.lastY = fromY;
    }

    /**
     * forceFinished does not call onScrollFinished, so a stopped scroll never notifies the host.
     */
    public void stop() {
        if (!scroller.isFinished()) {
            host.removeCallbacks(this);
            scroller.forceFinished(true);
        }
    }

    public boolean isScrolling() {
        return !scroller.isFinished();
    }

    /**
     * For a 100 px linear scroll over 250 ms, a frame at 125 ms gives currX 50, calls
     * onMove(0,0,50,0) and stores lastX = 50. The scroll ends, with onScrollFinished, either on
     * reaching the final point or when the scroller reports it is done.
     */
    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            host.onMove(lastX, lastY, newX, newY);
            lastX = newX;
            lastY = newY;
            if (newX == scroller.getFinalX() && newY == scroller.getFinalY()) {
                host.removeCallbacks(this);
                host.onScrollFinished();
            } else {
                host.post(this);
            }
        } else {
            host.removeCallbacks(this);
            host.onScrollFinished();
        }
    }
}
