/*
 * Builds a toast from a custom layout that holds one of three images and a message, placed with
 * the given gravity and no offset. showToast creates the toast through makeText, shows it and
 * clears the shared field, catching and printing any exception.
 */
package com.zalterix.sdk.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterix.sdk.ui.R;

public class ToastPicUtil extends Toast {
    private static volatile Toast result;

    public ToastPicUtil(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence text, int Gravity, int duration, int resId) {
        result = new Toast(context);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.sdk_ui_toast_pic, null);
        final ImageView imageView = (ImageView) layout.findViewById(R.id.ImageView);
        final TextView textView = (TextView) layout.findViewById(R.id.message);
        // resId 0, 1 and 2 pick the three images; any other value sets none, so the image view
        // keeps what the layout gives it.
        if (resId == 0) {
            imageView.setImageResource(R.mipmap.sdk_ui_toast1);
        }else if (resId == 1) {
            imageView.setImageResource(R.mipmap.sdk_ui_toast2);
        }else if (resId == 2) {
            imageView.setImageResource(R.mipmap.sdk_ui_toast3);
        }
        textView.setText(text);

        result.setView(layout);
        // Zero x and y offsets place the toast exactly at the gravity position.
        result.setGravity(Gravity, 0, 0);
        result.setDuration(duration);
        return result;
    }

    public static void showToast(Context context, String content, int gravity, int duration, int resId) {
        try {
            // makeText also writes result, so a toast from a direct makeText call that was not yet
            // shown is shown here instead of one built from these arguments; clearing result
            // afterwards makes the next call build a new one.
            if (result == null) {
                result = makeText(context, content, gravity, duration, resId);
            }
            result.show();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
