/*
 * Loads chat messages on demand from a list of JSON segment files and answers time-range queries
 * over them. getAllMessages maps the query's end offset to a segment. When that segment differs
 * from the one last loaded, it clears the shared MessageSignalSelector and refills it from the
 * preceding segment and the current one. Slicing then runs against whatever is loaded at that
 * moment. Each segment file must hold a top-level JSON array of message objects.
 */
package com.ixtavan.player.sae.file;

import com.ixtavan.player.sae.signal.MessageSignalSelector;
import com.ixtavan.player.sae.signal.Signal;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class MsgSignalFile {

	private Gson gson;
	private MsgFileSegment[] mMsgFileSegments;
	private MessageSignalSelector mSignalSelector;
	private int mCurrentSegmentIndex;
	
	public MsgSignalFile(MsgFileSegment[] segments) {
		gson = new Gson();
		mSignalSelector = new MessageSignalSelector();
		this.mMsgFileSegments = segments;
		// -1 matches no segment, so the first query that resolves to a segment always triggers a
		// load.
		mCurrentSegmentIndex = -1;
	}
	
	public void close() {
		mSignalSelector.clear();
	}

	
	private void loadSegment(MsgFileSegment segment) throws IOException {
		if(segment == null) {
			return;
		}
		JsonReader reader = gson.newJsonReader(new FileReader(segment.localFile));
		reader.beginArray();
		while (reader.hasNext()) {
			_dispatchSignals(reader);
		}
		reader.endArray();
		reader.close();
	}
	
	/**
	 * 解析分发不同类型的信令消息
	 */
	private void _dispatchSignals(JsonReader reader) throws IOException {
		// Reads one array element as a tree; non-object elements are skipped, and objects missing
		// either key are dropped. getAsInt truncates fractional offsets, e.g. 630.162 becomes 630.
		JsonElement element = TypeAdapters.JSON_ELEMENT.read(reader);
		if (element instanceof JsonObject) {
			JsonObject msg = (JsonObject) element;
			if(msg.has("message_type") && msg.has("offset_timestamp")) {
				String messageType = msg.get("message_type").getAsString();
				int offset = msg.get("offset_timestamp").getAsInt();
				
				mSignalSelector.doSelector(messageType, offset, msg);
			}
		}
	}
	
	public List<? extends Signal> getAllMessages(int startOffset, int endOffset) {
		if(mMsgFileSegments == null) {
			return Collections.emptyList();
		}
		//根据偏移时间判断需要哪个分片文件
		int idx = findIndexOfOffset(endOffset);
		// Reloads only when the segment changes. When idx is -1, which happens for an empty
		// segment array, the previously loaded messages are kept.
		if(idx >= 0 && idx != mCurrentSegmentIndex) {
			mSignalSelector.clear();
			//重新在该分片中获取信令消息
			mCurrentSegmentIndex = idx;
			try {
				//读取之前一个分片文件中的消息
				if(mCurrentSegmentIndex > 0) {
					loadSegment(mMsgFileSegments[mCurrentSegmentIndex - 1]);
				}
				//读取当前分片的消息
				loadSegment(mMsgFileSegments[mCurrentSegmentIndex]);
			} catch (IOException e) {
				// A failed read leaves the selector holding whatever was parsed before the error,
				// and the slice below still runs on it.
				e.printStackTrace();
			}
		}
		return mSignalSelector.slice(startOffset, endOffset);
	}
	
	/**
	 * With segment end offsets 100, 200 and 300: 50 gives 0; 150 gives 1, being above 100 and at
	 * most 200; 350 gives 2, since anything past the last end maps to the last segment. The i-1
	 * access is reached only for i>0, because at i==0 the third test short-circuits on its first
	 * part.
	 */
	private int findIndexOfOffset(int endOffset) {
		int ret = -1;
		for (int i = 0; i < mMsgFileSegments.length; i++) {
			if(i == 0 && endOffset <= mMsgFileSegments[i].endOffset) { //在第一片段移动过程中
				ret = i;
				break;
			} else if (i == mMsgFileSegments.length-1 
					&& endOffset > mMsgFileSegments[i].endOffset) { //跳转到最后
				ret = i;
				break;
			} else if(endOffset <= mMsgFileSegments[i].endOffset &&
					endOffset > mMsgFileSegments[i-1].endOffset) {
				ret = i;
				break;
			}
		}		
		return ret;
	}
	
}
