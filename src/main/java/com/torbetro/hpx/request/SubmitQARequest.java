/*
 * Request entity for asking about a question, holding qid, content and imgs; unlike the request
 * classes that carry a CorrespondingResponseEntity annotation, it declares no response class.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;

/**
 * 对题目提问（可附图片，多张以逗号分隔）
 */
@Action(action = "/newyixue/Explain/addQuestionDetails")
public class SubmitQARequest extends BaseRequestEntity {
    private String qid;
    private String content;
    /**
     * One string for all images, so callers join several values themselves rather than passing a
     * list.
     */
    private String imgs;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
