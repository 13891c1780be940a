package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.GetLogisticsElasticResponse;

/**
 * 物流异常列表接口
 */
@Action(action = "/other/Express/getLogisticsElastic")
@CorrespondingResponseEntity(correspondingResponseClass = GetLogisticsElasticResponse.class)
public class GetLogisticsElasticRequest extends BaseRequestEntity {

}
