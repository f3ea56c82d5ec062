/*
 * Screen for writing a store comment with a star rating, up to 1000 characters of text, up to nine
 * photos in a draggable grid and an anonymous option. The photo adapter's list always ends with a
 * placeholder item that acts as the add button, so counts and sublists throughout subtract one for
 * it. On submit, the rating and text length are checked; the real photos, if any, are uploaded
 * with MediaUploader, and the returned URLs go with the other fields to the publishComment
 * endpoint. A result dialog follows, and only success closes the screen. Leaving with unsaved
 * input asks for confirmation first, and an EventBus photo-edit event can replace the grid
 * contents.
 */
package com.chaos.customer.module.found.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.account.MediaUploader;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.found.adapter.UploadPhotoAdapter;
import com.chaos.customer.module.home.event.CommentEditPhotoEvent;
import com.chaos.customer.module.home.ui.CommentPhotoActivity;
import com.chaos.customer.net.netbean.ApiSucResult;
import com.chaos.customer.network.ApiManager;
import com.chaos.customer.network.ApiResponseCallback;
import com.chaos.customer.utils.DensityUtils;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.SnackbarUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.GridViewForScrollView;
import com.huxq17.handygridview.HandyGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WriteCommentActivity extends BaseActivity {

  @BindView(R.id.titleTv) TextView titleTv;
  @BindView(R.id.rateLevelTv) TextView rateLevelTv;
  @BindView(R.id.pointRatingBar) RatingBar pointRatingBar;
  @BindView(R.id.checkCb) CheckBox checkCb;
  @BindView(R.id.countsTv) TextView countsTv;
  @BindView(R.id.submitTv) TextView submitTv;
  @BindView(R.id.photoUploadGrid) GridViewForScrollView photoUploadGrid;
  @BindView(R.id.contentEdt) EditText contentEdt;
  @BindView(R.id.scrollView) ScrollView scrollView;

  /**
   * getCount includes the trailing placeholder, so a count of 1 means no real photos.
   */
  UploadPhotoAdapter photoAdapter;
  List<LocalMedia> mediaList;
  LocalMedia addMedia;
  /**
   * Filled from the launch bundle; they stay null if the activity was started without one, and
   * storeNo is then sent as null.
   */
  String storeNo, storeName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so onEvent is delivered only while this
    // screen exists.
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_comment_write);
    ButterKnife.bind(this);
    // initViews must run before any photo event or grid callback, because it creates photoAdapter.
    initViews();
    initListeners();
    initData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(CommentEditPhotoEvent event) {
    // Ignores an event whose non-empty list has the same size as the current real photos; e.g.
    // three photos plus the placeholder give a count of 4, so a 3-item event is skipped and a
    // 2-item one replaces the grid. An empty list always passes and clears the grid.
    if (ValidateUtils.isNonZero(event.getSourceList().size()) && event.getSourceList().size() == photoAdapter.getCount() - 1) {
      return;
    }
    photoAdapter.clearPhotos();
    photoAdapter.prependPhotos(event.getSourceList());
  }

  @Override
  public void onBackPressed() {
    // The system back key goes through the same unsaved-input check as the on-screen back button.
    syncDeviceIfWhitelisted();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results with request code 188 are read as picked media.
    if (resultCode == Activity.RESULT_OK && requestCode == 188) {
      List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
      photoAdapter.prependPhotos(localMedia);
    }
  }

  public void initListeners() {
    // Indexed by the rating truncated to an int, so 3.5 stars gives index 3 and text point_3.
    int[] rateLevelStrings = new int[] { R.string.point_0, R.string.point_1, R.string.point_2,
        R.string.point_3, R.string.point_4, R.string.point_5 };
    pointRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> rateLevelTv.setText(rateLevelStrings[Math.min(rateLevelStrings.length, (int) rating)]));

    contentEdt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows the trimmed length, e.g. "  hi " shows 2/1000; the limit itself is enforced only
        // at submit.
        countsTv.setText(getString(R.string.comment_length_sure, s.toString().trim().length() + "/1000"));
      }
    });
  }

  public void initViews() {
    photoAdapter = new UploadPhotoAdapter<LocalMedia>(context);
    photoUploadGrid.setNumColumns(3);
    photoUploadGrid.setHorizontalSpacing(DensityUtils.dpToPx(context, 8.0f));
    photoUploadGrid.setVerticalSpacing(DensityUtils.dpToPx(context, 8.0f));
    photoUploadGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    // Long press starts a drag; the captured item is scaled to 1.2 and faded to 0.8, then restored
    // when released.
    photoUploadGrid.setMode(HandyGridView.MODE.LONG_PRESS);
    photoUploadGrid.setAdapter(photoAdapter);
    photoUploadGrid.setAutoOptimize(false);
    photoUploadGrid.setOnItemCapturedListener(
        new com.huxq17.handygridview.c.b_2() {
          @Override
          public void a(View child, int position) {
            child.setScaleX(1.2f);
            child.setScaleY(1.2f);
            child.setAlpha(0.8f);
          }

          @Override
          public void b(View release, int position) {
            release.setScaleX(1.0f);
            release.setScaleY(1.0f);
            release.setAlpha(1.0f);
          }
        });

    // the last grid item is the "add photo" placeholder
    mediaList = new ArrayList<>();
    // The placeholder is marked by its compress path and starts as the only item, so the grid
    // opens showing just the add button.
    addMedia = new LocalMedia();
    addMedia.setCompressPath(UploadPhotoAdapter.PLACEHOLDER);
    mediaList.add(addMedia);
    photoAdapter.setPhotos(mediaList);

    // The picker limit is 10 minus the count including the placeholder: 0 photos allow 9 more, 4
    // photos (count 5) allow 5, capping the total at nine.
    photoAdapter.setAddListener(() -> MediaUploader.pickImages(WriteCommentActivity.this, 10 - photoAdapter.getCount()));
    // The viewer receives only the real photos; dropping the last item keeps the placeholder out
    // of it.
    photoAdapter.setItemClickListener(position -> CommentPhotoActivity.a(context, photoAdapter.getPhotos().subList(0, photoAdapter.getCount() - 1), position));

    countsTv.setText(getString(R.string.comment_length_sure, "0/1000"));
    // Focusing the editor scrolls it to the top of the scroll view, and losing focus scrolls back
    // to the start.
    contentEdt.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        scrollView.scrollTo(0, contentEdt.getTop());
      } else {
        scrollView.scrollTo(0, 0);
      }
    });
  }

  public void initData() {
    Bundle bundle = getIntent().getBundleExtra("bundle");
    if (ValidateUtils.isNotNull(bundle)) {
      // Missing keys default to an empty string rather than null.
      storeNo = bundle.getString("storeNo", "");
      storeName = bundle.getString("storeName", "");
      titleTv.setText(storeName);
    }
  }

  /**
   * Wraps the caller's bundle under the "bundle" key that initData reads.
   */
  public static void start(Context context, Bundle bundle) {
    Intent intent = new Intent(context, WriteCommentActivity.class);
    intent.putExtra("bundle", bundle);
    context.startActivity(intent);
  }

  @OnClick({ R.id.back_rl, R.id.submitTv })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_rl:
        syncDeviceIfWhitelisted();
        break;
      case R.id.submitTv:
        // A zero rating blocks submission with a snackbar; text and photos are optional.
        if (pointRatingBar.getRating() <= 0f) {
          SnackbarUtils.showSnack(titleTv, getString(R.string.comment_score_tips));
          return;
        }
        String content = contentEdt.getText().toString().trim();
        // Text over 1000 trimmed characters shows a dialog and aborts; confirming only dismisses
        // it.
        if (ValidateUtils.isNotEmpty(content) && content.length() > 1000) {
          DialogHelper.showTitledDialog(context, getString(R.string.comment_length, "1000"), "", getString(R.string.i_sure), new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirmClick() {
              super.onConfirmClick();
            }
          });
          return;
        }

        // drop the trailing placeholder item
        List<LocalMedia> list = photoAdapter.getPhotos();
        // Excluding the last item drops the placeholder; the list must still hold the placeholder,
        // or size minus one would be negative.
        if (ValidateUtils.isListNotEmpty(list.subList(0, list.size() - 1))) {
          uploadImages(list.subList(0, list.size() - 1));
        } else {
          // With no real photos the upload step is skipped and the comment is posted without
          // images.
          publishComment(null);
        }
        break;
    }
  }

  void syncDeviceIfWhitelisted() {
    // Closes without asking only when there is no rating, no text and nothing but the placeholder;
    // any input brings up the dialog.
    if (pointRatingBar.getRating() <= 0f && !ValidateUtils.isNotEmpty(contentEdt.getText().toString().trim()) && photoAdapter.getCount() < 2) {
      finish();
      return;
    }
    DialogHelper.showTitledDialog(context, getString(R.string.has_edit_sure_exit), getString(R.string.i_sure), getString(R.string.i_continue), new DialogHelper.ConfirmCancelListener() {
      // The extra-button callback closes the screen; the confirm callback only dismisses the
      // dialog, so editing continues.
      @Override
      public void onExtraClick() {
        super.onExtraClick();
        finish();
      }

      @Override
      public void onConfirmClick() {
        super.onConfirmClick();
      }
    });
  }

  void uploadImages(List<LocalMedia> imgs) {
    showDefaultLoading();
    // Photos are published only after the whole batch succeeds; a failure shows the uploader's
    // message and posts nothing.
    MediaUploader.uploadAll(imgs, new MediaUploader.BatchUploadCallback() {
      @Override
      public void onSuccess(List<String> urls) {
        publishComment(urls);
      }

      @Override
      public void onFailure(String failedMsg) {
        findPreviousActivity();
        showResult(false, failedMsg);
      }
    });
  }

  void publishComment(List<String> imgUrls) {
    showDefaultLoading();
    // extras is the request map inherited from BaseActivity; anonymity is sent as "10" when
    // checked and "11" otherwise.
    extras.put("anonymous", checkCb.isChecked() ? "10" : "11");
    extras.put("content", contentEdt.getText().toString().trim());
    if (ValidateUtils.isListNotEmpty(imgUrls)) {
      extras.put("images", imgUrls);
    }
    // The rating is truncated, so 4.5 stars is sent as 4.
    extras.put("ratingScore", (int) pointRatingBar.getRating());
    extras.put("storeNo", storeNo);

    // Success shows the success dialog; errors first get the base callback's handling, then a
    // failure dialog with the server message.
    ApiManager.INSTANCE.sendPost("app/discovery/comment/publishComment.do", extras, new ApiResponseCallback<ApiSucResult<String>>(ApiSucResult.class) {
      @Override
      public void handleData(ApiSucResult<String> data) {
        findPreviousActivity();
        showResult(true, null);
      }

      @Override
      public void handleError(String code, String errMsg) {
        super.handleError(code, errMsg);
        findPreviousActivity();
        showResult(false, errMsg);
      }
    });
  }

  /**
   * Only a successful publish closes the screen after the dialog is confirmed; on failure the user
   * stays with the input intact and can retry.
   */
  void showResult(final boolean success, String errMsg) {
    String title = getString(success ? R.string.publish_success : R.string.publish_failure);
    String content      = success ? getString(R.string.comment_encourage) : errMsg;
    DialogHelper.showConfirmDialog(context, title, content, new DialogHelper.ConfirmCancelListener() {
      @Override
      public void onConfirmClick() {
        super.onConfirmClick();
        if (success) {
          finish();
        }
      }
    });
  }
}
