/*
 * Text field with a clear icon and an optional get-code button, whose constructors all reach the
 * three-argument one, which reads attributes against the given default style. initView applies the
 * hint and input type, then wires a focus listener, a text watcher and a clear click that share
 * one EditText. Next it sets the length filter and, if the field is read-only, replaces the clear
 * icon with a right arrow. In prefix mode the focus listener inserts "+855" into a blank field,
 * removes a bare "+855" when focus leaves and installs a key listener that refuses deletes inside
 * the prefix.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.utils.ValidateUtils;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Input field with an optional "+855" prefix, a maximum length and a read-only arrow mode. All
 * constructors read attributes; maxLength defaults to 32.
 */
public class TextInputWidget extends RelativeLayout {
    ImageView pureCloseIv;
    EditText pureEdt;
    TextView getCodeBtn;
    TextInputLayout pureTextLayout;
    String hint = "";
    boolean hideGetCode;
    String getCodeText;

    int inputType;

    /**
     * Read from attributes and applied as a length filter in initView.
     */
    int maxLength;

    boolean prefixMode;//是否前缀模式

    /**
     * Read-only fields are disabled and show an arrow drawable instead of the clear icon.
     */
    boolean readOnly;//是否只读
    Drawable arrowDrawable;

    public TextInputWidget(Context context) {
        // Chains to the three-argument constructor with no attributes and defStyleAttr 0, so every
        // field takes its attribute default.
        this(context, null);
    }


    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_text,null);
        pureEdt = view.findViewById(R.id.pureEdt);
        pureTextLayout = view.findViewById(R.id.textLayout);
        getCodeBtn = view.findViewById(R.id.getCodeBtn);
        pureCloseIv = view.findViewById(R.id.pureCloseIv);
        pureTextLayout.setHint(hint);
        pureEdt.setInputType(inputType);
        if(ValidateUtils.isNotEmpty(getCodeText)){
            getCodeBtn.setText(getCodeText);
        }
        if(hideGetCode){
            getCodeBtn.setVisibility(GONE);
        }else{
            getCodeBtn.setVisibility(VISIBLE);
            pureEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        pureEdt.setOnFocusChangeListener((v, hasFocus) -> {
            // On gaining focus, the clear icon appears only for non-blank text.
            if(hasFocus && ValidateUtils.isNotEmpty(pureEdt.getText().toString().trim())){
                pureCloseIv.setVisibility(VISIBLE);
            }else{
                pureCloseIv.setVisibility(INVISIBLE);
            }
            if(prefixMode){
                // Installed again on every focus change; a delete is consumed while the trimmed
                // text has four characters or fewer, so the delete key cannot shorten "+855".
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
                    // Only a blank field gets the prefix; the caret goes to its end at index 4.
                    if(!ValidateUtils.isNotEmpty(pureEdt.getText().toString().trim())){
                        pureEdt.requestFocus();
                        pureEdt.setText("+855");
                        pureEdt.setSelection(pureEdt.getText().length());
                    }
                }
            }else{//失去焦点
                if (prefixMode) {
                    // Leaving with only "+855" empties the field, while digits after the prefix
                    // are kept.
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
                // The icon stays hidden for blank text and for text that trims to exactly "+855",
                // so a bare prefix offers nothing to clear.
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
        /**
         * 设置最大输入字数，默认32
         */
        pureEdt.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength)});
        pureCloseIv.setOnClickListener(v -> {
            // Prefix mode restores "+855" with the caret after it; otherwise the field is emptied.
            if(prefixMode){
                pureEdt.setText("+855");
                pureEdt.setSelection(4);
            }else{
                pureEdt.setText("");
            }
            pureCloseIv.setVisibility(INVISIBLE);
        });
        //只读时禁用输入框,并在右侧显示箭头
        if (readOnly){
            // Disabling stops input while the text stays visible; the clear icon is removed from
            // layout with GONE.
            pureEdt.setEnabled(false);
            pureEdt.setClickable(true);
            pureCloseIv.setVisibility(GONE);
            // The bounds are set to the drawable's minimum size because setCompoundDrawables uses
            // bounds as given.
            arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_right_icon);
            // 调整drawable的位置
            arrowDrawable.setBounds(0,0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            //把drawable放在Edit的右侧
            pureEdt.setCompoundDrawables(null,null, arrowDrawable,null);
            // Keeps the left padding and zeroes the top, right and bottom padding.
            pureEdt.setPadding(pureEdt.getPaddingLeft(),0,0,0);
        }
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

    public TextInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets theme style values fill attributes absent from the XML; each
        // value is then read by styleable index before initView uses it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputWidget, defStyleAttr, 0);
        hint = typedArray.getString(2);
        hideGetCode = typedArray.getBoolean(6,true);
        getCodeText = typedArray.getString(1);
        inputType = typedArray.getInt(3,InputType.TYPE_CLASS_TEXT);
        prefixMode = typedArray.getBoolean(5,false);
        readOnly = typedArray.getBoolean(0,false);
        maxLength = typedArray.getInt(4,32);
        typedArray.recycle();
        initView(context);
    }
}
