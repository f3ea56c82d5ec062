/*
 * Inflates a marker layout into this RelativeLayout and exposes its image view, into which
 * drawable resources are loaded through ImageLoader without transformations.
 */
package com.chaos.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chaos.customer.R;
import com.chaos.customer.utils.image.ImageLoader;

public class ViPointMarker extends RelativeLayout {
    ImageView markerIv;

    public ViPointMarker(Context context) {
        this(context,null);
    }

    public ViPointMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViPointMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with a null root drops the layout root's own layout_ attributes; addView then
        // gives it default params.
        View main = LayoutInflater.from(context).inflate(R.layout.view_vi_main_map_draws, null);
        markerIv = main.findViewById(R.id.itemImageIv);
        addView(main);
    }

    public ImageView getMarkerIv() {
        return markerIv;
    }

    /**
     * Takes a drawable resource id; markerIv is bound in the constructor, so this works as soon as
     * the view exists.
     */
    public void setMarkerIv(int res) {
        ImageLoader.INSTANCE.loadResourceImageWithoutTransform(markerIv, res);
    }
}
