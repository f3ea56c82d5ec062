/*
 * Shows a paged list of system messages with refresh and load-more. It loads on first setup and
 * again when its tab is selected while the list is empty. pageNum is the shared cursor: the first
 * refresh handler resets it to 1, the second advances it, and the callbacks in loadMessages step
 * it back when a later page brings nothing or fails, so the next load-more asks for the same page
 * again. Views are bound in onCreateView and released in onDestroyView, while the EventBus
 * registration lasts until onDestroy. The empty-view offset is read from the host cast to
 * MessageActivity, so the fragment must be hosted there.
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
import com.chaos.customer.home.RecyclerScrollHelper;
import com.chaos.customer.home.RefreshLayoutConfig;
import com.chaos.customer.module.home.adapter.SystemMsgAdapter;
import com.chaos.customer.module.home.bean.SystemMsgBean;
import com.chaos.customer.module.home.event.MessageSelectEvent;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.RecycleEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.j;
import com.scwang.smartrefresh.layout.h.e_2;
import b.k.a.c_2;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 系统消息-消息模块: system notices (business type 25) under sticky day headers; a tap opens the
 * notice detail.
 */
public class SystemMsFragment extends BaseFragment {
    /**
     * The page to request next, starting at 1; the rollbacks in loadMessages never take it below
     * 1.
     */
    private int pageNum = 1;
    /**
     * Each request asks for 10 messages, sent as a string like pageNum.
     */
    private int pageSize = 10;

    @BindView(R.id.rc_system_msg)
    RecyclerView systemMsgRc;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycleEmptyView)
    RecycleEmptyView recycleEmptyView;

    Unbinder unbinder;
    private SystemMsgAdapter systemMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_ms;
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
        // The registration lasts until onDestroy, past onDestroyView, so onEvent can run while the
        // view fields are null.
        EventBus.getDefault().register(this);
        // Runs before any load, so the hint texts and the retry tap are in place for the first
        // empty or error state.
        initEmptyView();

        systemMsgRc.setLayoutManager(new LinearLayoutManager(activity));
        systemMsgAdapter = new SystemMsgAdapter(activity);
        systemMsgRc.setAdapter(systemMsgAdapter);
        systemMsgRc.addItemDecoration(new c_2(systemMsgAdapter));
        RecyclerScrollHelper.addScrollListener(systemMsgRc, new SystemMsFragmentListener(this));

        // Handler a starts over at page 1 and passes needLoading true; handler b asks for the next
        // page and passes false. The flag is only forwarded to
        // RefreshLayoutConfig.finishRefreshing.
        smartRefresh.a(new e_2() {
            @Override
            public void a(j refreshLayout) {
                pageNum = 1;
                loadMessages(true);
            }

            @Override
            public void b(j refreshLayout) {
                // Incremented before the request and undone by the callbacks when the page is
                // empty or fails; for example, an empty page 3 sets pageNum back to 2.
                pageNum += 1;
                loadMessages(false);
            }
        });

        systemMsgAdapter.setOnItemClickListener(position -> {
            // Only the name, push time and content reach the detail screen; no other field of the
            // item is passed.
            SystemMsgBean bean = systemMsgAdapter.getItem(position);
            Bundle msg = new Bundle();
            msg.putString("title", bean.getMessageName());
            msg.putLong("time", bean.getPushTime());
            msg.putString("content", bean.getContent());
            MessageDetailActivity.start(activity, msg);
        });
        // The first load starts as a refresh.
        smartRefresh.a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads when the system tab (2) is selected and nothing is listed yet.
     */
    @Subscribe
    public void onEvent(MessageSelectEvent event) {
        // A null adapter means initParams has not run yet, so nothing is refreshed; a list that
        // already has items is left as it is.
        if (event.pageSelect == 2 && ValidateUtils.isNotNull(systemMsgAdapter)) {
            if (!ValidateUtils.isListNotEmpty(systemMsgAdapter.getAllData())) {
                smartRefresh.a();
            }
        }
    }

    void adjustEmptyViewOffset(int state) {
        // The request callbacks may run after the fragment is detached or its views are unbound,
        // and then the state change is skipped.
        if (!ValidateUtils.isNotNull(getActivity()) || !ValidateUtils.isNotNull(recycleEmptyView)) {
            return;
        }
        // The host's offset is truncated to an int and passed through DensityUtils.pxToDp before
        // it becomes the divider height; for example, 300.7 is cut to 300 first.
        float offset = DensityUtils.pxToDp(activity, (int) ((MessageActivity) getActivity()).getEmptyViewOffset());
        recycleEmptyView.setDividerHeight(offset);
        recycleEmptyView.showState(state);
    }

    private void loadMessages(boolean needLoading) {
        HashMap<String, Object> elements = new HashMap<>();
        elements.put("pageSize", "" + pageSize);
        elements.put("pageNum", "" + pageNum);
        elements.put("businessType", "25");

        ApiManager.INSTANCE.sendRequest("user/message/queryMessList.do", elements, new ApiManager.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // smartRefresh is null after unbind, so a response arriving after onDestroyView
                // changes nothing.
                if (!ValidateUtils.isNotNull(systemMsgAdapter) || !ValidateUtils.isNotNull(smartRefresh)) {
                    return;
                }
                List<SystemMsgBean> data = JsonUtils.parseNested(json, "list", new TypeToken<List<SystemMsgBean>>(){}.getType());
                // Page 1 replaces the list; later pages append to it.
                if (pageNum == 1) {
                    systemMsgAdapter.clear();
                }
                if (ValidateUtils.isListNotEmpty(data)) {
                    systemMsgAdapter.addAll(data);
                    adjustEmptyViewOffset(227);
                    // Data passes false as the last flag and an empty page passes true; a failure
                    // passes false as the third flag. needLoading is forwarded unchanged in every
                    // case.
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, true, false);
                } else {
                    RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, true, true);
                    // An empty first page shows the no-data state; an empty later page only steps
                    // pageNum back, so the same page is requested next time.
                    if (pageNum == 1) {
                        adjustEmptyViewOffset(225);
                    } else {
                        pageNum--;
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (!ValidateUtils.isNotNull(systemMsgAdapter) || !ValidateUtils.isNotNull(smartRefresh)) {
                    return;
                }
                // The error state is shown only when nothing is listed, so loaded items stay
                // visible after a failed load-more.
                if (!ValidateUtils.isListNotEmpty(systemMsgAdapter.getAllData())) {
                    adjustEmptyViewOffset(226);
                }
                // A failed load-more undoes its increment; a failed refresh is already at page 1
                // and stays there.
                if (pageNum > 1) {
                    pageNum--;
                }
                RefreshLayoutConfig.finishRefreshing(smartRefresh, needLoading, false, false);
            }
        });
    }

    private void initEmptyView() {
        recycleEmptyView.setNoNetHint(getString(R.string.request_server_error));
        recycleEmptyView.setNoDataHint(getString(R.string.message_system_empty));
        recycleEmptyView.setNoDataImageResource(R.mipmap.message_empty);
        // The retry text on the no-data view makes the same smartRefresh.a call that starts the
        // first load.
        recycleEmptyView.getNoDataRefreshTv().setOnClickListener(view -> smartRefresh.a());
    }
}
