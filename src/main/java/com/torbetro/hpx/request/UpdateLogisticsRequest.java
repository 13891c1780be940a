/*
 * Request with no fields for the updateLogistics path. Its reply reuses
 * GetLogisticsElasticResponse, so the answer carries only the single int elastic value.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.GetLogisticsElasticResponse;

@CorrespondingResponseEntity(correspondingResponseClass= GetLogisticsElasticResponse.class)
@Action(action="/other/Express/updateLogistics")
public class UpdateLogisticsRequest extends BaseRequestEntity {

}
