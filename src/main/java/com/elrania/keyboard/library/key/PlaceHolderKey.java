/*
 * Key that fills a layout slot with the base look. For a PLACEHOLDER-type key, BaseKey's touch
 * handler reports only onKeyDown, and onClick forwards nothing.
 */
package com.elrania.keyboard.library.key;

import android.content.Context;
import android.util.AttributeSet;

public class PlaceHolderKey extends BaseKey {

    public PlaceHolderKey(Context context, KeyConfig config, KeyListener listener) {
        super(context, config, listener);
    }

    public PlaceHolderKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupView(Context context){
        super.setupView(context);
        setEnabled(true);
    }
}
