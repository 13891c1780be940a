/*
 * Stores every message_send chat object as a plain Signal in arrival order and returns those
 * between two offsets. MsgSignalFile feeds it one or two segment files at a time and clears it
 * before each reload, so it never holds more than those segments.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息信令查找过滤器
 */
public class MessageSignalSelector implements SignalSelector {
	private static final String LP_CHAT_SERVER_MESSAGE_SEND = "message_send"; //聊天消息
	
	private List<Signal> mMessageSignals = new ArrayList<>();
	
	@Override
	public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
		boolean selector = false;
		if(LP_CHAT_SERVER_MESSAGE_SEND.equals(messageType)) {
			/*
			 * eg:
			 * {
			  "agent_id": 0,
			  "agent_policy": 1,
			  "message_type": "message_send",
			  "nick_name": "user2",
			  "offset_timestamp": 950.929,
			  "sender_id": "user2",
			  "speech": "提高水平",
			  "speech_time": "0",
			  "timestamp": 1431328956267
			}
			 */
			Signal signal = new Signal(jsonObject.toString(), offset, messageType);
			mMessageSignals.add(signal);
			selector = true;
		}
		return selector;
	}

	@Override
	public List<? extends Signal> slice(int startOffset, int endOffset) {
		// Start and end indexes use the same search flag, and the returned sublist runs between
		// them within the loaded segments only.
		int start = SignalUtil.searchSignal(mMessageSignals, startOffset, false);
		int end = SignalUtil.searchSignal(mMessageSignals, endOffset, false);
		return SignalUtil.subList(mMessageSignals, start, end);
	}

	@Override
	public void clear() {
		mMessageSignals.clear();
	}

}
