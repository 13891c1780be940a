/*
 * Loads the messages of one chat session and converts them into StartChatBean items for
 * returnMessage. The request asks for the first page only: offset 0 and at most 100 messages. The
 * loop walks the reply's message list from the end to the start, so the output order is the
 * reverse of the server's order. A failed request delivers null, and an empty message list
 * delivers an empty list.
 */
package com.torbetro.hpx.activity.entry.ai;

import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ai.GetSessionMessageBean;
import com.torbetro.hpx.bean.ai.StartChatBean;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.UUID;

public abstract class AIGetSessionMessageEntry {
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();

    public abstract void returnMessage(ArrayList<StartChatBean> chatBeans);

    public void getGetSessionMessage(BaseActivity baseActivity, String jwt, String session) {
        mCustomDialogUtil.showDialog(baseActivity);
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", "Bearer " + jwt);
        params.addQueryStringParameter("session_id", session);
        // Only one page is fetched, so messages beyond the first 100 are not requested by this
        // method.
        params.addQueryStringParameter("offset", "0");
        params.addQueryStringParameter("limit", "100");
        params.addQueryStringParameter("uuid", UUID.randomUUID().toString());
        baseActivity.requestData(HttpRequest.HttpMethod.GET, "https://chat-service.example/hyper/get_session_messages", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ArrayList<StartChatBean> datas = new ArrayList<>();
                mCustomDialogUtil.dismissDialog();
                GetSessionMessageBean getSessionMessageBean = new Gson().fromJson(responseInfo.result, GetSessionMessageBean.class);
                // Example: messages [m0, m1, m2] become datas [m2, m1, m0]; with zero messages the
                // loop does not run and an empty list is returned.
                for (int i = getSessionMessageBean.getMessages().size() - 1; i > -1; i--) {
                    GetSessionMessageBean.MessagesDTO messagesDTO = getSessionMessageBean.getMessages().get(i);
                    // Each bean keeps the role and content; the remaining fields are fixed as
                    // null, an empty string and true for every restored message.
                    datas.add(new StartChatBean(messagesDTO.getRole(), messagesDTO.getContent(), null, "", true));
                }
                returnMessage(datas);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mCustomDialogUtil.dismissDialog();
                // null lets the subclass tell a failed request apart from a session with no
                // messages.
                returnMessage(null);
            }
        });
    }
}
