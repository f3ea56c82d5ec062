/*
 * Input field on a white layout whose constructors all funnel into the three-argument one, so
 * attributes are read in every case. initView applies the hint, input type, hint disabling and
 * get-code button, then wires the focus listener, text watcher and clear click. Besides the "+855"
 * prefix handling, the presence of text enables the get-code button and switches its colour
 * between blue and grey. The read-only setting disables the EditText and swaps the clear icon for
 * a right arrow, and through onInterceptTouchEvent it keeps touches away from child views.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaos.customer.R;
import com.chaos.customer.utils.ValidateUtils;
import com.google.android.material.textfield.TextInputLayout;

public class TextInputWhiteWidget extends RelativeLayout {
    ImageView pureCloseIv;
    EditText pureEdt;
    TextView getCodeBtn;
    TextInputLayout pureTextLayout;
    String hint = "";
    /**
     * Set from attributes with a default of true, which hides the get-code button.
     */
    boolean hideGetCode;
    String getCodeText;

    int inputType;

    boolean prefixMode;//是否前缀模式

    /**
     * Read with a default of true, so the floating hint and its animation are off unless the
     * attribute is set to false.
     */
    boolean hintDisabled;//是否禁用hint

    /**
     * Also keeps the text watcher from showing the clear icon and makes onInterceptTouchEvent
     * claim every touch.
     */
    boolean readOnly;//是否只读
    Drawable arrowDrawable;

    public TextInputWhiteWidget(Context context) {
        // A null AttributeSet makes every styled attribute read back its default value.
        this(context,null);
    }


    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_white_text,null);
        pureEdt = view.findViewById(R.id.pureEdt);
        pureTextLayout = view.findViewById(R.id.textLayout);
        getCodeBtn = view.findViewById(R.id.getCodeBtn);
        pureCloseIv = view.findViewById(R.id.pureCloseIv);
        pureTextLayout.setHint(hint);
        pureEdt.setInputType(inputType);
        //设置禁用hint
        if(hintDisabled){
            pureTextLayout.setHintEnabled(false);
            pureTextLayout.setHintAnimationEnabled(false);
        }
        if(ValidateUtils.isNotEmpty(getCodeText)){
            getCodeBtn.setText(getCodeText);
        }
        if(hideGetCode){
            getCodeBtn.setVisibility(GONE);
        }else{
            getCodeBtn.setVisibility(VISIBLE);
            // setFilters replaces any existing filters, limiting input to six characters while the
            // get-code button is shown.
            pureEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        pureEdt.setOnFocusChangeListener((v, hasFocus) -> {
            // On gaining focus, the clear icon shows only when the text is non-blank.
            if(hasFocus && ValidateUtils.isNotEmpty(pureEdt.getText().toString().trim())){
                pureCloseIv.setVisibility(VISIBLE);
            }else{
                pureCloseIv.setVisibility(INVISIBLE);
            }
            if(prefixMode){
                // Re-installed on each focus change in prefix mode; a delete key is consumed while
                // the trimmed text has four characters or fewer.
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
                    // A blank field gets "+855" with the caret at index 4, its end.
                    if(!ValidateUtils.isNotEmpty(pureEdt.getText().toString().trim())){
                        pureEdt.setText("+855");
                        pureEdt.setSelection(4);
                    }
                }
            }else{//失去焦点
                if (prefixMode) {
                    // A field left holding only "+855" is emptied when focus is lost.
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
                // Any non-blank text, "+855" included, enables the get-code button in blue; blank
                // text disables it in grey and hides the clear icon. In read-only mode the clear
                // icon is never shown here.
                if(ValidateUtils.isNotEmpty(editable.toString().trim())){
                    if(!readOnly){
                        pureCloseIv.setVisibility(VISIBLE);
                    }
                    getCodeBtn.setEnabled(true);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.color_blue));
                }else{
                    pureCloseIv.setVisibility(INVISIBLE);
                    getCodeBtn.setEnabled(false);
                    getCodeBtn.setTextColor(getResources().getColor(R.color.gray_c9));
                }
            }
        });
        pureCloseIv.setOnClickListener(v -> {
            // Clear restores "+855" in prefix mode and otherwise empties the field; the watcher
            // then updates the button state for the new text.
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
            // Disabling stops input while the text stays visible; the clear icon is then removed
            // from layout with GONE.
            pureEdt.setEnabled(false);
            pureEdt.setClickable(true);
            pureCloseIv.setVisibility(GONE);
            // setCompoundDrawables uses the drawable's bounds as given, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so the bounds are set to the minimum size
            // below.
            arrowDrawable = getResources().getDrawable(R.mipmap.arrow_right_icon);
            // 调整drawable的位置
            arrowDrawable.setBounds(0,0,arrowDrawable.getMinimumWidth(),arrowDrawable.getMinimumHeight());
            //把drawable放在Edit的右侧
            pureEdt.setCompoundDrawables(null,null,arrowDrawable,null);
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


    /**
     * Returning true sends the whole touch sequence to this layout's own onTouchEvent, so a click
     * listener set on the widget receives the taps; otherwise children handle touches normally.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //只读时拦截触摸事件,不传给子控件
        if (readOnly){
            return true;
        }
        return false;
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

    public TextInputWhiteWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by styleable index; hintDisabled defaults to true, while readOnly and
     * prefixMode default to false. initView runs last because it reads these fields.
     */
    public TextInputWhiteWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputWhiteWidget);
        hint = typedArray.getString(2);
        hideGetCode = typedArray.getBoolean(6,true);
        getCodeText = typedArray.getString(1);
        inputType = typedArray.getInt(3, InputType.TYPE_CLASS_TEXT);
        prefixMode = typedArray.getBoolean(5,false);
        readOnly = typedArray.getBoolean(0,false);
        hintDisabled = typedArray.getBoolean(4,true);
        typedArray.recycle();
        initView(context);
    }


}
