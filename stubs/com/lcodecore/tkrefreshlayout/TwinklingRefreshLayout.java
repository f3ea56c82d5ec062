// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout): a pull-to-refresh
// and pull-up-to-load-more container around one content view.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Lays out header, content and footer top to bottom. Pulling the content down at its top opens
 * the header and, released past the header height, starts a refresh; pulling up at its bottom does
 * the same with the footer and load-more. They stay open until the app finishes them.
 */
public class TwinklingRefreshLayout extends LinearLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final FrameLayout headerBox;
    private final FrameLayout bottomBox;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private View content;
    private RefreshListenerAdapter listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int state = IDLE;
    /** 1 while the header is dragged open, -1 while the footer is, 0 otherwise. */
    private int dragging;
    private float downY;
    private final int touchSlop;
    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final float maxBottomHeight;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        // The attrs are passed only to LinearLayout. TwinklingRefreshLayout's own XML attributes
        // (the head and bottom heights and the refresh and load-more switches) are ignored, so the
        // heights set below are fixed and both pulls start enabled.
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 150 * density;
        bottomHeight = 60 * density;
        maxBottomHeight = 120 * density;
        headerBox = new FrameLayout(context);
        bottomBox = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(headerBox, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(bottomBox, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        headerBox.removeAllViews();
        headerBox.addView(headerView.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setBottomView(IBottomView bottomView) {
        this.bottomView = bottomView;
        bottomBox.removeAllViews();
        bottomBox.addView(bottomView.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setEnableLoadmore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Starts a refresh in code, as if the user had pulled.
     */
    public void g() {
        if (state == IDLE) {
            startRefresh();
        }
    }

    /**
     * Ends the refresh: the header closes once its finish animation has ended.
     */
    public void f() {
        if (state != REFRESHING) {
            return;
        }
        OnAnimEndListener close = () -> {
            state = IDLE;
            setHeight(headerBox, 0);
            if (headerView != null) {
                headerView.reset();
            }
        };
        if (headerView != null) {
            headerView.onFinish(close);
        } else {
            close.onAnimEnd();
        }
    }

    /**
     * Ends the load-more and closes the footer.
     */
    public void e() {
        if (state != LOADING) {
            return;
        }
        state = IDLE;
        if (bottomView != null) {
            bottomView.a();
        }
        setHeight(bottomBox, 0);
        if (bottomView != null) {
            bottomView.b();
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        setHeight(headerBox, (int) headHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.b(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        setHeight(bottomBox, (int) bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.a(this);
        }
    }

    private void setHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private int heightOf(View view) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        return params != null ? params.height : 0;
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    /**
     * Decides from the distance moved since the touch went down whether a pull starts.
     */
    private int pullDirection(float dy) {
        if (state != IDLE) {
            return 0;
        }
        if (dy > touchSlop && refreshEnabled && !canScroll(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreEnabled && !canScroll(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = pullDirection(ev.getY() - downY);
                return dragging != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = pullDirection(dy);
                }
                if (dragging == 1) {
                    float height = Math.min(Math.max(dy / 2, 0), maxHeadHeight);
                    setHeight(headerBox, (int) height);
                    if (headerView != null) {
                        headerView.a(height / headHeight, maxHeadHeight, headHeight);
                    }
                } else if (dragging == -1) {
                    float height = Math.min(Math.max(-dy / 2, 0), maxBottomHeight);
                    setHeight(bottomBox, (int) height);
                    if (bottomView != null) {
                        bottomView.a(height / bottomHeight, maxBottomHeight, bottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragging == 1) {
                    float height = heightOf(headerBox);
                    if (headerView != null) {
                        headerView.b(height / headHeight, maxHeadHeight, headHeight);
                    }
                    if (up && height >= headHeight) {
                        startRefresh();
                    } else {
                        setHeight(headerBox, 0);
                    }
                } else if (dragging == -1) {
                    float height = heightOf(bottomBox);
                    if (bottomView != null) {
                        bottomView.b(height / bottomHeight, maxBottomHeight, bottomHeight);
                    }
                    if (up && height >= bottomHeight) {
                        startLoadMore();
                    } else {
                        setHeight(bottomBox, 0);
                    }
                }
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
