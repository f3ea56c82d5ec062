/*
 * Shows a captured picture, read from the filePath extra that start puts into the intent, so the
 * user can review it. Confirm posts a PictureCatchEvent and closes the screen, while retry just
 * closes it.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.event.PictureCatchEvent;

import org.greenrobot.eventbus.EventBus;

public class ConfirmPictureActivity extends BaseActivity {
  @BindView(R.id.preview_iv)
  ImageView previewIv;
  @BindView(R.id.retry_tv)
  TextView retryTv;

  String filePath;

  public static void start(Context context, String filePath) {
    Intent starter = new Intent(context, ConfirmPictureActivity.class);
    starter.putExtra("filePath", filePath);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_picture);
    ButterKnife.bind(this);

    getContentRoot();
    filePath = getIntent().getStringExtra("filePath");
    // decodeFile returns null when the path is null or cannot be decoded, and the preview then
    // shows no image.
    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
    previewIv.setImageBitmap(bitmap);

    // Moves the preview up by a tenth of its width. For example, a view 1000 px wide moves up 100
    // px.
    previewIv.setY(previewIv.getY() - (int) (previewIv.getWidth() * 0.1));
  }

  @OnClick({R.id.retry_tv, R.id.confirm_tv})
  public void onViewClicked(View view) {
    // Both buttons close the screen. Only confirm tells EventBus subscribers that the picture was
    // accepted.
    if (view.getId() == R.id.confirm_tv) {
      EventBus.getDefault().post(new PictureCatchEvent());
    }
    finish();
  }
}
