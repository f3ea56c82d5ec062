/*
 * Row model holding one progress value; setIndex accepts an index without storing it.
 */
package com.chaos.customer.widget.ProgressBarView;

public class ProgressBarItem {

    int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setIndex(int i) {

    }
}
