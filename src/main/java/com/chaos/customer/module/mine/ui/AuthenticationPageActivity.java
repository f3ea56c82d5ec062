/*
 * Shows the user's verification status. On create and on each UpdateUserInfoEvent it requests both
 * the level info and the certificate info. The level response is saved to UserPrefs and drawn by
 * rankView. The certificate response is also saved and turned into key/value rows, plus a status
 * image, whose count depends on the account level. The rank update button reloads level info only
 * when a trade password exists, and otherwise sends the user to set one. The EventBus registration
 * in onCreate is paired with unregister in onDestroy.
 */
package com.chaos.customer.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.mine.adapter.AuthenAdapter;
import com.chaos.customer.module.mine.bean.AuthenAdapterBean;
import com.chaos.customer.module.mine.bean.AuthenStateBean;
import com.chaos.customer.module.mine.bean.AuthenticationOnlineBean;
import com.chaos.customer.module.mine.event.UpdateUserInfoEvent;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.utils.CountryCodeUtil;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RankUpdateView;
import com.chaos.customer.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthenticationPageActivity extends BaseActivity {
    @BindView(2131297555)
    TextView titleTv;
    @BindView(2131296859)
    RecyclerView infoRecycle;
    @BindView(2131296613)
    RelativeLayout coverRll;
    @BindView(2131297390)
    ImageView statusIv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(2131297202)
    RankUpdateView rankView;
    AuthenAdapter infoAdapter;
    /**
     * Scratch list that is rebuilt on each fillInfoItems call and then handed to infoAdapter in
     * one batch.
     */
    List<AuthenAdapterBean> infoItems = new ArrayList<>();
    /**
     * Holds the last certificate data received from cert/get.do.
     */
    AuthenticationOnlineBean onlineInfo;

    /**
     * isInitInvoke is passed through to rankView.bindAuthenState. It is true when called from
     * initData and false when called from the update button.
     */
    private void loadLevelInfo(boolean isInitInvoke) {
        showDefaultLoading();
        // extras is also used by loadCertInfo, so it is cleared here and this request is built
        // without parameters left over from another request.
        extras.clear();
        ApiManager.INSTANCE.sendRequest("userinfo/levelInfo/query.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String responseString) {
                AuthenticationPageActivity.this.findPreviousActivity();
                AuthenStateBean rank = JsonUtils.fromJson(responseString, AuthenStateBean.class);
                // A response that parses to null is neither saved nor shown.
                if (ValidateUtils.isNotNull(rank)) {
                    UserPrefs.saveUserRank(rank);
                    AuthenticationPageActivity.this.updateRank(rank, isInitInvoke);
                }
            }

            @Override
            public void onError(String responseString) {
                AuthenticationPageActivity.this.findPreviousActivity();
                // The error response string itself is passed to the dialog, and confirming does
                // nothing beyond the listener's default.
                DialogHelper.showTitledDialog(context, responseString, "", getString(2131755022), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * Both loads run back to back, and each one shows loading and clears extras before sending.
     */
    private void initData() {
        loadLevelInfo(true);
        loadCertInfo();
    }

    private void loadCertInfo() {
        showDefaultLoading();
        extras.clear();
        ApiManager.INSTANCE.sendPost("cert/get.do", extras, new ApiResponseCallback<ApiSucResult<AuthenticationOnlineBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<AuthenticationOnlineBean> apiSucResult) {
                AuthenticationPageActivity.this.findPreviousActivity();
                onlineInfo = apiSucResult.getData();
                // Rows are built from the saved bean's own account level, so a null data payload
                // leaves the previous rows in place.
                if (ValidateUtils.isNotNull(onlineInfo)) {
                    UserPrefs.saveAuthenticationOnline(onlineInfo);
                    fillInfoItems(onlineInfo, onlineInfo.getAccountLevel());
                }
            }

            @Override
            public void handleError(String code, String msg) {
                super.handleError(code, msg);
                AuthenticationPageActivity.this.findPreviousActivity();
                // On failure, a fixed string resource is shown rather than msg, after the base
                // handleError has run.
                DialogHelper.showTitledDialog(context, getString(2131755684), "", getString(2131755022), new DialogHelper.ConfirmCancelListener());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492904);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleTv.setText(2131756182);
        infoRecycle.setAdapter(infoAdapter = new AuthenAdapter(context));
        infoRecycle.setLayoutManager(new LinearLayoutManager(context));
        scrollView.setVerticalScrollBarEnabled(false);
        initData();
        // A tap reloads level info with isInitInvoke false, but only when the trade password check
        // passes.
        rankView.getUpdateTv().setOnClickListener(view -> {
            if (syncDeviceIfWhitelisted()) {
                loadLevelInfo(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateUserInfoEvent eventBean) {
        // Any UpdateUserInfoEvent reloads both the level info and the certificate info.
        initData();
    }

    @OnClick(2131296387)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296387:
                finish();
                break;
        }
    }

    /**
     * Returns the stored login bean's trade password flag. When the flag is false, it also opens
     * CompletePayPswStep1Activity, so the caller skips its reload and the user lands on password
     * setup.
     */
    boolean syncDeviceIfWhitelisted() {
        if (!UserPrefs.getLoginBean().isTradePwdExist()) {
            startActivityByClass(CompletePayPswStep1Activity.class);
        }
        return UserPrefs.getLoginBean().isTradePwdExist();
    }

    /**
     * The level thresholds add up. A level of 100 or more adds five basic rows, 200 or more adds
     * three card rows, and above 200 only swaps the status image. For example, level 100 gives 5
     * rows, 200 gives 8, and 300 gives 8 rows with the third image. A level below 100 gives no
     * rows and leaves statusIv unchanged.
     */
    void fillInfoItems(AuthenticationOnlineBean user, int level) {
        // Both lists are cleared so that a reload, such as after an event, replaces the rows
        // instead of appending to them.
        infoAdapter.clear();
        infoItems.clear();
        //姓名、性别、国籍这些需要满足基础信息的才需要显示
        if (100 <= level) {
            addInfoRow(getString(2131755679), user.getSurname());
            addInfoRow(getString(2131755678), user.getName());
            // Sex codes "14" and "15" map to two different labels, and any other value shows an
            // empty value.
            switch (user.getSex()) {
                case "14":
                    addInfoRow(getString(2131755325), getString(2131755633));
                    break;
                case "15":
                    addInfoRow(getString(2131755325), getString(2131755318));
                    break;
                default:
                    addInfoRow(getString(2131755325), "");
                    break;
            }
            // A birthday that is set is never shown, only a fixed eight-asterisk mask.
            if (ValidateUtils.isNotEmpty(user.getBirthday())) {
                addInfoRow(getString(2131755153), "********");
            } else {
                addInfoRow(getString(2131755153), "");
            }
            addInfoRow(getString(2131756041), CountryCodeUtil.getCountryName(user.getCountry()));
            statusIv.setImageResource(2131623949);
        }
        if (200 <= level) {
            // Card type "13" picks one label, and every other value picks the other.
            if ("13".equals(user.getCardType())) {
                addInfoRow(getString(2131755556), getString(2131755558));
            } else {
                addInfoRow(getString(2131755556), getString(2131755557));
            }
            String cardNum = user.getCardNum();
            // Keeps only the first and last characters, so "AB12345" becomes "A******5". Values of
            // two characters or fewer are shown unmasked.
            if (cardNum.length() > 2) {
                cardNum = cardNum.substring(0, 1) + "******" + cardNum.substring(cardNum.length() - 1);
            }
            addInfoRow(getString(2131755555), cardNum);
            addInfoRow(getString(2131755371), getString(2131755338));
            statusIv.setImageResource(2131624114);
        }
        // Levels strictly above 200 override the image set at the 200 tier.
        if (200 < level) {
            statusIv.setImageResource(2131624112);
        }
        // Rows reach the adapter only after every tier has been built.
        infoAdapter.addAll(infoItems);
    }

    void addInfoRow(String key, String value) {
        addColoredInfoRow(key, value, 0);
    }

    /**
     * A color of 0 means no override and leaves the bean's default value color. addInfoRow always
     * passes 0.
     */
    void addColoredInfoRow(String key, String value, int color) {
        AuthenAdapterBean bean = new AuthenAdapterBean();
        bean.setKey(key);
        bean.setValue(value);
        infoItems.add(bean);
        if (color != 0)
            bean.setValueDefaultColor(color);
    }

    void updateRank(AuthenStateBean rank, boolean isInitInvoke) {
        // Ignores a null rank and leaves rankView as it was.
        if (!ValidateUtils.isNotNull(rank)) return;
        rankView.bindAuthenState(rank, isInitInvoke);
    }
}
