package com.chaos.customer.utils.dialog;

import android.app.Activity;
import android.os.CountDownTimer;

import com.chaos.customer.utils.ValidateUtils;

import java.util.Iterator;
import java.util.PriorityQueue;

/**
 * Single shared queue of dialogs. The head of the queue is meant to be the one on screen, and it
 * is removed only when it is dismissed.
 */
public class DialogQueue {

    private CustomDialog current;
    CountDownTimer timer;
    public PriorityQueue<CustomDialog> queue;
    public static DialogQueue instance = new DialogQueue();
    boolean enabled = true;
    private DialogQueue(){
        this.queue = new PriorityQueue<>();
    }

    //counter start
    private void startTimer() {
        // Any previous countdown is stopped first, so only one timer ever drives the current
        // dialog.
        cancelTimer();

        if (this.timer == null) {
            // The timeout is converted from seconds to milliseconds and ticks once per second, so
            // a timeout of 5 gives ticks at about 5000, 4000 and so on down to 1000. This needs a
            // non-null callback.
            this.timer = new CountDownTimer(current.timeout * 1000, 1000) {
                @Override
                public void onFinish() {
                    current.callback.onTimeout();
                    onCurrentDismissed();//the current dismissed
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    current.callback.onTick(millisUntilFinished);
                }
            };
            this.timer.start();
        }
    }
    //counter cancel
    private void cancelTimer() {
        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * whether a dialog in the queue is showing while its activity is finishing.
     * @return boolean
     */
    public boolean hasFinishingDialog() {
        Iterator<CustomDialog> it = this.queue.iterator();
        while (it.hasNext()) {
            CustomDialog customDialog = it.next();
            if (customDialog.dialog.isShowing()) {//the dialog is showing
                // Assumes every dialog's context is an Activity. Any other context throws
                // ClassCastException.
                if (((Activity) customDialog.context).isFinishing()) {//the activity be finishing
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * current dismiss
     */
    public synchronized void onCurrentDismissed() {
        CustomDialog dismissed = this.current;
        boolean finishing = ((Activity) dismissed.context).isFinishing();
        dismissDialog(dismissed);
        //remove it each time after showed/dismissed
        if(!finishing) {
            this.queue.poll();//获取和删除队列的头
        }
        if(ValidateUtils.isNotNull(dismissed.listener)) {
            dismissed.listener.onDismissed();
        }
        if(!finishing) {
            showNext();
        }
    }

    /**
     * show up the top with the highest priority level
     */
    public synchronized void showNext() {
        if(!enabled) {
            return;
        }

        if(!hasPending()) {
            return;
        }

        //show the head of the queue
        if(!hasFinishingDialog()) {
            this.current = this.queue.peek();
            showDialog(this.current);
        }
    }


    /**
     * enabled
     * @param enabled true/false
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * dismiss the dialog.
     * @param customDialog CustomDialog
     */
    private synchronized void dismissDialog(CustomDialog customDialog) {
        // For a finishing activity the dialog is not dismissed. It is dropped from the queue and
        // the next one is tried instead.
        if(!((Activity) customDialog.context).isFinishing()) {
            if(customDialog.timeout > 0) {
                cancelTimer();//cancel the ticks
            }

            // The listener is cleared first so that this dismiss does not call onCurrentDismissed
            // again.
            customDialog.dialog.setOnDismissListener(null);//remove the dialog listener
            customDialog.dialog.dismiss();
        } else {
            cancelTimer();
            this.queue.poll();
            showNext();
        }
    }

    /**
     * enter dialog to the queue
     * @param customDialog CustomDialog
     */
    public synchronized void enqueue(CustomDialog customDialog) {
        boolean found = false;
        Iterator<CustomDialog> it = this.queue.iterator();
        while (it.hasNext()) {
            CustomDialog current = it.next();
            // Tag 0 means "no tag". Only non-zero tags are deduplicated, so a duplicate tag is
            // silently not queued.
            if (ValidateUtils.isNonZero(current.tag) && current.tag == customDialog.tag) {//the tag existed
                found = true;
            }
        }

        if(!found) {
            this.queue.add(customDialog);//add to the queue
            preemptWith(customDialog);//preempt with the highest
        }
    }


    /**
     * replace the current dialog if the new one has a higher priority.
     * @param next next Dialog
     */
    private synchronized void preemptWith(CustomDialog next) {
        if(!hasFinishingDialog()) {
            if(this.current != null && next.priority > this.current.priority) {//if the new added have the high level
                // hide() keeps the preempted dialog in the queue without firing its dismiss
                // listener.
                this.current.dialog.hide();
                if(this.current.timeout > 0) {
                    cancelTimer();
                }

                this.current = next;
                showDialog(next);
            }
        }
    }

    /**
     * show current dialog in the front of screen
     * @param customDialog CustomDialog
     */
    private synchronized void showDialog(CustomDialog customDialog) {
        if(!((Activity) customDialog.context).isFinishing()) {
            customDialog.dialog.show();
            if(ValidateUtils.isNotNull(customDialog.listener)) {
                customDialog.listener.onShown();
            }

            // Any dismiss, whether from the user, a cancel or the timer, moves the queue forward
            // through onCurrentDismissed.
            customDialog.dialog.setOnDismissListener(dialog -> onCurrentDismissed());

            //open the current timer
            if(customDialog.timeout > 0) {
                startTimer();
            }
        } else {
            this.queue.poll();
            showNext();
        }
    }

    /**
     * if the queue has something to be queued.
     * @return boolean
     */
    public boolean hasPending() {
        return this.queue.size() > 0;
    }


}
