/*
 * A FrameLayout that wraps a paging image viewer together with a seek bar and a "page/total"
 * label. setData places a list of image URLs into the adapter, moves to a page and resizes the
 * seek bar. Swiping pages moves the seek bar unless the user is dragging it, and releasing the bar
 * jumps the pager to the chosen page. A tap on or beside a photo toggles the seek-bar panel unless
 * hiding is forced, and a handler hides the panel three seconds after setIsHideSeekBar(false).
 * openImageListOnLine fetches a play model over HTTP, forwards each callback to the caller and
 * then fills the list from the model.
 */
package com.zalterix.sdk.course.PicBrowseViewer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.logic.PlaymoduleLogic;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.NewImageListBean;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.course.lib.http.HttpAPI;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.photoviewer.widget.GFViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部图片预览器View<br>
 */

public class PhotoBrowseView extends FrameLayout {
    /**
     * Set by onPageSelected; it is not read back anywhere in this class.
     */
    protected int pos = 0;//当前展示的图片下标

    protected GFViewPager mVpPager;
    private PhotoPreviewBrowserAdapter mPhotoPreviewAdapter;
    private LinearLayout appPhotoSeekBarLayout;
    private SeekBar appPhotoSeekBar;
    private TextView appPhotoPage;
    private OnPageChangeListener onPageChangeListener;
    /**
     * setData keeps the caller's list object itself, not a copy, and openImageListOnLine clears
     * and refills whichever list is current.
     */
    private List<String> mPhotoList = new ArrayList<>();
    private LayoutInflater inflater = null;
    /**
     * True from the start to the end of a touch on the seek bar. While it is true, page changes do
     * not move the thumb.
     */
    private boolean isDragging = false;
    /**
     * The last selected page. On seek-bar release it is compared with the thumb's position to
     * decide whether to jump.
     */
    private int pageNumber;
    private int totalSize = 0;
    /**
     * Any message hides the seek-bar panel, whatever its what value. Returning false lets
     * Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(appPhotoSeekBarLayout != null){
                appPhotoSeekBarLayout.setVisibility(GONE);
            }
            return false;
        }
    });
    /**
     * When true, taps leave the seek-bar panel hidden instead of toggling it.
     */
    boolean isHideSeekBar = false;
    public interface OnPhotoBrowserTapListener {
        void onPhotoTap(View view, float x, float y);
        void onOutsidePhotoTap();
    }

    public PhotoBrowseView(Context context) {
        super(context);
        init();
    }

    public PhotoBrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoBrowseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * setData on the empty list clears the label and, through setIsHideSeekBar, queues the first
     * three-second auto-hide.
     */
    public void init() {
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.sdk_player_view_pics, null);
        addView(view);
        mVpPager = (GFViewPager) view.findViewById(R.id.app_sdk_photo_gfviewpager);
        appPhotoSeekBarLayout = (LinearLayout) view.findViewById(R.id.app_photo_seekBar_layout);
        appPhotoSeekBar = (SeekBar) view.findViewById(R.id.app_photo_seekBar);
        appPhotoPage = (TextView) view.findViewById(R.id.app_photo_page);
        mPhotoList = new ArrayList<>();
        mPhotoPreviewAdapter = new PhotoPreviewBrowserAdapter(getContext(), mPhotoList);
        mVpPager.setAdapter(mPhotoPreviewAdapter);
        setData(mPhotoList, 0);
        // Keeps two pages on each side of the current one in memory.
        mVpPager.setOffscreenPageLimit(2);
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // The parameter shadows the field, so the assignment needs the qualified this.
                PhotoBrowseView.this.pos = pos;
                if (null != onPageChangeListener) {
                    onPageChangeListener.onPageSelected(pos, mPhotoList.size());
                }
                if (!isDragging) {
                    appPhotoSeekBar.setProgress(pos);
                }
                if (totalSize > 0) {
                    // For example, page index 0 of 5 shows "1/5". The label is left alone while
                    // the list is empty.
                    appPhotoPage.setText((pos + 1) + "/" + totalSize);
                }
                pageNumber = pos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        appPhotoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Captured only once, when the listener is created. After that, only progress changes
            // made during a drag update it.
            int currentPosition = pageNumber;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (isDragging) {
                    currentPosition = i;
                    // The label follows the thumb while it is dragged; for example, progress 2
                    // shows "3/total".
                    appPhotoPage.setText((i + 1) + "/" + totalSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The pager moves only if the thumb ended on a different page. isDragging is
                // cleared afterwards, so a page-selected callback fired during this jump does not
                // rewrite the thumb.
                if (currentPosition != pageNumber) {
                    mVpPager.setCurrentItem(currentPosition);
                }
                isDragging = false;
            }
        });
        // Both kinds of tap share the same toggle. setOnPhotoBrowserTapListener later hands its
        // listener to this same adapter setter.
        mPhotoPreviewAdapter.setOnPhotoBrowserTapListener(new OnPhotoBrowserTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                if(!isHideSeekBar){
                    if (appPhotoSeekBarLayout.getVisibility() == GONE) {
                        appPhotoSeekBarLayout.setVisibility(VISIBLE);
                    } else {
                        appPhotoSeekBarLayout.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onOutsidePhotoTap() {
                if(!isHideSeekBar){
                    if (appPhotoSeekBarLayout.getVisibility() == GONE) {
                        appPhotoSeekBarLayout.setVisibility(VISIBLE);
                    } else {
                        appPhotoSeekBarLayout.setVisibility(GONE);
                    }
                }
            }
        });
    }


    /**
     * 在线打开图片展示列表<br>
     */
    public void openImageListOnLine(String fileId, String fileUrl, String sourceOrgId, String originType, boolean isPreview, boolean isH5, String clientIP, String departId, final int pos, final OnNewModelCallBack onNewModelCallBack) {
        // The player session's test flag and the app type together choose which HTTP API instance
        // handles the request.
        boolean isTestEnvironment = PlaymoduleLogic.getIns(getContext()).getPlayerSession().isTestEnvironment();
        HttpAPI.getInstance(isTestEnvironment,PlaymoduleLogic.getIns(getContext()).getAppType()).getNewPlayModel(getContext(), fileId, fileUrl, sourceOrgId, originType, isPreview, isH5, clientIP, departId, new OnNewModelCallBack() {
            @Override
            public void onFailure(int statusCode, HttpInfo info, String responseString, Throwable throwable) {
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onFailure(statusCode, info, responseString, throwable);
                }


            }

            @Override
            public void onSuccess(int statusCode, HttpInfo info, String responseString, NewModelPrase newModelPrase) {
                // The caller's onSuccess runs before the list is rebuilt, so it still sees the old
                // images.
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onSuccess(statusCode, info, responseString, newModelPrase);
                }
                if (newModelPrase != null) {
                    String fileType = newModelPrase.getFileType();
                    // For a new-style model, every image URL is added in order. Otherwise only
                    // file type "4" shows a single image from getImageFullUrl, and any other type
                    // leaves the list unchanged.
                    if (newModelPrase.isNewModel()) {
                        if (newModelPrase.getNewPlayListItem() != null && newModelPrase.getNewPlayListItem().getImageList() != null) {
                            List<NewImageListBean> newImageListBeen = newModelPrase.getNewPlayListItem().getImageList();
                            mPhotoList.clear();
                            for (NewImageListBean newImageBean : newImageListBeen) {
                                mPhotoList.add(newImageBean.getUrl());
                            }
                            setData(mPhotoList, pos);
                        }
                    } else {
                        if (fileType.equalsIgnoreCase("4")) {
                            String downloadUrl = newModelPrase.getImageFullUrl();
                            mPhotoList.clear();
                            mPhotoList.add(downloadUrl);
                            setData(mPhotoList, pos);

                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                if (onNewModelCallBack != null) {
                    onNewModelCallBack.onFinish();
                }
            }
        });


    }


    public void setData(List<String> mPhotoList) {
        if (mPhotoList != null) {
            setData(mPhotoList, 0);
        }
    }

    /**
     * The pager moves before totalSize is updated, but setCurrentItem checks against the new list.
     * With 5 images the seek bar gets max 4 and progress pos. With 1 image it gets max 1 and
     * progress 1 and is disabled, so the thumb sits at the end.
     */
    public void setData(List<String> mPhotoList, int pos) {
        if (mPhotoList != null) {
            this.mPhotoList = mPhotoList;
            mPhotoPreviewAdapter.setList(mPhotoList);
            mPhotoPreviewAdapter.notifyDataSetChanged();
            setCurrentItem(pos);
            totalSize = mPhotoList.size();
            if (totalSize == 1) {
                appPhotoSeekBar.setEnabled(false);
            }
            appPhotoSeekBar.setMax(totalSize == 1 ? totalSize : totalSize - 1);
            if (totalSize> 0) {
                // For example, pos 2 with 5 images shows "3/5".
                appPhotoPage.setText((pos + 1) + "/" + totalSize);
            } else {
                appPhotoPage.setText("");
            }

            appPhotoSeekBar.setProgress(totalSize == 1 ? 1 : pos);
            // Re-applies the current hide flag. When it is false, another three-second hide is
            // queued.
            setIsHideSeekBar(isHideSeekBar);
        }

    }


    public void setCurrentItem(int pos) {
        // An index past the end of the list is ignored and the pager stays where it is.
        if (pos <= mPhotoList.size() - 1) {
            mVpPager.setCurrentItem(pos);
        }
    }


    /**
     * 是否可以保存图片到相册<br>
     */
    public void setCanSave(boolean isCanSave) {
        if (mPhotoPreviewAdapter != null) {
            mPhotoPreviewAdapter.setCanSave(isCanSave);
        }
    }


    /**
     * 是否隐藏滑块；不隐藏时滑块3秒后自动收起<br>
     */
    public void setIsHideSeekBar(boolean isHideSeekBar) {
        this.isHideSeekBar = isHideSeekBar;
        if(!isHideSeekBar){
            // Hide messages queued earlier are not removed, so the panel can hide less than three
            // seconds after the latest call.
            handler.sendEmptyMessageDelayed(0, 3 * 1000);
        }else if(appPhotoSeekBarLayout != null){
            appPhotoSeekBarLayout.setVisibility(GONE);
        }
    }



    /**
     * 设置预加载页数<br>
     */
    public void setOffscreenPageLimit(int limit) {
        if (mVpPager != null) {
            // Replaces the limit of 2 that init sets.
            mVpPager.setOffscreenPageLimit(limit);
        }
    }


    public interface OnPageChangeListener {
        void onPageSelected(int pos, int total);
    }

    /**
     * 设置页面改变的监听器<br>
     */
    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }


    /**
     * 设置内部图片点击监听器(供外部进行刷新操作)<br>
     */
    public void setOnPhotoBrowserTapListener(OnPhotoBrowserTapListener onPhotoBrowserTapListener) {
        if (mPhotoPreviewAdapter != null) {
            // Uses the same adapter setter through which init installed the seek-bar toggle.
            mPhotoPreviewAdapter.setOnPhotoBrowserTapListener(onPhotoBrowserTapListener);
        }
    }
}
