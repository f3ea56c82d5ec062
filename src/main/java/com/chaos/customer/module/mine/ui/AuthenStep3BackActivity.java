/*
 * Handles the step that AuthenStep3Activity opens when the card type is "12". The user picks an
 * image, the first item's compressed path is previewed in backPicIv, and next is enabled once the
 * pick holds at least one item. Clicking next stores the first picked item as the bean's back
 * image, saves the bean to UserPrefs, and always moves on to AuthenStep4Activity. The bean is read
 * from UserPrefs in onCreate, so it already holds the front image that the previous step saved.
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

public class AuthenStep3BackActivity extends BaseActivity {


    @BindView(2131296388)
    ImageView backPicIv;
    @BindView(2131297051)
    TextView nextTv;
    @BindView(2131297498)
    TextView tagStepTv;

    List<LocalMedia> mediaList;
    AuthenticationLocalBean localBean;
    String compressPath;

    /**
     * Writes the first picked item as the back image and saves the bean. Next is only enabled
     * after a non-empty pick, so mediaList has an item by the time this runs.
     */
    private void syncDeviceIfWhitelisted() {
        localBean.setBackImg(mediaList.get(0));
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
                ImageLoader.INSTANCE.loadImage(backPicIv, compressPath);
                // Next is enabled only when the pick returned at least one item.
                if (ValidateUtils.isListNotEmpty(mediaList)) {
                    setNextEnabled(true);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492902);
        ButterKnife.bind(this);
        // The same step label format and arguments as the front-image step.
        tagStepTv.setText(getString(2131756086,"3","4"));
        getContentRoot();
        ActivityStacks.authenActivities.add(this);
        setNextEnabled(false);
        // The bean is loaded fresh from UserPrefs, so any fields earlier steps saved are kept when
        // this step saves it again.
        localBean = UserPrefs.getAuthenticationLocal();

    }

    @OnClick({2131296387, 2131296388, 2131297051})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296387:
                finish();
                break;
            case 2131296388:
                // Request code 225 ties this picker launch to the check in onActivityResult.
                MediaUploader.pickMedia(this, 225, 5);
                break;
            case 2131297051:
                syncDeviceIfWhitelisted();
                startActivityByClass(AuthenStep4Activity.class);
                break;
        }
    }

}
