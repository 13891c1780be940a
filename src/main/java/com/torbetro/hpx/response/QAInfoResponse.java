/*
 * Answer explanation for a question: the explanation text and an explanation video id. The video
 * id is a String, so it is kept exactly as given, including any leading zeros.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class QAInfoResponse extends BaseResponseEntity {
    private String explain;
    private String explain_video_id;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getExplain_video_id() {
        return explain_video_id;
    }

    public void setExplain_video_id(String explain_video_id) {
        this.explain_video_id = explain_video_id;
    }
}
