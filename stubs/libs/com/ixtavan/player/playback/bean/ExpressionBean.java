// Stand-in for ExpressionBean of the BaiJiaYun playback SDK: the emoji list answer.
package com.ixtavan.player.playback.bean;

import com.baijiahulian.livecore.models.LPExpressionModel;

import java.util.ArrayList;

public class ExpressionBean {
    public ExpressionData data;

    public static class ExpressionData {
        public ArrayList<LPExpressionModel> expression;
    }
}
