/*
 * Request with no fields for the sign-in path under memberPoint. Its annotations alone pair that
 * path with ShowSignResponse.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.ShowSignResponse;

@CorrespondingResponseEntity(correspondingResponseClass= ShowSignResponse.class)
@Action(action="/memberPoint/MemberPoint/signIn")
public class ShowSignRequest extends BaseRequestEntity {

}
