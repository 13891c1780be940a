/*
 * Walks a TreePoint's parent chain through an id-keyed map. getLevel recurses on PARENTID until it
 * reaches 0 and counts the steps, so a root is level 0, its child level 1 and a grandchild level
 * 2.
 */
package com.torbetro.hpx.util.threelist;

import android.util.Log;

import java.util.HashMap;

public class TreeUtils {
    public static int getLevel(TreePoint tpoint, HashMap<Integer, TreePoint> map) {
        if (tpoint.getPARENTID() == 0) {
            return 0;
        } else {
            tpoint = getTreePoint(tpoint.getPARENTID(), map);
            return getLevel(tpoint, map) + 1;
        }
    }

    /**
     * 根据节点的id在map中取出对应节点
     *
     * @param id
     * @param map
     * @return
     */
    public static TreePoint getTreePoint(Integer id, HashMap<Integer, TreePoint> map) {

        // An id missing from the map is logged and answered with null.
        if (map.containsKey(id)) {

            return map.get(id);
        }

        Log.e("TreeUtils", "ID:" + id);
        return null;

    }
}
