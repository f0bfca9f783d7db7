package com.solnevik.download.entity;

import java.io.Serializable;

/**
 * 课件的下载实体（CourseWare.downloadItem）
 */
public class DownloadItem implements Serializable {
}
