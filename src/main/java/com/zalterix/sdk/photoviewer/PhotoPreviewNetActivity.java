/*
 * Full-screen pager over a list of image addresses from the launching intent, opening at the given
 * position. Each page is a fresh ImageView that the shared CoreConfig's image loader fills at the
 * screen's pixel size. The title bar takes its colors from the theme when one is set, and the
 * title text follows the selected page.
 */
package com.zalterix.sdk.photoviewer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterix.sdk.photoviewer.widget.GFViewPager;

import java.util.ArrayList;

/**
 * 网络图片预览：extras photo_list（图片地址）、photo_position（起始位置），左右翻页，标题显示 当前/总数
 */
public class PhotoPreviewNetActivity extends Activity {
    private ArrayList<String> photoList;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview_net_activity);
        // A missing extra becomes an empty list, so getCount and showTitle never touch null; with
        // zero pages the title reads 1/0.
        photoList = getIntent().getStringArrayListExtra("photo_list");
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("photo_position", 0);

        titleTv = (TextView) findViewById(R.id.photo_preview_title);
        CoreConfig coreConfig = GalleryFinal.getInstance().getCoreConfig();
        // Theme colors are applied only when init has run and a ThemeConfig exists; otherwise the
        // layout's own colors stay.
        if (coreConfig != null && coreConfig.getThemeConfig() != null) {
            findViewById(R.id.photo_preview_titlebar).setBackgroundColor(coreConfig.getThemeConfig().getTitleBarBgColor());
            titleTv.setTextColor(coreConfig.getThemeConfig().getTitleBarTextColor());
        }
        findViewById(R.id.photo_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GFViewPager pager = (GFViewPager) findViewById(R.id.photo_preview_pager);
        pager.setAdapter(new PreviewAdapter());
        // When the start position is already 0, setCurrentItem does not change the page and no
        // selection event fires, so the direct showTitle call below sets the first title.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        pager.setCurrentItem(position);
        showTitle(position);
    }

    private void showTitle(int position) {
        // Pages are zero-based and the title is one-based: position 2 in a list of 5 shows 3/5.
        titleTv.setText((position + 1) + "/" + photoList.size());
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoPreviewNetActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The page view must be added to the container here; the pager itself only keeps the
            // returned key.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            CoreConfig coreConfig = GalleryFinal.getInstance().getCoreConfig();
            if (coreConfig != null && coreConfig.getImageLoader() != null) {
                // The screen's width and height in pixels are passed to the loader as the target
                // size for each image.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                coreConfig.getImageLoader().displayImageNet(PhotoPreviewNetActivity.this, photoList.get(position), imageView, null, width, height, null);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView added in instantiateItem, so removing it drops the page's
            // view from the pager.
            container.removeView((View) object);
        }
    }
}
