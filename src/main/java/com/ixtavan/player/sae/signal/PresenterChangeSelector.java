/*
 * Records presenter_change signals with their optional presenter_id. slice returns the ones whose
 * indexes fall between the positions found for the window's start and end offsets.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师改变信令过滤器
 */
public class PresenterChangeSelector implements SignalSelector {
	private static final String LP_ROOM_SERVER_PRESENTER_CHANGE = "presenter_change"; //老师改变信令
	
	private List<PresenterChangeSignal> dataList = new ArrayList<>();
	
	@Override
	public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
		boolean selector = false;
		if(LP_ROOM_SERVER_PRESENTER_CHANGE.equals(messageType)) {
			PresenterChangeSignal signal = new PresenterChangeSignal(jsonObject.toString(), offset, messageType);
			// A change without presenter_id is still stored and claimed, leaving the id unset on
			// the signal.
			if(jsonObject.has("presenter_id")) {
				signal.setPresenterId(jsonObject.get("presenter_id").getAsString());
			}
			dataList.add(signal);
			selector = true;
		}
		return selector;
	}

	@Override
	public List<? extends Signal> slice(int startOffset, int endOffset) {
		int start = SignalUtil.searchSignal(dataList, startOffset, false);
		int end = SignalUtil.searchSignal(dataList, endOffset, false);
		return SignalUtil.subList(dataList, start, end);
	}

	@Override
	public void clear() {
		dataList.clear();
	}

}
