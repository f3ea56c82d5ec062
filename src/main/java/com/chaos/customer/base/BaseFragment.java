/*
 * Base fragment that inflates a subclass's layout once, keeps that view across view recreation,
 * and runs the subclass hooks in a fixed order once the view exists. onAttach stores the host
 * Activity, and onViewCreated copies it into the public activity field before calling setupViews,
 * initParams, bindListeners and loadData, so every hook can rely on activity being set. It also
 * offers helpers to start another Activity, finish the host, and show or dismiss one reusable
 * loading dialog built from a custom layout. The soft keyboard is hidden when the fragment is
 * destroyed.
 */
package com.chaos.customer.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chaos.customer.R;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.ValidateUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated only on the first onCreateView and returned again on later calls, so the same view
     * object, with its listeners, survives when the fragment's view is recreated.
     */
    protected View rootView;
    /**
     * Built lazily on the first showProgress call and reused afterwards; progressText points into
     * its custom content view.
     */
    private ProgressDialog progressDialog;
    private TextView progressText;

    /**
     * Sets the top padding to the system status bar height, looked up by resource name; if that
     * lookup yields 0, it falls back to 25dp converted to pixels. It reads the activity field, so
     * it needs onViewCreated to have run first.
     */
    public void applyStatusBarPadding(View rootView) {
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int pixels = (statusBarId > 0) ? activity.getResources().getDimensionPixelSize(statusBarId) : DensityUtils.dpToPx(activity, 25.0F);
        rootView.setPadding(0, pixels, 0, 0);
    }

    // 对应的Activity的context
    public Activity activity;

    // 完成fragment的初始化 adapter设置 控件addListener等事件
    protected void setupViews() {
    }

    // 设置fragment的根layout对应的id
    protected abstract int getLayoutId();

    // 绑定控件事件
    protected void bindListeners() {
    }

    // 加载数据
    protected void loadData() {
    }

    protected void initParams() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast assumes the fragment is attached to an Activity context; getHostActivity
        // returns this value, and it stays null until attach.
        hostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载fragment的layout.xml文件
        if (rootView == null) {
            try {
                // Passing false leaves attaching to the fragment manager, which adds the returned
                // view to the container itself.
                rootView = inflater.inflate(getLayoutId(), container, false);
                // A clickable root consumes touches, so they don't fall through to views under
                // this fragment.
                rootView.setClickable(true);
            } catch (OutOfMemoryError e) {
                // 内存不足时先回收再重试
                System.gc();

                // If this retry also runs out of memory, the error propagates out of onCreateView.
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
        }

        // 复用rootView时先从原父布局中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();

        // A reused rootView may still be attached to its previous container, and adding a view
        // that already has a parent throws IllegalStateException.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 隐藏键盘工具类。
        KeyboardUtils.hideKeyboardInActivity(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 依次初始化控件、参数、监听与数据
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Handler uiHandler = new Handler();
        // 将对应的Activity赋值给activity
        activity = getHostActivity();
        // The hooks run in this order, so initParams, bindListeners and loadData can use views
        // that setupViews prepared.
        setupViews();
        initParams();
        bindListeners();
        loadData();

        // 获取类名
        String clsName = this.getClass().toString();
        clsName.substring(clsName.lastIndexOf(".") + 1);
    }

    private Activity hostActivity;

    public Activity getHostActivity() {
        return this.hostActivity;
    }

    public Context getAppContext() {
        return MainApplication.getAppContext();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Navigate to the Activity which the {@link Class} param is specified
     *
     * @param toClass
     */
    public void navigateTo(Class<?> toClass) {
        // Does nothing while detached; the Intent is built with the application context but
        // started through the fragment.
        if (getHostActivity() != null) {
            Intent intent = new Intent(getAppContext(), toClass);
            startActivity(intent);
        }
    }

    /**
     * Finish the current Activity which this Fragment attached
     */
    public void finishHost() {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    /**
     * Show the loading progress dialog
     *
     * @param msg
     */
    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    /**
     * Show the loading progress dialog
     *
     * @param msg
     */
    public void showProgress(String msg, boolean clickClose) {
        // Only the first call builds the dialog; later calls just update the text and re-show it.
        if (progressDialog == null) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.custom_dialog, null);
            progressText = view.findViewById(R.id.textmsg);

            progressDialog = new ProgressDialog(getHostActivity(),
                    R.style.LoadingDialog);
            // The cancelable flag is applied only when the dialog is built, so the clickClose
            // value of the first call stays in effect for later calls.
            progressDialog.setCancelable(clickClose);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setContentView(view);
            // This fires on any dismissal, including cancel and dismissProgress, and runs the
            // overridable onDialogDismissed hook.
            progressDialog.setOnDismissListener(dialog -> onDialogDismissed());
        }

        progressText.setText(msg);
        progressText.setVisibility(View.VISIBLE);

        // A message that ValidateUtils.isNotEmpty rejects hides the text view, so the dialog shows
        // without text.
        if (ValidateUtils.isNotEmpty(msg)) {
            progressText.setVisibility(View.VISIBLE);
        } else {
            progressText.setVisibility(View.GONE);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismiss the loading progress dialog
     */
    public void dismissProgress() {
        // Skips dismissal when the dialog was never built or is already hidden, or when the host
        // Activity is null or finishing.
        if (progressDialog != null && progressDialog.isShowing() && ValidateUtils.isNotNull(getActivity()) && !getActivity().isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 对话框隐藏之后的操作，子类可重写
     **/
    public void onDialogDismissed() {

    }
}
