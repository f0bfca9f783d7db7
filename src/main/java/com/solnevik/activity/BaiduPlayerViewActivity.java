package com.solnevik.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solnevik.App;

/**
 * 课程播放页（isBaidu：百度云播放，否则原生播放），在App中登记
 */
public class BaiduPlayerViewActivity extends BaseActivity {

    private boolean isBaidu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBaidu = getIntent().getBooleanExtra("isBaidu", true);
        if (isBaidu) {
            App.getInstance().setInstanceBaidu(this);
        } else {
            App.getInstance().setBaiduPlayerNativeActivity(this);
        }
    }

    /**
     * 分享正在学习的课程
     */
    public void baiduPlayViewShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("title"));
        intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("web_url"));
        startActivity(Intent.createChooser(intent, getIntent().getStringExtra("title")));
    }

    @Override
    protected void onDestroy() {
        if (App.getInstance().getInstanceBaidu() == this) {
            App.getInstance().setInstanceBaidu(null);
        }
        if (App.getInstance().getBaiduPlayerNativeActivity() == this) {
            App.getInstance().setBaiduPlayerNativeActivity(null);
        }
        super.onDestroy();
    }
}
