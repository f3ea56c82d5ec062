/*
 * Screen for filing a complaint about a comment, with free text of up to 1000 characters and up to
 * nine photos in a draggable grid whose last item is an add-photo placeholder. Submitting needs
 * text or at least one photo; the photos are uploaded first, and their URLs are posted to the
 * publishComplaint endpoint with the comment code, cause type and text. The activity adds itself
 * to ActivityStacks.activitiesP, so both confirmed exit and successful publishing close every
 * activity in that list together. EventBus is registered in onCreate and unregistered in
 * onDestroy, so photo-edit events can replace the grid while the screen exists.
 */
package com.chaos.customer.module.found.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.chaos.customer.utils.ActivityStacks;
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

public class WriteComplaintActivity extends BaseActivity {

  @BindView(R.id.title_tv) TextView titleTv;
  @BindView(R.id.counts_tv) TextView countsTv;
  @BindView(R.id.photo_upload_grid) GridViewForScrollView photoUploadGrid;
  @BindView(R.id.content_edt) EditText contentEdt;

  UploadPhotoAdapter photoAdapter;
  List<LocalMedia> mediaList;
  LocalMedia        addMedia;
  /**
   * Both are read from the launch bundle and sent unchanged in the complaint request.
   */
  String            commentCode, causeType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_complaint_write);
    ButterKnife.bind(this);
    // Joining this list lets finishAll close this screen together with the other activities in it.
    ActivityStacks.activitiesP.add(this);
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
    // Skips an event whose non-empty list matches the real photo count (getCount minus the
    // placeholder); an empty list always clears the grid.
    if (ValidateUtils.isNonZero(event.getSourceList().size()) && event.getSourceList().size() == photoAdapter.getCount() - 1) {
      return;
    }
    photoAdapter.clearPhotos();
    photoAdapter.prependPhotos(event.getSourceList());
  }

  @Override
  public void onBackPressed() {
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
    contentEdt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows the trimmed text length out of 1000; exceeding it is caught only at submit.
        countsTv.setText(getString(R.string.comment_length_sure, s.toString().trim().length() + "/1000"));
      }
    });
  }

  public void initViews() {
    photoAdapter = new UploadPhotoAdapter<LocalMedia>(context);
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
    // The placeholder, marked by its compress path, is the first and only item, so the grid opens
    // with just the add button.
    addMedia = new LocalMedia();
    addMedia.setCompressPath(UploadPhotoAdapter.PLACEHOLDER);
    mediaList.add(addMedia);
    photoAdapter.setPhotos(mediaList);

    // Subtracting the count including the placeholder caps the total at nine photos, e.g. 2 photos
    // (count 3) allow 7 more.
    photoAdapter.setAddListener(() -> MediaUploader.pickImages(WriteComplaintActivity.this, 10 - photoAdapter.getCount()));
    // The viewer gets only the real photos, excluding the placeholder.
    photoAdapter.setItemClickListener(position -> CommentPhotoActivity.a(context, photoAdapter.getPhotos().subList(0, photoAdapter.getCount() - 1), position));

    countsTv.setText(getString(R.string.comment_length_sure, "0/1000"));
  }

  public void initData() {
    Bundle bundle = getIntent().getBundleExtra("bundle");
    if (ValidateUtils.isNotNull(bundle)) {
      commentCode = bundle.getString("commentCode", "");
      causeType = bundle.getString("causeType", "");
      String reasonStr = bundle.getString("reasonStr", "");
      // The title is the complaint label, a hyphen, then the reason, e.g. reasonStr "Spam" gives
      // "<complaint label>-Spam".
      titleTv.setText(getString(R.string.complaint) + "-" + reasonStr);
    }
  }

  /**
   * Wraps the caller's bundle under the "bundle" key that initData reads.
   */
  public static void start13(Context context, Bundle bundle) {
    Intent intent = new Intent(context, WriteComplaintActivity.class);
    intent.putExtra("bundle", bundle);
    context.startActivity(intent);
  }

  @OnClick({ R.id.back_ly, R.id.submit_ly })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_ly:
        syncDeviceIfWhitelisted();
        break;
      case R.id.submit_ly:
        // A count of 1 means only the placeholder, so submitting with neither text nor photos
        // shows a tip and stops.
        if (!ValidateUtils.isNotEmpty(contentEdt.getText().toString().trim()) && photoAdapter.getCount() == 1) {
          SnackbarUtils.showSnack(titleTv, getString(R.string.complaint_tip));
          return;
        }
        String content = contentEdt.getText().toString().trim();
        // Over 1000 trimmed characters shows a dialog and aborts; confirming only dismisses it.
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
        // Dropping the last item removes the placeholder before deciding whether an upload is
        // needed.
        if (ValidateUtils.isListNotEmpty(list.subList(0, list.size() - 1))) {
          uploadImages(list.subList(0, list.size() - 1));
        } else {
          publishComplaint(null);
        }
        break;
    }
  }

  void syncDeviceIfWhitelisted() {
    // Closes without asking only when there is no text and nothing but the placeholder.
    if (!ValidateUtils.isNotEmpty(contentEdt.getText().toString().trim()) && photoAdapter.getCount() < 2) {
      finish();
      return;
    }
    // The button labels come in the reverse order from the comment screen, and here the confirm
    // callback is the exit: it finishes every activity in activitiesP.
    DialogHelper.showTitledDialog(context, getString(R.string.has_edit_sure_exit), getString(R.string.i_continue), getString(R.string.i_sure), new DialogHelper.ConfirmCancelListener() {
      @Override
      public void onConfirmClick() {
        super.onConfirmClick();
        ActivityStacks.finishAll(ActivityStacks.activitiesP);
      }
    });
  }

  void uploadImages(List<LocalMedia> imgs) {
    showDefaultLoading();
    // The complaint is posted only after all uploads succeed; a failure shows the uploader's
    // message and posts nothing.
    MediaUploader.uploadAll(imgs, new MediaUploader.BatchUploadCallback() {
      @Override
      public void onSuccess(List<String> urls) {
        publishComplaint(urls);
      }

      @Override
      public void onFailure(String failedMsg) {
        findPreviousActivity();
        showResult(false, failedMsg);
      }
    });
  }

  /**
   * Shows no loading indicator itself, so one is visible only when this is reached through
   * uploadImages.
   */
  private void publishComplaint(List<String> imgUrls) {

    extras.put("commentCode", commentCode);
    extras.put("causeType", causeType);
    if (ValidateUtils.isListNotEmpty(imgUrls)) {
      extras.put("images", imgUrls);
    }
    // The reason is the trimmed text and may be empty when only photos were attached.
    extras.put("reason", contentEdt.getText().toString().trim());

    // Success shows the success dialog; errors get the base callback's handling first, then a
    // failure dialog with the server message.
    ApiManager.INSTANCE.sendPost("app/discovery/comment/publishComplaint.do", extras, new ApiResponseCallback<ApiSucResult<String>>(ApiSucResult.class) {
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

  void showResult(final boolean success, String errMsg) {
    String title = getString(success ? R.string.publish_success : R.string.publish_failure);
    String content      = success ? getString(R.string.complaint_encourage) : errMsg;
    DialogHelper.showConfirmDialog(context, title, content, new DialogHelper.ConfirmCancelListener() {
      @Override
      public void onConfirmClick() {
        super.onConfirmClick();
        // On success, confirming closes every activity in activitiesP, not just this one; on
        // failure the screen stays for a retry.
        if (success) {
          ActivityStacks.finishAll(ActivityStacks.activitiesP);
        }
      }
    });
  }
}
