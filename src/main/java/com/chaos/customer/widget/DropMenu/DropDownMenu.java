/*
 * A vertical LinearLayout that puts a row of equal-width tabs above a FrameLayout stacking the
 * caller's content, a dimming mask and a popup container. setupMenu pairs tab i with popup i by
 * index, adds every popup to the container and records each popup's capped measured height in
 * popupHeights. Tapping a tab or the mask calls toggleMenu, which tracks the open tab in
 * selectedIndex (-1 when closed). Tapping the open tab closes it, and tapping another animates the
 * container from the old stored height to the new one. setupMenu must run before the tab, mask or
 * popup methods, because the tabs, maskView and popupContainer are created there.
 */
package com.chaos.customer.widget.DropMenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.ScreenUtils;
import com.chaos.customer.widget.WidgetAnimations;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {

    private LinearLayout tabLayout;
    private ConstraintLayout popupContainer;

    private View maskView;
    private FrameLayout contentLayout;
    /**
     * Index of the tab whose popup is showing, or -1 when none is; toggleMenu is the only method
     * that assigns it.
     */
    private int selectedIndex = -1;
    private int dividerColor = 0xFFCCCCCC;
    private int selectedTextColor = 0xFF890C85;
    private int unselectedTextColor = 0xFF111111;
    private int maskColor = 0x88888888;
    private int tabTextSize = 12;
    private float heightRatio = 0.5f;

    /**
     * One entry per tab holding the measured height of the popup at the same index, capped at
     * maxPopupHeight; toggleMenu animates the container between these values.
     */
    List<Integer> popupHeights = new ArrayList<>();
    int tabBackgroundColor = 0xffffffff;
    int tabTextColor = 0xffcccccc;
    /**
     * Two fifths of the screen height in integer arithmetic, so a 2000 px screen gives 2000 * 2 /
     * 5 = 800 px; read once from the application context when the view is constructed.
     */
    int maxPopupHeight =
            ScreenUtils.getScreenHeight(MainApplication.getAppContext()) * 2 / 5;

    Context context;
    private int selectedIconRes;
    private int unselectedIconRes;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);

        // The numeric indices are positions inside R.styleable.DropDownMenu, so they must follow
        // that styleable's attribute order; any attribute that is not set keeps the field's
        // default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        tabTextColor = array.getColor(9, tabTextColor);
        dividerColor = array.getColor(0, dividerColor);
        selectedTextColor = array.getColor(7,
                selectedTextColor);
        unselectedTextColor = array.getColor(8,
                unselectedTextColor);
        tabBackgroundColor =
                array.getColor(2, tabBackgroundColor);
        maskColor = array.getColor(1, maskColor);
        tabTextSize = array.getDimensionPixelSize(5,
                tabTextSize);
        selectedIconRes =
                array.getResourceId(4, selectedIconRes);
        unselectedIconRes = array.getResourceId(6,
                unselectedIconRes);
        heightRatio = array.getFloat(3, heightRatio);
        // The TypedArray is released here and must not be read after this line.
        array.recycle();
        tabLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(tabBackgroundColor);
        tabLayout.setLayoutParams(params);
        // The tab row is child 0 and the content frame is child 1, so in this vertical layout the
        // tabs always sit above the content.
        addView(tabLayout, 0);

        contentLayout = new FrameLayout(context);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(contentLayout, 1);
    }

    /*
     * 设置tab栏menu标题以及tab对应的弹窗popupMenuViews
     */

    public void setupMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab i and popup i are paired purely by position, so the two lists must be the same
        // length.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal " +
                    "popupViews.size()");
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        //init content view
        contentLayout.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // The mask passes the current selectedIndex, which toggleMenu treats as a tap on the open
        // tab, so tapping outside closes the menu.
        maskView.setOnClickListener(v -> toggleMenu(selectedIndex));
        contentLayout.addView(maskView, 1);
        maskView.setVisibility(GONE);
        // Clears any child already at index 2 so the popup container added below takes that slot.
        if (contentLayout.getChildAt(2) != null) {
            contentLayout.removeViewAt(2);
        }
        /*init popupMenuViews
         */
        popupContainer = new ConstraintLayout(getContext());
        popupContainer.setBackgroundColor(Color.WHITE);
        popupContainer.setClipToPadding(false);
        popupContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        popupContainer.setVisibility(GONE);
        contentLayout.addView(popupContainer, 2);


        // Adds one zero per tab so measurePopupHeight can overwrite by position with set().
        for (int i = 0; i < tabTexts.size(); i++) {
            popupHeights.add(0);
        }
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            // Each popup rests 15 dp above its layout position until it is animated in.
            popupViews.get(i).setTranslationY(DensityUtils.dpToPx(context, -15f));
            popupContainer.addView(popupViews.get(i), i);
            // The popup's height is stored at index i while the view is still attached and before
            // it is hidden.
            measurePopupHeight(popupViews.get(i), i);
            // Every popup starts hidden; toggleMenu reveals only the one for the tapped tab.
            popupViews.get(i).setVisibility(GONE);
        }
    }

    /**
     * Gives the view MATCH_PARENT width and WRAP_CONTENT height, re-measures it, and stores that
     * height at position. If the container is showing, it is animated from its current height to
     * the new value. position must already exist in popupHeights, which setupMenu fills.
     */
    public void addPopupView(View view, int position) {
        view.setLayoutParams(new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        measurePopupHeight(view, position);
        if (popupContainer.getVisibility() == VISIBLE) {
            WidgetAnimations.animateHeight(popupContainer, popupContainer.getHeight(), popupHeights.get(position));
        }
    }

    public void setTabClickable(boolean clickable) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * With a tab open, its label is replaced and toggleMenu(selectedIndex) closes it. With none
     * open, toggleMenu(-1) matches selectedIndex, so only closeMenu's hiding runs.
     */
    public void setTabText(String text) {
        if (selectedIndex != -1) {
            ((TextView) ((LinearLayout) tabLayout.getChildAt(selectedIndex)).getChildAt(0))
                    .setText(text);
        }
        toggleMenu(selectedIndex);
    }

    /**
     * Hides the container and mask with exit animations. It leaves selectedIndex and the tab
     * styling as they are; toggleMenu resets those itself.
     */
    public void closeMenu() {
        popupContainer.setVisibility(GONE);
        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pop_exit));
        maskView.setVisibility(GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.mask_exit));
    }

    /**
     * A resource id of 0 means no icon, giving a null drawable so the tab shows text only.
     */
    private Drawable iconFor(int res) {
        return res == 0 ? null : getResources().getDrawable(res);
    }

    /**
     * Each tab gets width 0 and weight 1, so all tabs share the row equally. Its TextView is child
     * 0, which the other methods reach through getChildAt(0).
     */
    private void addTab(List<String> tabTexts, final int i) {
        LinearLayout tabView = new LinearLayout(context);
        tabView.setGravity(Gravity.CENTER);
        tabView.setLayoutParams(
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(context, 40f)));
        textView.setTextColor(unselectedTextColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconFor(unselectedIconRes), null);
        textView.setText(tabTexts.get(i));
        textView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 4f));
        textView.setIncludeFontPadding(false);

        tabView.addView(textView);

        tabLayout.addView(tabView);
        //add click event on tab
        tabView.setOnClickListener(v -> toggleMenu(i));
    }

    /**
     * Every tab except the target is restored to unselected colours and its popup is hidden; the
     * loop is bounded by the number of popups, one per tab. Example: with nothing open, tapping 1
     * shows the container and grows it from 0 to popupHeights[1]. Tapping 2 then animates from
     * popupHeights[1] to popupHeights[2], and tapping 2 again closes the menu and sets
     * selectedIndex back to -1.
     */
    private void toggleMenu(int targetIndex) {
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            if (targetIndex != i) {
                ((TextView) ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(0))
                        .setTextColor(unselectedTextColor);
                ((TextView) ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(0))
                        .setCompoundDrawablesWithIntrinsicBounds(null, null,
                                iconFor(unselectedIconRes), null);
                popupContainer.getChildAt(i).setVisibility(GONE);
            }
        }
        // Also handles targetIndex -1 when nothing is open, where resetTabState returns at once
        // and only closeMenu takes effect.
        if (targetIndex == selectedIndex) {
            resetTabState(selectedIndex);
            closeMenu();
            selectedIndex = -1;
        } else {
            if (selectedIndex == -1) {
                popupContainer.setVisibility(VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.mask_enter));
                WidgetAnimations.animateHeight(popupContainer, 0, popupHeights.get(targetIndex));
                WidgetAnimations.fadeSlideIn(context, popupContainer.getChildAt(targetIndex));
            } else {
                WidgetAnimations.animateHeight(popupContainer, popupHeights.get(selectedIndex), popupHeights.get(targetIndex));
                WidgetAnimations.fadeSlideIn(context, popupContainer.getChildAt(targetIndex));
            }
            ((TextView) ((LinearLayout) tabLayout.getChildAt(targetIndex)).getChildAt(0))
                    .setTextColor(selectedTextColor);
            ((TextView) ((LinearLayout) tabLayout.getChildAt(targetIndex)).getChildAt(0))
                    .setCompoundDrawablesWithIntrinsicBounds(null, null,
                            iconFor(selectedIconRes), null);
            selectedIndex = targetIndex;
        }
    }

    /**
     * Width is measured exactly at this view's width, or the screen width before layout, and
     * height with AT_MOST at the largest size a MeasureSpec
     * holds. The result is capped, so 1200 px measured against an 800 px cap stores 800.
     */
    public void measurePopupHeight(View view, int position) {
        /** 测量弹出页面的最大高度不能超过maxPopupHeight*/
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST));
        int viewHeight = view.getMeasuredHeight();
        if (viewHeight > maxPopupHeight) {
            viewHeight = maxPopupHeight;
        }
        // position must be below popupHeights.size(), or set() throws IndexOutOfBoundsException.
        popupHeights.set(position, viewHeight);
    }

    /**
     * Replaces a tab's label without changing the selection or any popup; index must be an
     * existing tab.
     */
    public void setTabTextAt(int index, String text){
        ((TextView) ((LinearLayout) tabLayout.getChildAt(index)).getChildAt(0))
                .setText(text);
    }

    /**
     * Passes the open index to toggleMenu, which closes that popup and resets its tab; does
     * nothing when no tab is open.
     */
    public void refreshSelection() {
        if (selectedIndex == -1) {
            return;
        }
        toggleMenu(selectedIndex);
    }
    /**
     * Fades out the popup at index and restores its tab's unselected colour and icon. The
     * container, mask and selectedIndex are left for the caller, as toggleMenu does just before
     * closeMenu.
     */
    public void resetTabState(int index) {
        if (index == -1) {
            return;
        }
        WidgetAnimations.fadeOutAndHide(popupContainer.getChildAt(index));
        ((TextView) ((LinearLayout) tabLayout.getChildAt(index)).getChildAt(0)).
                setTextColor(unselectedTextColor);
        ((TextView) ((LinearLayout) tabLayout.getChildAt(index)).getChildAt(0))
                .setCompoundDrawablesWithIntrinsicBounds(null, null,
                        iconFor(unselectedIconRes), null);
    }
}
