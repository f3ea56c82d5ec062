/*
 * Package-private params type whose constructor accepts a context and stores nothing.
 */
package com.chaos.customer.widget.CommonPopWindow;

import android.content.Context;

class PopupController$PopupParams {

    public PopupController$PopupParams(Context context) {
    }

}
