// Stand-in for Gensee's DocInfo (com.gensee.entity): a shared document.
package com.gensee.entity;

public class DocInfo {
    private final String docId;
    private final String docName;
    private final int pageCount;

    public DocInfo(String docId, String docName, int pageCount) {
        this.docId = docId;
        this.docName = docName;
        this.pageCount = pageCount;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getPageCount() {
        return pageCount;
    }
}
