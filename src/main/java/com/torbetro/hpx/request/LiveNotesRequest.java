/*
 * Request bound to the getLiveNotes endpoint and answered as LiveNotesResponse. It names a formal
 * course, a page, a document and a play time.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.LiveNotesResponse;

@Action(action = "/newyixue/Other/getLiveNotes")
@CorrespondingResponseEntity(correspondingResponseClass = LiveNotesResponse.class)
public class LiveNotesRequest extends BaseRequestEntity {

	/**
	 * formalCourseId : 14
	 * page : 1
	 * playTime : 123
	 */

	private String formalCourseId;
	/**
	 * page is a primitive int, so it is 0 unless setPage is called; the example in the note above
	 * uses 1.
	 */
	private int page;
	/**
	 * docId is missing from the example note above; like formalCourseId it is a String.
	 */
	private String docId;
	private String playTime;

	public String getFormalCourseId() {
		return formalCourseId;
	}

	public void setFormalCourseId(String formalCourseId) {
		this.formalCourseId = formalCourseId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
