/*
 * Lists cash-in points from a single address-page request in a RecyclerView inside a fragment.
 * Views are bound in onCreateView and released in onDestroyView. initParams uses the bound list to
 * set up the adapter and the point-tap handler, then starts loadPoints. The request callback fills
 * the adapter and switches the empty view between its list, no-data and error states, and skips
 * all of this once the views are gone.
 */
package com.chaos.customer.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.module.found.adapter.MerchantCashInPointItemAdapter;
import com.chaos.customer.module.found.bean.ViPointInfoBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;

import java.util.HashMap;
import java.util.List;

/**
 * The ViPay cash-in points of Phnom Penh as a list; a tap on a point offers navigation to it in
 * Google Maps (MapNavigationClickListener).
 */
public class PointFragment extends BaseFragment {
    @BindView(R.id.point_recycle)
    RecyclerView pointRecycle;
    @BindView(R.id.recycleEmptyView)
    RecycleEmptyView recycleEmptyView;

    /**
     * Held so that onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    MerchantCashInPointItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bound fields are set only from here on, and initParams relies on them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initParams() {
        super.initParams();
        pointRecycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MerchantCashInPointItemAdapter(activity);
        pointRecycle.setAdapter(adapter);
        adapter.setPointClickListener(bean -> {
            // The dialog listener takes a position rather than the bean, so the bean's index in
            // the current data is looked up; a bean no longer in the list gives -1 and the tap is
            // ignored.
            int index = adapter.getAllData().indexOf(bean);
            if (index < 0) {
                return;
            }
            // MapNavigationClickListener receives this fragment and the index, not the bean; the
            // point name becomes the dialog title.
            DialogHelper.showTitledDialog(activity, bean.getName(), getString(R.string.cancel), getString(R.string.map_navigation), new MapNavigationClickListener(this, index));
        });
        loadPoints();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadPoints() {
        // This is one fixed page of at most 20 points; no later page is ever requested, so points
        // beyond the first 20 are not listed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressAbility", "10");
        params.put("cityCode", "855120000");
        params.put("pageSize", 20);
        params.put("pageNum", 1);
        params.put("rangeLevel", 0);
        ApiManager.INSTANCE.sendRequest("address/page/get.do", params, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after onDestroyView has nulled the views; in that case
                // nothing is touched.
                if (!ValidateUtils.isNotNull(recycleEmptyView)) {
                    return;
                }
                // The points sit under the response's "list" key.
                List<ViPointInfoBean> points = JsonUtils.parseNested(result, "list", new TypeToken<List<ViPointInfoBean>>() {
                }.getType());
                // Clearing before adding makes a repeated load replace the list instead of
                // appending to it.
                adapter.clear();
                if (ValidateUtils.isListNotEmpty(points)) {
                    adapter.addAll(points);
                    // 227 is the state shown when points arrived, 225 when the list is empty or
                    // missing, and 226 when the request failed.
                    recycleEmptyView.showState(227);
                } else {
                    recycleEmptyView.showState(225);
                }
            }

            @Override
            public void onError(String message) {
                if (ValidateUtils.isNotNull(recycleEmptyView)) {
                    recycleEmptyView.showState(226);
                }
            }
        });
    }
}
