/*
 * Shows a list of image records full screen in a ViewPager, one page per image. start serializes
 * the list to JSON in the launching intent, and onCreate parses it back into the images field
 * before setting the adapter. The adapter then reads that field for its page count and for each
 * page's URL. A page-change listener keeps the counter in sync after swipes, while onCreate sets
 * the first counter value itself.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.found.bean.MerchantDetailBean;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of store and comment images: swipe between them, the title shows
 * "position/count", a tap on an image closes the viewer.
 */
public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tile_tv)
    TextView tileTv;

    /**
     * Filled once in onCreate and read live by the adapter and the counter; it stays empty when
     * parsing yields null, which gives zero pages.
     */
    List<MerchantDetailBean.ImageInfoBean> images = new ArrayList<>();

    /**
     * The images travel as JSON under "images"; position picks the first one shown.
     */
    public static void start(Context context, List<MerchantDetailBean.ImageInfoBean> images, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        // The list travels as one JSON string, and onCreate parses it with a matching TypeToken,
        // so both ends must agree on the ImageInfoBean shape.
        intent.putExtra("images", JsonUtils.toJson(images));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        // The TypeToken keeps the generic element type, so Gson builds ImageInfoBean items rather
        // than plain maps.
        List<MerchantDetailBean.ImageInfoBean> list = JsonUtils.fromJsonByType(getIntent().getStringExtra("images"),
                new TypeToken<List<MerchantDetailBean.ImageInfoBean>>() {
                }.getType());
        if (list != null) {
            images.addAll(list);
        }
        // Pages are plain ImageViews created on demand; the adapter reads images directly, so
        // changing the list after this point would also need notifyDataSetChanged.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so a reference
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.INSTANCE.loadImage(imageView, images.get(position).getUrl());
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view the pager has dropped, so the container holds only the
                // pages near the current one.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at zero, so page 0 of 5 reads "1/5".
                tileTv.setText((position + 1) + "/" + images.size());
            }
        });
        // ViewPager clamps a position past the end to the last page, and the counter below reads
        // getCurrentItem, so it shows the clamped value.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // Set here because ViewPager reports no page selection when the first position stays 0;
        // with no images the text is blank instead of "1/0".
        tileTv.setText(images.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    @OnClick(R.id.back_view)
    public void onViewClicked() {
        finish();
    }
}
