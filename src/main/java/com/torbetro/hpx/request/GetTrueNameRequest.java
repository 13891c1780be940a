/*
 * Request bound to the getTrueName endpoint, with TrueNameResponse as its reply type. It declares
 * no fields, so it adds no parameters of its own.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.TrueNameResponse;

@Action(action = "/newyixue/User/getTrueName")
@CorrespondingResponseEntity(correspondingResponseClass = TrueNameResponse.class)
public class GetTrueNameRequest extends BaseRequestEntity {
}
