/*
 * Runs the image step labelled with arguments "4" and "4". The user picks an image that is
 * previewed in handHoleIv, and once a non-empty pick arrives next is enabled. Clicking next stores
 * the first item as the bean's hand cert image, saves the bean and opens
 * ConfirmAuthenticationActivity. Both AuthenStep3Activity (card type "13") and
 * AuthenStep3BackActivity lead here, and the bean loaded in onCreate carries what they saved.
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

public class AuthenStep4Activity extends BaseActivity {

    @BindView(2131296387)
    ImageView backIv;
    @BindView(2131296768)
    ImageView handHoleIv;
    @BindView(2131297051)
    TextView nextTv;
    @BindView(2131297498)
    TextView tagStepTv;
    List<LocalMedia> mediaList;
    AuthenticationLocalBean localBean;
    String compressPath;

    /**
     * Saves the first picked item as the hand cert image together with the rest of the bean.
     * mediaList is non-empty here because next is enabled only after such a pick.
     */
    private void syncDeviceIfWhitelisted() {
        localBean.setHandCertImg(mediaList.get(0));
        UserPrefs.saveAuthenticationLocal(localBean);
    }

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
                compressPath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                ImageLoader.INSTANCE.loadImage(handHoleIv, compressPath);
                // Next unlocks only when at least one item came back.
                if (ValidateUtils.isListNotEmpty(mediaList)) {
                    setNextEnabled(true);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492903);
        ButterKnife.bind(this);
        tagStepTv.setText(getString(2131756086,"4","4"));
        getContentRoot();
        // Adds this screen to the shared authenActivities list, as the earlier steps do.
        ActivityStacks.authenActivities.add(this);
        localBean = UserPrefs.getAuthenticationLocal();
        setNextEnabled(false);
    }

    @OnClick({2131296387, 2131296768, 2131297051})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296387:
                finish();
                break;
            case 2131296768:
                // The same request code 225 as onActivityResult uses, but with a different third
                // argument than the other steps pass.
                MediaUploader.pickMedia(this, 225, 6);
                break;
            case 2131297051:
                syncDeviceIfWhitelisted();
                // After saving, the flow always continues to the confirmation screen, with no
                // branching on card type.
                startActivityByClass(ConfirmAuthenticationActivity.class);
                break;
        }
    }

}
