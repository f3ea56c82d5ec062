/*
 * Runs a merchant search screen: a text field drives keyword searches whose results fill resultRc,
 * and a footer row of that list shows search history, hot keywords, nearby stores and an
 * empty-state view. Typing is debounced by 300 ms through lastChangeTime and delayed runnables,
 * Enter searches at once with a loading indicator, and tapping a history or hot label only sets
 * the field text so the same watcher starts the search. The footer's views are found and wired in
 * its onCreateView via initHeaderEvents, so every method that touches them needs that view to
 * exist first. History is kept in UserPrefs, most recent first.
 */
package com.chaos.customer.module.found.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.found.adapter.MerchantSearchAdapter;
import com.chaos.customer.module.found.adapter.SearchNearByAdapter;
import com.chaos.customer.module.found.bean.MerchantSearchBean;
import com.chaos.customer.module.found.bean.SearchHotBean;
import com.chaos.customer.module.home.bean.LocationBean;
import com.chaos.customer.module.home.bean.MerchantBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.utils.AnalyticsUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.LocationUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.RecyclerLoader;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchMerchantActivity extends BaseActivity {
    /**
     * historyLabels, hotLabels, nearbyRc, emptyView and the title and clear TextViews are not
     * bound by ButterKnife; they are looked up in the footer's onCreateView and stay null until
     * resultRc first creates that footer.
     */
    LabelsView historyLabels;
    LabelsView hotLabels;
    RecyclerView nearbyRc;
    @BindView(2131297237)
    RecyclerView resultRc;
    RecycleEmptyView emptyView;
    /**
     * The result list itself; its header is headerRc and its footer is the history, hot and nearby
     * panel.
     */
    MerchantSearchAdapter searchResultAdapter;
    /**
     * Adapter of headerRc, handed to the RecyclerLoader built in initLoadHelper.
     */
    MerchantSearchAdapter headerAdapter;
    /**
     * Created only when a cached location exists, so it stays null otherwise.
     */
    SearchNearByAdapter nearbyAdapter;
    RecyclerView headerRc;// 用于查询
    View headerView;
    TextView clearHistoryTv;
    TextView historyTitleTv;
    TextView hotTitleTv;
    TextView nearbyTitleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.searchEdt)
    EditText searchEdt;
    @BindView(R.id.clearIv)
    ImageView clearIv;

    /**
     * Time of the latest text change; each delayed check compares against it, so only the last
     * edit within 300 ms sends a request.
     */
    long lastChangeTime = 0;
    long currentTime = 0;
    /**
     * Tag of the latest keyword request, a millisecond timestamp string; empty until the first
     * search.
     */
    String requestTag = "";

    /**
     * Shows at most the first 8 saved keywords, so a list of 10 shows entries 0 to 7. It hides the
     * whole history block when the list is empty.
     */
    private void refreshHistory(){
        List<String> historyList=UserPrefs.getSearchMerchantHistory();
        if(ValidateUtils.isListNotEmpty(historyList)){
            if(historyList.size()>8) {
                historyLabels.setLabels(historyList.subList(0, 8), (label, position, data) -> formatKeyword(data));
            }else{
                historyLabels.setLabels(historyList, (label, position, data) -> formatKeyword(data));
            }
        }
        setHistoryVisible(ValidateUtils.isListNotEmpty(historyList));
    }
    private void loadNearby() {
        LocationBean location=UserPrefs.getUserLocation();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", "1");
        // Asks for the first page of at most 4 stores.
        params.put("pageSize", "4");
        if (ValidateUtils.isNotNull(location)) {
            params.put("cityCode", UserPrefs.getUserLocation().getCity());
            params.put("userLatitude", location.getLatitude());
            params.put("userLongitude", location.getLongitude());
        } else {
            // Without a saved location, no coordinates are sent and this fixed city code is used.
            params.put("cityCode", "855120000");
        }
        ApiManager.INSTANCE.sendPost("app/discovery/store/list.do", params, new ApiResponseCallback<ApiSucResult<DataListBean<List<MerchantBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<MerchantBean>>> sucResult) {
                List<MerchantBean> nearByList = sucResult.getData().getList();
                // An empty list leaves the current nearby items in place rather than clearing
                // them.
                if (ValidateUtils.isListNotEmpty(nearByList)) {
                    nearbyAdapter.clear();
                    nearbyAdapter.addAll(nearByList);
                }
            }
        });
    }
    RecyclerLoader loadHelper;

    /**
     * Fetches hot search words and shows up to 6 as labels. The hot block is hidden on error and
     * shown only when the list is non-empty, so an empty list leaves its visibility unchanged.
     */
    private void loadHotSearch() {
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.INSTANCE.sendPost("app/discovery/store/topsearchword.do", params, new ApiResponseCallback<ApiSucResult<DataListBean<List<SearchHotBean>>>>(ApiSucResult.class) {
            @Override
            public void handleError(String code, String msg) {
                super.handleError(code, msg);
                findPreviousActivity();
                setHotVisible(false);
            }

            @Override
            public void handleData(ApiSucResult<DataListBean<List<SearchHotBean>>> sucResult) {
                findPreviousActivity();
                List<SearchHotBean> hotBeanList = sucResult.getData().getList();
                if (ValidateUtils.isListNotEmpty(hotBeanList)) {
                    if (hotBeanList.size() > 6) {
                        hotLabels.setLabels(hotBeanList.subList(0, 6), (label, position, data) -> formatKeyword(data.getMerchantName()));
                    }else{
                        hotLabels.setLabels(hotBeanList, (label, position, data) -> formatKeyword(data.getMerchantName()));
                    }

                    setHotVisible(true);
                }
            }
        });
    }

    /**
     * The no-data hint captures the field text at this moment; search later overwrites it with the
     * current text when nothing is found. The refresh button reruns the search with a loading
     * indicator.
     */
    private void setupEmptyView() {
        emptyView.setNoNetHint(getString(R.string.loading_faild_hint));
        String hint = getString(R.string.no_search_merchant, searchEdt.getText().toString().trim());
        emptyView.setNoDataHint(hint);
        emptyView.setNoDataImageResource(R.drawable.icon_no_search_merchant);
        emptyView.getNoDataRefreshTv().setOnClickListener(v -> search(searchEdt.getText().toString().trim(), true));
    }

    private void initHeaderEvents() {
        setupEmptyView();
        // Label taps only fill the field and move the cursor to the end; the text watcher then
        // runs the debounced search.
        hotLabels.setOnLabelClickListener((label, data, position) -> {
            SearchHotBean bean = (SearchHotBean) data;
            AnalyticsUtils.onEvent(context, "搜索页_推荐_点击",bean.getMerchantName());
            searchEdt.setText(bean.getMerchantName());
            searchEdt.setSelection(bean.getMerchantName().length());
        });
        historyLabels.setOnLabelClickListener((label, data, position) -> {
            String keyword = (String) data;
            AnalyticsUtils.onEvent(context, "搜索页_历史_点击");
            searchEdt.setText(keyword);
            searchEdt.setSelection(keyword.length());
        });
        // Returns false, so touches still reach the list after the keyboard is hidden.
        resultRc.setOnTouchListener((v, event) -> {
            KeyboardUtils.hideKeyboardInActivity(SearchMerchantActivity.this);
            return false;
        });
        // Nearby stores are set up only when a cached location exists. Otherwise the block is
        // hidden, locating is started and nearbyAdapter stays null.
        if(LocationUtils.hasCachedLocation(context)) {
            setNearbyVisible(true);
            nearbyAdapter = new SearchNearByAdapter(context);
            nearbyRc.setAdapter(nearbyAdapter);
            nearbyRc.setLayoutManager(new LinearLayoutManager(context));
            nearbyAdapter.setOnItemClickListener(nearbyPosition -> {
                KeyboardUtils.hideKeyboardInActivity(SearchMerchantActivity.this);
                final MerchantBean item = nearbyAdapter.getItem(nearbyPosition);
                // The key records the hit as position over list size; tapping the second of four
                // stores, for example, logs 命中:1/4.
                HashMap eventMap = AnalyticsUtils.singleEntryMap("命中:"+nearbyPosition+"/"+nearbyAdapter.getAllData().size(), "kong");
                eventMap.put("算法"+item.getSortCode(),"kong");
                AnalyticsUtils.onEvent(context, "搜索页_附近_点击", item.getStoreName(),eventMap);
                AnalyticsUtils.onEvent(context, "门店详情页_进入", "搜索附近", AnalyticsUtils.singleEntryMap("商户名", item.getStoreName()));
                Bundle bundle = new Bundle();
                bundle.putString("storeNo", item.getStoreNo());
                bundle.putString("cityCode", UserPrefs.getUserLocation().getCity());
                bundle.putString("sourceType", "SearchNearby");
                MerchantDetail3Activity.start(context, bundle);
            });
            loadNearby();
        }else{
            setNearbyVisible(false);
            LocationUtils.startLocating(context);
        }
        refreshHistory();
        loadHotSearch();
        clearHistoryTv.setOnClickListener(v -> {
            // Saving null clears stored history. Only the block is hidden here, and the labels
            // keep their old text because refreshHistory sets labels only for a non-empty list.
            UserPrefs.saveSearchMerchantHistory(null);
            setHistoryVisible(false);
        });
    }

    /**
     * Pads keywords shorter than 3 characters with two spaces on each side, so "ab" becomes "  ab
     * " and "abc" is returned as is. Otherwise it returns an empty string.
     */
    String formatKeyword(String keyword) {
        if (ValidateUtils.isNotEmpty(keyword))
            return keyword.length() < 3 ? "  " + keyword + "  " : keyword;
        return "";
    }
    @OnClick({R.id.backIv, R.id.clearIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            // Emptying the field fires afterTextChanged, which also restores the default panel.
            case R.id.clearIv:
                clearIv.setVisibility(View.GONE);
                searchEdt.setText("");
                searchEdt.clearFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The fade-out on exit pairs with the fade-in applied in onCreate.
        overridePendingTransition(0, R.anim.fade_out);
    }

    Intent intent;
    String sourceType = "";

    /**
     * Keeps history most recent first with at most 8 entries. An existing keyword moves to the
     * front. A new one is inserted at the front, after index 7 is dropped if the list already
     * holds 8 or more. Saving c into [a, b, c] gives [c, a, b]; saving d into it gives [d, a, b,
     * c].
     */
    void saveHistory(String keyword) {

        List<String > historyList=UserPrefs.getSearchMerchantHistory();
        if(!ValidateUtils.isListNotEmpty(historyList)){
            List<String > data=new ArrayList<>();
            data.add(keyword);
            UserPrefs.saveSearchMerchantHistory(data);
            return;
        }
        boolean hasItem=false;
        int index=-1;
        for(int i=0;i<historyList.size();i++){
            // If the keyword occurs more than once, index ends at its last occurrence.
            if(historyList.get(i).equals(keyword)){
                hasItem=true;
                index=i;
            }
        }
        // A keyword already at index 0 leaves the order as it is, but the list is still saved
        // below.
        if(hasItem&&index!=0){
            historyList.remove(index);
            historyList.add(0,keyword);
        }
        if(!hasItem){
            //添加
            if(historyList.size()>=8){
                //移除末尾
                historyList.remove(7);
            }
            // Dropping only index 7 keeps a full list of 8 at 8 after this insert.
            historyList.add(0,keyword);
        }
        UserPrefs.saveSearchMerchantHistory(historyList);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.chaos.customer.R.anim.fade_in, 0);
        setContentView(R.layout.activity_merchant_search);
        ButterKnife.bind(this);
        intent = getIntent();
        // Options arrive inside a Bundle under the key "bundle", as start puts them; sourceType
        // keeps its empty default when no bundle is present.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (ValidateUtils.isNotNull(bundle)) {
            sourceType = bundle.getString("sourceType");
        }
        searchEdt.setOnKeyListener((v, keyCode, event) -> {
            // Enter searches at once with loading shown; returning false leaves the key event
            // unconsumed.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyboardUtils.hideKeyboardInActivity(SearchMerchantActivity.this);
                if (ValidateUtils.isNotEmpty(searchEdt.getText().toString())) {
                    search(searchEdt.getText().toString().trim(), true);
                }
            }
            return false;
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text shows the clear icon; blank text hides it and restores the
                // history, hot and nearby blocks.
                if (s.toString().trim().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.GONE); // 输入框内容为0时，设置x不显示
                    restoreDefaultPanel();
                }
                lastChangeTime = System.currentTimeMillis();
                //300毫秒后触发搜索
                new Handler().postDelayed(() -> {
                    currentTime = System.currentTimeMillis();
                    // Each change restamps lastChangeTime and posts this check 300 ms later, and
                    // only a check that finds no newer change will search. With edits at 0 ms and
                    // 100 ms, the first check runs at 300 ms, sees 200 ms and skips; the second
                    // runs at 400 ms, sees 300 ms and searches. Blank text reaches search and
                    // returns there.
                    if (currentTime - lastChangeTime >= 300) {
                        LogUtils.logMessage("search==" + s.toString().trim());
                        search(s.toString().trim(), false);
                    }

                }, 300);
            }
        });
        searchResultAdapter = new MerchantSearchAdapter(context);
        headerAdapter = new MerchantSearchAdapter(context);
        // Built in code and used as the result list's header; width matches the parent and height
        // wraps content.
        headerRc = new RecyclerView(context);
        headerRc.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        headerRc.setAdapter(headerAdapter);
        headerRc.setLayoutManager(new LinearLayoutManager(context));
        resultRc.setAdapter(searchResultAdapter);
        resultRc.setLayoutManager(new LinearLayoutManager(context));
        searchResultAdapter.addHeader(new RecyclerArrayAdapter.ExtraViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerRc;
            }

            @Override
            public void onBindView(View view) {

            }
        });
        // The footer holds history, hot words, nearby stores and the empty view, and its
        // onCreateView wires them all up.
        searchResultAdapter.addFooter(new RecyclerArrayAdapter.ExtraViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated when the adapter creates the footer; initHeaderEvents must come after
                // every lookup below because it uses all these views.
                headerView = View.inflate(context, R.layout.search_merchant_header, null);
                hotTitleTv = headerView.findViewById(R.id.hot_title_tv);
                historyTitleTv = headerView.findViewById(R.id.history_title_tv);
                hotLabels = headerView.findViewById(R.id.hot_labels);
                historyLabels = headerView.findViewById(R.id.history_labels);
                clearHistoryTv = headerView.findViewById(R.id.clear_history_tv);
                nearbyTitleTv = headerView.findViewById(R.id.nearby_title_tv);
                nearbyRc = headerView.findViewById(R.id.nearby_rc);
                nearbyRc.setNestedScrollingEnabled(false);
                emptyView = headerView.findViewById(R.id.empty_view);
                initHeaderEvents();
                return headerView;
            }

            @Override
            public void onBindView(View view) {

            }
        });
        searchResultAdapter.setOnItemClickListener(position -> {
            KeyboardUtils.hideKeyboardInActivity(SearchMerchantActivity.this);
            final MerchantSearchBean item = searchResultAdapter.getItem(position);
            AnalyticsUtils.onEvent(context, "门店详情页_进入", "搜索结果", AnalyticsUtils.singleEntryMap("商户名", item.getStoreName()));
            Bundle bundle1 = new Bundle();
            bundle1.putString("storeNo", item.getStoreNo());
            // A fixed city code is sent here, whereas the nearby click sends the saved location's
            // city.
            bundle1.putString("cityCode", "855120000");
            bundle1.putString("sourceType", sourceType);
            MerchantDetail3Activity.start(context, bundle1);
        });
        KeyboardUtils.showKeyboardDelayed(searchEdt);
    }

    /**
     * Wraps the caller's options in the "bundle" extra that onCreate reads back.
     */
    public static void start(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, SearchMerchantActivity.class);
        intent.putExtra("bundle", bundle);
        mContext.startActivity(intent);
    }

    // 清除结果并恢复热门、历史和附近区域
    void restoreDefaultPanel() {
        // Uses the footer views, so it needs the footer to exist. It sets the empty view to state
        // 227 and then hides it.
        searchResultAdapter.clear();
        refreshHistory();
        setHotVisible(true);
        setNearbyVisible(LocationUtils.hasCachedLocation(context));
        setEmptyState(227);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * State 226, used after a failed search, makes emptyView fill the parent height with a 200x150
     * icon. Any other state, such as 225 for no results or 227 on reset, uses a 220 dp height and
     * a 130x110 icon.
     */
    void setEmptyState(int state) {
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        switch (state) {
            case 226:
                lp.height = -1;
                emptyView.setLayoutParams(lp);
                emptyView.setIconSize(200, 150);
                break;
            default:
                lp.height = DensityUtils.dpToPx(context, 220);
                emptyView.setLayoutParams(lp);
                emptyView.setIconSize(130, 110);
                break;
        }
        if (!ValidateUtils.isNotNull(emptyView)) {
            return;
        }
        emptyView.showState(state);
    }



    void setHotVisible(boolean isSetVisible) {
        if (isSetVisible) {
            hotLabels.setVisibility(View.VISIBLE);
            hotTitleTv.setVisibility(View.VISIBLE);
        } else {
            hotLabels.setVisibility(View.GONE);
            hotTitleTv.setVisibility(View.GONE);
        }

    }

    void setNearbyVisible(boolean isSetVisible) {
        if (isSetVisible) {
            nearbyRc.setVisibility(View.VISIBLE);
            nearbyTitleTv.setVisibility(View.VISIBLE);
        } else {
            nearbyRc.setVisibility(View.GONE);
            nearbyTitleTv.setVisibility(View.GONE);
        }

    }
    void setHistoryVisible(boolean isSetVisible) {
        if (isSetVisible) {
            clearHistoryTv.setVisibility(View.VISIBLE);
            historyTitleTv.setVisibility(View.VISIBLE);
            historyLabels.setVisibility(View.VISIBLE);
        } else {
            clearHistoryTv.setVisibility(View.GONE);
            historyTitleTv.setVisibility(View.GONE);
            historyLabels.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the history and hot blocks, records the keyword, optionally shows loading, clears old
     * results and posts the request under a new tag. A blank keyword returns before anything
     * changes.
     */
    private void search(String keyword, boolean isShowLoading) {
        if (!ValidateUtils.isNotEmpty(keyword)) {
            return;//不需要搜索null
        }
        setHistoryVisible(false);
        setHotVisible(false);
        emptyView.setVisibility(View.GONE);
        setEmptyState(227);
        saveHistory(keyword);
        if (isShowLoading) {
            showDefaultLoading();
        }
        // Builds a new loader over headerRc and empties the previous results before the request
        // goes out.
        initLoadHelper(4);
        if (ValidateUtils.isNotEmpty(requestTag)) {
            b.i.a.a_2.i().a((Object) requestTag);
        }
        // The current time in milliseconds, so each search gets a new tag unless two start in the
        // same millisecond.
        requestTag = System.currentTimeMillis() + "";
        // extras is reused across searches; clearing it keeps lat and lon from an earlier search
        // out of a request made without a location.
        extras.clear();
        extras.put("keyword", keyword);
        extras.put("requestSource", sourceType);
        LocationBean location = UserPrefs.getUserLocation();
        if (ValidateUtils.isNotNull(location)) {
            extras.put("cityCode", location.getCity());
            extras.put("lat", location.getLatitude());
            extras.put("lon", location.getLongitude());
        } else {
            extras.put("cityCode", "855120000");
        }
        ApiManager.INSTANCE.sendRequestWithTag(requestTag, "app/discovery/store/keyword.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                findPreviousActivity();
                if(ValidateUtils.isNotNull(loadHelper))
                    loadHelper.stop();
                com.google.gson.reflect.TypeToken<List<MerchantSearchBean>> type = new com.google.gson.reflect.TypeToken<List<MerchantSearchBean>>() {};
                // Reads the store list from the "list" field of the response; an empty result
                // takes the no-results branch.
                List<MerchantSearchBean> resultList = JsonUtils.parseNested(response, "list", type.getType());
                if (ValidateUtils.isListNotEmpty(resultList)) {
                    // Analytics and setKeyword use the field's text at response time, not the
                    // keyword argument.
                    AnalyticsUtils.onEvent(context, "搜索页_搜索_点击", searchEdt.getText().toString(), AnalyticsUtils.singleEntryMap("命中", resultList.size() + ""));
                    emptyView.setVisibility(View.GONE);
                    setEmptyState(227);
                    searchResultAdapter.addAll(resultList);
                    searchResultAdapter.setKeyword(searchEdt.getText().toString().trim());
                } else {
                    String hint = getString(R.string.no_search_merchant, searchEdt.getText().toString().trim());
                    emptyView.setNoDataHint(hint);
                    emptyView.setVisibility(View.VISIBLE);
                    setEmptyState(225);
                    AnalyticsUtils.onEvent(context, "搜索页_无结果", searchEdt.getText().toString().trim());
                }
            }

            @Override
            public void onError(String error) {
                findPreviousActivity();
                if(ValidateUtils.isNotNull(loadHelper))
                    loadHelper.stop();
                // On failure the empty view is shown in state 226, which setEmptyState sizes to
                // fill the parent.
                emptyView.setVisibility(View.VISIBLE);
                setEmptyState(226);
            }
        });
    }

    /**
     * The parameter hides the sourceType field; search passes 4. A new RecyclerLoader is built
     * over headerRc and headerAdapter for each search, and the result list is emptied.
     */
    void initLoadHelper(int sourceType) {
        loadHelper = new RecyclerLoader(headerRc, headerAdapter, sourceType,R.layout.load_merchant_search);
        searchResultAdapter.clear();
    }

}
