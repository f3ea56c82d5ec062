/*
 * ConstraintLayout wrapping one vertical RecyclerView that shows itemCount comment-level progress
 * rows through CommentProgressAdapter. refreshItems must run before updatePoints: it hands the
 * current tag and score lists to the adapter and refills it with items at progress 0. updatePoints
 * then writes each given value into the item at the same index and redraws. setLevelTagStrs calls
 * refreshItems, while setLevelPoints only stores its list, so new scores reach the adapter on the
 * next refreshItems or updatePoints.
 */
package com.chaos.customer.widget.ProgressBarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentProgressBarView extends ConstraintLayout {

    CommentProgressAdapter adapter;
    int itemCount = 5;
    //评价标签
    List<String> levelTagStrs;
    //评价数量
    List<Integer> levelPoints;
    int progressBarMax = 100;

    /**
     * Chains to the three-argument constructor, so init runs for every constructor.
     */
    public CommentProgressBarView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        // The constructor runs init before any setter, so both lists are still null here and the
        // adapter has no labels until setLevelData.
        adapter = new CommentProgressAdapter(context, levelTagStrs, levelPoints);
        view.setAdapter(adapter);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Pinned to all four sides of this view by its id, filling the width and wrapping the
        // height.
        adapterParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams
                .MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        adapterParams.leftToLeft = getId();
        adapterParams.rightToRight = getId();
        adapterParams.topToTop = getId();
        adapterParams.bottomToBottom = getId();
        addView(view, adapterParams);
    }

    /**
     * A null or empty list is replaced by a new empty list stored in the field. Filling it reaches
     * the adapter only on the next refreshItems or updatePoints.
     */
    public List<Integer> getLevelPoints() {
        if (!ValidateUtils.isListNotEmpty(levelPoints)) {
            levelPoints = new ArrayList<>();
        }
        return levelPoints;
    }

    public List<String> getLevelTagStrs() {
        if (!ValidateUtils.isListNotEmpty(levelTagStrs)) {
            levelTagStrs = new ArrayList<>();
        }
        return levelTagStrs;
    }

    public int getProgressBarMax() {
        return progressBarMax;
    }

    public void setLevelPoints(List<Integer> levelPoints) {
        this.levelPoints = levelPoints;
    }

    public void setLevelTagStrs(List<String> levelTagStrs) {
        this.levelTagStrs = levelTagStrs;
        refreshItems();
    }

    /**
     * Existing holders keep their old max, since the adapter applies it only to holders it creates
     * later.
     */
    public void setProgressBarMax(int progressBarMax) {
        this.progressBarMax = progressBarMax;
        if(adapter != null) {
            adapter.setProgressMax(progressBarMax);
        }
    }

    public CommentProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void refreshItems() {
        adapter.setLevelData(levelTagStrs, levelPoints);
        adapter.clear();
        for (int i = 0; i < itemCount; i++) {
            ProgressBarItem item = new ProgressBarItem();
            item.setIndex(i);
            item.setProgress(0);
            adapter.add(item);
        }
    }

    ConstraintLayout.LayoutParams adapterParams;

    /**
     * Each points entry must have a row at the same index, so more than itemCount values (five by
     * default) makes get() throw. Fewer values leave the remaining rows unchanged.
     */
    public void updatePoints(List<Integer> points) {
        adapter.setLevelData(levelTagStrs, levelPoints);
        for (int i = 0; i < points.size(); i++) {
            adapter.getAllData().get(i).setProgress(points.get(i));
        }
        adapter.notifyDataSetChanged();
    }
}
