/*
 * Binds ProgressBarItem rows that each show a tag label, an animated progress bar and a score
 * text. Labels and scores come from two lists set through the constructor or setLevelData, indexed
 * by the row's data position, and the bar value comes from the item. Bars use a max of progressMax
 * * 100 and animate to 100 * progress, so progress 37 with max 100 ends at 3700 of 10000.
 */
package com.chaos.customer.widget.ProgressBarView;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.utils.FloatEvaluator;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.List;

public class CommentProgressAdapter extends RecyclerArrayAdapter<ProgressBarItem> {
    List<String> levelTagStrs;
    List<Integer> levelPoints;
    int progressMax = 100;

    public void setLevelData(List<String> levelTagStrs, List<Integer> levelPoints) {
        this.levelTagStrs = levelTagStrs;
        this.levelPoints = levelPoints;
    }

    /**
     * Only holders created after this call use the new max, since setMax runs in the holder
     * constructor.
     */
    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    private LayoutInflater inflater;

    public CommentProgressAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ProgressViewHolder(inflater.inflate(R.layout.list_main_comment_item, parent
                , false));
    }

    public CommentProgressAdapter(Context context, List<String> levelTagStrs, List<Integer> levelPoints) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.levelTagStrs = levelTagStrs;
        this.levelPoints = levelPoints;
    }

    private class ProgressViewHolder extends BaseViewHolder<ProgressBarItem> {
        TextView tagText;
        ProgressBar progressBar;
        TextView pointsText;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            //初始化view
            tagText = (TextView) itemView.findViewById(R.id.comment_level_tag);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            // The factor of 100 matches animateProgress, which targets 100 * progress, so the bar
            // moves in hundredth steps.
            progressBar.setMax(progressMax * 100);
            pointsText = (TextView) itemView.findViewById(R.id.progress_bar_level_score_text);
        }

        @Override
        public void setData(ProgressBarItem item) {
            super.setData(item);
            // The same index reads both lists, so each non-empty list needs an entry for every row
            // or get() throws.
            int index = getDataPosition();
            //标签
            if (ValidateUtils.isListNotEmpty(levelTagStrs)) {
                // A null or empty tag shows as an empty label rather than keeping the recycled
                // row's old text.
                tagText.setText(ValidateUtils.isNotEmpty(levelTagStrs.get(index)) ?
                        levelTagStrs.get(index) : "");
            }
            //进度
            animateProgress(progressBar, item.getProgress());
            //显示数值
            if (ValidateUtils.isListNotEmpty(levelPoints)) {
                // A null score shows the row index instead, so a null at position 2 displays "2".
                pointsText.setText(ValidateUtils.isNotNull(levelPoints.get(index)) ?
                        levelPoints.get(index) + "" : index + "");
            }

        }

        public void animateProgress(ProgressBar progressBar, int target) {
            // Progress 0 is set directly without an animator.
            if (target == 0) {//0的时候不做动画
                progressBar.setProgress(target);
                return;
            }
            AnimatorSet set = new AnimatorSet();
            // Every bind starts a new 500 ms animation from 0, so rebinding a row replays the fill
            // from empty.
            ValueAnimator vAnim = ValueAnimator.ofObject(new FloatEvaluator(), 0f, 100f * target);
            vAnim.addUpdateListener(animation -> {
                Float f = (Float) animation.getAnimatedValue();
                progressBar.setProgress(f.intValue());
            });
            set.play(vAnim);
            set.setDuration(500);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.start();
        }
    }
}
