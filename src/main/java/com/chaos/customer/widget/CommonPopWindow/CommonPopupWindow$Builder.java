/*
 * Builder whose constructor only creates a popup params object for the context.
 */
package com.chaos.customer.widget.CommonPopWindow;

import android.content.Context;

public class CommonPopupWindow$Builder {
    public CommonPopupWindow$Builder(Context act){
        new PopupController$PopupParams(act);
    }
}
