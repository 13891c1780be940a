package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.MyPointResponse;

/**
 * 获取积分列表
 */
@Action(action = "/memberPoint/MemberPoint/myPoint")
@CorrespondingResponseEntity(correspondingResponseClass = MyPointResponse.class)

public class MyPointRequest extends BaseRequestEntity {

}
