package com.chaos.customer.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.module.home.adapter.HomeAdsViewpagerAdapter;
import com.chaos.customer.module.home.adapter.HomeFunctionFragment;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.module.home.bean.HomeFunctionBean;
import com.chaos.customer.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab of MainActivity: scan, payment code and collection at the top, the home banner,
 * and the home functions in pages of eight (HomeFunctionFragment). The functions show from the
 * saved list at once and are then loaded again.
 */
public class HomeFragment extends BaseFragment {
    static final int FUNCTIONS_PER_PAGE = 8;

    @BindView(R.id.ads_viewpager)
    ViewPager adsViewpager;
    @BindView(R.id.function_viewpager)
    ViewPager functionViewpager;

    Unbinder unbinder;
    HomeAdsViewpagerAdapter adsAdapter;
    List<List<HomeFunctionBean>> functionPages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initParams() {
        super.initParams();
        adsAdapter = new HomeAdsViewpagerAdapter(activity);
        adsViewpager.setAdapter(adsAdapter);
        functionViewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return HomeFunctionFragment.newInstance(functionPages.get(position), position);
            }

            @Override
            public int getCount() {
                return functionPages.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt whenever the functions change.
                return POSITION_NONE;
            }
        });
        showFunctions(UserPrefs.getHomeFunctions());
    }

    @Override
    protected void loadData() {
        if (!ValidateUtils.isNotNull(adsAdapter)) {
            return;
        }
        CustomerApi.loadHomeFunctions(new CustomerApi.HomeFunctionCallback() {
            @Override
            public void onFunctionsLoaded(List<HomeFunctionBean> functions) {
                showFunctions(functions);
            }

            @Override
            public void onError(String message) {
            }
        });
        CustomerApi.loadAdsByLocation("2", new CustomerApi.AdsCallback() {
            @Override
            public void onSuccess(List<GeneralAdsBean> ads) {
                if (!ValidateUtils.isNotNull(adsViewpager)) {
                    return;
                }
                List<GeneralAdsBean> list = ads == null ? new ArrayList<>() : ads;
                adsAdapter.setAds(list);
                adsViewpager.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    void showFunctions(List<HomeFunctionBean> functions) {
        if (!ValidateUtils.isNotNull(functionViewpager)) {
            return;
        }
        functionPages.clear();
        if (ValidateUtils.isListNotEmpty(functions)) {
            for (int i = 0; i < functions.size(); i += FUNCTIONS_PER_PAGE) {
                functionPages.add(new ArrayList<>(functions.subList(i, Math.min(i + FUNCTIONS_PER_PAGE, functions.size()))));
            }
        }
        functionViewpager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.scan_tv, R.id.payment_code_tv, R.id.collection_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_tv:
                RouterActivity.open(activity, "vipay://scan");
                break;
            case R.id.payment_code_tv:
                RouterActivity.open(activity, "vipay://paymentCode");
                break;
            case R.id.collection_code_tv:
                RouterActivity.open(activity, "vipay://collection");
                break;
        }
    }
}
