// Stand-in for LPSpeakQueueViewModel of the BaiJiaYun live SDK: follows media publish and presenter messages of the room server.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPPresenterChangeModel;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.viewmodels.SpeakQueueVM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.subscriptions.CompositeSubscription;

public class LPSpeakQueueViewModel implements SpeakQueueVM {
    private final LPSDKContext sdkContext;
    private final List<IMediaModel> speakQueue = new CopyOnWriteArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private String presenter;

    public LPSpeakQueueViewModel(LPSDKContext sdkContext, LPMediaViewModel mediaViewModel) {
        this.sdkContext = sdkContext;
    }

    @Override
    public String getPresenter() {
        return presenter;
    }

    @Override
    public List<IMediaModel> getSpeakQueueList() {
        return new ArrayList<>(speakQueue);
    }

    @Override
    public void start() {
        subscriptions.add(sdkContext.getRoomServer().getObservableOfMedia()
                .mergeWith(sdkContext.getRoomServer().getObservableOfMediaRepublish())
                .subscribe(new LPErrorPrintSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel model) {
                        if (model.user == null) return;
                        for (IMediaModel media : speakQueue) {
                            if (model.user.userId != null && model.user.userId.equals(media.getUser().getUserId())) {
                                speakQueue.remove(media);
                            }
                        }
                        if (model.videoOn || model.audioOn) speakQueue.add(model);
                    }
                }));
        subscriptions.add(sdkContext.getRoomServer().getObservableOfPresenterChange().subscribe(new LPErrorPrintSubscriber<LPPresenterChangeModel>() {
            @Override
            public void call(LPPresenterChangeModel model) {
                presenter = model.presenterId;
            }
        }));
    }

    @Override
    public void destroy() {
        subscriptions.unsubscribe();
        speakQueue.clear();
    }
}
