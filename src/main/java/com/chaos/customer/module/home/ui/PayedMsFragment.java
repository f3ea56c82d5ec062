/*
 * Shows the paid-message list ten rows per page, with delete, open-bill and mark-read actions.
 * initParams registers with EventBus, sets up the adapter and empty view, and wires the refresh
 * callbacks. Callback a sets pageNum to 1 and callback b adds 1; both then call loadMessages,
 * which reads and adjusts the same pageNum. A row click opens the bill detail and marks the
 * message read, and a delete removes the row on success and calls smartRefresh.a(). EventBus stays
 * registered until onDestroy, while the views are unbound earlier, in onDestroyView.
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
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.home.adapter.PaidMscAdapter;
import com.chaos.customer.module.home.bean.PaidBean;
import com.chaos.customer.module.home.event.MessageSelectEvent;
import com.chaos.customer.module.home.event.NewMessageEvent;
import com.chaos.customer.module.mine.bean.BillsBean;
import com.chaos.customer.module.mine.ui.BillsDetailActivity;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.LogUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;
import com.scwang.smartrefresh.layout.h.e_2;
import b.k.a.c_2;
import b.k.a.d_2;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已付款-消息模块
 */
public class PayedMsFragment extends BaseFragment {

    /**
     * The page being requested. loadMessages steps it back after an empty page or a failed later
     * page, and its callback reads it when the reply arrives, not when the request was sent.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    @BindView(R.id.rc_paid_msg)
    RecyclerView paidMsgRc;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycleEmptyView)
    RecycleEmptyView recycleEmptyView;
    /**
     * Set from ButterKnife.bind in onCreateView; its unbind in onDestroyView nulls the three bound
     * view fields.
     */
    Unbinder unbinder;
    private PaidMscAdapter paidMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payed_ms;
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
        // The guard keeps a repeated initParams from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initEmptyView();

        paidMsgRc.setLayoutManager(new LinearLayoutManager(activity));
        paidMsgAdapter = new PaidMscAdapter(activity);
        paidMsgRc.setAdapter(paidMsgAdapter);
        paidMsgRc.setNestedScrollingEnabled(false);
        // The same decoration object is also passed to d_2 below.
        c_2 decoration = new c_2(paidMsgAdapter);
        paidMsgRc.addItemDecoration(decoration);

        smartRefresh.a(new e_2() {
            @Override
            public void a(j refreshLayout) {
                // Resets to page 1 and scrolls to the top before loading; needLoading is true here
                // and false in b.
                pageNum = 1;
                // The null check covers a call that arrives after onDestroyView has cleared the
                // bound fields.
                if (null != paidMsgRc) {
                    paidMsgRc.scrollToPosition(0);
                }
                loadMessages(true);
            }

            @Override
            public void b(j refreshLayout) {
                // Example: with pages 1 and 2 shown, this asks for page 3. If page 3 comes back
                // empty, loadMessages returns pageNum to 2.
                pageNum += 1;
                loadMessages(false);
            }
        });

        paidMsgRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The cast selects which listener type the lambda implements; the row is deleted by its
        // adapter position.
        paidMsgAdapter.setActionClickListener((PaidMscAdapter.OnActionClickListener) position -> {
            deleteMessage(position);
        });
        smartRefresh.a();

        paidMsgAdapter.setRowClickListener((PaidMscAdapter.OnRowClickListener) position -> {
            // The bill is opened from the message's businessNo and type, and the same businessNo
            // is then marked read without waiting for the detail screen.
            PaidBean bean = paidMsgAdapter.getItem(position);
            BillsBean billsBean = new BillsBean();
            billsBean.setTradeNo(bean.getBusinessNo());
            billsBean.setTradeType(bean.getType());
            BillsDetailActivity.start(activity, billsBean);
            markMessageRead(bean.getBusinessNo());
        });

        d_2 touchListener = new d_2(paidMsgRc, decoration);
        // Header clicks only write a log line.
        touchListener.setOnHeaderClickListener((view, position, headerId) -> {
            LogUtils.logMessage("setOnHeaderClickListener");
        });
        paidMsgRc.addOnItemTouchListener(touchListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields while the fragment stays registered with EventBus, which is
        // why the event and reply handlers check those fields for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageSelectEvent event) {
        // Acts only when page 0 is selected and the list is still empty. The adapter and
        // smartRefresh checks cover events that arrive before initParams has run or after
        // onDestroyView has cleared the views.
        if (event.pageSelect == 0 && ValidateUtils.isNotNull(paidMsgAdapter)) {
            if (!ValidateUtils.isListNotEmpty(paidMsgAdapter.getAllData()) && smartRefresh != null) {
                smartRefresh.a();
            }
        }
    }

    /**
     * 删除通知
     */
    private void deleteMessage(int position) {
        // The progress dialog is dismissed on both the success and the error path.
        showProgress("");

        HashMap<String, Object> elements = new HashMap<>();
        // The key is read from the row now, and onSuccess reuses the same position to remove the
        // row from the adapter.
        elements.put("businessNo", paidMsgAdapter.getItem(position).getBusinessNo());

        ApiManager.INSTANCE.sendRequest("user/message/delMessage.do", elements, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                dismissProgress();
                // The row is removed locally first, then smartRefresh.a() is called. The null
                // check covers a reply that arrives after the views are unbound.
                paidMsgAdapter.remove(position);
                if (smartRefresh != null) {
                    smartRefresh.a();
                }
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                // The server's message is shown as the title, with empty content and one OK
                // button; confirming only runs the default handler.
                DialogHelper.showTitledDialog(activity, message, "", getString(R.string.ok), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                    }
                });
            }
        });
    }


    /**
     * 标记已读消息
     */
    void markMessageRead(String businessNo) {
        HashMap<String, Object> elements = new HashMap<>();
        elements.put("businessNo", businessNo);
        // lastTime is whole seconds as a string: integer division turns 12,345,678 ms into
        // "12345".
        elements.put("lastTime", (System.currentTimeMillis() / 1000) + "");

        ApiManager.INSTANCE.sendRequest("user/message/updateReadStatus.do", elements, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // The stored message count is set to 0 before NewMessageEvent is posted, so a
                // subscriber that reads it while handling the event finds 0. Errors are ignored.
                UserPrefs.saveCurrentUserMessage(0);
                EventBus.getDefault().post(new NewMessageEvent());
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Offsets the empty view's divider by the host's getEmptyViewOffset converted to dp, then
     * shows the given state: 227 after rows arrive, 225 for an empty first page, 226 after an
     * error with no rows. It returns early if the fragment is detached or the views are unbound.
     */
    void adjustEmptyViewOffset(int state) {
        if (!ValidateUtils.isNotNull(getActivity())) { return; }
        if (!ValidateUtils.isNotNull(recycleEmptyView)) { return; }

        // The header height is in pixels and the divider takes dp; this only works when the host
        // activity is a MessageActivity.
        float offset = DensityUtils.pxToDp(activity, (int) ((MessageActivity) getActivity()).getEmptyViewOffset());
        recycleEmptyView.setDividerHeight(offset);
        recycleEmptyView.showState(state);
    }

    private void loadMessages(boolean needLoading) {

        HashMap<String, Object> elements = new HashMap<>();
        // Both values are sent as strings, for example pageSize "10" and pageNum "3".
        elements.put("pageSize", "" + pageSize);
        elements.put("pageNum", "" + pageNum);

        ApiManager.INSTANCE.sendRequest("user/message/queryMessList.do", elements, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                List<PaidBean> data = JsonUtils.parseNested(json, "list", new TypeToken<List<PaidBean>>(){}.getType());

                // Page 1 replaces the rows, while later pages append to them.
                if (pageNum == 1) {
                    paidMsgAdapter.clear();
                }

                if (ValidateUtils.isListNotEmpty(data)) {
                    paidMsgAdapter.addAll(data);
                    adjustEmptyViewOffset(227);
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, true, false);
                } else {
                    // An empty page passes true as the last argument, where the branch with data
                    // passes false.
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, true,true);
                    if (pageNum == 1) {
                        adjustEmptyViewOffset(225);
                    }
                    // Steps back so the next b asks for the same page again. An empty first page
                    // leaves pageNum at 0, so the next b asks for page 1.
                    pageNum--;
                }
            }

            @Override
            public void onError(String message) {
                // A failed later page steps back so it can be retried, while page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // The error state appears only when no rows are left on screen; rows already shown
                // stay.
                if (!ValidateUtils.isListNotEmpty(paidMsgAdapter.getAllData())) {
                    adjustEmptyViewOffset(226);
                }
                // The third argument is false only here, against true in both success branches.
                RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, false, false);
            }
        });
    }

    private void initEmptyView() {
        recycleEmptyView.setNoNetHint(getString(R.string.request_server_error));
        recycleEmptyView.setNoDataHint(getString(R.string.message_payed_empty));
        recycleEmptyView.setNoDataImageResource(R.mipmap.message_empty);
        // The empty view's retry text calls smartRefresh.a(), just as a delete or the selection of
        // an empty page does.
        recycleEmptyView.getNoDataRefreshTv().setOnClickListener(view -> {
            smartRefresh.a();
        });
    }
}
