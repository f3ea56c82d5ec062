/*
 * Wraps an Android Dialog together with the scheduling data the shared DialogQueue needs:
 * priority, tag, countdown timeout and the shown/dismissed and countdown callbacks. A Builder
 * collects these settings over defaults, and build() runs the constructor. The constructor creates
 * and sizes the Dialog window, then hands the result to DialogQueue.instance.enqueue as its last
 * step. The queue orders entries with compareTo and reads the package-private fields to decide
 * when to show, preempt, time out or dismiss each dialog.
 */
package com.chaos.customer.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chaos.customer.utils.ScreenUtils;

public class CustomDialog implements Comparable<CustomDialog>{//优先级队列需要比较

    public int priority;//优先级 在PriorityQueue中，主要用于实现队列之间的优先级调度
    public Dialog dialog;//利用Builder构造
    /**
     * DialogQueue.enqueue skips a new dialog whose tag equals a queued dialog's tag, with that
     * check gated by ValidateUtils.isNonZero on the tag; the builder default is 0.
     */
    int tag;
    /**
     * In seconds; DialogQueue starts a CountDownTimer (timeout * 1000 ms, ticking every 1000 ms)
     * only when this is above 0, so the default -1 keeps the dialog up until it is dismissed
     * elsewhere.
     */
    long timeout;
    /**
     * DialogQueue casts this to Activity to check isFinishing, so it must be an Activity context.
     */
    Context context;
    /**
     * When timeout is positive, the timer calls this directly on every tick and on finish, so it
     * must be set in that case.
     */
    CountdownListener callback;
    DialogListener listener;

    public CustomDialog(Builder builder){
        this.priority = builder.priority;
        this.context = builder.context;
        this.tag = builder.tag;
        this.timeout = builder.timeout;
        this.callback = builder.callback;
        this.listener = builder.listener;

        this.dialog = new Dialog(builder.context,builder.theme);//利用builder中的theme构造dialog主题
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏title
        this.dialog.setContentView(builder.view);//绑定view到对话框布局

        Window window = this.dialog.getWindow();
        window.setGravity(builder.gravity);

        WindowManager.LayoutParams params = window.getAttributes();
        // BOTTOM matches the parent width (-1) and wraps the height (-2); FILL uses -1 for both.
        // Any other gravity, including the default CENTER, writes the full screen width and height
        // from ScreenUtils into params.
        switch (builder.gravity) {
            case Gravity.BOTTOM: {//底部
                window.setLayout(-1, -2);
            }
            break;
            case Gravity.FILL: {//全屏
                window.setLayout(-1, -1);
            }
            break;
            default: {
                params.width = ScreenUtils.getScreenWidth(builder.context);
                params.height = ScreenUtils.getScreenHeight(builder.context);
            }
        }

        // Pushes the width and height set in the default branch back to the window.
        window.setAttributes(params);

        this.dialog.setCancelable(builder.cancelable);
        this.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        //加入弹框队列
        DialogQueue.instance.enqueue(this);
    }

    /**
     * Reverses int order so that PriorityQueue, whose head is its smallest element, yields the
     * highest priority first: 5 against 3 returns -1, so 5 is polled first. Equal priorities
     * return 0, and the heap does not keep their insertion order.
     */
    @Override
    public int compareTo(CustomDialog customDialog) {
        if(this.priority > customDialog.priority) {
            return -1;
        } else if(this.priority < customDialog.priority) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 弹框处理内部类
     */
    public static class Builder{

        private Context context;
        private int theme; //dialog的主题
        private int gravity;
        private View view;

        /** 用于唯一标识dialog的标签 */
        private int tag;
        /** 控制dialog的优先级。优先级越大的在越前面弹框，若弹框队列中有稍后弹框，则先弹出优先级大的弹框 */
        private int priority;
        private boolean cancelable;//是否可取消当前dialog
        private boolean canceledOnTouchOutside;//dialog外是否可取消该dialog

        private long timeout; // 倒计时时间（秒），若为-1，则不倒计时，直到被外部手动关闭
        private DialogListener listener;
        private CountdownListener callback;

        /**
         * Defaults are priority 3, CENTER gravity, cancelable by back press and by outside touch,
         * no countdown, tag 0 and no listeners; the given view becomes the dialog content.
         */
        public Builder(Context context,View view){
            this.context = context;
            this.view = view;//连接dialog的布局文件

            this.priority = 3;//default priority
            this.theme = 2131821129; //default theme
            this.gravity = Gravity.CENTER; //default position
            this.cancelable = true;//cancelable with default true
            this.canceledOnTouchOutside = true;//canceledOnTouchOutside with default true

            this.timeout = -1;//no countdown by default
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setCallback(CountdownListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each call builds a new Dialog and enqueues it, so calling this twice on one builder
         * queues two dialogs unless the shared tag makes enqueue drop the second.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }

    }

    /**
     * onTick gets the remaining milliseconds once per second; onTimeout runs just before
     * DialogQueue treats the dialog as dismissed.
     */
    public interface CountdownListener {
        void onTick(long millisUntilFinished);
        void onTimeout();
    }

    /**
     * onShown runs right after dialog.show(); onDismissed runs from DialogQueue.onCurrentDismissed
     * after the dialog is closed, before the next one is shown.
     */
    public interface DialogListener{
        void onShown();
        void onDismissed();
    }

}
