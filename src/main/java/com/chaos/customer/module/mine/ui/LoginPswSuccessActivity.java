/*
 * Shows a screen that the back key cannot leave and whose only visible action is the title-bar
 * logout text. Clicks on that text, or on the hidden back icon, reach syncDeviceIfWhitelisted.
 * That method asks for confirmation only when a user is logged in. It then finishes every activity
 * in ActivityStacks.activitiesG and starts the login screen in reset mode with the last login
 * name.
 */
package com.chaos.customer.module.mine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.login.ui.LoginActivity;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.DialogHelper;

public class LoginPswSuccessActivity extends BaseActivity {

    @BindView(R.id.icon_back_iv)
    ImageView backIv;
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;
    @BindView(R.id.title_center_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideEnabled(false);
        setContentView(R.layout.activity_login_success);
        ButterKnife.bind(this);
        // Registering here means the exit path below finishes this screen along with the others in
        // the shared list.
        ActivityStacks.activitiesG.add(this);

        titleTv.setText(R.string.title_reset_assword);
        titleMenuTv.setText(R.string.home_logout);
        // With the back icon hidden, only the menu text can trigger the exit.
        backIv.setVisibility(View.GONE);

    }

    @OnClick({R.id.icon_back_iv, R.id.title_menu_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back_iv:
            case R.id.title_menu_tv:
                syncDeviceIfWhitelisted();
                break;
        }
    }

    /**
     * When logged in, nothing happens until the dialog is confirmed; the session is then cleared
     * before the activities are finished and login starts.
     */
    void syncDeviceIfWhitelisted() {
        if (UserPrefs.isLoggedIn()) {
            DialogHelper.showMessageDialog(context, getString(R.string.home_logout_tips), "", getString(R.string.home_logout), new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirmClick() {
                    super.onConfirmClick();
                    UserPrefs.logout();
                    for (Activity activity : ActivityStacks.activitiesG) {
                        activity.finish();
                    }
                    // The last login name is read after logout and passed to the reset login
                    // screen.
                    LoginActivity.startClearTask(context, LoginActivity.TYPE_RESET, UserPrefs.getLastLoginName());
                }
            });
        } else {
            for (Activity activity : ActivityStacks.activitiesG) {
                activity.finish();
            }

            LoginActivity.startClearTask(context, LoginActivity.TYPE_RESET, UserPrefs.getLastLoginName());
        }
    }

    /**
     * Returning true for the back key consumes it so the screen cannot be left that way; every
     * other key returns false and super is not called.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        //屏蔽返回键
        return i == KeyEvent.KEYCODE_BACK;
    }
}
