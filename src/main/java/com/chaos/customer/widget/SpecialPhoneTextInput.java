/*
 * Phone-number field that keeps a "+855" prefix in an SKT1EditText wrapped by a TextInputLayout.
 * initView inflates the layout and wires four listeners that share the edit text. The focus
 * listener inserts the prefix on entry and removes a bare prefix on exit. The selection and key
 * listeners keep the caret and deletions out of the first four characters. The text watcher picks
 * a grouping pattern, toggles the clear icon and forwards each change to the optional callback,
 * and only the two-argument constructor reads the hint attribute.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chaos.customer.R;
import com.chaos.customer.utils.ValidateUtils;
import com.google.android.material.textfield.TextInputLayout;

public class SpecialPhoneTextInput extends RelativeLayout {
    ImageView pureCloseIv;
    SKT1EditText xEdt;
    TextInputLayout inputLayout;
    OnTextChangeCallback spTextchange;
    OnFocusChangeCallback spOnFocusChange;
    String hint = "";
    public SpecialPhoneTextInput(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context){
        // Inflating with a null root drops the layout parameters declared on the layout's root
        // element; the view is attached by addView at the end of initView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_special_input_text,null);
        xEdt = view.findViewById(R.id.pureEdt);
        inputLayout = view.findViewById(R.id.textLayout);
        pureCloseIv = view.findViewById(R.id.pureCloseIv);
        inputLayout.setHint(hint);
        xEdt.setOnFocusChangeListener((v, hasFocus) -> {
            if(spOnFocusChange!=null){
                spOnFocusChange.onFocusChanged(hasFocus);
            }
            if(hasFocus){
                if(xEdt.getText().toString().trim().length()<=4){
                    // The prefix is written after a 200 ms delay on a Handler bound to the current
                    // looper; trimmed text of four characters or fewer, such as "" or "+855", is
                    // replaced.
                    new Handler().postDelayed(() -> {
                        xEdt.setText("+855");
                        xEdt.setSelection(xEdt.getText().toString().trim().length());
                    },200);
                }else{
                    pureCloseIv.setVisibility(VISIBLE);
                }
            }else{//失去焦点
                // Leaving the field hides the clear icon and, when only the prefix remains,
                // empties the text.
                pureCloseIv.setVisibility(INVISIBLE);
                if("+855".equals(xEdt.getText().toString().trim())){
                    xEdt.setText("");
                }
            }
        });
        xEdt.setSelectionChanged((selStart, selEnd) -> {
            // When the text holds at least four trimmed characters, any selection start at index 4
            // or below is pushed to index 4, just after "+855".
            if (ValidateUtils.isNotEmpty(xEdt.getText().toString().trim()) && selStart <= 4 && xEdt.getText().toString().trim().length() >= 4) {
                xEdt.setSelection(4);
            }
        });
        xEdt.setOnKeyListener((v, keyCode, event) -> {
            // Delete or cut resets the text to "+855" and consumes the key when four or fewer
            // trimmed characters remain or the caret is at index 4 or earlier; for example,
            // deleting from index 4 in "+855 12 345 678" leaves only "+855".
            if((keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_CUT) && (xEdt.getText().toString().trim().length() <= 4 || xEdt.getSelectionStart() <= 4)) {
                xEdt.setText("+855");
                return true;
            }
            return false;
        });
        xEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The prefix is stripped before the test: "+855 012" becomes "012", which starts
                // with 0 and selects {4, 3, 3, 4}, while "+855 12" selects {4, 2, 3, 4}.
                if(editable.toString().replace("+855","").trim().startsWith("0")){
                    xEdt.setPattern(new int[]{4, 3, 3, 4}," ");
                }else{
                    xEdt.setPattern(new int[]{4, 2, 3, 4}," ");
                }
                // The length here is untrimmed, so the clear icon shows once anything follows the
                // four prefix characters.
                if(editable.length()>4){
                    pureCloseIv.setVisibility(VISIBLE);
                }else{
                    pureCloseIv.setVisibility(INVISIBLE);
                }

                // The callback also fires for text set by this class, such as the prefix written
                // on focus or by the clear icon.
                if (spTextchange != null){
                    spTextchange.onTextChanged2(editable);
                }
            }
        });

        // Clearing restores the prefix rather than emptying the field, places the caret after it
        // and hides the icon until new text arrives.
        pureCloseIv.setOnClickListener(v -> {
            xEdt.setText("+855");
            xEdt.setSelection(4);
            pureCloseIv.setVisibility(INVISIBLE);
        });
        addView(view);
    }

    public ImageView getPureCloseIv() {
        return pureCloseIv;
    }


    public String getString(){
        return xEdt.getText().toString().trim();
    }


    public SKT1EditText getxEdt() {
        return xEdt;
    }

    /**
     * Replaces only the field reference; the listeners installed in initView stay attached to the
     * inflated views.
     */
    public void setPureCloseIv(ImageView pureCloseIv) {
        this.pureCloseIv = pureCloseIv;
    }

    public void setSpOnFocusChange(OnFocusChangeCallback spOnFocusChange) {
        this.spOnFocusChange = spOnFocusChange;
    }

    public void setSpTextchange(OnTextChangeCallback spTextchange) {
        this.spTextchange = spTextchange;
    }

    /**
     * Only the field changes; the inflated edit text keeps its listeners and stays in the layout.
     */
    public void setxEdt(SKT1EditText xEdt) {
        this.xEdt = xEdt;
    }

    public interface OnFocusChangeCallback{
        void onFocusChanged(boolean isFocus);
    }

    public interface OnTextChangeCallback{
        void onTextChanged2(Editable trim);
    }

    public SpecialPhoneTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the styleable is read as the hint before initView, which applies it to the
        // TextInputLayout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpecialPhoneTextInput);
        hint = typedArray.getString(0);
        typedArray.recycle();
        initView(context);
    }

    /**
     * This constructor does not read attributes, so the hint stays empty.
     */
    public SpecialPhoneTextInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
