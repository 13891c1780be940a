// Stand-in for ChatVM of the BaiJiaYun live SDK: the room's chat: the messages received so far, sending, and the emoji set.
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.LPExpressionModel;
import com.baijiahulian.livecore.models.LPMessageModel;

import java.util.List;

import rx.Observable;

public interface ChatVM {
    int getMessageCount();

    LPMessageModel getMessage(int position);

    /** Emits the whole list each time a message arrives. */
    Observable<List<LPMessageModel>> getObservableOfNotifyDataChange();

    void sendMessage(String content);

    void setExpressions(List<LPExpressionModel> expressions);

    List<LPExpressionModel> getExpressions();

    void destroy();
}
