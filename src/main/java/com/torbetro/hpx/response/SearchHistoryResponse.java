/*
 * Response entity for one search history entry: an int id and its content string.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 搜索记录（content 以逗号分隔）
 */
public class SearchHistoryResponse extends BaseResponseEntity {
    private int id;
    /**
     * Holds the raw joined text, so callers split it themselves.
     */
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
