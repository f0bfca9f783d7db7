// Stand-in for Baidu's document reader SDK (com.baidu.bdocreader), which no registry serves: the
// description of one document to open (server host, id, type, access token, local folder, pages).
package com.baidu.bdocreader;

public class BDocInfo {
    final String host;
    final String docId;
    final String docType;
    final String token;
    final String localFileDir;
    final int totalPage;
    final String docTitle;
    final int startPage;

    public BDocInfo(String host, String docId, String docType, String token, String localFileDir,
                    int totalPage, String docTitle, int startPage) {
        this.host = host;
        this.docId = docId;
        this.docType = docType;
        this.token = token;
        this.localFileDir = localFileDir;
        this.totalPage = totalPage;
        this.docTitle = docTitle;
        this.startPage = startPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
