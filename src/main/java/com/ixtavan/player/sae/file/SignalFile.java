/*
 * Parses a whole signaling file into six type-specific selectors and answers snapshot and range
 * queries against them. open() streams the top-level JSON array and hands each object to the
 * selectors in array order until one claims it. The query methods then require the file to be
 * open, and they combine or filter the selectors' results. close() clears every selector and marks
 * the file closed, after which open() may run again.
 */
package com.ixtavan.player.sae.file;

import com.ixtavan.player.sae.signal.DocSignal;
import com.ixtavan.player.sae.signal.DocSignalSelector;
import com.ixtavan.player.sae.signal.MediaInfoSignalSelector;
import com.ixtavan.player.sae.signal.NoticeSignalSelector;
import com.ixtavan.player.sae.signal.PresenterChangeSelector;
import com.ixtavan.player.sae.signal.ShapeSignalSelector;
import com.ixtavan.player.sae.signal.Signal;
import com.ixtavan.player.sae.signal.SignalSelector;
import com.ixtavan.player.sae.signal.UserSignalSelector;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class SignalFile {
	private File mSourceFile;
	private boolean isOpen;
	private UserSignalSelector mUserSignalSelector = new UserSignalSelector();
	private DocSignalSelector mDocSignalSelector = new DocSignalSelector();
	private ShapeSignalSelector mShapeSignalSelector = new ShapeSignalSelector();
	private NoticeSignalSelector mNoticeSignalSelector = new NoticeSignalSelector();
	private PresenterChangeSelector mPresenterSignalSelector = new PresenterChangeSelector();
	private MediaInfoSignalSelector mMediaInfoSignalSelector = new MediaInfoSignalSelector();
	/**
	 * Order matters: dispatch stops at the first selector whose doSelector returns true, so a type
	 * claimed by an earlier selector never reaches a later one. No chat selector is listed, so
	 * message_send objects are not kept here.
	 */
	private SignalSelector[] mSignalSelectors = new SignalSelector[] { mUserSignalSelector, mDocSignalSelector, 
			mShapeSignalSelector, mNoticeSignalSelector, mPresenterSignalSelector, mMediaInfoSignalSelector};
	
	/**
	 * @param file 信令文件
	 */
	public SignalFile(File file) {
		mSourceFile = file;
	}
	
	public File getSourceFile() {
		return mSourceFile;
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	
	/**
	 * 关闭信令文件，并且清除过滤器内容
	 */
	public void close() {
		isOpen = false;
		
		for(int i=0; i < mSignalSelectors.length; i++) {
			mSignalSelectors[i].clear();
		}
	}
	
	/**
	 * 解析信令文件
	 */
	public void open() throws IOException {
		// Rejects a second open so that parsed signals are not appended twice to the selectors.
		if(isOpen()) {
			throw new IllegalStateException("已经打开了信令文件，需要再次打开请先关闭文件!");
		}
		Gson gson = new Gson();
		JsonReader reader = gson.newJsonReader(new FileReader(mSourceFile));
		reader.beginArray();
		while (reader.hasNext()) {
			_dispatchSignals(reader);
		}
		reader.endArray();
		reader.close();
		// Set only after the whole array has been read, so an IOException or parse error leaves
		// the file reported as closed.
		isOpen = true;
	}
	
	/**
	 * 解析分发不同类型的信令消息
	 */
	private void _dispatchSignals(JsonReader reader) throws IOException {
		JsonElement element = TypeAdapters.JSON_ELEMENT.read(reader);
		if(element instanceof JsonObject) {
			JsonObject msg = (JsonObject) element;
			if(msg.has("message_type")) {
				String messageType = msg.get("message_type").getAsString();
				int offset;
				// Whiteboard messages are given offset -1 and need no offset_timestamp. Every
				// other type must carry offset_timestamp or it is dropped without reaching any
				// selector.
				if(messageType.equals("wb")) {
					offset = -1;
				} else {
					if(!msg.has("offset_timestamp")) {
						return;
					}
					offset = msg.get("offset_timestamp").getAsInt();
				}
				
				for(int i=0; i < mSignalSelectors.length; i++) {
					if(mSignalSelectors[i].doSelector(messageType, offset, msg)) {
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 获取指定范围的所有信令
	 * 
	 * @param start
	 * @param end
	 * @param containsShapes 是否包含图形信令
	 */
	public List<? extends Signal> getAllSignals(int start, int end, boolean containsShapes) {
		checkFileStatus();
		
		List<Signal> result = new LinkedList<>();
		for(int i = 0; i < mSignalSelectors.length; i++) {
			// Shapes are left out of this loop because that list spans every document and page.
			// They are added below only for the page shown at end.
			if(mSignalSelectors[i] != mShapeSignalSelector) {
				List<? extends Signal> slice = mSignalSelectors[i].slice(start, end);
				if(slice != null) {
					result.addAll(slice);
				}
			}
		}
		
		if(containsShapes) {
			//获取当前页面对应的图形信令
			DocSignal doc = (DocSignal) getCurrentDoc(end);
			if(doc != null) {
				result.addAll(mShapeSignalSelector.getAllShapes(doc.getDocId(), doc.getPage(), start, end));
			}
		}
		
		return result;
	}
	
	/**
	 * 获取某段时间内指定文档，指定页码的图形信令
	 */
	public List<? extends Signal> getAllShapes(String docId, int page, int start, int end) {
		checkFileStatus();
		List<Signal> result = new LinkedList<>();
		result.addAll(mShapeSignalSelector.getAllShapes(docId, page, start, end));
		return result;
	}
	
	/**
	 * 获取某段时间内所有文档信息
	 */
	public List<? extends Signal> getAllDocs(int offset) {
		checkFileStatus();
		List<Signal> result = new LinkedList<>();
		result.addAll(mDocSignalSelector.getAllDocs(offset));
		return result;
	}
	
	/**
	 * 获取指定时间点内用户的状态信息
	 */
	public List<? extends Signal> getAllUsers(int offset) {
		checkFileStatus();
		List<Signal> result = new LinkedList<>();
		result.addAll(mUserSignalSelector.getAllUsers(offset));
		return result;
	}
	
	/**
	 * 获取指定时间点正在播放的文档的最后页码信息
	 */
	public Signal getCurrentDoc(int offset) {
		checkFileStatus();
		return mDocSignalSelector.getCurrentDoc(offset);
	}
	
	/**
	 * Guards every query method, so calling one before open() or after close() throws
	 * IllegalStateException.
	 */
	private void checkFileStatus() {
		if(!isOpen) {
			throw new IllegalStateException("信令文件还未打开");
		}
	}

}
