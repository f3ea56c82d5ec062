/*
 * On dialog confirm, opens a map view for the adapter item at the stored index, passing that
 * item's name as the destination address to the Google Maps app.
 */
package com.chaos.customer.module.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.chaos.customer.utils.DialogHelper;

class MapNavigationClickListener extends DialogHelper.ConfirmCancelListener {
    final PointFragment fragment;
    final int index;

    MapNavigationClickListener(PointFragment pointFragment, int index) {
        this.fragment = pointFragment;
        this.index = index;
    }

    @Override
    public void onConfirmClick() {
        super.onConfirmClick();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse("http://maps.google.com/maps" +
                    "?daddr=" + fragment.adapter.getItem(index).getName()));
            // Pinning the package means only that app can take the intent. If it is absent,
            // startActivity throws ActivityNotFoundException and the catch below makes the tap do
            // nothing.
            intent.setPackage("com.google.android.apps.maps");
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
