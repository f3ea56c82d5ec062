/*
 * Lists the user's own reviews, each row showing author, rating, text, up to three photo
 * thumbnails, a total-photo badge and a store summary. Each holder builds its own nested photo
 * grid adapter and a rounded translucent badge background once, then setData fills the views per
 * bean. Clicks on the store area and on a thumbnail go to the listener set with
 * setOnSubItemClickListener. The call passes the row's data position and, for photos, the
 * thumbnail index.
 */
package com.chaos.customer.module.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.customer.module.found.adapter.CommentPicAdapter;
import com.chaos.customer.module.mine.bean.MyCommentBean;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DrawableUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.chaos.customer.widget.GridSpacingItemDecoration;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

import java.util.List;

public class MyCommentAdapter extends RecyclerArrayAdapter<MyCommentBean> {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Optional; checked for null at click time, so it may be set before or after rows are bound.
     */
    OnSubItemClickListener itemClickListener;


    public MyCommentAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOnSubItemClickListener(OnSubItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * onItemClick gets the review's data position; onPicClick also gets the index of the tapped
     * thumbnail within that row.
     */
    public interface OnSubItemClickListener {
        void onPicClick(int position, int childPosition);
        void onItemClick(int postion);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyCommentViewHolder(inflater.inflate(2131493160, parent, false));
    }

    private class MyCommentViewHolder extends BaseViewHolder<MyCommentBean> {

        TextView dateView;
        Drawable countBackground;

        ImageView avatarView;
        TextView nameView;
        RatingBar ratingBar;
        TextView contentView;
        RecyclerView picRecyclerView;
        ImageView storeImageView;
        TextView storeNameView;
        TextView categoryView;
        TextView browseNumView;
        TextView commentNumView;
        LinearLayout clickLayout;

        /**
         * One nested adapter per holder, reused for each bean bound to it.
         */
        CommentPicAdapter picAdapter;

        TextView picCountView;

        View dividerView;


        public MyCommentViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(2131296385);
            nameView = itemView.findViewById(2131297693);
            ratingBar = itemView.findViewById(2131297165);
            dateView = itemView.findViewById(2131297538);
            contentView = itemView.findViewById(2131296561);
            picRecyclerView = itemView.findViewById(2131296566);
            storeImageView = itemView.findViewById(2131296997);
            storeNameView = itemView.findViewById(2131297005);
            categoryView = itemView.findViewById(2131297000);
            commentNumView = itemView.findViewById(2131296996);
            clickLayout = itemView.findViewById(2131297001);
            dividerView = itemView.findViewById(2131296742);
            browseNumView = itemView.findViewById(2131297240);


            // Photos are laid out three per row with 5dp spacing between cells.
            picAdapter = new CommentPicAdapter(context);
            picRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            picRecyclerView.setAdapter(picAdapter);
            picRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dpToPx(context, 5), false));

            picCountView = itemView.findViewById(2131297152);

            // Built once per holder and reused on every bind: black at half alpha with 10dp
            // rounded corners.
            DrawableUtils.GradientBuilder builder = DrawableUtils.newGradientBuilder();
            builder.setColor("#80000000");
            builder.setCornerRadiusDp(context, 10);

            countBackground = builder.build();
        }


        @Override
        public void setData(MyCommentBean bean) {
            super.setData(bean);


            // Milliseconds become seconds. Zero means no date, and the date text is left as is. A
            // timestamp from today shows only the time; otherwise the date is shown.
            long currentTimeMills = bean.getDate() / 1000;
            if (currentTimeMills != 0) {
                if (DateFormatUtils.isToday(currentTimeMills)) {
                    dateView.setText(DateFormatUtils.formatTime(currentTimeMills + ""));
                } else {
                    dateView.setText(DateFormatUtils.formatDateSlash(currentTimeMills + ""));
                }
            }

            if (ValidateUtils.isNotEmpty(bean.getContent())){
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(bean.getContent());
            }else{
                contentView.setVisibility(View.GONE);
            }

            ImageLoader.INSTANCE.loadImageWithCache(avatarView, bean.getHeadURL());

            if (bean.isAnonymous()){
                nameView.setText(context.getString(2131755107));
                nameView.setTextColor(context.getResources().getColor(2131099801));
            }else{
                nameView.setText(bean.getUsername());
                nameView.setTextColor(context.getResources().getColor(2131099690));
            }




            if (ValidateUtils.isNotEmpty(bean.getRatingScore())) {
                ratingBar.setVisibility(View.VISIBLE);
                //补齐半颗星
                float rantingScore = (float) (Math.ceil(Float.parseFloat(bean.getRatingScore()) / 0.5) * 0.5);
                ratingBar.setRating(rantingScore);
            } else {
                ratingBar.setVisibility(View.GONE);
            }

            // The adapter is cleared before filling because the holder is reused. At most the
            // first three images are added.
            if (ValidateUtils.isListNotEmpty(bean.getImages())) {
                picRecyclerView.setVisibility(View.VISIBLE);
                picAdapter.clear();
                picAdapter.addAll(bean.getImages().subList(0, Math.min(bean.getImages().size(),3)));
            } else {
                picRecyclerView.setVisibility(View.GONE);
            }

            // With four or more images the badge shows the total count over the grid. For example,
            // 5 images give three thumbnails and a badge reading "5".
            if (bean.getImages().size() >= 4){
                picCountView.setVisibility(View.VISIBLE);
                picCountView.setBackground(countBackground);
                picCountView.setText(bean.getImages().size() + "");

            }else{
                picCountView.setVisibility(View.GONE);
            }

            if (ValidateUtils.isListNotEmpty(bean.getStorePic())) {
                storeImageView.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.loadImage(storeImageView, bean.getStorePic().get(0));
            } else {
                storeImageView.setVisibility(View.GONE);
            }


            storeNameView.setText(bean.getStoreName());

            // Category names are joined with a leading "/" that is then cut off. For example,
            // ["Food", "Cafe"] builds "/Food/Cafe" and shows "Food/Cafe"; an empty list leaves ""
            // and hides the view.
            String category = "";

            List<String> mCateList = bean.getCategoryName();
            if (ValidateUtils.isListNotEmpty(mCateList)) {
                for (String categoryName : mCateList) {
                    category += "/" + categoryName;
                }
            }

            if (ValidateUtils.isNotEmpty(category)) {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(category.substring(1));
            } else {
                categoryView.setVisibility(View.GONE);
            }

            // The browse count is passed as a string argument into a formatted string resource.
            browseNumView.setText(context.getString(2131755158, bean.getBrowseNum() + ""));

            if (ValidateUtils.isNotEmpty(bean.getCommentNum())) {
                commentNumView.setVisibility(View.VISIBLE);
                commentNumView.setText(context.getString(2131755704, bean.getCommentNum()));
            } else {
                commentNumView.setVisibility(View.GONE);
            }


            // Listeners are set on every bind. getDataPosition is read when the click happens, so
            // it reflects the row's position at that time.
            clickLayout.setOnClickListener(view -> {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(getDataPosition());
            });

            picAdapter.setOnItemClickListener(position -> {
                if (itemClickListener != null) {
                    itemClickListener.onPicClick(getDataPosition(), position);
                }
            });


            // Only the last row hides its divider.
            if (getDataPosition() == getAllData().size() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }


        }
    }
}
