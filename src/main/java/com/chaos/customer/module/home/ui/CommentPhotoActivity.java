/*
 * The photo list travels through the intent, and onCreate restores it into photos, the list that
 * both the pager adapter and the title read. A confirmed delete removes the current photo from
 * that list and posts the new list. It then either closes the screen when no photos are left, or
 * puts a fresh adapter on the pager and keeps the index in range.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.event.CommentEditPhotoEvent;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.image.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the photos picked for a comment or complaint: one page per photo, the title shows
 * "position/count", and the delete icon removes the current photo. Every deletion posts
 * CommentEditPhotoEvent with the photos left, so the writing screen can rebuild its grid.
 */
public class CommentPhotoActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tile_tv)
    TextView tileTv;

    /**
     * This screen's own list; deleting here never touches the caller's list, which learns of
     * changes only through the posted event.
     */
    ArrayList<LocalMedia> photos = new ArrayList<>();
    PhotoPagerAdapter pagerAdapter;

    /**
     * Opens the preview on the photo at position; the list is copied, so the caller's list is not
     * changed here.
     */
    public static void a(Context context, List<LocalMedia> photos, int position) {
        Intent intent = new Intent(context, CommentPhotoActivity.class);
        intent.putExtra("photos", new ArrayList<>(photos));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_photo);
        ButterKnife.bind(this);
        // A missing extra leaves photos empty, giving no pages and a blank title.
        List<LocalMedia> list = (List<LocalMedia>) getIntent().getSerializableExtra("photos");
        if (list != null) {
            photos.addAll(list);
        }
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        updateTitle();
    }

    void updateTitle() {
        // Example: current item 0 of 4 photos shows "1/4".
        tileTv.setText(photos.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.title_delete_iv:
                // With nothing left to delete, the icon does nothing.
                if (photos.isEmpty()) {
                    return;
                }
                // The photo is only removed after the user confirms in the dialog.
                DialogHelper.showTitledDialog(context, getString(R.string.hint_delete_photo_confirm), getString(R.string.cancel), getString(R.string.delete), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        super.onConfirmClick();
                        deleteCurrent();
                    }
                });
                break;
        }
    }

    void deleteCurrent() {
        // Removes the photo on screen, found by the pager's current index.
        photos.remove(viewPager.getCurrentItem());
        CommentEditPhotoEvent event = new CommentEditPhotoEvent();
        // A copy is posted, so later deletions here do not change the list a receiver already
        // holds.
        event.setSourceList(new ArrayList<>(photos));
        EventBus.getDefault().post(event);
        // The event is sent even for the last photo, with an empty list, before the screen closes.
        if (photos.isEmpty()) {
            finish();
            return;
        }
        // Pages are rebuilt, since every later photo moves one place forward.
        int current = viewPager.getCurrentItem();
        viewPager.setAdapter(pagerAdapter = new PhotoPagerAdapter());
        // Math.min keeps the index in range: deleting the last of 3 photos at index 2 leaves 2
        // photos, so the pager moves to index 1 and shows "2/2"; deleting index 0 keeps index 0,
        // which now holds the former second photo.
        viewPager.setCurrentItem(Math.min(current, photos.size() - 1));
        updateTitle();
    }

    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.INSTANCE.loadImage(imageView, photos.get(position).getCompressPath());
            // The page fills the pager in both directions.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
