/*
 * Builds, in code, a vertical LinearLayout holding a centred image above a centred grey 14sp
 * caption, returned by getEmptyView() for use as an empty-state view. Each constructor delegates
 * to init, with 0 standing for the default image or caption and 117 dp as the default image top
 * margin.
 */
package com.zalterix.sdk.ui.empty;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterix.sdk.ui.R;
import com.zalterix.sdk.utils.SizeUtils;

public class UIEmptyBaseView {
    private LinearLayout linearLayout;

    public UIEmptyBaseView(Context context, @DrawableRes int img, @StringRes int str, int imgTopMagin) {
        init(context, img, str, imgTopMagin);
    }

    public UIEmptyBaseView(Context context, @DrawableRes int img, @StringRes int str) {
        init(context, img, str, 117);
    }

    public UIEmptyBaseView(Context context, @StringRes int str) {
        init(context, 0, str, 117);
    }

    public UIEmptyBaseView(Context context) {
        init(context, 0, 0, 117);
    }

    private void init(Context context, int img, int str, int imgTopMagin) {
        linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // img
        ImageView imageView = new ImageView(context);
        linearLayout.addView(imageView);
        // getLayoutParams is read only after addView, which gives the child the parent's default
        // LinearLayout params; before that it would be null, and the cast relies on the parent
        // being a LinearLayout. The gravity and margin are changed on that same object.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.topMargin = SizeUtils.dp2px(imgTopMagin);
        //str
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(14);
        linearLayout.addView(textView);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        params1.topMargin = SizeUtils.dp2px(28);
        // A zero id means no resource was given: for example UIEmptyBaseView(context, R.string.x)
        // passes img 0, so the common blank drawable is shown above that string with a 117 dp top
        // margin.
        if (img != 0) {
            imageView.setImageResource(img);
        } else {
            imageView.setImageResource(R.drawable.ui_blank_common);
        }
        if (str != 0) {
            textView.setText(str);
        } else {
            textView.setText(context.getString(R.string.ui_no_data));
        }
    }

    public View getEmptyView() {
        return linearLayout;
    }
}
