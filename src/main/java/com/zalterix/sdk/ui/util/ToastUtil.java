/*
 * Shows a text-only toast built from a custom layout. Before showing it, the Handler inside the
 * toast's private TN object is replaced by a SafelyHandlerWrapper around the original. The static
 * block looks up the private mTN and mHandler fields once by reflection, and hook uses them on
 * each new toast. Failures in the lookup, the hook or the show are caught and printed; if only the
 * hook fails, the toast is still shown without the wrapper.
 */
package com.zalterix.sdk.ui.util;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterix.sdk.ui.R;

import java.lang.reflect.Field;


public class ToastUtil extends Toast {
    private static volatile Toast result;

    public ToastUtil(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence text, int Gravity, int duration) {
        result = new Toast(context);
        // resId is fixed at 0 here, so the image view is hidden and only the message shows.
        int resId = 0;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.sdk_ui_toast_hud, null);
        final ImageView imageView = (ImageView) layout.findViewById(R.id.ImageView);
        final TextView textView = (TextView) layout.findViewById(R.id.message);
        if (resId == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(resId);
        }
        textView.setText(text);

        result.setView(layout);
        result.setGravity(Gravity, 0, 0);
        result.setDuration(duration);
        return result;
    }

    public static void showToast(Context context, String content, int gravity, int duration) {
        try {
            if (result == null) {
                result = makeText(context, content, gravity, duration);
                // The hook runs only on a toast built in this call and always before show.
                hook(result);
            }
            result.show();
            // Clearing the field makes the next showToast build and hook a new toast.
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Toast内部TN对象及其mHandler字段，供hook使用
    static private Field sField_TN;
    static private Field sField_TN_Handler;

    static {
        try {
            // Reflective lookups of private platform fields; if either name is missing, the fields
            // stay null, and the calls in hook then throw, which hook catches.
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 利用反射，通过给TN类的mHandler设置一个wrapper类，屏蔽异常
     *
     * @param toast
     */
    static private void hook(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            // The previous handler goes into the wrapper, and the wrapper takes its place in the
            // TN object.
            sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
