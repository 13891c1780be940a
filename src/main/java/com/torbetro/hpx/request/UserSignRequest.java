/*
 * Request with no fields for the userSign path. Its reply type, UserSignResponse, declares no
 * fields beyond BaseResponseEntity either.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.UserSignResponse;

@CorrespondingResponseEntity(correspondingResponseClass= UserSignResponse.class)
@Action(action="/user/Sign/userSign")
public class UserSignRequest extends BaseRequestEntity {

}
