// Stand-in for DocSignal of the BaiJiaYun playback SDK: a document or page-change signal with its document id and page.
package com.ixtavan.player.sae.signal;

public class DocSignal extends Signal {
    private String docId;
    private int page;

    public DocSignal(String content, int offsetTimestamp, String messageType) {
        super(content, offsetTimestamp, messageType);
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
