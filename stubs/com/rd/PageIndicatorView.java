// Stand-in for PageIndicatorView (com.rd.PageIndicatorView): page dots that follow a ViewPager.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

/**
 * One dot per page of the pager, the current one drawn in the selected colour. With no
 * animation type the selected dot jumps at the page change; with WORM it stretches along the
 * swipe.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF worm = new RectF();
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private AnimationType animationType;
    private int position;
    private float offset;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius and spacing are fixed in this stub and the XML attributes are never read, while
        // the library takes piv_radius, piv_padding and its other piv_ attributes from attrs.
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        position = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                position = pos;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                if (offset == 0f) {
                    position = pos;
                    invalidate();
                }
            }
        });
        pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> requestLayout());
        requestLayout();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
        invalidate();
    }

    private int count() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float step = 2 * radius + spacing;
        float start = (getWidth() - (count * 2 * radius + (count - 1) * spacing)) / 2f + radius;
        float cy = getHeight() / 2f;
        // Both dot colours are fixed in this stub, while the library takes them from
        // piv_unselectedColor and piv_selectedColor or from setUnselectedColor and
        // setSelectedColor.
        paint.setColor(0xFFCCCCCC);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, cy, radius, paint);
        }
        paint.setColor(0xFF009AFF);
        float from = start + position * step;
        if (animationType == AnimationType.WORM && position + 1 < count) {
            // First half of the swipe: the head moves to the next dot; second half: the tail follows.
            float head = from + step * Math.min(1f, offset * 2);
            float tail = from + step * Math.max(0f, offset * 2 - 1);
            worm.set(tail - radius, cy - radius, head + radius, cy + radius);
            canvas.drawRoundRect(worm, radius, radius, paint);
        } else {
            int selected = offset > 0.5f && position + 1 < count ? position + 1 : position;
            canvas.drawCircle(start + selected * step, cy, radius, paint);
        }
    }
}
