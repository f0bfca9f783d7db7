/*
 * A settings row with a header label, a content value, an arrow and an optional divider. Header,
 * content and divider visibility come from the ProfileItemLayout XML attributes, read once in the
 * constructor and applied when the row is inflated. The setters change the labels later, and
 * setDisableMode turns the row off and hides its arrow.
 */
package com.zalterix.sdk.live.lib.business.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.R;

public class ProfileItemLayout extends RelativeLayout {

    private TextView headerView;
    private TextView contentView;
    private View arrowView;
    private View dividerView;

    private String headerText;
    private String contentText;
    /**
     * Defaults to true, and the attribute read falls back to true as well.
     */
    private boolean isShowDivider = true;

    public ProfileItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other constructors chain here; with null attrs, getString returns null and the
        // divider stays visible.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProfileItemLayout);
        headerText = ta.getString(R.styleable.ProfileItemLayout_headerText);
        contentText = ta.getString(R.styleable.ProfileItemLayout_contentText);
        isShowDivider = ta.getBoolean(R.styleable.ProfileItemLayout_showDivider, true);
        // The attributes are read into fields before initView, which applies them to the inflated
        // views.
        ta.recycle();
        initView();
    }

    public ProfileItemLayout(Context context) {
        this(context, null);
    }

    public ProfileItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setHeaderText(String headerText) {
        // A null header is ignored, while setContentText passes null straight through to the view.
        if (null != headerView && null != headerText) {
            headerView.setText(headerText);
        }
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly to this row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.profile_item_layout_live_lib_yxtsdk, this);
        headerView = view.findViewById(R.id.header_view);
        contentView = view.findViewById(R.id.content_view);
        arrowView = view.findViewById(R.id.arrow_view);
        dividerView = view.findViewById(R.id.divider_view);
        headerView.setText(headerText);
        contentView.setText(contentText);
        if (isShowDivider) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }

    public void setContentText(String contentText) {
        contentView.setText(contentText);
    }

    public String getContentText() {
        // Returns the text currently shown, which may differ from the initial attribute value
        // after setContentText.
        return contentView.getText().toString();
    }

    public void setDisableMode() {
        setEnabled(false);
        // Disables the row and hides the arrow.
        arrowView.setVisibility(GONE);
    }

}
