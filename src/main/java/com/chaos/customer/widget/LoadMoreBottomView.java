/*
 * Load-more footer for the tkrefreshlayout library, made of an image and a hint text. The library
 * calls startAnim to show the image, set the loading text and start its frame animation. Callers
 * switch between the loading and no-more states with showLoading and showNoMore. The a and b
 * callbacks are empty.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaos.customer.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadMoreBottomView extends LinearLayout implements IBottomView {

    private TextView loadingText;
    private ImageView loadingView;


    public LoadMoreBottomView(Context context) {
        this(context, null);
    }

    public LoadMoreBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this layout and attaches, so the returned view is this layout and the
        // lookups below search its children.
        View loadMoreView = View.inflate(context, R.layout.refresh_load_more, this);
        loadingView = (ImageView) loadMoreView.findViewById(R.id.loading_view);
        loadingText = (TextView) loadMoreView.findViewById(R.id.tv_hint);
    }

    @Override
    public void a() {

    }

    @Override
    public void a(float maxHeadHeight, float headHeight, float extendHeight) {
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        // Precondition: the image's drawable is an AnimationDrawable, otherwise the cast two lines
        // below throws ClassCastException.
        loadingView.setVisibility(VISIBLE);
        loadingText.setText(2131755621);
        ((AnimationDrawable)loadingView.getDrawable()).start();
    }

    @Override
    public void b(float maxHeadHeight, float headHeight, float extendHeight) {
    }

    @Override
    public void b() {

    }
    /**
     * GONE hides the image without leaving space beside the text.
     */
    public void showNoMore(){
        loadingView.setVisibility(GONE);
        loadingText.setText(2131755862);

    }

    /**
     * Shows the image again but does not start its animation; only startAnim does that.
     */
    public void showLoading(){
        loadingView.setVisibility(VISIBLE);
        loadingText.setText(2131755621);
    }

    @Override
    public View getView() {
        // The library gets this layout itself as the footer view.
        return LoadMoreBottomView.this;
    }

}
