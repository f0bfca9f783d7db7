package com.zalterix.sdk.course.docPlayer;

/**
 * Called before playback starts. getDocStartPage is read right after onTokenInfoGenerated and
 * replaces the caller's startPage.
 */
public interface DocTokenInfoListener {

    /**
     * 文档健全信息回调 (可用于观看记录以及断点续播的回调)
     *
     * @param fileId        话题fileId
     * @param docId         文档docId(服务器通过请求fileId的token获取，如果需要保存观看记录或断点续播,需要调用此docId作为标识)
     * @param docTitle      文档标题
     * @param docType       文档类型
     * @param totalPage     文档总页数
     * @param token         文档请求token(服务器通过要求fileId的token获取)
     * @param host          文档获取域名
     */
    void onTokenInfoGenerated(String fileId, String docId, String docTitle, String docType, int totalPage, String token, String host);

    /**
     * 获取播放文档的开始位置 (用于断点续播)
     *
     * @return 返回的播放器开始播放位置
     */
    int getDocStartPage();

}
