/*
 * Shows a short toast centered on screen, using a custom layout with a text view and an image
 * view. showToast passes icon id 0, which leaves the image view as the layout defines it. Any
 * other id makes the image visible and sets it as the icon.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.customer.R;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        showToastWithIcon(context, msg, 0);
    }

    public static void showToastWithIcon(Context context, String msg, int iconId) {
        Toast toast = new Toast(context);
        // Writes an error-level log entry every time a toast is shown.
        LogUtils.logError("jordan", "xianshi toast");
        View view = View.inflate(context, R.layout.view_facebook_like, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_content_toast);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        if (iconId != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(iconId);
        }
        textView.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
