// Stand-in for Baidu Cloud's video download SDK (com.baidu.cloud.media.download), which no registry
// serves: the observer a download reports each change of its item to.
package com.baidu.cloud.media.download;

public abstract class DownloadObserver {
    public abstract void update(DownloadableVideoItem item);
}
