/*
 * Request bound to the getQuestionList endpoint and answered as QuestionListResponse, with a cache
 * flag and a chid value.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.QuestionListResponse;

@Action(action = "/newyixue/question/getQuestionList")
@CorrespondingResponseEntity(correspondingResponseClass = QuestionListResponse.class)
public class GetQuestionListRequest extends BaseRequestEntity {

	/**
	 * cache : 1
	 */

	private int cache=1;
	/**
	 * chid has no initializer, so it is 0 unless setChid is called; cache, by contrast, starts at
	 * 1.
	 */
	private int chid;

	public int getCache() {
		return cache;
	}

	public void setCache(int cache) {
		this.cache = cache;
	}

	public int getChid() {
		return chid;
	}

	public void setChid(int chid) {
		this.chid = chid;
	}
}
