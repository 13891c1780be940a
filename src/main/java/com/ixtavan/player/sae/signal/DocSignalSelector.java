/*
 * Keeps document-add and page-change signals and answers which documents exist and which page is
 * shown at a given offset. doSelector stores doc_add and page_change objects in arrival order. A
 * wb message creates a whiteboard document held apart from the list, plus a page change to
 * document "0" page 0 at offset -1. slice and getAllDocs return document adds between indexes
 * found by SignalUtil.searchSignal. slice and getCurrentDoc pick the single page change at the
 * index SignalUtil.searchNearBySignal gives for the offset.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DocSignalSelector implements SignalSelector {
	private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add"; //添加直播资料
	private static final String LP_ROOM_SERVER_DOC_DEL_RES = "doc_del"; //删除直播资料
	private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change"; //资料翻页
	private static final String LP_ROOM_SERVER_WHITE_BOARD = "wb"; //白板
	 
	/**
	 * Kept outside docAddSignals, so it never takes part in the index search. slice returns it
	 * only for a negative start offset; getAllDocs returns it whenever a wb message has been seen.
	 */
	private Signal whiteBoardSignal;
	
	/**
	 * Synthetic doc_add JSON describing document id "0", named whiteboard, with offset_timestamp
	 * -1.
	 */
	private final String DOC_WHITE_BOARD = "{\n" + 
			"  \"agent_id\": 0,\n" + 
			"  \"agent_policy\": 3,\n" + 
			"  \"doc\": {\n" + 
			"    \"ext\": \".jpg\",\n" + 
			"    \"id\": \"0\",\n" + 
			"    \"name\": \"whiteboard\",\n" + 
			"    \"page_info\": {\n" + 
			"      \"height\": 0,\n" + 
			"      \"is_doc\": false,\n" + 
			"      \"total_pages\": 0,\n" + 
			"      \"url\": \"http://img.cdn.example/0cms/d/file/content/2015/03/5509710c8081c.png\",\n" + 
			"      \"url_prefix\": \"http://img.cdn.example/0cms/d/file/content/2015/03/5509710c8081c.png\",\n" + 
			"      \"width\": 0\n" + 
			"    }\n" + 
			"  },\n" + 
			"  \"message_type\": \"doc_add\",\n" + 
			"  \"offset_timestamp\": -1,\n" + 
			"  \"timestamp\": 0\n" + 
			"}";
	/**
	 * Synthetic page_change JSON that turns to page 0 of document "0" at offset -1.
	 */
	private final String DOC_PAGE_CHANTE_WHITE_BOARD = "{\n" + 
			"  \"agent_id\": 0,\n" + 
			"  \"agent_policy\": 3,\n" + 
			"  \"doc_id\": \"0\",\n" + 
			"  \"message_type\": \"page_change\",\n" + 
			"  \"offset_timestamp\": -1,\n" + 
			"  \"page\": 0,\n" + 
			"  \"timestamp\": 0,\n" + 
			"  \"user_id\": \"0\"\n" + 
			"}";
	
	
	private List<DocSignal> docAddSignals;
	private List<DocSignal> docDelSignals;
	private List<DocSignal> pageChangeSignals;
	
	public DocSignalSelector() {
		docAddSignals = new ArrayList<>();
		docDelSignals = new ArrayList<>();
		pageChangeSignals = new ArrayList<>();
	}
	
	@Override
	public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
		boolean selector = false;
		if(LP_ROOM_SERVER_DOC_ADD_RES.equals(messageType)) {
			// A doc_add without a doc field is not claimed and falls through to later selectors.
			// The doc object must contain id, or the chained call throws.
			if(jsonObject.has("doc")) {
				DocSignal signal = new DocSignal(jsonObject.toString(), offset, messageType);
				signal.setDocId(jsonObject.get("doc").getAsJsonObject().get("id").getAsString());
				docAddSignals.add(signal);
				selector = true;
			}
		} else if(LP_ROOM_SERVER_DOC_DEL_RES.equals(messageType)) {
			
		} else if(LP_ROOM_SERVER_PAGE_CHANGE_RES.equals(messageType)) {
			DocSignal signal = new DocSignal(jsonObject.toString(), offset, messageType);
			// page_change must carry doc_id and page; JsonObject.get returns null for a missing
			// key, and the chained call then throws.
			signal.setDocId(jsonObject.get("doc_id").getAsString());
			signal.setPage(jsonObject.get("page").getAsInt());
			pageChangeSignals.add(signal);
			selector = true;
		} else if(LP_ROOM_SERVER_WHITE_BOARD.equals(messageType)) {
			whiteBoardSignal = new Signal(DOC_WHITE_BOARD, -1, LP_ROOM_SERVER_DOC_ADD_RES);
			// Each wb message replaces whiteBoardSignal but appends another page change at -1 to
			// pageChangeSignals.
			DocSignal pageWhiteboard = new DocSignal(DOC_PAGE_CHANTE_WHITE_BOARD, -1, LP_ROOM_SERVER_PAGE_CHANGE_RES);
			pageWhiteboard.setDocId("0");
			pageWhiteboard.setPage(0);
			pageChangeSignals.add(pageWhiteboard);
			selector = true;
		}
		return selector;
	}

	/**
	 * 可能包含这段时间内的白板信令和资料
	 */
	@Override
	public List<? extends Signal> slice(int startOffset, int endOffset) {
		List<Signal> result = new LinkedList<>();
		// A negative start marks a window that begins before any timed signal, so the whiteboard
		// document is returned with it.
		if(startOffset < 0) { //允许包含白板信令
			if(whiteBoardSignal != null) {
				result.add(whiteBoardSignal);
			}
		}
		
		//添加直播资料信令
		int startIndex = SignalUtil.searchSignal(docAddSignals, startOffset, false);
		int endIndex = SignalUtil.searchSignal(docAddSignals, endOffset, false);
		result.addAll(SignalUtil.subList(docAddSignals, startIndex, endIndex));
		
		//查找与结束时间最近的翻页信令
		int pageCountIndex = SignalUtil.searchNearBySignal(pageChangeSignals, endOffset);
		// The size check keeps an index at or past the end of pageChangeSignals, such as any index
		// on an empty list, from reaching get.
		if(pageChangeSignals.size() > pageCountIndex) {
			DocSignal pageSignal = pageChangeSignals.get(pageCountIndex);
			result.add(pageSignal);
		}
		return result;
	}
	
	@Override
	public void clear() {
		docAddSignals.clear();
		docDelSignals.clear();
		pageChangeSignals.clear();
	}
	
	/**
	 * 获取指定时间点所有的文档信息
	 */
	public List<? extends Signal> getAllDocs(int offset) {
		List<Signal> result = new LinkedList<>();
		if(whiteBoardSignal != null) {
			result.add(whiteBoardSignal);
		}
		// Starting the search at -1 takes every document added from the whiteboard offset up to
		// offset.
		int startIndex = SignalUtil.searchSignal(docAddSignals, -1, false);
		int endIndex = SignalUtil.searchSignal(docAddSignals, offset, false);
		result.addAll(SignalUtil.subList(docAddSignals, startIndex, endIndex));
		return result;
	}
	
	/**
	 * 获取指定时间点翻页信令
	 */
	public Signal getCurrentDoc(int offset) {
		int pageCountIndex = SignalUtil.searchNearBySignal(pageChangeSignals, offset);
		// Returns null when the index lies past the list, for example before any page change has
		// been recorded.
		return pageChangeSignals.size() > pageCountIndex ? pageChangeSignals.get(pageCountIndex) : null;
	}

}
