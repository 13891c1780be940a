/*
 * Request bound to the getReplayNotes endpoint that reuses LiveNotesResponse as its reply type; it
 * takes a formal course id and a document id.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.LiveNotesResponse;

@Action(action = "/newyixue/Other/getReplayNotes")
@CorrespondingResponseEntity(correspondingResponseClass = LiveNotesResponse.class)
public class ReplayNotesRequest extends BaseRequestEntity {

	/**
	 * formalCourseId : 14
	 */

	private String formalCourseId;
	/**
	 * Unlike LiveNotesRequest, it has no page or playTime, only these two strings, and both stay
	 * null until set.
	 */
	private String docId;

	public String getFormalCourseId() {
		return formalCourseId;
	}

	public void setFormalCourseId(String formalCourseId) {
		this.formalCourseId = formalCourseId;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}
}
