/*
 * Request bound to the getSearchHistory endpoint and answered as SearchHistoryResponse. It
 * declares no fields, so all its state comes from BaseRequestEntity.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.SearchHistoryResponse;

@Action(action = "/newyixue/Explain/getSearchHistory")
@CorrespondingResponseEntity(correspondingResponseClass = SearchHistoryResponse.class)

public class GetSearchHistoryRequest extends BaseRequestEntity {

}
