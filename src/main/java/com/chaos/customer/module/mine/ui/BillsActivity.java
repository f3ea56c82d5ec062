/*
 * Lists bills in pages of ten from bill/queryBillList.do. The request is built from the optional
 * trade type and the period chosen in TimeChooseActivity. loadBills is the single entry point. Its
 * refresh flag resets paging, and the response decides whether the adapter is cleared, whether the
 * page counter advances and whether more pages exist. pageNum, loading and hasMore are shared
 * between the scroll listener and the callbacks, and they keep one request in flight at a time.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.adapter.BillsAdapter;
import com.chaos.customer.module.mine.bean.BillsBean;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.net.netbean.DataListBean;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.ValidateUtils;

import java.util.HashMap;
import java.util.List;

import b.k.a.b_2;
import b.k.a.c_2;

/**
 * The user's bills, newest first under month headers, a page at a time (the next page loads when the list is scrolled
 * to its end). The optional "type" extra (e.g. "10" from the TV top-up history) limits the list to
 * one trade type; the menu opens TimeChooseActivity to limit it to a month or a date range. A tap
 * opens the bill's detail.
 */
public class BillsActivity extends BaseActivity {

    /**
     * Request code that routes TimeChooseActivity's result into onActivityResult; results with
     * other codes are ignored there.
     */
    static final int REQUEST_TIME = 0x51;

    TextView titleTv;
    TextView menuTv;
    TextView emptyTv;
    RecyclerView billsRecycle;
    BillsAdapter adapter;
    /**
     * Trade-type filter taken from the "type" extra; when it is null or empty, no tradeType is
     * sent and every type is listed.
     */
    String type;
    /**
     * The chosen period, as TimeChooseActivity returns it ("mode" 241: "date" MM/yyyy; 242:
     * "start" and "end" dd/MM/yyyy). Null lists every period.
     */
    Bundle timeBundle;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so a
     * failed request asks for the same page again.
     */
    int pageNum = 1;
    final int pageSize = 10;
    /**
     * loading blocks the scroll listener from sending a second request while one is out.
     */
    boolean loading = false;
    /**
     * Turns false when a page comes back short or empty, which stops scroll loading until the next
     * refresh resets it.
     */
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        titleTv = findViewById(R.id.title_tv);
        menuTv = findViewById(R.id.title_menu_tv);
        emptyTv = findViewById(R.id.empty_tv);
        billsRecycle = findViewById(R.id.bills_recycle);
        titleTv.setText(R.string.title_bills);
        menuTv.setText(R.string.bills_filter);
        type = getIntent().getStringExtra("type");
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // The chosen period comes back through onActivityResult under REQUEST_TIME.
        menuTv.setOnClickListener(v -> startActivityForResult(new Intent(context, TimeChooseActivity.class), REQUEST_TIME));

        billsRecycle.setLayoutManager(new LinearLayoutManager(context));
        billsRecycle.setAdapter(adapter = new BillsAdapter(context));
        // Passes the adapter item at the tapped position to the detail screen.
        adapter.setOnItemClickListener(position -> BillsDetailActivity.start(context, adapter.getItem(position)));
        // Month headers: the sticky-header decoration reads BillsAdapter's header methods.
        billsRecycle.addItemDecoration(new c_2(new b_2() {
            @Override
            public long a(int position) {
                return adapter.getHeaderId(position);
            }

            @Override
            public RecyclerView.ViewHolder a(ViewGroup parent) {
                return adapter.onCreateHeaderViewHolder(parent);
            }

            @Override
            public void a(RecyclerView.ViewHolder holder, int position) {
                adapter.onBindHeaderViewHolder(holder, position);
            }
        }));
        billsRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down, which
                // means the last row is on screen.
                if (!recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    loadBills(false);
                }
            }
        });
        // The first load is a refresh, so the page counter starts at 1 and the spinner shows.
        loadBills(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice, or a result without data, keeps the previous filter and leaves the
        // list as it is.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK && data != null) {
            timeBundle = data.getBundleExtra("bundle");
            // A new period restarts from page one, and the old rows are replaced when the response
            // arrives.
            loadBills(true);
        }
    }

    private void loadBills(boolean refresh) {
        // Resetting pageNum to 1 makes the response handler clear the adapter. The old rows stay
        // visible until then.
        if (refresh) {
            pageNum = 1;
            hasMore = true;
        }
        loading = true;
        if (refresh) {
            // Only a refresh shows the spinner; later pages load without blocking the screen.
            showDefaultLoading();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        if (ValidateUtils.isNotEmpty(type)) {
            params.put("tradeType", type);
        }
        if (ValidateUtils.isNotNull(timeBundle)) {
            // Each key is sent only when non-empty. A month choice therefore sends only "month",
            // and a range sends "startDate" and "endDate".
            if (ValidateUtils.isNotEmpty(timeBundle.getString("date"))) {
                params.put("month", timeBundle.getString("date"));
            }
            if (ValidateUtils.isNotEmpty(timeBundle.getString("start"))) {
                params.put("startDate", timeBundle.getString("start"));
            }
            if (ValidateUtils.isNotEmpty(timeBundle.getString("end"))) {
                params.put("endDate", timeBundle.getString("end"));
            }
        }
        ApiManager.INSTANCE.sendPost("bill/queryBillList.do", params, new ApiResponseCallback<ApiSucResult<DataListBean<List<BillsBean>>>>(ApiSucResult.class) {
            @Override
            public void handleData(ApiSucResult<DataListBean<List<BillsBean>>> result) {
                hideLoading();
                loading = false;
                // A null data body is handled like an empty page.
                List<BillsBean> list = ValidateUtils.isNotNull(result.getData()) ? result.getData().getList() : null;
                // pageNum is still 1 only for a refresh response, because it advances after the
                // page is added.
                if (pageNum == 1) {
                    adapter.clear();
                }
                if (ValidateUtils.isListNotEmpty(list)) {
                    adapter.addAll(list);
                    pageNum++;
                    // With a page size of 10, a page of 10 rows keeps hasMore true and moves
                    // pageNum from 1 to 2. A following page of 7 sets hasMore false, and the list
                    // stops at 17 rows.
                    hasMore = list.size() >= pageSize;
                } else {
                    hasMore = false;
                }
                // The empty text depends on the whole adapter, not on this page, so an empty later
                // page does not hide rows already shown.
                emptyTv.setVisibility(ValidateUtils.isListNotEmpty(adapter.getAllData()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void handleError(String error, String msg) {
                super.handleError(error, msg);
                hideLoading();
                loading = false;
                // pageNum and hasMore are left unchanged, so scrolling to the end again retries
                // the same page.
                emptyTv.setVisibility(ValidateUtils.isListNotEmpty(adapter.getAllData()) ? View.GONE : View.VISIBLE);
                DialogHelper.showTitledDialog(context, msg, "", getString(R.string.know), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirming only dismisses the dialog; no retry is triggered.
                        super.onConfirmClick();
                    }
                });
            }
        });
    }

    /**
     * A null type lists bills of every trade type.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, BillsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
