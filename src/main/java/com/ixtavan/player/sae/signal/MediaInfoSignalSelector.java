/*
 * Collects media_publish and media_republish signals that report audio or video state. Each is
 * stored as a MediaInfoSignal carrying the optional user id and the audio and video flags, and
 * slice returns those between the indexes found for two offsets.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体状态信令过滤器
 */
public class MediaInfoSignalSelector implements SignalSelector {
	private static final String LP_ROOM_SERVER_MEDIA_PUBLISH = "media_publish"; //加入直播间或发布媒体信息
	private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH = "media_republish"; //媒体信息
	
	private List<Signal> mMediaPublishSignals = new ArrayList<>();
	
	@Override
	public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
		boolean selector = false;
		if(LP_ROOM_SERVER_MEDIA_PUBLISH.equals(messageType) || 
				LP_ROOM_SERVER_MEDIA_REPUBLISH.equals(messageType)) {
			/*
			 * eg:
			 * {
			  "agent_id": 600,
			  "agent_policy": 3,
			  "audio_on": true,
			  "message_type": "media_publish",
			  "offset_timestamp": 630.162,
			  "timestamp": 1431328635505,
			  "video_on": true
			}
			 */
			MediaInfoSignal signal = new MediaInfoSignal(jsonObject.toString(), offset, messageType);
			// A publish message with neither audio_on nor video_on is not claimed, so SignalFile
			// offers it to the remaining selectors. A flag absent from the message is never set on
			// the signal.
			if(jsonObject.has("audio_on") || jsonObject.has("video_on")) {
				if(jsonObject.has("user_id")) {
					signal.setUserId(jsonObject.get("user_id").getAsString());
				}
				if(jsonObject.has("audio_on")) {
					signal.setAudioOn(jsonObject.get("audio_on").getAsBoolean());
				}
				if(jsonObject.has("video_on")) {
					signal.setVideoOn(jsonObject.get("video_on").getAsBoolean());
				}
				mMediaPublishSignals.add(signal);
				selector = true;
			}
		}
		return selector;
	}

	@Override
	public List<? extends Signal> slice(int startOffset, int endOffset) {
		// Both bounds are looked up with the same search flag, and the signals lying between the
		// two resulting indexes are returned.
		int start = SignalUtil.searchSignal(mMediaPublishSignals, startOffset, false);
		int end = SignalUtil.searchSignal(mMediaPublishSignals, endOffset, false);
		List<? extends Signal> list = SignalUtil.subList(mMediaPublishSignals, start, end);
		if(list.size() > 0) {
			System.out.println();
		}
		return list;
	}

	@Override
	public void clear() {
		mMediaPublishSignals.clear();
	}

}
