/*
 * Lists the stores where a coupon can be used, for the coupon and merchant numbers carried in a
 * Bundle extra. onCreate wires the adapter's call and distance callbacks, then loads the stores
 * only if the bundle is present. A call tap saves the cleaned number in phoneNo and shows a
 * confirm dialog whose listener is built with this activity. onRequestPermissionsResult later
 * dials phoneNo once CALL_PHONE is granted under request code 1, so phoneNo must be set before
 * that dialog appears.
 */
package com.chaos.customer.module.home.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.adapter.SupportStoreAdapter;
import com.chaos.customer.module.home.bean.SupportStoreBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;

import java.util.List;

/**
 * 适用门店: the stores of one merchant where an in-merchant coupon (scene 11) can be used. A tap on
 * a phone number calls the store, a tap on the distance opens the map.
 */
public class SupportStoreActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.store_recycle)
    RecyclerView storeRecycle;
    @BindView(R.id.recycleEmptyView)
    RecycleEmptyView recycleEmptyView;

    SupportStoreAdapter storeAdapter;
    /**
     * The number of the store last chosen for a call; CallStoreClickListener dials it.
     */
    String phoneNo;

    /**
     * The bundle carries "couponNo" and "merchantNo".
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SupportStoreActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_store);
        ButterKnife.bind(this);
        titleTv.setText(R.string.customer_look_support_stores);
        storeRecycle.setLayoutManager(new LinearLayoutManager(context));
        storeAdapter = new SupportStoreAdapter(context);
        storeRecycle.setAdapter(storeAdapter);
        storeAdapter.setOnCallListener(tel -> {
            // An empty or null number shows no dialog and leaves phoneNo unchanged.
            if (!ValidateUtils.isNotEmpty(tel)) {
                return;
            }
            // Spaces are removed for the tel: URI, so "012 345 678" becomes "012345678", while the
            // dialog still shows the number as given.
            phoneNo = tel.replace(" ", "");
            DialogHelper.showTitledDialog(context, tel, getString(R.string.cancel), getString(R.string.common_call), new CallStoreClickListener(this));
        });
        // The store's lat and lot values become the daddr parameter, for example daddr=1.5,2.5.
        storeAdapter.setOnDistanceClickListener(position -> {
            SupportStoreBean store = storeAdapter.getItem(position);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                    + store.getStoreLat() + "," + store.getStoreLot()));
            // Restricting the intent to the maps app package rules out a browser fallback; without
            // that app, startActivity throws ActivityNotFoundException and the tap does nothing.
            intent.setPackage("com.google.android.apps.maps");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, no request is made and the list keeps its initial state.
        if (ValidateUtils.isNotNull(bundle)) {
            loadStores(bundle.getString("couponNo"), bundle.getString("merchantNo"));
        }
    }

    /**
     * 查询优惠券支持门店列表, the same request CouponDetailActivity counts the stores with.
     */
    private void loadStores(String couponNo, String merchantNo) {
        showDefaultLoading();
        // extras is shared with other requests of this activity, so it is emptied before the two
        // numbers are put in.
        extras.clear();
        extras.put("couponNo", couponNo);
        extras.put("merchantNo", merchantNo);
        ApiManager.INSTANCE.sendRequest("app/coupon/store.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                findPreviousActivity();
                // The stores sit under "storeList" in the response.
                List<SupportStoreBean> stores = JsonUtils.parseNested(result, "storeList", new TypeToken<List<SupportStoreBean>>() {
                }.getType());
                // Clearing first makes a repeated load replace the list instead of appending to
                // it.
                storeAdapter.clear();
                if (ValidateUtils.isListNotEmpty(stores)) {
                    storeAdapter.addAll(stores);
                    // 227 marks a filled list and 225 an empty or unparsed one.
                    recycleEmptyView.showState(227);
                } else {
                    recycleEmptyView.showState(225);
                }
            }

            @Override
            public void onError(String errMsg) {
                findPreviousActivity();
                // On failure the adapter keeps what it had; only the empty view switches to state
                // 226.
                recycleEmptyView.showState(226);
            }
        });
    }

    /**
     * Request code 1 is the CALL_PHONE request of CallStoreClickListener; once granted, the chosen
     * store is called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the result array and a fresh permission check must show CALL_PHONE as granted; an
        // empty grantResults, as after an interrupted request, dials nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // phoneNo holds the number from the most recent call tap, so another tap before this
            // result arrives changes which number is dialed.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo)));
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
