/*
 * Request bound to the myAgreeList endpoint and answered as MyAgreeListResponse, with page as its
 * only parameter.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.MyAgreeListResponse;

@Action(action = "/user/Agreement/myAgreeList")
@CorrespondingResponseEntity(correspondingResponseClass = MyAgreeListResponse.class)
public class MyAgreeListRequest extends BaseRequestEntity{
  /**
   * page has package access and stays 0 when setPage is never called.
   */
  int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
