/*
 * Abstract QRCodeView subclass that only passes its two constructors through, leaving whatever
 * QRCodeView leaves abstract to its subclasses.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public abstract class ZoomQrView extends QRCodeView {
    public ZoomQrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomQrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
