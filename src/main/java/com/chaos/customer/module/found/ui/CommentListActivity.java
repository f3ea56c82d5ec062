/*
 * Shows one store's comments in a pull-to-refresh list, with a bar chart above it that counts
 * comments per rating tier. onCreate reads the store number from the launching bundle and then
 * sends two separate posts: loadOutline fills the tier bars and loadComments fills the list. Both
 * callbacks check that the screen is still alive before they touch any view. loadComments and its
 * callbacks share pageNum across every refresh and load-more, so the page counter and the adapter
 * contents stay in step. When the list ends up with no rows, showEmpty adds the empty view as a
 * footer so the screen is not left blank.
 */
package com.chaos.customer.module.found.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.found.adapter.CommentAdapter;
import com.chaos.customer.module.found.bean.CommentBean;
import com.chaos.customer.module.found.bean.CommentOutlineBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ProgressBarView.CommentProgressBarView;
import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All comments of one store, paged 10 at a time, under a summary of how many comments
 * fall in each rating tier (5 stars down to 1). A tap on a comment opens its detail.
 */
public class CommentListActivity extends BaseActivity {

    TextView titleTv;
    TextView countTv;
    CommentProgressBarView levelView;
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    RecycleEmptyView emptyView;
    /**
     * Hands the single emptyView to the adapter as a footer. onBindView does nothing because
     * showEmpty sets the view's state directly.
     */
    RecyclerArrayAdapter.ExtraViewProvider emptyViewProvider;

    /**
     * The page last requested. It starts at 1 and only loadComments and its callbacks change it.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Stays empty when the bundle is missing, and then both requests go out with an empty storeNo.
     */
    String storeNo = "";

    /**
     * extras: storeNo, storeName (the title) and commentNum (the total, as a string).
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("bundle", extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        titleTv = findViewById(R.id.title_tv);
        countTv = findViewById(R.id.count_tv);
        levelView = findViewById(R.id.level_view);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());

        // A missing bundle leaves the title and count as the layout sets them.
        Bundle extras = getIntent().getBundleExtra("bundle");
        if (extras != null) {
            storeNo = extras.getString("storeNo", "");
            titleTv.setText(extras.getString("storeName", ""));
            countTv.setText(getString(R.string.merchant_comment_text, extras.getString("commentNum", "0")));
        }
        // Tier labels run from the best rating to the worst, in the order of the outline counts.
        levelView.setLevelTagStrs(new ArrayList<>(Arrays.asList(getString(R.string.point_5), getString(R.string.point_4),
                getString(R.string.point_3), getString(R.string.point_2), getString(R.string.point_1))));
        // The adapter must exist before loadComments runs, because its callbacks clear, fill and
        // read it.
        initRecyclerView();
        // The outline and the first page are requested side by side, and neither waits for the
        // other.
        loadOutline();
        loadComments(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(context);
        recyclerView.setAdapter(commentAdapter);
        emptyView = new RecycleEmptyView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.setNoDataHint(getString(R.string.no_comment));
        emptyView.setNoNetHint(getString(R.string.network_error));
        // A retry tap on the empty view runs a full refresh from page 1.
        emptyView.getNoDataRefreshTv().setOnClickListener(v -> loadComments(true));
        emptyViewProvider = new RecyclerArrayAdapter.ExtraViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return emptyView;
            }

            @Override
            public void onBindView(View view) {

            }
        };
        // Callback a reloads from page 1 and callback b asks for the next page, both through
        // loadComments.
        smartRefresh.a(new com.scwang.smartrefresh.layout.h.e_2() {
            @Override
            public void a(j refreshLayout) {
                loadComments(true);
            }

            @Override
            public void b(j refreshLayout) {
                loadComments(false);
            }
        });
        // The clicked row's commentCode is the only value passed to the detail screen.
        commentAdapter.setOnItemClickListener(position -> {
            CommentBean bean = commentAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("commentCode", bean.getCommentCode());
            CommentDetailActivity.start(context, bundle);
        });
    }

    /**
     * The tier counts; the bars are scaled to the largest tier so the fullest bar is full.
     */
    private void loadOutline() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeNo", storeNo);
        ApiManager.INSTANCE.sendPost("app/discovery/comment/commentOutline.do", params, new ApiResponseCallback<ApiSucResult<CommentOutlineBean>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<CommentOutlineBean> result) {
                CommentOutlineBean outline = result.getData();
                // A null outline or a finished screen drops the response and leaves the bars as
                // they were.
                if (!ValidateUtils.isNotNull(outline) || !ActivityUtils.isAlive(context)) {
                    return;
                }
                // This order must match the tier labels set in onCreate, from best to worst.
                List<Integer> points = new ArrayList<>(Arrays.asList(outline.getExcellent(), outline.getVeryGood(),
                        outline.getCommonly(), outline.getBad(), outline.getTooBad()));
                int max = 0;
                for (int point : points) {
                    max = Math.max(max, point);
                }
                // Example: counts 12, 30, 5, 0, 1 give a max of 30, so the 30-count bar is the
                // full one. When every tier is 0, the max becomes 1 instead of 0.
                levelView.setProgressBarMax(max > 0 ? max : 1);
                levelView.setLevelPoints(points);
                levelView.refreshItems();
                levelView.updatePoints(points);
            }
        });
    }

    /**
     * refresh reloads page 1 and replaces the rows; otherwise the next page is appended. An empty
     * page steps pageNum back so the next load-more asks for it again.
     */
    private void loadComments(final boolean refresh) {
        // The request map is reused across calls, so it is emptied first and only these three keys
        // are sent.
        extras.clear();
        // Example: after two load-mores pageNum is 3. A refresh resets it to 1, and a load-more
        // from 3 raises it to 4.
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        extras.put("storeNo", storeNo);
        extras.put("pageNum", pageNum);
        extras.put("pageSize", pageSize);
        ApiManager.INSTANCE.sendPost("app/discovery/comment/commentList.do", extras, new ApiResponseCallback<ApiSucResult<DataListBean<List<CommentBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<CommentBean>>> result) {
                // A response that arrives after the screen is gone is ignored entirely, and the
                // page counter is left as it is.
                if (!ActivityUtils.isAlive(context)) {
                    return;
                }
                // Null data and an empty list are both treated as the end of the data.
                if (!ValidateUtils.isNotNull(result.getData()) || !ValidateUtils.isListNotEmpty(result.getData().getList())) {
                    if (refresh) {
                        commentAdapter.clear();
                    }
                    if (!ValidateUtils.isListNotEmpty(commentAdapter.getAllData())) {
                        // The no-data state appears only when the adapter holds nothing, so an
                        // empty load-more page keeps the rows already listed.
                        showEmpty(225);
                    }
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, true, true);
                    if (!refresh) {
                        // Example: a load-more raised pageNum from 3 to 4, and page 4 came back
                        // empty, so pageNum returns to 3 and the next load-more asks for 4 again.
                        pageNum--;
                    }
                    return;
                }
                if (refresh) {
                    commentAdapter.clear();
                }
                // Every footer, including the empty view, is removed before rows are added, so the
                // empty state never sits under real data.
                commentAdapter.removeAllFooter();
                commentAdapter.addAll(result.getData().getList());
                RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, true, false);
            }

            @Override
            public void handleError(String code, String message) {
                // The base handling runs first, even when the screen is already gone.
                super.handleError(code, message);
                if (!ActivityUtils.isAlive(context)) {
                    return;
                }
                if (!refresh) {
                    // A failed load-more undoes its increment, just as an empty page does, so the
                    // next try asks for the same page.
                    pageNum--;
                }
                RefreshLayoutConfig.finishRefreshing(smartRefresh, refresh, false, false);
                // Rows already shown stay after an error. The network-error state appears only
                // over an empty list.
                if (!ValidateUtils.isListNotEmpty(commentAdapter.getAllData())) {
                    showEmpty(226);
                }
            }
        });
    }

    /**
     * 225 no data, 226 no network; the empty view is added once as the only footer.
     */
    private void showEmpty(int state) {
        if (commentAdapter.getFooterCount() <= 0) {
            commentAdapter.addFooter(emptyViewProvider);
        }
        // showState switches the one view between states, so a no-data view can become a
        // network-error view without being added again.
        emptyView.showState(state);
    }
}
