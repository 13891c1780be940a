// Stand-in for ShapeSignal of the BaiJiaYun playback SDK: a whiteboard shape signal with its document, page and shape id.
package com.ixtavan.player.sae.signal;

public class ShapeSignal extends Signal {
    private String docId;
    private int page;
    private String shapeId;

    public ShapeSignal(String content, int offsetTimestamp, String messageType) {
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

    public void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }
}
