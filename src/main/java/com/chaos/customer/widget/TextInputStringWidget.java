/*
 * Configurable text field built on a TextInputLayout, with a clear icon, an optional get-code
 * button that limits input to six characters, and a checkbox that toggles password masking.
 * initView inflates the layout and applies the fields read by the constructor. It then wires the
 * focus listener, text watcher, clear click and checkbox, all acting on the same EditText. In
 * prefix mode the focus listener inserts "+855" into an empty field, removes a bare "+855" when
 * focus leaves and installs a key listener that blocks deleting into the prefix.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.utils.ValidateUtils;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Text field with optional "+855" prefix mode, a get-code button, and a show-password checkbox.
 * Settings are read only in the two-argument constructor; the other constructors keep the defaults
 * (inputType TYPE_CLASS_TEXT, hideGetCode true).
 */
public class TextInputStringWidget extends RelativeLayout {
    ImageView pureCloseIv;
    EditText pureEdt;
    TextView getCodeBtn;
    CheckBox showPasswordCb;
    TextInputLayout pureTextLayout;
    String hint = "";
    /**
     * Defaults to true, so the get-code button stays hidden unless the attribute turns it off.
     */
    boolean hideGetCode = true;
    String getCodeText;

    /**
     * Applied with setInputType in initView; any flag combination read from attributes is passed
     * through unchanged.
     */
    int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * Turns on the "+855" prefix handling in the focus listener and in the clear icon's click.
     */
    boolean prefixMode;
    public TextInputStringWidget(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_string_text,null);
        pureEdt = view.findViewById(R.id.pureEdt);
        pureTextLayout = view.findViewById(R.id.textLayout);
        getCodeBtn = view.findViewById(R.id.getCodeBtn);
        pureCloseIv = view.findViewById(R.id.pureCloseIv);
        pureTextLayout.setHint(hint);
        pureEdt.setInputType(inputType);
        showPasswordCb = view.findViewById(R.id.showPasswordCb);
        // The button text from attributes replaces the layout's text only when it is non-empty.
        if(ValidateUtils.isNotEmpty(getCodeText)){
            getCodeBtn.setText(getCodeText);
        }
        if(hideGetCode){
            getCodeBtn.setVisibility(GONE);
        }else{
            getCodeBtn.setVisibility(VISIBLE);
            // With the get-code button shown, setFilters replaces all input filters with a
            // six-character length limit.
            pureEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        pureEdt.setOnFocusChangeListener((v, hasFocus) -> {
            // On gaining focus the clear icon appears only if the field already holds non-blank
            // text; every other focus change hides it.
            if(hasFocus && ValidateUtils.isNotEmpty(pureEdt.getText().toString().trim())){
                pureCloseIv.setVisibility(VISIBLE);
            }else{
                pureCloseIv.setVisibility(INVISIBLE);
            }
            if(prefixMode){
                // The key listener is set again on each focus change, replacing the previous one;
                // delete is swallowed while the trimmed text has four characters or fewer, e.g.
                // "+855" or "+85".
                pureEdt.setOnKeyListener((v1, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_DEL && pureEdt.getText().toString().trim().length() <= 4) {
                        return true;
                    } else {
                        return false;
                    }
                });
            }
            if(hasFocus){//获得焦点
                if (prefixMode) {
                    // Only a blank field gets the prefix, and the caret is placed at its end,
                    // index 4.
                    if(!ValidateUtils.isNotEmpty(pureEdt.getText().toString().trim())){
                        pureEdt.requestFocus();
                        pureEdt.setText("+855");
                        pureEdt.setSelection(pureEdt.getText().length());
                    }
                }
            }else{//失去焦点
                if (prefixMode) {
                    // Leaving the field with nothing but the prefix empties it; any digits after
                    // "+855" are kept.
                    if("+855".equals(pureEdt.getText().toString().trim())){
                        pureEdt.setText("");
                    }
                }
            }
        });
        pureEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is hidden both for blank text and for text that trims to exactly
                // "+855", so a bare prefix offers nothing to clear.
                if(ValidateUtils.isNotEmpty(editable.toString().trim())){
                    if("+855".equals(pureEdt.getText().toString().trim())){
                        pureCloseIv.setVisibility(INVISIBLE);
                    }else{
                        pureCloseIv.setVisibility(VISIBLE);
                    }
                }else{
                    pureCloseIv.setVisibility(INVISIBLE);
                }

            }
        });
        pureCloseIv.setOnClickListener(v -> {
            // Prefix mode resets to "+855" with the caret after it; otherwise the field is
            // emptied, and the text watcher then runs for the new text as well.
            if(prefixMode){
                pureEdt.setText("+855");
                pureEdt.setSelection(4);
            }else{
                pureEdt.setText("");
            }
            pureCloseIv.setVisibility(INVISIBLE);
        });


        showPasswordCb.setOnCheckedChangeListener((compoundButton, b) -> {
            // Checked shows the characters as typed and unchecked masks them; the caret is then
            // moved to the end because swapping the transformation method resets the selection.
            if(b){
                pureEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                pureEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pureEdt.setSelection(pureEdt.length());
        });
        addView(view);
    }

    public TextView getGetCodeBtn() {
        return getCodeBtn;
    }

    public ImageView getPureCloseIv() {
        return pureCloseIv;
    }

    public EditText getPureEdt() {
        return pureEdt;
    }

    public TextInputLayout getPureTextLayout() {
        return pureTextLayout;
    }

    public String getString(){
        return pureEdt.getText().toString().trim();
    }

    public void setPureCloseIv(ImageView pureCloseIv) {
        this.pureCloseIv = pureCloseIv;
    }

    public void setPureEdt(EditText pureEdt) {
        this.pureEdt = pureEdt;
    }

    public void setPureTextLayout(TextInputLayout pureTextLayout) {
        this.pureTextLayout = pureTextLayout;
    }

    public TextInputStringWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputStringWidget);
        // Each setting is read by its styleable index, with defaults of a hidden get-code button,
        // plain text input and prefix mode off; initView must run afterwards because it applies
        // these fields.
        hint = typedArray.getString(1);
        hideGetCode = typedArray.getBoolean(4,true);
        getCodeText = typedArray.getString(0);
        inputType = typedArray.getInt(2,InputType.TYPE_CLASS_TEXT);
        prefixMode = typedArray.getBoolean(3,false);
        typedArray.recycle();
        initView(context);
    }

    public TextInputStringWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
