/*
 * Base class with empty layout and draw hooks; subclasses override them to paint into a view whose
 * size onLayout reports.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Canvas;

public class PlaceHolderView {
    protected Context mContext;

    public PlaceHolderView(Context context){
        mContext = context;
    }

    public void onLayout(int viewWidth,int viewHeight){

    }

    public void onDraw(Canvas canvas,float offsetX,float offsetY){

    }
}
