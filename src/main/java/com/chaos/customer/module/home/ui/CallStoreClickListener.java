/*
 * Handles the confirm button of a dialog by placing a direct phone call to the activity's phoneNo,
 * but only when CALL_PHONE is already granted. Without the permission it only asks for it with
 * request code 1. The answer then reaches the activity's permission callback, and this tap places
 * no call.
 */
package com.chaos.customer.module.home.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chaos.customer.utils.DialogHelper;

class CallStoreClickListener extends DialogHelper.ConfirmCancelListener {
    final SupportStoreActivity activity;

    CallStoreClickListener(SupportStoreActivity supportStoreActivity) {
        this.activity = supportStoreActivity;
    }

    @Override
    public void onConfirmClick() {
        super.onConfirmClick();
        int hasPermission = ContextCompat.checkSelfPermission(activity.context, Manifest.permission.CALL_PHONE);

        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE}
                    , 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.phoneNo));
            activity.startActivity(intent);
        }
    }
}
