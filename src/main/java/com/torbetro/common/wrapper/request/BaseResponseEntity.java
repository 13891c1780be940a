package com.torbetro.common.wrapper.request;

import java.util.List;

/**
 * The "data" of a reply. An object is read into the subclass named by the request; an array is
 * read into a list of that class, which getResponseList returns.
 */
public class BaseResponseEntity {

    private List<?> responseList;

    public List getResponseList() {
        return responseList;
    }

    public void setResponseList(List<?> responseList) {
        this.responseList = responseList;
    }
}
