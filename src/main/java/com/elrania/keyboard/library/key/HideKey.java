/*
 * Hide key view with the same custom setup as the delete key: a text label or an icon, a kept
 * bitmap, imageBackgroundRes applied to the whole key, and icon resizing in setLayoutParams. Its
 * icon width always comes from the key width alone, and the icon height follows the bitmap's
 * aspect ratio.
 */
package com.elrania.keyboard.library.key;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.keyboard.ui.DrawableRes;
import app.keyboard.ui.IdRes;
import app.keyboard.ui.LayoutRes;
import app.keyboard.ui.StringUtil;

import com.elrania.keyboard.library.keyboard.ImageLoader;

public class HideKey extends BaseKey implements View.OnClickListener {
    /**
     * This field has no initializer, so the bitmap assigned by setupView during the BaseKey
     * constructor is kept after super() returns.
     */
    Bitmap bitmap;

    public HideKey(Context context, KeyConfig config, KeyListener listener) {
        this(context, null, config, listener);
    }

    public HideKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideKey(Context context, AttributeSet attrs, KeyConfig config, KeyListener listener) {
        super(context, attrs, config, listener);
    }

    @Override
    protected void setupView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.widget_key, this, true);
        if (config.backgroundRes > 0) {
            setBackgroundResource(config.backgroundRes);
        } else if (config.backgroundColor > 0) {
            setBackgroundColor(context.getResources().getColor(config.backgroundColor));
        }

        TextView targetTextView = (TextView) findViewById(IdRes.key_tv);
        ImageView targetImageView = (ImageView) findViewById(IdRes.key_img);
        if (StringUtil.isNotEmpty(config.label)) {
            targetTextView.setText(config.label);
            if (config.textColor > 0) {
                targetTextView.setTextColor(getContext().getResources().getColor(config.textColor));
            }
            targetTextView.setVisibility(VISIBLE);
            targetImageView.setVisibility(GONE);
        } else if (StringUtil.isNotEmpty(config.imageName)) {
            bitmap = ImageLoader.loadBitmap(context, DrawableRes.class, config.imageName);
            targetImageView.setImageBitmap(bitmap);
            if (config.imageBackgroundRes > 0) {
                setBackgroundResource(config.imageBackgroundRes);
            }
            targetImageView.setVisibility(VISIBLE);
            targetTextView.setVisibility(GONE);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Resizing applies only to image-only keys whose bitmap has been loaded.
        if (StringUtil.isEmpty(config.label)) {
            if (StringUtil.isNotEmpty(config.imageName)) {
                if (null != bitmap) {
                    View target = findViewById(IdRes.key_img);
                    ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                    // The key height is ignored here. For example, a key 130 px wide gives an icon
                    // 50 px wide, and a 48x24 bitmap then makes it 25 px tall.
                    layoutParams.width = (int) (params.width / 2.6);
                    // Multiplying by 1.0 keeps the ratio fractional instead of truncating it to an
                    // integer.
                    layoutParams.height = (int) (layoutParams.width * (bitmap.getHeight() / (1.0 * bitmap.getWidth())));

                    target.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
