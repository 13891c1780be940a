/*
 * Has no fields of its own. Its annotations alone tie the expenditure path to ScoreDetailResponse,
 * the same reply type the income request uses.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.ScoreDetailResponse;

@CorrespondingResponseEntity(correspondingResponseClass= ScoreDetailResponse.class)
@Action(action="/MemberPoint/MemberPoint/expenditure")
public class ScoreExpenditureRequest extends BaseRequestEntity {

}
