// Stand-in for CC Live's TemplateInfo (com.bokecc.sdk.mobile.live.pojo): which panes a room shows ("1" shows one).
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
    private String pdfView;
    private String chatView;
    private String qaView;

    public TemplateInfo() {
    }

    public TemplateInfo(String pdfView, String chatView, String qaView) {
        this.pdfView = pdfView;
        this.chatView = chatView;
        this.qaView = qaView;
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getChatView() {
        return chatView;
    }

    public String getQaView() {
        return qaView;
    }
}
