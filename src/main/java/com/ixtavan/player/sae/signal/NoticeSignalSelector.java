/*
 * Records notice_change signals. Unlike the range selectors, slice reports only the single notice
 * that SignalUtil.searchNearBySignal finds for the end of a query window.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 公告信令过滤器
 */
public class NoticeSignalSelector implements SignalSelector {
	private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change"; //公告变更
	
	private List<Signal> noticeSignals = new ArrayList<>();

	@Override
	public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
		boolean selector = false;
		if(LP_ROOM_SERVER_NOTICE_CHANGE_RES.equals(messageType)) {
			Signal signal = new Signal(jsonObject.toString(), offset, messageType);
			noticeSignals.add(signal);
			selector = true;
		}
		return selector;
	}

	@Override
	public List<? extends Signal> slice(int startOffset, int endOffset) {
		// startOffset is ignored. The result is a one-element list with the notice nearest
		// endOffset, or an immutable empty list when the index is negative or past the end, as
		// when no notice has been seen.
		int index = SignalUtil.searchNearBySignal(noticeSignals, endOffset);
		List<Signal> result;
		if(noticeSignals.size() > index && index >= 0) {
			result = new LinkedList<>();
			result.add(noticeSignals.get(index));
		} else {
			result = Collections.emptyList();
		}
		return result;
	}

	@Override
	public void clear() {
		noticeSignals.clear();
	}
	

}
