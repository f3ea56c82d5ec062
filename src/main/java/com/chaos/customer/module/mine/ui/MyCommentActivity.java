/*
 * Shows a paged list of the user's own comments fetched by POST to
 * app/discovery/comment/myCommentList.do, with pageNum and pageSize sent in extras. onCreate binds
 * the views and runs initViews before initData. initViews builds the adapter with a header
 * RecyclerView for the loading placeholder and a footer empty view, then initData schedules the
 * first load. loadComments keeps pageNum in step with the data: it resets the page to 1 on
 * refresh, steps it forward on load-more, and steps it back when a page comes back empty or the
 * request fails. Responses replace or append rows, switch the empty view's state and finish the
 * refresh layout.
 */
package com.chaos.customer.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.module.found.bean.MerchantDetailBean;
import com.chaos.customer.module.found.ui.CommentDetailActivity;
import com.chaos.customer.module.found.ui.MerchantDetail3Activity;
import com.chaos.customer.module.home.ui.PhotoViewActivity;
import com.chaos.customer.module.mine.adapter.MyCommentAdapter;
import com.chaos.customer.module.mine.bean.MyCommentBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.utils.ActivityUtils;
import com.chaos.customer.utils.RecyclerLoader;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;
import com.chaos.customer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;
import com.scwang.smartrefresh.layout.h.e_2;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity {

    @BindView(2131296387)
    ImageView backIv;
    @BindView(2131297555)
    TextView titleTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(2131297335)
    SmartRefreshLayout smartRefresh;
    /**
     * Header row of the list; RecyclerLoader draws its loading placeholder into it using
     * loadingAdapter, separate from the real rows.
     */
    RecyclerView headerRecyclerView;
    RecycleEmptyView emptyView;
    RecyclerLoader loadingStateHelper;
    MyCommentAdapter commentAdapter;
    MyCommentAdapter loadingAdapter;
    /**
     * Kept as a field because the footer is removed once rows arrive and must be re-added when the
     * list turns empty again.
     */
    RecyclerArrayAdapter.ExtraViewProvider emptyViewCreator;
    /**
     * Page number of the request in flight or last loaded, starting at 1; pageSize fixes each page
     * at 10 rows.
     */
    int pageNum = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492968);
        // Binding must come before setText and initViews, which use the bound titleTv,
        // recyclerView and smartRefresh.
        ButterKnife.bind(this);
        titleTv.setText(2131756030);
        initViews();
        // initViews must run first, because loadComments uses commentAdapter, emptyView and
        // headerRecyclerView.
        initData();
    }

    private void initData() {
        // Posting through titleTv runs the first load on the main thread 200 ms after creation
        // rather than inside onCreate.
        titleTv.postDelayed(() -> loadComments(true),200);
    }

    private void initEmptyView(){
        emptyView.setNoDataImageResource(2131624148);
        emptyView.setNoDataHint(getString(2131755695));
        emptyView.setNoNetHint(getString(2131755684));
        // The empty view's refresh button reloads from page 1, the same as pull-to-refresh.
        emptyView.getNoDataRefreshTv().setOnClickListener(view -> loadComments(true));
    }

    private void initViews(){
        commentAdapter = new MyCommentAdapter(context);
        // loadingAdapter is never attached to recyclerView; it is only handed to RecyclerLoader in
        // showLoading.
        loadingAdapter = new MyCommentAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(commentAdapter);

        headerRecyclerView = new RecyclerView(context);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        headerRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header provider returns the same headerRecyclerView instance on each create, and
        // onBindView does nothing, so the header needs no per-bind setup.
        commentAdapter.addHeader(new RecyclerArrayAdapter.ExtraViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerRecyclerView;
            }

            @Override
            public void onBindView(View view) {

            }
        });

        emptyView = new RecycleEmptyView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initEmptyView();

        emptyViewCreator = new RecyclerArrayAdapter.ExtraViewProvider() {

            @Override
            public View onCreateView(ViewGroup parent) {
                return emptyView;
            }

            @Override
            public void onBindView(View view) {

            }
        };
        // The empty footer is attached from the start so the screen shows it before any rows
        // exist.
        commentAdapter.addFooter(emptyViewCreator);
        // The first callback reloads from page 1 and the second loads the next page.
        smartRefresh.a(new e_2() {
            @Override
            public void a(j refreshLayout) {
                loadComments(true);
            }

            @Override
            public void b(j refreshLayout) {
                loadComments(false);
            }
        });

        commentAdapter.setOnItemClickListener(position -> {
            MyCommentBean dataBean = commentAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("commentCode", dataBean.getCommentCode());
            CommentDetailActivity.start(context, bundle);
        });

        commentAdapter.setOnSubItemClickListener(
                new MyCommentAdapter.OnSubItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MyCommentBean dataBean = commentAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("storeNo", dataBean.getStoreNo());
                // The store number goes with a fixed cityCode string, not a value taken from the
                // comment.
                bundle.putString("cityCode", "855120000");
                MerchantDetail3Activity.start(context, bundle);

            }

            @Override
            public void onPicClick(int position, int innerPosition) {
                List<String> imgList = commentAdapter.getItem(position).getImages();
                List<MerchantDetailBean.ImageInfoBean> picUrlList = new ArrayList<>();
                if (!ValidateUtils.isListNotEmpty(imgList)){
                    return;
                }
                for (int i = 0; i < imgList.size(); i++) {
                    MerchantDetailBean.ImageInfoBean imageInfoBean = new MerchantDetailBean.ImageInfoBean();
                    imageInfoBean.setUrl(imgList.get(i));
                    picUrlList.add(imageInfoBean);
                }
                PhotoViewActivity.start(context, picUrlList, innerPosition);
            }
        });
    }

    @OnClick(2131296387)
    public void onViewClicked() {
        finish();
    }

    /**
     * Stops the loading helper only if showLoading has already created it.
     */
    void syncDeviceIfWhitelisted() {
        if (ValidateUtils.isNotNull(loadingStateHelper)) {
            loadingStateHelper.stop();
        }
    }

    /**
     * Clears extras first so no parameter from an earlier call is sent again. On refresh, the
     * loading placeholder appears only when the adapter has no rows, so pulling down over an
     * existing list does not cover it.
     */
    private void loadComments(final boolean init){
        extras.clear();
        if (init) {
            pageNum = 1;
            if (!ValidateUtils.isListNotEmpty(commentAdapter.getAllData())) {
                showLoading(3);
            }
        } else {
            // Load-more moves to the next page before the request, and a failure or an empty page
            // moves it back. For example, from page 3 the request asks for page 4, and an empty
            // response restores 3.
            pageNum++;
        }
        extras.put("pageNum", pageNum);
        extras.put("pageSize", pageSize);
        ApiManager.INSTANCE.sendPost("app/discovery/comment/myCommentList.do", extras,
                new ApiResponseCallback<ApiSucResult<DataListBean<List<MyCommentBean>>>>
                        (ApiSucResult.class) {
                    @Override
                    public void handleData(ApiSucResult<DataListBean<List<MyCommentBean>>> data) {
                        // Stops the loading placeholder before the response is examined, whatever
                        // it contains.
                        syncDeviceIfWhitelisted();
                        List<MyCommentBean> list;
                        // A missing data object or list is treated as an empty list, so both cases
                        // follow the empty-page branch.
                        if (ValidateUtils.isNotNull(data.getData()) && ValidateUtils.isListNotEmpty(data.getData().getList())) {
                            list = data.getData().getList();
                        } else {
                            list = new ArrayList<>();
                        }
                        // A page-1 response replaces the current rows instead of appending to
                        // them; this happens before the isAlive check.
                        if (pageNum == 1) {
                            commentAdapter.clear();
                        }
                        if (!ActivityUtils.isAlive(context)) {
                            return;
                        }
                        // When rows arrive, the empty footer is removed and the empty view is set
                        // to state 227. An empty result with no rows at all sets 225 instead, and
                        // an error with no rows sets 226.
                        if (ValidateUtils.isListNotEmpty(list)) {
                            commentAdapter.addAll(list);
                            commentAdapter.removeAllFooter();
                            emptyView.showState(227);
                            RefreshLayoutConfig.finishRefreshing(smartRefresh, init, true, false);
                        } else {
                            if (!ValidateUtils.isListNotEmpty(commentAdapter.getAllData())) {
                                // The footer is re-added only when none is present, so repeated
                                // empty responses never stack duplicate empty views.
                                if (commentAdapter.getFooterCount() <= 0) {
                                    commentAdapter.addFooter(emptyViewCreator);
                                }
                                emptyView.showState(225);
                            }
                            RefreshLayoutConfig.finishRefreshing(smartRefresh, init, true, true);
                            // nothing new on this page, so the next load asks for it again
                            pageNum--;
                        }
                    }

                    @Override
                    public void handleError(String errorCode, String msg) {
                        super.handleError(errorCode, msg);
                        if (!ActivityUtils.isAlive(context)) {
                            return;
                        }
                        syncDeviceIfWhitelisted();
                        // Only load-more rolls the page back; a refresh already set pageNum to 1,
                        // so a failed refresh leaves it at 1.
                        if (!init) {
                            pageNum--;
                        }
                        RefreshLayoutConfig.finishRefreshing(smartRefresh, init, false, false);
                        // The error state appears only when no rows are loaded, so a failed
                        // refresh or load-more keeps the existing list visible.
                        if (!ValidateUtils.isListNotEmpty(commentAdapter.getAllData())) {
                            if (commentAdapter.getFooterCount() <= 0) {
                                commentAdapter.addFooter(emptyViewCreator);
                            }
                            emptyView.showState(226);
                        }
                    }
                });
    }

    /**
     * The first call creates the loader over the header list using the given state. Later calls
     * show the existing loader again.
     */
    void showLoading(int state) {
        if (!ValidateUtils.isNotNull(loadingStateHelper)) {
            loadingStateHelper = new RecyclerLoader(headerRecyclerView, loadingAdapter, state, 2131493174);
        } else {
            // The state argument is used only when the loader is first built; later calls ignore
            // it.
            loadingStateHelper.start();
        }
    }
}
