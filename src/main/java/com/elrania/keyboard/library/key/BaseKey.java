/*
 * A keyboard key view built from a KeyConfig: it inflates the shared key layout, shows either a
 * text label or a named bitmap, and reports touches and clicks to a KeyListener. A static label
 * shared by all keys lets only one labelled key be pressed at a time. Subclasses change behaviour
 * by overriding setupView, refresh, setCharacter and getCharacter. The constructor calls setupView
 * before it installs the touch listener, so setupView overrides run before any subclass field
 * initializers.
 */
package com.elrania.keyboard.library.key;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.keyboard.ui.DrawableRes;
import app.keyboard.ui.IdRes;
import app.keyboard.ui.LayoutRes;
import app.keyboard.ui.StringUtil;

import com.elrania.keyboard.library.keyboard.BaseKeyboard;
import com.elrania.keyboard.library.keyboard.ImageLoader;
import com.elrania.keyboard.library.keyboard.KeyExtra;

public class BaseKey extends FrameLayout implements View.OnClickListener {
    protected KeyConfig config;
    protected KeyListener listener;
    protected MyToast toast;
    // Label of the key currently held down; touches on other labelled keys are ignored until it is released.
    private static String printCharacter;

    /**
     * Keys with an empty label, such as image-only keys, skip the lock and never set it. Their
     * release still clears it, because the clearing below checks only the key type.
     */
    private void setupTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (StringUtil.isNotEmpty(BaseKey.this.config.label)) {
                    if (StringUtil.isNotEmpty(BaseKey.printCharacter)) {
                        if (!BaseKey.printCharacter.equals(BaseKey.this.config.label)) {
                            // Consuming the event keeps this key's down and up from reaching the
                            // listener while another labelled key is held. For example, if "a" is
                            // held and "b" is touched, "a" stays the held label and "b" reports
                            // nothing.
                            return true;
                        }
                    }
                    BaseKey.printCharacter = BaseKey.this.config.label;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        BaseKey.this.listener.onKeyDown(BaseKey.this.config.type);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A PLACEHOLDER release skips this block, so it leaves the held label set
                        // and reports no onKeyUp.
                        if (BaseKey.this.config.type != KeyType.PLACEHOLDER) {
                            printCharacter = null;
                            BaseKey.this.listener.onKeyUp(BaseKey.this.config.type);
                            if (BaseKey.this.toast != null) {
                                BaseKey.this.toast.dismiss();
                                BaseKey.this.toast = null;
                            }
                        }
                        break;
                }

                // Returning false lets the view's own onTouchEvent run after the listener calls.
                return false;
            }
        });

    }

    public void setCharacter(Context context, String character) {

    }

    protected String getCharacter() {
        return config.label;
    }

    public void refresh(Context context) {

    }


    @Override
    public void onClick(View v) {
        // Every type except PLACEHOLDER is forwarded. The text comes from getCharacter, so
        // subclasses can change what is sent, for example by upper-casing it.
        switch (config.type) {

            case CHARACTER:
            case DELETE:
            case HIDE:
            case DONE:
            case KEYBOARD_SWITCH:
            case SYMBOL_MORE:
            case CASE_SWITCH:
                listener.onKeyClick(config.type, getCharacter(), config.extra);
                break;
        }
    }

    /**
     * Plain per-key settings. next links to a second config, which CaseSwitchKey reads for its
     * alternate image. textColor and backgroundColor hold color resource ids, and values of zero
     * or below mean unset.
     */
    public static class KeyConfig {
        public KeyType type;
        public BaseKeyboard keyboard;
        public String label;
        public KeyConfig next;
        /**
         * Size in sp. BaseKey.setupView applies it only to label keys.
         */
        public int textSize = 22;
        public int backgroundRes;
        public int textColor;
        public int backgroundColor;
        public String imageName;
        public int imageBackgroundRes;
        public KeyExtra extra;

        public void setNext(KeyConfig next) {
            this.next = next;
        }

        private KeyConfig() {

        }

        public KeyConfig(KeyType type, String label, int backgroundRes, BaseKeyboard keyboard) {
            this.type = type;
            this.label = label;
            this.backgroundRes = backgroundRes;
            this.imageBackgroundRes = 0;
            this.keyboard = keyboard;
        }

        public KeyConfig(KeyType k, int backgroundRes, String imageName, BaseKeyboard keyboard) {
            this.type = k;
            this.backgroundRes = backgroundRes;
            this.imageName = imageName;
            this.imageBackgroundRes = 0;
            this.keyboard = keyboard;
        }

        /**
         * next, textSize and textColor are not copied, so the copy has next null, textSize 22 and
         * textColor 0. keyboard and extra are shared references, not copies.
         */
        @Override
        public KeyConfig clone() {
            KeyConfig config = new KeyConfig();
            config.keyboard = this.keyboard;
            config.type = this.type;
            config.label = this.label;
            config.backgroundRes = this.backgroundRes;
            config.backgroundColor = this.backgroundColor;
            config.imageName = this.imageName;
            config.imageBackgroundRes = this.imageBackgroundRes;
            config.extra = this.extra;
            return config;
        }
    }


    public BaseKey(Context context, KeyConfig config, KeyListener listener) {
        this(context, null, config, listener);
    }

    public BaseKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null listener is replaced by a no-op one, so later callbacks need no null checks, and
     * isUpperCase then reports false.
     */
    public BaseKey(Context context, AttributeSet attrs, KeyConfig config, KeyListener listener) {
        super(context, attrs);
        this.config = config;
        this.listener = listener;
        if (this.listener == null) {
            this.listener = new KeyListener() {
                @Override
                public boolean isUpperCase() {
                    return false;
                }

                @Override
                public void onKeyDown(KeyType type) {

                }

                @Override
                public void onKeyUp(KeyType type) {

                }

                @Override
                public void onKeyClick(KeyType type, String character, KeyExtra extra) {

                }
            };
        }

        // This runs inside the constructor, before subclass field initializers, so setupView
        // overrides cannot rely on subclass fields that have initializers.
        setupView(context);
        setupTouchListener();

    }

    protected void setupView(Context context) {

        // attachToRoot true puts the inflated views directly under this FrameLayout, and the
        // findViewById calls below and in subclasses depend on that.
        LayoutInflater.from(context).inflate(LayoutRes.widget_key, this, true);

        // backgroundRes wins over backgroundColor. backgroundColor is resolved as a color resource
        // through getColor.
        if (config.backgroundRes > 0) {
            setBackgroundResource(config.backgroundRes);
        } else if (config.backgroundColor > 0) {
            setBackgroundColor(context.getResources().getColor(config.backgroundColor));
        }

        TextView targetTextView = (TextView) findViewById(IdRes.key_tv);
        ImageView targetImageView = (ImageView) findViewById(IdRes.key_img);
        ImageView redPointImageView = (ImageView) findViewById(IdRes.key_red_point_iv);
        // A label takes priority over an image. If neither is set, both views keep the visibility
        // the layout gives them.
        if (StringUtil.isNotEmpty(config.label)) {
            targetTextView.setText(config.label);
            if (config.textColor > 0) {
                targetTextView.setTextColor(getContext().getResources().getColor(config.textColor));
            }
            targetTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
            targetTextView.setVisibility(VISIBLE);
            targetImageView.setVisibility(GONE);
        } else if (StringUtil.isNotEmpty(config.imageName)) {
            Bitmap b = ImageLoader.loadBitmap(context, DrawableRes.class, config.imageName);
            targetImageView.setImageBitmap(b);
            if (config.imageBackgroundRes > 0) {
                targetImageView.setBackgroundResource(config.imageBackgroundRes);
            }
            targetImageView.setVisibility(VISIBLE);
            targetTextView.setVisibility(GONE);
        }
        // The red point shows only on a CASE_SWITCH key whose image name contains "up".
        if (config.type == KeyType.CASE_SWITCH && config.imageName.contains("up")) {
            redPointImageView.setVisibility(VISIBLE);
        } else {
            redPointImageView.setVisibility(GONE);
        }

    }

    /**
     * The touch handler sends onKeyDown and onKeyUp, and onClick sends onKeyClick. Subclasses read
     * isUpperCase to choose the case of what they show and send.
     */
    public interface KeyListener {
        void onKeyDown(KeyType type);

        void onKeyUp(KeyType type);

        void onKeyClick(KeyType type, String character, KeyExtra extra);

        boolean isUpperCase();
    }
}
