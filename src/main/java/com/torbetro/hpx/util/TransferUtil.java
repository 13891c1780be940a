/*
 * Groups a ClassInfoNode's types and classes into an insertion-ordered map keyed by tid, then
 * reads that map back by position. transfer builds the map, and the other methods take it and
 * depend on its LinkedHashMap order. That order is what lets a list index, an array row and a map
 * iteration step all refer to the same type. Positions passed in are the type's index in that
 * order, then the class's index within its group.
 */
package com.torbetro.hpx.util;

import android.util.Log;
import android.util.Pair;

import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.TypeBean;
import com.torbetro.hpx.professional_classification.ClassBean;
import com.torbetro.hpx.professional_classification.ClassInfoNode;
import com.torbetro.hpx.professional_classification.FinalClassInfoNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransferUtil {
	private static final String TAG = "TransferUtil";

	// 分类数据转成按tid分组的映射
	public static Map<String, FinalClassInfoNode> transfer(
			ClassInfoNode classNode) {
		// A null classNode yields null rather than an empty map.
		Map<String, FinalClassInfoNode> treeMap = null;
		if (classNode != null) {
			treeMap = new LinkedHashMap<String, FinalClassInfoNode>();
			List<TypeBean> typeList = classNode.getType();
			// Types are inserted first so each class can find its group; a repeated tid replaces
			// the earlier node but keeps its original place in the order.
			for (int i = 0; i < typeList.size(); i++) {// 初始化
				Log.i(TAG, "transfer: tid = " + typeList.get(i).getTid()
						+ ",名称= " + typeList.get(i).getTname());
				FinalClassInfoNode finalNode = new FinalClassInfoNode(
						typeList.get(i));
				treeMap.put(typeList.get(i).getTid(), finalNode);
			}
			List<ClassBean> classList = classNode.getMyClass();// 填充
			for (int i = 0; i < classList.size(); i++) {
				ClassBean classBean = classList.get(i);
				String tid = classBean.getTid();
				// Classes whose tid matches no type are skipped.
				if (treeMap.containsKey(tid)) {
					FinalClassInfoNode finalChildNode = treeMap.get(tid);
					List<ClassBean> classList2 = finalChildNode
							.getClassBeanList();
					classList2.add(classList.get(i));
				}
			}
		}
		return treeMap;
	}

	public static List<TypeBean> getTypeBeanList(
			Map<String, FinalClassInfoNode> finalTypeTree) {
		List<TypeBean> typeList = new ArrayList<TypeBean>();
		for (String key : finalTypeTree.keySet()) {
			typeList.add(finalTypeTree.get(key).getTypeBean());
		}
		return typeList;
	}

	public static String[][] getClassBeanArray(
			Map<String, FinalClassInfoNode> finalTypeTree) {
		int classMark = 0;
		// Two passes over the same entry set: the first sizes each row to its class count, the
		// second fills the names, e.g. type A with classes c1, c2 and type B with none gives {{c1,
		// c2}, {}}.
		String[][] names = new String[finalTypeTree.size()][];
		Set<Map.Entry<String, FinalClassInfoNode>> set = finalTypeTree.entrySet();
		Iterator<Map.Entry<String, FinalClassInfoNode>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, FinalClassInfoNode> typeEntry = it.next();
			names[classMark] = new String[typeEntry.getValue()
					.getClassBeanList().size()];
			classMark++;
		}
		classMark = 0;
		for (Map.Entry<String, FinalClassInfoNode> typeEntry : set) {
			List<ClassBean> classList = typeEntry.getValue().getClassBeanList();
			for (int i = 0; i < classList.size(); i++) {
				ClassBean classBean = classList.get(i);
				names[classMark][i] = classBean.cname;
			}
			classMark++;
		}
		return names;
	}

	// 根据位置查找内存中的数据
	public static Pair<TypeBean, ClassBean> getMemoryData(
			Map<String, FinalClassInfoNode> finalTypeTree, int tid, int cid) {
		// tid and cid are positions, not ids: tid indexes the map's key order and cid the class
		// list.
		List<String> tidList = new ArrayList<String>(finalTypeTree.keySet());
		FinalClassInfoNode finalClassNode = finalTypeTree.get(tidList.get(tid));
		List<ClassBean> classList = finalClassNode.getClassBeanList();
		return new Pair<TypeBean, ClassBean>(finalClassNode.getTypeBean(),
				classList.get(cid));

	}

	// 根据位置查找内存中的数据
	public static HomePageChoosedClassBean convertPostionToHomePageChoosedClassBean(
			Pair<Integer, Integer> pos,
			Map<String, FinalClassInfoNode> finalTypeTree) {
		// Builds the whole type list only to pick the type at pos.first, then looks up its group
		// by that type's tid.
		TypeBean typeBean = getTypeBeanList(finalTypeTree).get(pos.first);
		ClassBean classBean = finalTypeTree.get(typeBean.getTid())
				.getClassBeanList().get(pos.second);
		return new HomePageChoosedClassBean(typeBean, classBean, pos.first,
				pos.second);
	}

}
