package com.zalterix.sdk.course.docPlayer;

/**
 * @description: 文档播放监听回调类
 */

public interface DocPlayViewListener {
    /**
     * 展示文档总页数
     * @param totalPage 总页数
     */
    void onDocLoadComplete(int totalPage);

    /**
     * 文档加载失败
     */
    void onDocLoadFailed();

    /**
     * 文档加载完成
     */
    void onDocLoadComplete();

    /**
     *
     * @param totalPage     总页数
     * @param currentPage   当前页
     */
    void onCurrentPageChanged(int totalPage, int currentPage);


    /**
     * topbar返回按钮事件回调， return 返回true说明自己处理返回事件，
     * return返回false说明由DocPlayView自己处理返回事件
     * @return
     */
    boolean onDocBackClick();

}
