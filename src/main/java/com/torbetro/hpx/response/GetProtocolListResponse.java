/*
 * Response entity for one agreement in a list: its id, title, a url string and an int status.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 面授课需签的一份协议；status 为 0 表示未签
 */
public class GetProtocolListResponse extends BaseResponseEntity {
    private int id;
    private String title;
    private String url;
    /**
     * An int that reads 0 when unset, which the class comment treats as not signed.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
