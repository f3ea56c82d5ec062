/*
 * Lets the user pick which backend the app talks to from a fixed list of six environments.
 * initData fills the adapter with name and address rows. The row view holder highlights the row
 * whose address matches the saved gateway head. A row click builds a ServerEnvironmentBean for
 * that position, starts or stops the local mock server as needed, saves the bean through UserPrefs
 * and closes the screen. The click handler works only from the position, so the row order in
 * initData and the case order in the switch must stay in step.
 */
package com.chaos.customer.module.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.home.bean.ServerEnvironmentBean;
import com.chaos.customer.module.login.bean.EnvironmentSelectBean;
import com.chaos.customer.utils.MockDataManager;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentChangeActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.environment_recycle)
    RecyclerView environmentRecycle;
    /**
     * Raw-typed adapter created in onCreate; initData needs it to exist because it clears and
     * refills it.
     */
    RecyclerArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_environment_change);
        ButterKnife.bind(this);
        titleTv.setText("Select Environment");
        adapter = new RecyclerArrayAdapter<EnvironmentSelectBean>(context) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new EnvironmentViewHolder(LayoutInflater.from(EnvironmentChangeActivity.this.context).inflate(R.layout.item_environment_select, parent, false));

            }

            class EnvironmentViewHolder extends BaseViewHolder<EnvironmentSelectBean> {
                TextView nameTv;
                TextView addressTv;

                public EnvironmentViewHolder(View itemView) {
                    super(itemView);
                    nameTv = itemView.findViewById(R.id.name_tv);
                    addressTv = itemView.findViewById(R.id.address_tv);
                }

                @Override
                public void setData(EnvironmentSelectBean data) {
                    super.setData(data);
                    // Reads the saved environment on every bind, so a row's highlight follows
                    // whatever was last saved, not the row's position.
                    ServerEnvironmentBean temp = UserPrefs.getServerEnvironment();
                    // Rebuilds a gateway head from the row address the same way the click handler
                    // builds it, so after the Uat row is clicked its address plus gateway_web/
                    // equals the saved server head and that row turns green.
                    String current = data.getAddress() + "gateway_web/";
                    // Only a match sets a colour; other rows keep the colour from the item layout.
                    if (current.equals(temp.getServerHead())) {
                        nameTv.setTextColor(getResources().getColor(R.color.green_400));
                        addressTv.setTextColor(getResources().getColor(R.color.green_400));
                    }
                    nameTv.setText(data.getName());
                    addressTv.setText(data.getAddress());
                }
            }
        };
        // The position, not the clicked item's data, selects the URLs, so each case index must
        // line up with the item added at that index in initData.
        adapter.setOnItemClickListener(position -> {
            ServerEnvironmentBean beanTemp = new ServerEnvironmentBean();
            // A position outside 0 to 5 leaves all three heads unset, and that empty bean is still
            // saved below.
            switch (position) {
                case 0: // SIT
                    beanTemp.setServerHead("https://sit.testenv.example/gateway_web/");
                    beanTemp.setServerFileHead("https://sit.testenv.example/files/");
                    beanTemp.setServerH5Head("https://sit.testenv.example/");
                    break;
                case 1: // UAT
                    beanTemp.setServerHead("https://uat.testenv.example/gateway_web/");
                    beanTemp.setServerH5Head("https://uat.testenv.example/");
                    beanTemp.setServerFileHead("https://uat.testenv.example/files/");
                    break;
                case 2: // PRODUCTION
                    beanTemp.setServerHead("https://appgateway.appservice.example/gateway_web/");
                    beanTemp.setServerH5Head("https://app-h5.appservice.example/");
                    beanTemp.setServerFileHead("https://fileserver.appservice.example/files/");
                    break;
                case 3: // UAT2
                    beanTemp.setServerHead("https://uat2.appservice.example/gateway_web/");
                    beanTemp.setServerH5Head("https://uat2.appservice.example/");
                    beanTemp.setServerFileHead("https://uat2.appservice.example/files/");
                    break;
                case 4: // Mock
                    // The mock entry points the gateway and file heads at a local server, while
                    // its H5 head reuses the uat2 host.
                    beanTemp.setServerHead("http://127.0.0.2:8088/gateway_web/");
                    beanTemp.setServerH5Head("https://uat2.appservice.example/");
                    beanTemp.setServerFileHead("http://127.0.0.2:8088/file_web/");
                    break;
                case 5: // PRE
                    beanTemp.setServerHead("https://appgateway-pre.appservice.example/gateway_web/");
                    beanTemp.setServerH5Head("https://app-h5-pre.appservice.example/");
                    beanTemp.setServerFileHead("https://fileserver-pre.appservice.example/files/");
                    break;
            }
            // MockDataManager：index 4 = Mock environment
            if (position == 4) {
                // Choosing Mock starts the mock server only if it is not already running, so
                // picking Mock again does not start it twice; tracking is then initialised with
                // false.
                if (!MockDataManager.isRunning()) {
                    MockDataManager.start();
                }
                MainApplication.getInstance().initTracking(false);
            } else if (MockDataManager.isRunning()) {
                // Leaving Mock for any other entry stops the mock server and turns tracking back
                // on; if the mock server was not running, tracking is left as it was.
                MockDataManager.stop();
                MainApplication.getInstance().setTrackingEnabled(true);
            }
            UserPrefs.saveServerEnvironment(beanTemp);
            finish();
        });
        environmentRecycle.setLayoutManager(new LinearLayoutManager(context));
        environmentRecycle.setAdapter(adapter);
        initData();
    }

    /**
     * Builds the rows in the order the click handler expects: Sit, Uat, production, uat2, Mock,
     * Pre. Clearing first makes a second call replace the rows instead of appending duplicates.
     */
    private void initData() {
        List<EnvironmentSelectBean> list = new ArrayList<>();
        EnvironmentSelectBean bean0 = new EnvironmentSelectBean();
        bean0.setName("Sit");
        bean0.setAddress("https://sit.testenv.example/");
        EnvironmentSelectBean bean = new EnvironmentSelectBean();
        bean.setName("Uat");
        bean.setAddress("https://uat.testenv.example/");
        EnvironmentSelectBean bean1 = new EnvironmentSelectBean();
        bean1.setName("生产");
        bean1.setAddress("https://appgateway.appservice.example/");
        EnvironmentSelectBean bean2 = new EnvironmentSelectBean();
        bean2.setName("uat2");
        bean2.setAddress("https://uat2.appservice.example/");
        EnvironmentSelectBean bean3 = new EnvironmentSelectBean();
        bean3.setName("Mock");
        bean3.setAddress("http://127.0.0.2:8088/");
        EnvironmentSelectBean beanPre = new EnvironmentSelectBean();
        beanPre.setName("Pre");
        beanPre.setAddress("https://appgateway-pre.appservice.example/");
        list.add(bean0);
        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(beanPre);
        adapter.clear();
        adapter.addAll(list);
    }

    /**
     * Toolbar back closes the screen without saving, so the stored environment stays unchanged.
     */
    @OnClick({R.id.toolbar_back})
    public void onViewClicked() {
        finish();
    }
}
