// Stand-in for LPPPTViewModel of the BaiJiaYun live SDK: passes document list and page changes on to the slide view.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.models.LPDocumentModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.viewmodels.DocListVM;
import com.baijiahulian.livecore.viewmodels.PPTVM;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class LPPPTViewModel implements PPTVM {
    private final LPPPTFragmentInterface ui;
    private final LPSDKContext sdkContext;
    private final DocListVM docListVM;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public LPPPTViewModel(LPPPTFragmentInterface ui, LPSDKContext sdkContext, DocListVM docListVM) {
        this.ui = ui;
        this.sdkContext = sdkContext;
        this.docListVM = docListVM;
    }

    @Override
    public void start() {
        subscriptions.add(docListVM.getObservableOfDocListChanged().subscribe(new LPErrorPrintSubscriber<List<LPDocumentModel>>() {
            @Override
            public void call(List<LPDocumentModel> docList) {
                ui.onDocListChanged(docList);
            }
        }));
        subscriptions.add(sdkContext.getRoomServer().getObservableOfPageChange().subscribe(new LPErrorPrintSubscriber<LPResRoomPageChangeModel>() {
            @Override
            public void call(LPResRoomPageChangeModel model) {
                ui.onPageChanged(model.docId, model.page);
            }
        }));
    }

    @Override
    public void destroy() {
        subscriptions.unsubscribe();
    }
}
