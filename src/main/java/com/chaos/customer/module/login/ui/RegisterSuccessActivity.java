/*
 * Shows a countdown message for three seconds after registration, then opens the main screen and
 * finishes every activity in the two shared ActivityStacks lists. The activity adds itself to
 * activitiesE first, so it is finished along with the rest.
 */
package com.chaos.customer.module.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.main.ui.MainActivity;
import com.chaos.customer.utils.ActivityStacks;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        ButterKnife.bind(this);
        ActivityStacks.activitiesE.add(this);


        closeWithoutAnimation();


        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

                // l is the milliseconds left, so l / 1000 + 1 rounds up: 2998 shows 3 and 1998
                // shows 2.
                contentTv.setText(getString(R.string.mine_register_toast, "" + (l / 1000 + 1)));

            }

            @Override
            public void onFinish() {
                // The inherited destroyed flag is checked and then set, so the navigation and
                // finishing below run at most once.
                if (destroyed) {
                    return;
                }
                destroyed=true;
                MainActivity.launch(context);
                // This covers this activity too, because onCreate added it to activitiesE.
                for (Activity activity : ActivityStacks.activitiesE) {
                    activity.finish();
                }
                for (Activity activity : ActivityStacks.activitiesD) {
                    activity.finish();
                }
            }
        };
        countDownTimer.start();
    }
}
