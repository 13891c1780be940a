// Stand-in for LPChatViewModel of the BaiJiaYun live SDK: keeps the chat messages the chat server delivers, in memory.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.models.LPExpressionModel;
import com.baijiahulian.livecore.models.LPMessageModel;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.viewmodels.ChatVM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class LPChatViewModel implements ChatVM {
    private final LPSDKContext sdkContext;
    private final List<LPMessageModel> messages = new CopyOnWriteArrayList<>();
    private final PublishSubject<List<LPMessageModel>> subjectOfDataChange = PublishSubject.create();
    private List<LPExpressionModel> expressions = new ArrayList<>();
    private final Subscription subscription;

    public LPChatViewModel(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
        subscription = sdkContext.getChatServer().getObservableOfReceiveMessage().subscribe(new Action1<LPMessageModel>() {
            @Override
            public void call(LPMessageModel message) {
                messages.add(message);
                subjectOfDataChange.onNext(new ArrayList<>(messages));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public LPMessageModel getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public Observable<List<LPMessageModel>> getObservableOfNotifyDataChange() {
        return subjectOfDataChange;
    }

    @Override
    public void sendMessage(String content) {
        sdkContext.getChatServer().sendMessage(content, sdkContext.getCurrentUser(), null);
    }

    @Override
    public void setExpressions(List<LPExpressionModel> expressions) {
        this.expressions = expressions == null ? new ArrayList<LPExpressionModel>() : expressions;
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        return expressions;
    }

    @Override
    public void destroy() {
        LPRxUtils.unSubscribe(subscription);
        subjectOfDataChange.onCompleted();
        messages.clear();
    }
}
