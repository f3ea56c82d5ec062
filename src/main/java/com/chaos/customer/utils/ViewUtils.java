/*
 * Small view helpers. They set a list divider's color and height by whether the list has content,
 * and check whether the current map provider can be used. One measures a view's unconstrained
 * width. Another clears focus from every EditText in an activity's window by walking its view tree
 * recursively.
 */
package com.chaos.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.fenmemex.map.GoogleMapProvider;
import com.fenmemex.map.MapDefinitions;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {
    /**
     * 列表下面的分割线样式
     */
    public static void setDividerStyle(boolean hasContent, View divider) {

        // The view must already have layout params; the height is changed on them and they are set
        // back so the view is laid out again.
        ViewGroup.LayoutParams lp = divider.getLayoutParams();
        if (hasContent) {
            divider.setBackgroundResource(R.color.text_rgb80);
            lp.height = DensityUtils.dpToPx(MainApplication.getAppContext(), 2);
        } else {
            divider.setBackgroundResource(R.color.background_light_grey);
            lp.height = DensityUtils.dpToPx(MainApplication.getAppContext(), 1);
        }
        divider.setLayoutParams(lp);

    }

    public static boolean isGooglePlayAvailable(Context context) {
        // Zero is the Play services success result.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    public static boolean isMapServiceAvailable(Context context) {
        // Baidu needs no extra check, Google needs Play services, and any other provider counts as
        // unavailable.
        MapDefinitions.MapProvider mapProvider = GoogleMapProvider.getInstance().getProviderType();
        if(mapProvider.equals(MapDefinitions.MapProvider.BAIDU)){
            return true;
        } else if (mapProvider.equals(MapDefinitions.MapProvider.GOOGLE)){
            return ViewUtils.isGooglePlayAvailable(context);
        } else {
            return false;
        }
    }

    public static int measureWidth(View view) {
        // (1 << 30) - 1 is the largest size a MeasureSpec holds, since its top two bits carry the
        // mode; with AT_MOST the view may take as much width as its content needs.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth();
    }

    /**
     * 清除当前页面所有EditText的焦点
     */
    public static void clearAllFocus(Context context){
        // The context must be an Activity, or the cast throws ClassCastException.
        Window window = ((Activity)context).getWindow();
        View decorView = window.getDecorView();
        List<View> editTexts = findEditTexts(decorView);
        if (ValidateUtils.isListNotEmpty(editTexts)) {
            for (View editText : editTexts) {
                editText.clearFocus();
            }
        }
    }

    /**
     * Depth-first over children in order: EditTexts are collected without searching inside them,
     * other ViewGroups are searched, and the root itself is never added.
     */
    private static List<View> findEditTexts(View root) {
        List<View> editTexts = new ArrayList<View>();
        if(root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for(int i=0; i<viewGroup.getChildCount(); i++) {
                if(EditText.class.isAssignableFrom(viewGroup.getChildAt(i).getClass())
                        || viewGroup.getChildAt(i) instanceof EditText) {
                    editTexts.add(viewGroup.getChildAt(i));
                } else if(viewGroup.getChildAt(i) instanceof ViewGroup) {
                    editTexts.addAll(findEditTexts((ViewGroup) viewGroup.getChildAt(i)));
                }
            }
        }
        return editTexts;
    }
}
