/*
 * Reads the image URLs from the intent once in onCreate, picks a start index that is in range, and
 * hands both to a pager. The pager's adapter builds a full-screen ImageView for each page on
 * demand and drops it when the pager lets it go. The images list is shared by the adapter and the
 * title, so both follow its size, and the page-change listener keeps the title in step as the user
 * swipes.
 */
package com.chaos.customer.module.found.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a store's menu images, opened from MenuAdapter with the whole list as
 * JSON under "list" and the tapped index under "position". The pager is the shared element
 * "SKT1" of the tapped thumbnail. The title shows "page/total"; a tap on a page closes the screen.
 */
public class MerchantMenuActivity extends BaseActivity {

    /**
     * Starts empty and is replaced only by a non-empty parsed list, so a missing or unreadable
     * extra gives a pager with no pages and a blank title.
     */
    ViewPager viewPager;
    TextView titleTv;
    List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_menu);
        viewPager = findViewById(R.id.view_pager);
        titleTv = findViewById(R.id.title_tv);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        ViewCompat.setTransitionName(viewPager, "SKT1");

        List<String> list = JsonUtils.fromJsonByType(getIntent().getStringExtra("list"), new TypeToken<List<String>>() {
        }.getType());
        if (ValidateUtils.isListNotEmpty(list)) {
            images = list;
        }
        int position = getIntent().getIntExtra("position", 0);
        // An index outside the list falls back to the first image.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
        viewPager.setAdapter(new MenuPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        // The listener reports only page changes, so the title for the start page is set here.
        showIndex(position);
    }

    void showIndex(int index) {
        // index is zero-based: index 2 of 5 images shows "3/5".
        titleTv.setText(images.isEmpty() ? "" : (index + 1) + "/" + images.size());
    }

    private class MenuPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.INSTANCE.loadImageWithFallback(imageView, images.get(position), R.mipmap.ph_default_logo);
            // A tap leaves through supportFinishAfterTransition so the shared-element transition
            // can run back, while the back icon just calls finish.
            imageView.setOnClickListener(v -> supportFinishAfterTransition());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager no longer keeps are taken out of the container.
            container.removeView((View) object);
        }
    }
}
