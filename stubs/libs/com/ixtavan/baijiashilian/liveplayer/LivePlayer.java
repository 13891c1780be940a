// Stand-in for LivePlayer of the BaiJiaYun live player core: no native player; it keeps the partner parameters it is given.
package com.ixtavan.baijiashilian.liveplayer;

import org.json.JSONObject;

public class LivePlayer {
    private static JSONObject parameter;

    public static void setParameter(JSONObject jsonObject) {
        parameter = jsonObject;
    }
}
