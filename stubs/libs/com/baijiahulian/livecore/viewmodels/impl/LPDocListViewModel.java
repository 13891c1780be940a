// Stand-in for LPDocListViewModel of the BaiJiaYun live SDK: keeps the room's documents as the room server adds and removes them.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.models.LPDocumentModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiahulian.livecore.network.RoomServer;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.viewmodels.DocListVM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class LPDocListViewModel implements DocListVM {
    private final List<LPDocumentModel> docList = new CopyOnWriteArrayList<>();
    private final BehaviorSubject<List<LPDocumentModel>> subjectOfDocList = BehaviorSubject.create();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public LPDocListViewModel(LPSDKContext sdkContext) {
        RoomServer roomServer = sdkContext.getRoomServer();
        subscriptions.add(roomServer.getObservableOfDocAll().subscribe(new LPErrorPrintSubscriber<LPResRoomDocAllModel>() {
            @Override
            public void call(LPResRoomDocAllModel model) {
                docList.clear();
                if (model.docList != null) docList.addAll(model.docList);
                notifyChanged();
            }
        }));
        subscriptions.add(roomServer.getObservableOfDocAdd().subscribe(new LPErrorPrintSubscriber<LPResRoomDocAddModel>() {
            @Override
            public void call(LPResRoomDocAddModel model) {
                if (model.doc == null) return;
                remove(model.doc.id);
                docList.add(model.doc);
                notifyChanged();
            }
        }));
        subscriptions.add(roomServer.getObservableOfDocDel().subscribe(new LPErrorPrintSubscriber<LPResRoomDocDelModel>() {
            @Override
            public void call(LPResRoomDocDelModel model) {
                remove(model.docId);
                notifyChanged();
            }
        }));
        roomServer.requestDocAll();
    }

    private void remove(String docId) {
        for (LPDocumentModel doc : docList) {
            if (doc.id != null && doc.id.equals(docId)) docList.remove(doc);
        }
    }

    private void notifyChanged() {
        subjectOfDocList.onNext(new ArrayList<>(docList));
    }

    @Override
    public List<LPDocumentModel> getDocList() {
        return new ArrayList<>(docList);
    }

    @Override
    public Observable<List<LPDocumentModel>> getObservableOfDocListChanged() {
        return subjectOfDocList;
    }

    @Override
    public void destroy() {
        subscriptions.unsubscribe();
        docList.clear();
    }
}
