/*
 * Delete key view that builds its own contents instead of calling BaseKey.setupView. It keeps the
 * loaded icon bitmap and resizes the icon whenever the key receives layout params. Compared with
 * the base setup, it sets no text size, leaves the red point as the layout defines it, and applies
 * imageBackgroundRes to the whole key rather than to the icon.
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

public class DeleteKey extends BaseKey implements View.OnClickListener {
    /**
     * This field has no initializer, so the value setupView assigns during the BaseKey constructor
     * survives. Writing "= null" here would clear it after super() returns.
     */
    Bitmap bitmap;

    public DeleteKey(Context context, KeyConfig config,
                     KeyListener listener) {
        this(context, null, config, listener);
    }

    public DeleteKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteKey(Context context, AttributeSet attrs,
                     KeyConfig config, KeyListener listener) {
        super(context, attrs, config, listener);
    }

    @Override
    protected void setupView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.widget_key,
                this, true);
        if (config.backgroundRes > 0) {
            setBackgroundResource(config.backgroundRes);
        } else if (config.backgroundColor > 0) {
            setBackgroundColor(context.getResources().getColor(
                    config.backgroundColor));
        }

        TextView targetTextView = (TextView) findViewById(IdRes.key_tv);
        ImageView targetImageView = (ImageView) findViewById(IdRes.key_img);
        if (StringUtil.isNotEmpty(config.label)) {
            targetTextView.setText(config.label);
            if (config.textColor > 0) {
                targetTextView.setTextColor(getContext()
                        .getResources().getColor(config.textColor));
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
        // Only image-only keys are resized, and only after setupView has loaded a bitmap.
        if (StringUtil.isEmpty(config.label)) {
            if (StringUtil.isNotEmpty(config.imageName)) {
                if (null != bitmap) {
                    View target = findViewById(IdRes.key_img);
                    ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                    // The icon is sized from the key's shorter side. For a 99x150 key, the icon is
                    // 30 wide, and a 60x40 bitmap makes it 20 tall. For a 200x120 key, the icon is
                    // 36 tall and 54 wide. The arithmetic expects exact pixel sizes in params.
                    if (params.width < params.height) {
                        layoutParams.width = (int) (params.width / 3.3);
                        // Multiplying by 1.0 forces floating-point division, so the aspect ratio
                        // is not truncated to a whole number.
                        layoutParams.height = (int) (layoutParams.width * (bitmap.getHeight() / (1.0 * bitmap.getWidth())));
                    } else {
                        layoutParams.height = (int) (params.height / 3.3);
                        layoutParams.width = (int) (layoutParams.height * (bitmap.getWidth() / (1.0 * bitmap.getHeight())));
                    }

                    target.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
