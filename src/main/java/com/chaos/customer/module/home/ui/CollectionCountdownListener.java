/*
 * Countdown callbacks for a dialog that do nothing: the constructor ignores its activity, and both
 * timeout and tick are empty.
 */
package com.chaos.customer.module.home.ui;

import com.chaos.customer.utils.dialog.CustomDialog;

class CollectionCountdownListener implements CustomDialog.CountdownListener {
    CollectionCountdownListener(CollectionActivity activity) {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
