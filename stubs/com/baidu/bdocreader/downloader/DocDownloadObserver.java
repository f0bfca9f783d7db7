// Stand-in for Baidu's document download SDK (com.baidu.bdocreader.downloader), which no registry
// serves: the observer a download reports each change of its item to.
package com.baidu.bdocreader.downloader;

public abstract class DocDownloadObserver {
    public abstract void update(DocDownloadableItem item);
}
