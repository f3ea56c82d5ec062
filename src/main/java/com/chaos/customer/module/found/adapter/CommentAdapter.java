/*
 * Renders user comments with their time, text, name or an anonymous label, avatar, star rating, up
 * to three image thumbnails and the own-comment tag. When a comment has four or more images, a
 * total count is also shown. Each row holder owns a CommentPicAdapter inside a three-column grid.
 * Tapping a thumbnail opens PhotoViewActivity with every image of that comment, not just the three
 * shown, starting at the tapped index. Most fields set their visibility in both branches, so a
 * recycled row shows nothing from the comment it displayed before.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.CommentBean;
import com.chaos.customer.module.found.bean.MerchantDetailBean;
import com.chaos.customer.module.home.ui.PhotoViewActivity;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.GridSpacingItemDecoration;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerArrayAdapter<CommentBean> {
  /**
   * Filled only by CommentAdapter_ViewBinding. Rows do not use it; each holder looks up its own
   * picRecycler.
   */
  @BindView(R.id.commentPicRecycle)
  RecyclerView commentPicRecycle;

  private LayoutInflater inflater;
  /**
   * Used for strings, colors and the thumbnail grid, and to start the photo viewer from a
   * thumbnail tap.
   */
  private Context context;

  public CommentAdapter(Context context) {
    super(context);
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new CommentViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
  }

  private class CommentViewHolder extends BaseViewHolder<CommentBean> {

    ImageView avatarView;
    TextView nameView;
    RatingBar ratingBar;
    TextView timeView;
    TextView contentView;
    RecyclerView picRecycler;
    CommentPicAdapter picAdapter;
    TextView countView;
    TextView selfTag;
    Drawable countBackground;
    Drawable selfTagBackground;

    /**
     * Each holder creates its own thumbnail adapter and grid once, so binding only swaps the image
     * list and does not rebuild the nested RecyclerView.
     */
    public CommentViewHolder(View view) {
      super(view);
      avatarView = view.findViewById(R.id.avatarView);
      nameView = view.findViewById(R.id.userName);
      ratingBar = view.findViewById(R.id.ratingBar);
      timeView = view.findViewById(R.id.timeView);
      contentView = view.findViewById(R.id.contentView);

      picRecycler = view.findViewById(R.id.commentPicRecycle);
      picAdapter = new CommentPicAdapter(context);
      // Three columns match the three-thumbnail limit in setData, so the thumbnails always fit in
      // a single row.
      picRecycler.setLayoutManager(new GridLayoutManager(context, 3));
      picRecycler.setAdapter(picAdapter);
      picRecycler.addItemDecoration(
          new GridSpacingItemDecoration(3, DensityUtils.dpToPx(context, 5.0F),
              false));

      selfTag = view.findViewById(R.id.selfTag);
      // Both rounded backgrounds are built once per holder and reused on every bind instead of
      // being created per comment.
      DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
      builder.setColor("#f83460");
      builder.setCornerRadiusDp(context, 10.0F);
      selfTagBackground = builder.build();

      DrawableUtils.GradientBuilder builder2 = DrawableUtils.newGradientBuilder();
      builder2.setColor("#80000000");
      builder2.setCornerRadiusDp(context, 10.0F);
      countBackground = builder2.build();
      countView = view.findViewById(R.id.countView);
    }

    @Override
    public void setData(CommentBean data) {
      super.setData(data);
      // The stored value is divided by 1000 before the formatters see it, with integer division.
      // For example 5999 becomes 5 and anything under 1000 becomes 0; in that case timeView is
      // left as it was.
      long date = data.getDate() / 1000;
      if (date != 0) {
        // A comment from today shows only the clock time; older ones show a slash-separated date.
        // Both formatters take the value as a string.
        if (DateFormatUtils.isToday(date)) {
          timeView.setText(DateFormatUtils.formatTime("" + date));
        } else {
          timeView.setText(DateFormatUtils.formatDateSlash("" + date));
        }
      }
      contentView.setText(data.getContent());
      // Empty content hides the text view entirely, so it takes no space in the row.
      if (ValidateUtils.isNotEmpty(data.getContent())) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(data.getContent());
      } else {
        contentView.setVisibility(View.GONE);
      }

      // Anonymous comments show a fixed label in a muted color in place of the username. The
      // avatar below is still loaded either way.
      if(data.isAnonymous()) {
        nameView.setText(context.getString(R.string.comment_anonymous));
        nameView.setTextColor(context.getResources().getColor(R.color.surface9));
      } else {
        nameView.setTextColor(context.getResources().getColor(R.color.name));
        nameView.setText(data.getUsername());
      }
      ImageLoader.INSTANCE.loadImageWithCache(avatarView, data.getHeadURL());

      // The score arrives as text and is parsed as a float, for example "4.5" gives four and a
      // half stars. An empty score hides the bar.
      if (ValidateUtils.isNotEmpty(data.getRatingScore())) {
        ratingBar.setVisibility(View.VISIBLE);
        float score = Float.parseFloat(data.getRatingScore());
        ratingBar.setRating(score);
      } else {
        ratingBar.setVisibility(View.GONE);
      }
      if (ValidateUtils.isListNotEmpty(data.getImages())) {
        picRecycler.setVisibility(View.VISIBLE);
        // The adapter is cleared before adding, because this holder's picAdapter still holds the
        // previous comment's URLs when the row is recycled. For example, two images give
        // subList(0, 2), and five images give subList(0, 3).
        picAdapter.clear();
        // at most three thumbnails are shown
        picAdapter.addAll(data.getImages()
            .subList(0, Math.min(data.getImages().size(), 3)));
      } else {
        picRecycler.setVisibility(View.GONE);
      }
      // The count shows the total, not the hidden remainder. For example, seven images show three
      // thumbnails and "7". Because of the threshold of four, the count appears only when at least
      // one image is not shown as a thumbnail.
      if(ValidateUtils.isListNotEmpty(data.getImages()) && data.getImages().size() >= 4) {
        countView.setVisibility(View.VISIBLE);
        countView.setBackground(countBackground);
        countView.setText("" + data.getImages().size());
      } else {
        countView.setVisibility(View.GONE);
      }

      // The own-comment tag is hidden on anonymous comments even when they are the viewer's own.
      if(data.isSelf() && !data.isAnonymous()) {
        selfTag.setBackground(selfTagBackground);
        selfTag.setVisibility(View.VISIBLE);
      } else {
        selfTag.setVisibility(View.GONE);
      }

      // The listener is replaced on every bind so that it captures this row's data. The tapped
      // thumbnail index works as an index into the full list, because the thumbnails are its first
      // three entries.
      picAdapter.setOnItemClickListener(position -> {
        List<MerchantDetailBean.ImageInfoBean> infoBeanList = new ArrayList<>();
        if (!ValidateUtils.isListNotEmpty(data.getImages())) {
          return;
        }
        for (int i = 0; i < data.getImages().size(); i++) {
          MerchantDetailBean.ImageInfoBean bean = new MerchantDetailBean.ImageInfoBean();
          bean.setUrl(data.getImages().get(i));
          infoBeanList.add(bean);
        }
        PhotoViewActivity.start(context, infoBeanList, position);
      });
    }
  }

}
