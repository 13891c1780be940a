// Stand-in for LPShapeViewModel of the BaiJiaYun live SDK: passes the shapes the room server delivers on to a whiteboard.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.viewmodels.DocListVM;
import com.baijiahulian.livecore.viewmodels.ShapeVM;

import rx.Subscription;

public class LPShapeViewModel implements ShapeVM {
    private final Subscription subscription;

    public LPShapeViewModel(LPSDKContext sdkContext, DocListVM docListVM, final LPShapeReceiverListener listener) {
        subscription = sdkContext.getRoomServer().getObservableOfShapeAdd().subscribe(new LPErrorPrintSubscriber<LPResRoomShapeSingleModel>() {
            @Override
            public void call(LPResRoomShapeSingleModel model) {
                if (listener != null) listener.onShapeAdd(model.docId, model.page, model.shape);
            }
        });
    }

    @Override
    public void destroy() {
        LPRxUtils.unSubscribe(subscription);
    }
}
