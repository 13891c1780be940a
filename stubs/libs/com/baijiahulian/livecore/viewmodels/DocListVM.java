// Stand-in for DocListVM of the BaiJiaYun live SDK: the documents shown in the room.
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.LPDocumentModel;

import java.util.List;

import rx.Observable;

public interface DocListVM {
    List<LPDocumentModel> getDocList();

    /** Emits the whole list each time it changes. */
    Observable<List<LPDocumentModel>> getObservableOfDocListChanged();

    void destroy();
}
