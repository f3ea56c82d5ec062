/*
 * Builds the home tab from cached data first and server data after. setupViews finds the views and
 * attaches both pager adapters, and bindListeners routes shortcut taps through onClick to
 * RouterActivity. loadData fills the function pages and banners from UserPrefs, then replaces them
 * with server results. setFunctions cuts the function list into pages for FunctionPagerAdapter,
 * and pageFragment, checkGuides and showGuides find the live page to run the function guides
 * against. showMessageCount may be called at any time and keeps the count in messageCount until
 * its text view exists.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.ads.CustomerApi;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.base.RouterActivity;
import com.chaos.customer.home.HomeFunctionFactory;
import com.chaos.customer.module.home.adapter.HomeAdsViewpagerAdapter;
import com.chaos.customer.module.home.adapter.HomeFunctionFragment;
import com.chaos.customer.module.home.bean.GeneralAdsBean;
import com.chaos.customer.module.home.bean.HomeFunctionBean;
import com.chaos.customer.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab of MainActivity: the scan, payment code, collection and account shortcuts, the message
 * entry with its unread count, the function grid in pages of eight, and the banner ads.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Functions per HomeFunctionFragment page: two rows of four.
     */
    static final int PAGE_SIZE = 8;

    /**
     * Found in setupViews; null before it runs.
     */
    ViewPager functionVp;
    ViewPager adsVp;
    TextView messageCountTv;

    /**
     * Functions cut into lists of at most PAGE_SIZE; FunctionPagerAdapter reads its count and page
     * data from here.
     */
    List<List<HomeFunctionBean>> pages = new ArrayList<>();
    FunctionPagerAdapter functionAdapter;
    HomeAdsViewpagerAdapter adsAdapter;
    /**
     * Count asked for before the views exist; shown once they do.
     */
    int messageCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        applyStatusBarPadding(rootView);
        functionVp = rootView.findViewById(R.id.home_function_vp);
        adsVp = rootView.findViewById(R.id.home_ads_vp);
        messageCountTv = rootView.findViewById(R.id.home_message_count_tv);
        functionAdapter = new FunctionPagerAdapter();
        functionVp.setAdapter(functionAdapter);
        adsAdapter = new HomeAdsViewpagerAdapter(activity);
        adsVp.setAdapter(adsAdapter);
        showMessageCount(messageCount);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The fragment itself is the click listener; onClick maps each id to a route string.
        rootView.findViewById(R.id.home_scan_tv).setOnClickListener(this);
        rootView.findViewById(R.id.home_pay_code_tv).setOnClickListener(this);
        rootView.findViewById(R.id.home_collection_tv).setOnClickListener(this);
        rootView.findViewById(R.id.home_account_tv).setOnClickListener(this);
        rootView.findViewById(R.id.home_message_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.home_scan_tv:
                RouterActivity.open(activity, "vipay://scan");
                break;
            case R.id.home_pay_code_tv:
                RouterActivity.open(activity, "vipay://paymentCode");
                break;
            case R.id.home_collection_tv:
                RouterActivity.open(activity, "vipay://collection");
                break;
            case R.id.home_account_tv:
                RouterActivity.open(activity, "vipay://account");
                break;
            case R.id.home_message_iv:
                RouterActivity.open(activity, "vipay://message");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the cached functions and ads at once (the built-in functions when nothing is cached),
     * then refreshes both from the server.
     */
    @Override
    protected void loadData() {
        super.loadData();
        List<HomeFunctionBean> functions = UserPrefs.getHomeFunctions();
        setFunctions(ValidateUtils.isListNotEmpty(functions) ? functions : HomeFunctionFactory.buildHomeFunctions());
        List<GeneralAdsBean> banners = UserPrefs.getHomeBanners();
        // With no cached banners the ads pager keeps its layout state until the server answers.
        if (ValidateUtils.isListNotEmpty(banners)) {
            setAds(banners);
        }
        CustomerApi.loadHomeFunctions(new CustomerApi.HomeFunctionCallback() {
            @Override
            public void onFunctionsLoaded(List<HomeFunctionBean> functions) {
                // An empty or failed server answer keeps whatever the grid already shows.
                if (ValidateUtils.isListNotEmpty(functions)) {
                    setFunctions(functions);
                    // Posted to run after the current main-thread work, once the pager has had a
                    // chance to attach the rebuilt pages; pageFragment returns null for a page
                    // without a view, and then no guide starts.
                    functionVp.post(HomeFragment.this::checkGuides);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
        CustomerApi.loadAdsByLocation("4", new CustomerApi.AdsCallback() {
            @Override
            public void onSuccess(List<GeneralAdsBean> ads) {
                // A null or empty answer is stored and shown as an empty list, which hides the ads
                // pager; a failure keeps the cached banners.
                List<GeneralAdsBean> list = ValidateUtils.isListNotEmpty(ads) ? ads : new ArrayList<>();
                // Saved in seconds, not milliseconds, along with the list.
                UserPrefs.saveLastHomeBannerTime(System.currentTimeMillis() / 1000);
                UserPrefs.saveHomeBanners(list);
                setAds(list);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    void setFunctions(List<HomeFunctionBean> functions) {
        pages.clear();
        // Example: 19 functions give pages of 8, 8 and 3 (indexes 0 to 7, 8 to 15, 16 to 18); an
        // empty list gives no pages. Each page is copied out of its subList, so it no longer
        // depends on the given list.
        for (int i = 0; i < functions.size(); i += PAGE_SIZE) {
            pages.add(new ArrayList<>(functions.subList(i, Math.min(i + PAGE_SIZE, functions.size()))));
        }
        // Because getItemPosition returns POSITION_NONE, this recreates every page with the new
        // lists.
        functionAdapter.notifyDataSetChanged();
    }

    void setAds(List<GeneralAdsBean> ads) {
        adsAdapter.setAds(ads);
        // An empty list hides the pager entirely.
        adsVp.setVisibility(ads.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The unread count on the message entry; hidden at 0.
     */
    public void showMessageCount(int count) {
        messageCount = count;
        if (messageCountTv == null) {
            return;
        }
        // Example: 150 shows "99+" and 7 shows "7"; 0 or a negative count hides the badge, though
        // its text is still set.
        messageCountTv.setText(count > 99 ? "99+" : String.valueOf(count));
        messageCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the page only when the position is in range, the adapter created a fragment there
     * and that fragment still has a view; otherwise null, and callers then skip the guides.
     */
    HomeFunctionFragment pageFragment(int position) {
        if (position < 0 || position >= pages.size()) {
            return null;
        }
        Object page = functionAdapter.instantiatedPage(position);
        if (page instanceof HomeFunctionFragment && ((HomeFunctionFragment) page).getView() != null) {
            return (HomeFunctionFragment) page;
        }
        return null;
    }

    /**
     * When the page on screen has function guides not shown yet, opens HintDialogActivity over
     * it; that screen posts HintIntroduceEvent, which MainActivity hands to showGuides.
     */
    void checkGuides() {
        // The posted call can run after the fragment was detached or while another tab is shown;
        // no guide starts then.
        if (!isAdded() || isHidden()) {
            return;
        }
        int position = functionVp.getCurrentItem();
        HomeFunctionFragment page = pageFragment(position);
        if (page != null && page.hasGuides()) {
            // The switch is turned on before HintDialogActivity opens, because showGuides only
            // acts while it is on.
            UserPrefs.saveHintSwitch(true);
            HintDialogActivity.start(activity, position);
        }
    }

    /**
     * Shows the guides of the function page at position, in the context of the hint screen.
     */
    public void showGuides(Context context, int position) {
        HomeFunctionFragment page = pageFragment(position);
        if (page != null && UserPrefs.isHintSwitchOn()) {
            page.showGuides(context);
        }
    }

    /**
     * One HomeFunctionFragment per page of eight functions. Pages are rebuilt on every data
     * change (POSITION_NONE), so a new list replaces the old icons.
     */
    class FunctionPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fragment last created at each position, padded with nulls up to the highest position
         * seen; entries are never removed when pages are destroyed, so pageFragment also checks
         * getView.
         */
        final List<Fragment> created = new ArrayList<>();

        FunctionPagerAdapter() {
            // Only the page on screen is resumed; the other created pages stay started.
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return HomeFunctionFragment.newInstance(pages.get(position), position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // super returns the existing fragment or a new one from getItem; recording it here is
            // how pageFragment reaches it by position.
            Object item = super.instantiateItem(container, position);
            while (created.size() <= position) {
                created.add(null);
            }
            created.set(position, (Fragment) item);
            return item;
        }

        Object instantiatedPage(int position) {
            return position < created.size() ? created.get(position) : null;
        }
    }
}
