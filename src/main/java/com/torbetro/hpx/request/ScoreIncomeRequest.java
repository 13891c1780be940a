/*
 * Request with no fields. Its annotations pair the income path with ScoreDetailResponse, which it
 * shares with the expenditure request.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.ScoreDetailResponse;

@CorrespondingResponseEntity(correspondingResponseClass= ScoreDetailResponse.class)
@Action(action="/MemberPoint/MemberPoint/income")
public class ScoreIncomeRequest extends BaseRequestEntity {

}
