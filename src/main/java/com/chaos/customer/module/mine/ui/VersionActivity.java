/*
 * Shows the app's version screen, where the current version text is fixed in code. A single
 * request to app/config/get.do decides whether an update row appears. The response is parsed into
 * VersionBean, and its publicVersion is compared against the same fixed string.
 */
package com.chaos.customer.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.core.callback.CallbackRegistry;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.mine.bean.VersionBean;
import com.chaos.customer.utils.AppHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;

public class VersionActivity extends BaseActivity implements CallbackRegistry.Callback {

  @BindView(R.id.titleTv)
  TextView titleTv;
  @BindView(R.id.currentTv)
  TextView currentTv;
  @BindView(R.id.latestTv)
  TextView latestTv;
  @BindView(R.id.updateTv)
  TextView updateTv;
  @BindView(R.id.tagLatestTv)
  TextView tagLatestTv;
  @BindView(R.id.updateRll)
  RelativeLayout updateRll;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_version);
    ButterKnife.bind(this);

    lib.common.core.CoreManager.initialize();

    titleTv.setText(R.string.version_title);
    // Must match the string passed to isNewerVersion below, or the screen and the comparison
    // disagree.
    currentTv.setText("App 2.4.00");

    fetchLatestVersion();

  }

  @OnClick({R.id.backLl, R.id.updateTv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.backLl:
        finish();
        break;

      case R.id.updateTv:
        AppHelper.buildDeviceInfo(context);
        break;
    }
  }

  @Override
  public void onCallback() {}

  private void fetchLatestVersion() {
    showDefaultLoading();
    // Sends the inherited extras map as it stands, without clearing it.
    ApiManager.INSTANCE.sendRequest("app/config/get.do", extras, new ApiManager.ResultCallback() {
      @Override
      public void onSuccess(String resultJson) {
        findPreviousActivity();
        VersionBean versionBean = JsonUtils.fromJson(resultJson, VersionBean.class);
        if(ValidateUtils.isNotNull(versionBean)) {
          // Only a newer publicVersion changes the screen: the update row appears, the latest tag
          // hides, and the version is appended to latestTv's existing text, so a label reading
          // "Latest" with "2.5.00" becomes "Latest 2.5.00". Otherwise, and on a parse failure or
          // an error, the layout's initial state is kept.
          if(AppHelper.isNewerVersion("2.4.00", versionBean.getPublicVersion())){
            updateRll.setVisibility(View.VISIBLE);
            tagLatestTv.setVisibility(View.INVISIBLE);
            latestTv.setText(latestTv.getText() + " " +versionBean.getPublicVersion());
          }
        }
      }

      @Override
      public void onError(String resultJson) {
        findPreviousActivity();
      }
    });
  }

}
