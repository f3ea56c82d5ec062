/*
 * Confirm-dialog listener that, once confirmed, asks a TelevisionActivity to delete a charge using
 * the code and text fixed at construction.
 */
package com.chaos.customer.module.home.ui;

import com.chaos.customer.utils.DialogHelper;

class TelevisionActionTask extends DialogHelper.ConfirmCancelListener {
    final int code;
    final String text;
    final TelevisionActivity activity;

    TelevisionActionTask(TelevisionActivity activity, int code, String text) {
        this.activity = activity;
        this.code = code;
        this.text = text;
    }

    @Override
    public void onConfirmClick() {
        // Base confirm handling runs first, and the deletion follows it.
        super.onConfirmClick();
        this.activity.deleteCharge(this.code, this.text);
    }
}
