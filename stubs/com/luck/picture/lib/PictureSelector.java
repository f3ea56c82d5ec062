// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector): opens the camera or the gallery for
// an activity and hands the chosen media back through its onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true, mimeType);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false, mimeType);
    }

    /**
     * The picked items of a result Intent; empty when there is none.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data != null ? data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT) : null;
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<>();
    }
}
