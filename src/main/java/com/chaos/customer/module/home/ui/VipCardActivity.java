/*
 * Shows the user's membership cards as a paged list that requests ten items at a time. The refresh
 * listener's b callback resets pageNum to 1 and reloads, while its a callback increments pageNum
 * and fetches the next page. Both go through loadData, which posts pageNum and pageSize and
 * appends the parsed cards to the adapter. pageNum is shared state that each response path
 * adjusts, so that the next request asks for the right page.
 */
package com.chaos.customer.module.home.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.module.home.adapter.VipCardAdapter;
import com.chaos.customer.module.home.bean.VipCardBean;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.RefreshHelper;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ImmerseRelativeLayout;
import com.chaos.customer.widget.LoadMoreBottomView;
import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.widget.TwinkRefreshHeadView;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.List;

public class VipCardActivity extends BaseActivity {

    VipCardAdapter adapter;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.topBar)
    ImmerseRelativeLayout topBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycleEmptyView)
    RecycleEmptyView recycleEmptyView;
    @BindView(R.id.twink)
    TwinklingRefreshLayout twink;

    LoadMoreBottomView loadMoreView;

    /**
     * 1-based page to request. It moves back by one whenever a request returns no cards or a
     * load-more fails.
     */
    int pageNum = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493029);
        ButterKnife.bind(this);

        titleTv.setText(getString(2131755161));

        initEmptyView();
        TwinkRefreshHeadView headView = new TwinkRefreshHeadView(context);
        headView.setBackgroundResource(2131099945);
        headView.setArrowResource(2131624167);
        loadMoreView = new LoadMoreBottomView(context);

        twink.setHeaderView(headView);
        twink.setBottomView(loadMoreView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new VipCardAdapter(context);
        // Stable ids let RecyclerView match items across clear and addAll, which relies on the
        // adapter's getItemId returning a fixed id per card.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        twink.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {// load the next page
                pageNum++;
                loadData(false);
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {// reload from the first page
                pageNum = 1;
                loadData(true);
            }
        });

        twink.g();

    }

    @OnClick(R.id.backView)
    public void onViewClicked() {
        finish();
    }

    private void loadData(boolean before) {
        // extras is reused on every call, so it is cleared first to drop parameters left from an
        // earlier request.
        extras.clear();
        extras.put("pageNum", pageNum + "");
        extras.put("pageSize", pageSize + "");
        ApiManager.INSTANCE.sendRequest("app/membership/user/list.do", extras, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                List<VipCardBean> cardBeans = JsonUtils.parseNested(data, "list", new TypeToken<List<VipCardBean>>() {
                }.getType());
                // Page 1 replaces the list, so the adapter is emptied before the new cards are
                // added; later pages only append.
                if (pageNum == 1)
                    adapter.clear();
                if (ValidateUtils.isListNotEmpty(cardBeans)) {
                    showEmptyState(227);
                    adapter.addAll(cardBeans);
                } else {
                    // An empty page ends paging: the footer shows no more and pageNum steps back.
                    // So if page 3 comes back empty, pageNum returns to 2 and the next load-more
                    // asks for 3 again. On page 1, empty state 225 is shown as well.
                    if (pageNum == 1)
                        showEmptyState(225);
                    loadMoreView.showNoMore();
                    pageNum--;
                }
                // Both outcomes finish with this call, passing before, which is true on the reload
                // path and false on load-more.
                RefreshHelper.finishLoading(twink, before, loadMoreView);
            }

            @Override
            public void onError(String msg) {
                // Error state 226 appears only when nothing is listed, so a failed load-more keeps
                // the cards already shown.
                if (!ValidateUtils.isListNotEmpty(adapter.getAllData()))
                    showEmptyState(226);
                // Only load-more undoes its increment: if going from page 2 to 3 fails, pageNum
                // returns to 2, while the reload path keeps 1.
                if (!before)
                    pageNum--;
                RefreshHelper.finishLoading(twink, before, loadMoreView);
            }
        });
    }

    /**
     * Shows the given state on the empty view, doing nothing when that view is null.
     */
    void showEmptyState(int type) {
        if (!ValidateUtils.isNotNull(recycleEmptyView))
            return;

        recycleEmptyView.showState(type);
    }

    private void initEmptyView() {
        recycleEmptyView.setNoNetHint(getString(2131755684));
        recycleEmptyView.setNoDataHint(getString(2131755467));
        recycleEmptyView.setNoDataImageResource(2131624149);
        recycleEmptyView.getNoDataRefreshTv().setOnClickListener(v -> twink.g());
    }
}
