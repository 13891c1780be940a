package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.InviteFriendsResponse;

/**
 * 会员专享接口
 */
@Action(action = "/user/InviteFriends/inviteFriends")
@CorrespondingResponseEntity(correspondingResponseClass = InviteFriendsResponse.class)
public class InviteFriendsRequest extends BaseRequestEntity {

}
