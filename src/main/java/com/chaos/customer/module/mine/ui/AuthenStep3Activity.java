/*
 * Runs one step of an identity flow. The user picks an image through the media picker, its
 * compressed copy is previewed in frontIv, and the next button becomes enabled. On next, the first
 * picked item is written into the AuthenticationLocalBean that onCreate loaded from UserPrefs, the
 * bean is saved back, and the flow branches on the bean's card type. The next button stays
 * disabled until onActivityResult receives a non-empty pick, which is what keeps mediaList filled
 * when next is clicked.
 */
package com.chaos.customer.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.account.MediaUploader;
import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.mine.bean.AuthenticationLocalBean;
import com.chaos.customer.utils.ActivityStacks;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.utils.image.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class AuthenStep3Activity extends BaseActivity {
    @BindView(2131297051)
    TextView nextTv;
    @BindView(2131297498)
    TextView tagStepTv;
    @BindView(2131296730)
    ImageView frontIv;
    List<LocalMedia> mediaList;
    AuthenticationLocalBean localBean;
    String compressPath;

    /**
     * Stores the first picked item as the front image and saves the whole bean to UserPrefs, so
     * the later steps that read it see this image. It needs mediaList to hold at least one item,
     * and it does, because next is only enabled after a non-empty pick.
     */
    private void syncDeviceIfWhitelisted() {
        localBean.setFrontImg(mediaList.get(0));
        UserPrefs.saveAuthenticationLocal(localBean);
    }


    /**
     * A disabled next button is also dimmed to 60% opacity, and enabling it restores full opacity.
     */
    void setNextEnabled(boolean enabled) {
        if (enabled) {
            nextTv.setEnabled(true);
            nextTv.setAlpha(1.0F);
        } else {
            nextTv.setEnabled(false);
            nextTv.setAlpha(0.6F);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 225: request code used when opening the picture picker
            if (requestCode == 225) {
                mediaList = PictureSelector.obtainMultipleResult(data);
                // Only a non-empty result updates the preview, stores compressPath and enables
                // next.
                if (ValidateUtils.isListNotEmpty(mediaList)) {
                    compressPath = mediaList.get(0).getCompressPath();
                    setNextEnabled(true);
                    ImageLoader.INSTANCE.loadImage(frontIv,compressPath);
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492901);
        ButterKnife.bind(this);
        // The step label's format string takes two arguments, here "3" and "4".
        tagStepTv.setText(getString(2131756086,"3","4"));
        getContentRoot();
        // Adds this screen to the shared ActivityStacks.authenActivities list.
        ActivityStacks.authenActivities.add(this);
        setNextEnabled(false);
        localBean = UserPrefs.getAuthenticationLocal();
    }
    @OnClick({2131296387, 2131296730, 2131297051})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296387:
                finish();
                break;
            case 2131296730:
                // Opens the picker with request code 225, the same code that onActivityResult
                // checks for.
                MediaUploader.pickMedia(this, 225, 4);
                break;
            case 2131297051:
                syncDeviceIfWhitelisted();
                // Card type "12" goes on to the back-image step and "13" goes straight to
                // AuthenStep4Activity. Any other value saves the image but opens nothing.
                switch (localBean.getCartType()) {
                    case "12":
                        startActivityByClass(AuthenStep3BackActivity.class);
                        break;
                    case "13":
                        startActivityByClass(AuthenStep4Activity.class);
                        break;
                }
                break;
        }
    }
}
