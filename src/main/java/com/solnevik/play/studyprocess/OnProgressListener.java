package com.solnevik.play.studyprocess;

/**
 * 进度回调接口
 */
public interface OnProgressListener {
    /**
     * 获取当前课件的播放进度
     */
    public void getCurrentProgress();
}
