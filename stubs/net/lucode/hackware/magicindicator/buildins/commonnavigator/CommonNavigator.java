// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles from the adapter with the adapter's indicator drawn over them. In adjust
 * mode the titles share the width; otherwise the row scrolls and keeps the selected title at the
 * scroll pivot.
 */
public class CommonNavigator extends FrameLayout {
    private a_2 adapter;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private final List<View> titles = new ArrayList<>();
    private c_2 indicator;
    private int selected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private float lastScroll;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * The library rebuilds a navigator that is already shown when its adapter is set or its data
     * changes; this stub only stores the adapter, so titles come only from build().
     */
    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
    }

    /**
     * Builds the titles and the indicator; run when the navigator is put into its MagicIndicator.
     */
    public void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setFillViewport(adjustMode);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout inner = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        int count = adapter.a();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.a(context, i);
            titles.add(title);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        inner.addView(row, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        indicator = adapter.a(context);
        if (indicator != null) {
            inner.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scrollView.addView(inner, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (indicator != null) {
                indicator.onTitlesLaidOut(titles);
                indicator.onPageScrolled(selected, 0f, 0);
            }
            scrollToSelected();
        });
        showSelected(selected);
    }

    /**
     * The library also scrolls the title row along with the swipe by default; here the row only
     * moves when a page is selected or the titles are laid out.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titles.size();
        if (positionOffset == 0f || position + 1 >= count) {
            showSelected(position);
            lastScroll = position;
            return;
        }
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= lastScroll;
        lastScroll = scroll;
        d_2 current = (d_2) titles.get(position);
        d_2 next = (d_2) titles.get(position + 1);
        if (leftToRight) {
            current.a(position, count, positionOffset, true);
            next.b(position + 1, count, positionOffset, true);
        } else {
            next.a(position + 1, count, 1f - positionOffset, false);
            current.b(position, count, 1f - positionOffset, false);
        }
    }

    public void onPageSelected(int position) {
        selected = position;
        lastScroll = position;
        showSelected(position);
        if (scrollState == ViewPager.SCROLL_STATE_IDLE && indicator != null) {
            indicator.onPageScrolled(position, 0f, 0);
        }
        scrollToSelected();
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && indicator != null) {
            indicator.onPageScrolled(selected, 0f, 0);
        }
    }

    /**
     * Puts every title into its resting state: the one at position selected, the others not.
     */
    private void showSelected(int position) {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            d_2 title = (d_2) titles.get(i);
            if (i == position) {
                title.b(i, count);
                title.b(i, count, 1f, true);
            } else {
                title.a(i, count);
                title.a(i, count, 1f, true);
            }
        }
    }

    private void scrollToSelected() {
        if (adjustMode || scrollView == null || selected < 0 || selected >= titles.size()) {
            return;
        }
        View title = titles.get(selected);
        int center = (title.getLeft() + title.getRight()) / 2;
        scrollView.smoothScrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
    }
}
