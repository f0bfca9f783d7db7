/*
 * Compound view that inflates a layout showing a live session's participant count and name, with
 * setters that reveal each text field when it is filled.
 */
package com.zalterix.sdk.live.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.R;

public class LiveInfoView extends LinearLayout{

    private Context context;

    private TextView tvLiveMembers;
    private TextView tvLiveName;

    private LinearLayout llLiveInfo;

    public LiveInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        // With a null root, the inflater returns the view unattached and drops its XML layout
        // params, so addView attaches it with this layout's default params; the lookups below then
        // find views inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_info_live_lib_yxtsdk,null, true);
        addView(view);
        llLiveInfo = findViewById(R.id.ll_live_info);
        tvLiveMembers = findViewById(R.id.tv_live_members);
        tvLiveName = findViewById(R.id.tv_live_name);
    }

    //设置直播参与人数
    public void setLiveMembers(String liveMembers){
        if(tvLiveMembers != null){
            tvLiveMembers.setVisibility(View.VISIBLE);
            tvLiveMembers.setText(liveMembers);
        }
    }
    //设置直播名称
    public void setLiveName(String liveName){
        if(tvLiveName != null){
            // Setting a name also gives the container its white oval background.
            llLiveInfo.setBackgroundResource(R.drawable.bg_oval_white_live_lib_yxtsdk);
            tvLiveName.setVisibility(View.VISIBLE);
            tvLiveName.setText(liveName);
        }
    }

    public TextView getLiveNameView(){
        return tvLiveName;
    }
}
