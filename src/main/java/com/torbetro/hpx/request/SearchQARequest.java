/*
 * Request entity annotated with an action path and with SearchQAResponse as its corresponding
 * response class; it holds the search text title and the page value p.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.SearchQAResponse;

/**
 * 按题干搜索题目
 */
@Action(action = "/newyixue/Explain/searchQuestion")
@CorrespondingResponseEntity(correspondingResponseClass = SearchQAResponse.class)
public class SearchQARequest extends BaseRequestEntity {
    private String title;
    /**
     * A primitive int, so it reads 0 when setP is never called, while title stays null.
     */
    private int p;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }
}
