/*
 * Shows the state of the user's real-name verification, either fixed to "in review" or loaded from
 * the server. getMode decides the path in onCreate, and subclasses can override it. The authen
 * path first closes the verification screens tracked in ActivityStacks. The load path caches the
 * fetched state through UserPrefs, then showState maps the audit status to texts. Only a failed
 * audit makes the option button visible. That button restarts verification at step one and closes
 * this page.
 */
package com.chaos.customer.module.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.bean.AuthenStateBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of the real-name verification. Started with mode "authenMode" right after a submission:
 * it closes the verification steps and shows the review state. Otherwise it loads the audit state:
 * in review, failed (with the server remark and a "certify again" action that reopens step one
 * with the "upgradefail" extra) or certified.
 */
public class AuthenResultActivity extends BaseActivity {

    /**
     * The value of the "mode" extra that selects the just-submitted path; any other value, or
     * none, loads the audit state.
     */
    public static final String MODE_AUTHEN = "authenMode";

    TextView titleTv;
    TextView statusTv;
    TextView infoTv;
    TextView optionTv;
    /**
     * Read once in onCreate through getMode, so a subclass override decides the path.
     */
    String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen_result);
        titleTv = findViewById(R.id.title_tv);
        statusTv = findViewById(R.id.status_tv);
        infoTv = findViewById(R.id.info_tv);
        optionTv = findViewById(R.id.option_tv);
        titleTv.setText(R.string.hint_certification);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        mode = getMode();
        // Hidden by default; only the FAILURE state shows it and gives it a click action.
        optionTv.setVisibility(View.GONE);
        if (MODE_AUTHEN.equals(mode)) {
            finishAuthenSteps();
            showApplying();
        } else {
            loadAuditState();
        }
    }

    /**
     * Overridden by AuthenticationSuccessActivity to force the authen mode regardless of the
     * intent.
     */
    protected String getMode() {
        return getIntent().getStringExtra("mode");
    }

    /**
     * Closes the screens of the verification flow that led here, so back leaves the flow.
     */
    void finishAuthenSteps() {
        for (Activity activity : ActivityStacks.activitiesF) {
            activity.finish();
        }
        // Each tracked list is emptied after its screens are finished, so no finished activity
        // stays referenced there.
        ActivityStacks.activitiesF.clear();
        for (Activity activity : ActivityStacks.authenActivities) {
            activity.finish();
        }
        ActivityStacks.authenActivities.clear();
        // Matching screens are first collected into a separate list, so nothing is removed from
        // ActivityStacks.activities while that list is being iterated.
        List<Activity> steps = new ArrayList<>();
        for (Activity activity : ActivityStacks.activities) {
            if (activity instanceof AuthenStep2Activity || activity instanceof ConfirmAuthenticationActivity || activity instanceof SetPayPswActivity) {
                steps.add(activity);
            }
        }
        for (Activity activity : steps) {
            activity.finish();
            ActivityStacks.activities.remove(activity);
        }
    }

    private void loadAuditState() {
        showDefaultLoading();
        Map<String, Object> params = new HashMap<>();
        // The query sends an empty parameter map; the server identifies the user on its own.
        ApiManager.INSTANCE.sendPost("userinfo/levelInfo/query.do", params, new ApiResponseCallback<ApiSucResult<AuthenStateBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<AuthenStateBean> result) {
                hideLoading();
                AuthenStateBean bean = result.getData();
                if (ValidateUtils.isNotNull(bean)) {
                    // The fetched state is cached before it is shown, so other screens reading
                    // UserPrefs see the same level.
                    UserPrefs.saveUserRank(bean);
                    showState(bean);
                }
            }

            @Override
            public void handleError(String error, String msg) {
                // On error the status text stays empty and the server message is put in the info
                // text.
                super.handleError(error, msg);
                hideLoading();
                // The option button stays hidden, so the user cannot restart verification from an
                // error.
                infoTv.setText(msg);
            }
        });
    }

    void showState(AuthenStateBean bean) {
        // Only FAILURE, SUCCESS and NOAPPLYING get their own texts; every other status string is
        // treated as still in review.
        switch (bean.getAuditStatus()) {
            case "FAILURE":
                statusTv.setText(R.string.failure_certified);
                infoTv.setText(getString(R.string.auth_failure_tip) + "\n" + bean.getRemark());
                optionTv.setText(R.string.re_certification);
                optionTv.setVisibility(View.VISIBLE);
                optionTv.setOnClickListener(v -> {
                    Intent intent = new Intent(context, AuthenStep1Activity.class);
                    // The extra tells step one that this is a retry after a failed audit.
                    intent.putExtra(AuthenStep1Activity.upgradeFailKey, true);
                    startActivity(intent);
                    // This page finishes so that backing out of step one does not return to the
                    // stale failure result.
                    finish();
                });
                break;
            case "SUCCESS":
                statusTv.setText(R.string.certified);
                infoTv.setText(R.string.auth_success_tip);
                break;
            case "NOAPPLYING":
                statusTv.setText(R.string.not_certified);
                infoTv.setText(R.string.not_certified_info);
                break;
            default:
                showApplying();
                break;
        }
    }

    /**
     * In review: the wait time is worded per user language like on the "me" tab.
     */
    void showApplying() {
        statusTv.setText(R.string.in_review);
        String waitTime;
        // Language codes 1 and 3 each get their own word for the number; every other code gets the
        // English "one".
        switch (UserPrefs.getUserLanguage()) {
            case 1:
                waitTime = "一";
                break;
            case 3:
                waitTime = "\u1798\u17bd\u1799";
                break;
            default:
                waitTime = "one";
                break;
        }
        // The chosen word fills the placeholder of the wait_hour string, so the sentence grammar
        // stays in the resource.
        infoTv.setText(getString(R.string.wait_hour, waitTime));
    }

    /**
     * Passing MODE_AUTHEN closes the verification screens; passing any other mode, or null, loads
     * the audit state.
     */
    public static void start(Context context, String mode) {
        Intent intent = new Intent(context, AuthenResultActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }
}
