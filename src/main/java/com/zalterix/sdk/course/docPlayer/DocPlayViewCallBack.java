package com.zalterix.sdk.course.docPlayer;

/**
 * 文档播放监听的空实现
 */
public class DocPlayViewCallBack implements DocPlayViewListener{

    /**
     * 展示文档总页数
     * @param totalPage 总页数
     */
    @Override
    public void onDocLoadComplete(int totalPage) {

    }

    /**
     * 文档加载失败
     */
    @Override
    public void onDocLoadFailed() {

    }

    /**
     * 文档加载完成
     */
    @Override
    public void onDocLoadComplete() {

    }

    /**
     * 当前页变化
     * @param totalPage     总页数
     * @param currentPage   当前页
     */
    @Override
    public void onCurrentPageChanged(int totalPage, int currentPage) {

    }

    /**
     * Returning false lets DocPlayView finish the hosting Activity when the back button is
     * pressed.
     */
    @Override
    public boolean onDocBackClick() {
        return false;
    }

}
