// Stand-in for LPOnlineUsersViewModel of the BaiJiaYun live SDK: keeps the users in the room as they enter and leave.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.viewmodels.OnlineUserVM;
import com.baijiahulian.livecore.viewmodels.SpeakQueueVM;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.subscriptions.CompositeSubscription;

public class LPOnlineUsersViewModel implements OnlineUserVM {
    private final List<IUserModel> users = new CopyOnWriteArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public LPOnlineUsersViewModel(LPSDKContext sdkContext, LPGlobalViewModel globalViewModel, SpeakQueueVM speakQueueVM) {
        subscriptions.add(globalViewModel.getPublishSubjectUserIn().subscribe(new LPErrorPrintSubscriber<LPResRoomUserInModel>() {
            @Override
            public void call(LPResRoomUserInModel model) {
                if (model.user == null) return;
                remove(model.user.userId);
                users.add(model.user);
            }
        }));
        subscriptions.add(globalViewModel.getPublishSubjectUserOut().subscribe(new LPErrorPrintSubscriber<LPResRoomUserOutModel>() {
            @Override
            public void call(LPResRoomUserOutModel model) {
                remove(model.userId);
            }
        }));
    }

    private void remove(String userId) {
        IUserModel user = getUserById(userId);
        if (user != null) users.remove(user);
    }

    public IUserModel getUserById(String userId) {
        if (userId == null) return null;
        for (IUserModel user : users) {
            if (userId.equals(user.getUserId())) return user;
        }
        return null;
    }

    @Override
    public void destroy() {
        subscriptions.unsubscribe();
        users.clear();
    }
}
