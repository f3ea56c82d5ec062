// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout): a pull-to-refresh
// and pull-up-to-load-more container around one content view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.e.j;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.h.OnRefreshListener;
import com.scwang.smartrefresh.layout.h.e_2;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Lays out header, content and footer top to bottom. Pulling the content down when it is at its
 * top opens the header and, released past the trigger height, starts a refresh; pulling up when it
 * is at its bottom does the same with the footer and load-more. The header or footer stays open
 * until the app finishes the refresh or the load.
 */
public class SmartRefreshLayout extends LinearLayout implements j {

    /** Builds the header of every layout created after it is set. */
    public interface HeaderCreator {
        ClassicsHeader create(Context context, j layout);
    }

    /** Builds the footer of every layout created after it is set. */
    public interface FooterCreator {
        ClassicsFooter create(Context context, j layout);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private static HeaderCreator headerCreator;
    private static FooterCreator footerCreator;

    /**
     * In this stub, header and footer are LinearLayout children that open by changing their
     * height, while the library's layout extends ViewGroup and places header, content and footer
     * itself.
     */
    private final ClassicsHeader header;
    private final ClassicsFooter footer;
    private View content;
    private OnRefreshListener listener;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private int state = IDLE;
    /** 1 while the header is dragged open, -1 while the footer is, 0 otherwise. */
    private int dragging;
    private float downY;
    private final int touchSlop;
    private final int triggerHeight;
    private final int maxHeight;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerHeight = (int) (60 * density);
        maxHeight = (int) (150 * density);
        header = headerCreator != null ? headerCreator.create(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.create(context, this) : new ClassicsFooter(context);
    }

    public static void setDefaultRefreshHeaderCreator(HeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(FooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first XML child is used, as the content, while the library also accepts a
        // header and a footer declared as children.
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Sets the listener of pull-down refresh (and of pull-up load-more when it is an e_2).
     */
    public void a(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a refresh in code, as if the user had pulled.
     */
    public boolean a() {
        return a(0, 0, 0f, false);
    }

    /**
     * Starts a refresh in code after delayMs; with animationOnly the listener is not called.
     */
    public boolean a(int delayMs, int durationMs, float dragRate, final boolean animationOnly) {
        // durationMs and dragRate are ignored in this stub, which opens the header at once, while
        // the library uses them to animate the pull.
        if (state != IDLE) {
            return false;
        }
        Runnable start = () -> startRefresh(!animationOnly);
        if (delayMs > 0) {
            postDelayed(start, delayMs);
        } else {
            start.run();
        }
        return true;
    }

    /**
     * Ends the refresh after delayMs; noMoreData (when given) sets whether load-more has reached the end.
     */
    public void a(int delayMs, boolean success, final Boolean noMoreData) {
        postDelayed(() -> {
            if (state == REFRESHING) {
                state = IDLE;
                setHeight(header, 0);
            }
            if (noMoreData != null) {
                this.noMoreData = noMoreData;
            }
        }, delayMs);
    }

    /**
     * Ends the load-more after delayMs; noMoreData stops further load-more until the next refresh sets it back.
     */
    public void a(int delayMs, boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (state == LOADING) {
                state = IDLE;
                setHeight(footer, 0);
            }
            this.noMoreData = noMoreData;
        }, delayMs);
    }

    /**
     * Header colours from colour resources: the background, then the text.
     */
    public void b(int... colorResIds) {
        if (colorResIds.length > 0) {
            header.setBackgroundColor(getResources().getColor(colorResIds[0]));
        }
        if (colorResIds.length > 1) {
            header.setTextColor(getResources().getColor(colorResIds[1]));
        }
    }

    /**
     * Turns pull-up load-more on or off.
     */
    public void d(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    private void startRefresh(boolean notify) {
        state = REFRESHING;
        header.showState(2);
        setHeight(header, triggerHeight);
        if (notify && listener != null) {
            listener.a(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.showNoMoreData(false);
        setHeight(footer, triggerHeight);
        ((e_2) listener).b(this);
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
        if (dy > touchSlop && !canScroll(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreEnabled && listener instanceof e_2 && !canScroll(1)) {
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
                    int height = (int) Math.min(Math.max(dy / 2, 0), maxHeight);
                    header.showState(height >= triggerHeight ? 1 : 0);
                    setHeight(header, height);
                } else if (dragging == -1) {
                    footer.showNoMoreData(noMoreData);
                    setHeight(footer, (int) Math.min(Math.max(-dy / 2, 0), maxHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    if (heightOf(header) >= triggerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh(true);
                    } else {
                        setHeight(header, 0);
                    }
                } else if (dragging == -1) {
                    // At the end of the data the footer only shows its text and closes again.
                    if (!noMoreData && heightOf(footer) >= triggerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    } else {
                        setHeight(footer, 0);
                    }
                }
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
