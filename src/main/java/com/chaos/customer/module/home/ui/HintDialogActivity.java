/*
 * Hosts hint overlays in a window sized to the full screen. On first window focus it posts a
 * HintIntroduceEvent carrying the launch position. It closes itself on a FinishHintEvent only when
 * no dialog in DialogQueue has a priority below zero or of 18, 19 or 20. On destroy it sets the
 * stored hint switch to false and leaves the EventBus.
 */
package com.chaos.customer.module.home.ui;

import com.chaos.customer.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.event.FinishHintEvent;
import com.chaos.customer.module.home.event.HintIntroduceEvent;
import com.chaos.customer.utils.ScreenUtils;
import com.chaos.customer.utils.dialog.CustomDialog;
import com.chaos.customer.utils.dialog.DialogQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HintDialogActivity extends BaseActivity {

    /**
     * Read from the launch intent, defaulting to 0, and passed on in HintIntroduceEvent.
     */
    int position;
    /**
     * Ensures the introduce event is posted only once, even though window focus can change many
     * times.
     */
    boolean firstFocus = true;

    public static void start(Context context, int position) {
        Intent intent = new Intent(context, HintDialogActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish so that closing uses these transitions.
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_none);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resources mean no enter animation.
        overridePendingTransition(0, 0);
        // Registered here and unregistered in onDestroy, so events reach this activity for its
        // whole life.
        EventBus.getDefault().register(this);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the window to the screen size before the content is set.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenHeight(context);
        window.setAttributes(layoutParams);
        setContentView(2131492940);

        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after a FinishHintEvent closes the screen.
        UserPrefs.saveHintSwitch(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish is called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FinishHintEvent event) {
        // The loop does not stop early, and any single matching dialog keeps the screen open.
        // Example: priorities 5 and 19 leave it open, while 5 alone lets it finish.
        boolean isShow = false;
        //遍历队列中的Dialog
        for (CustomDialog dialog : DialogQueue.instance.queue) {
            int priority = dialog.priority;
            //优先级小于0的弹窗仍在显示
            if (priority < 0) {
                isShow = true;
            }
            //延迟弹窗 特殊处理
            if (priority == 20 || priority == 19 || priority == 18) {
                isShow = true;
            }
        }
        if (!isShow) {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Posting on first focus means the window is already showing when subscribers react.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            EventBus.getDefault().post(new HintIntroduceEvent(context, position));
        }
    }
}
