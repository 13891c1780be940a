// Stand-in for ShapeVM of the BaiJiaYun live SDK: hands a whiteboard the shapes drawn in the room.
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.LPShapeModel;

public interface ShapeVM {
    interface LPShapeReceiverListener {
        void onShapeAdd(String docId, int page, LPShapeModel shape);
    }

    void destroy();
}
