/*
 * Holds shape_add, shape_del and shape_update signals in a single list in arrival order, each
 * tagged with its document id and page. slice returns every shape signal in a time window, and
 * getAllShapes narrows that result to one document page. shape_laser messages match no branch in
 * doSelector, so they are not claimed here.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 图形信令过滤器
 */
public class ShapeSignalSelector implements SignalSelector {

	private static final String LP_ROOM_SERVER_SHAPE_ADD = "shape_add";
	private static final String LP_ROOM_SERVER_SHAPE_DEL = "shape_del";
	private static final String LP_ROOM_SERVER_SHAPE_UPDATE = "shape_update";
	private static final String LP_ROOM_SERVER_SHAPE_LASER = "shape_laser";

	private List<ShapeSignal> shapeAddSignals = new ArrayList<>();

	@Override
	public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
		boolean selector = false;
		if (LP_ROOM_SERVER_SHAPE_ADD.equals(messageType)) {
			// A shape_add without a shape field is left unclaimed. With one, doc_id, page and
			// shape.id must all be present, or the chained get calls throw.
			if (jsonObject.has("shape")) {
				ShapeSignal signal = new ShapeSignal(jsonObject.toString(), offset, messageType);
				signal.setDocId(jsonObject.get("doc_id").getAsString());
				signal.setPage(jsonObject.get("page").getAsInt());
				signal.setShapeId(jsonObject.get("shape").getAsJsonObject().get("id").getAsString());
				shapeAddSignals.add(signal);
				selector = true;
			}
		} else if (LP_ROOM_SERVER_SHAPE_DEL.equals(messageType)) {
			// Deletions and updates go into the same list as additions, keeping all shape events
			// in one arrival order. They get no shape id.
			ShapeSignal signal = new ShapeSignal(jsonObject.toString(), offset, messageType);
			signal.setDocId(jsonObject.get("doc_id").getAsString());
			signal.setPage(jsonObject.get("page").getAsInt());
			shapeAddSignals.add(signal);
			selector = true;
		} else if (LP_ROOM_SERVER_SHAPE_UPDATE.equals(messageType)) {
			ShapeSignal signal = new ShapeSignal(jsonObject.toString(), offset, messageType);
			signal.setDocId(jsonObject.get("doc_id").getAsString());
			signal.setPage(jsonObject.get("page").getAsInt());
			shapeAddSignals.add(signal);
			selector = true;
		}
		return selector;
	}

	@Override
	public List<? extends Signal> slice(int startOffset, int endOffset) {
		// A fresh LinkedList is returned, so getAllShapes can remove entries through its iterator
		// without touching shapeAddSignals.
		List<Signal> result = new LinkedList<>();

		int startIndex = SignalUtil.searchSignal(shapeAddSignals, startOffset, false);
		// The end index is searched with the flag set to true, unlike the start index and the
		// other selectors' bounds.
		int endIndex = SignalUtil.searchSignal(shapeAddSignals, endOffset, true);
		result.addAll(SignalUtil.subList(shapeAddSignals, startIndex, endIndex));
		return result;
	}

	@Override
	public void clear() {
		shapeAddSignals.clear();
	}

	/**
	 * 获取所有某个页码及指定时间段的图形信令
	 */
	public List<? extends Signal> getAllShapes(String docId, int page, int start, int end) {
		List<? extends Signal> result = slice(start, end);
		Iterator<? extends Signal> iter = result.iterator();
		ShapeSignal signal;
		while (iter.hasNext()) {
			signal = (ShapeSignal) iter.next();
			// Drops signals from other documents or pages: with docId "3" and page 2, a shape on
			// doc "3" page 1 is removed. getDocId is non-null for every stored signal, since
			// doSelector sets it from doc_id in each branch.
			if (!(signal.getDocId().equals(docId) && signal.getPage() == page)) {
				iter.remove();
			}
		}

		return result;
	}
}
