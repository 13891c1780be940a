/*
 * Keeps the per-alias message list on local storage in step with the server. Its server version is
 * always JUST_CHECK, so every startCheck() calls request(), which fetches messages for the stored
 * alias and merges them into the saved list through compareMessage. The merged JSON is saved under
 * "message" plus the current alias and passed to the OnCheckCallback, and the version stored under
 * the same key is what the next request sends.
 */
package com.torbetro.hpx.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.util.CacheUtils;
import com.torbetro.hpx.util.JsonUtil;

import java.util.Iterator;
import java.util.List;

public class CheckMessage extends CheckBase {

    /**
     * act_type drives the merge: 0 adds if absent, 1 replaces, 2 deletes, matched by msg_id
     * through Message.equals. Example: local [1, 2] with net [{2, act 1}, {3, act 0}, {1, act 2}]
     * becomes [1, 2'], then [1, 2', 3], then [2', 3].
     */
    public static MessageBean compareMessage(MessageBean netBean) {
        List<MessageBean.Message> netList = netBean.data;
        String jsonFromSD = JsonUtil.getJsonFromSD("message" + PushManager.getManager().getCurrentAlias());
        MessageBean localBean;
        // With nothing saved yet the server list is taken as is, minus the entries marked as
        // deletions, since there is nothing local for them to remove.
        if (TextUtils.isEmpty(jsonFromSD)) {
            localBean = netBean;
            for (Iterator<MessageBean.Message> iterator = netList.iterator(); iterator.hasNext(); ) {
                MessageBean.Message message = iterator.next();
                switch (message.act_type) {
                    case 2://删除，移除对应消息
                        // Iterator removal is required here; calling List.remove inside a for-each
                        // would throw ConcurrentModificationException.
                        iterator.remove();
                        break;
                }
            }
        } else {
            try {
                localBean = JSON.parseObject(jsonFromSD, MessageBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                localBean = new MessageBean();
            }
            localBean.version = netBean.version;
            List<MessageBean.Message> localList = localBean.data;
            if (netList != null && netList.size() > 0) {
                for (MessageBean.Message message : netList) {
                    switch (message.act_type) {
                        case 0://新增，如果没有则新增
                            if (!localList.contains(message)) {
                                localList.add(message);
                            }
                            break;
                        case 1://修改，如果没有则新增
                            // Remove then add moves an updated message to the end of the list, and
                            // simply adds it when it was not there.
                            localList.remove(message);
                            localList.add(message);
                            break;
                        case 2://删除，移除对应消息
                            localList.remove(message);
                            break;
                    }
                }
            }
        }
        String json = JSON.toJSONString(localBean);
        // The version is recorded only when the file write succeeds, so after a failed write the
        // old version is the one sent next time.
        if(JsonUtil.saveJson("message" + PushManager.getManager().getCurrentAlias(), json)){
            localBean.version = netBean.version;
            CacheUtils.putPersonalStr("message" + PushManager.getManager().getCurrentAlias(),localBean.version);
        }
        return localBean;
    }

    @Override
    public void request() {
        // With no alias saved, nothing is requested and the callback is not called.
        String alias = CacheUtils.getString("current_messsage");
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        new BrokerBaseRequest().getMessage(alias, CacheUtils.getPeronalStr("message" + PushManager.getManager().getCurrentAlias()),
                new BrokerBaseRequest.OnRequestListener() {
                    @Override
                    public void onSucceed(String result) {
                        v(result);
                        MessageBean netBean = null;
                        try {
                            netBean = JSON.parseObject(result, MessageBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An unparseable response is dropped without notifying the callback.
                        if (netBean == null) {
                            return;
                        }
                        CacheUtils.putPersonalStr("message" + PushManager.getManager().getCurrentAlias(),netBean.version);
                        String s = JSON.toJSONString(compareMessage(netBean));
                        JsonUtil.saveJson("message" + PushManager.getManager().getCurrentAlias(), s);
                        if (mCheckCallback != null) {
                            mCheckCallback.onCheckVersionSucceed(s);
                        }
                    }

                    @Override
                    public void onFailed(int errorcode) {
                        if (mCheckCallback != null) {
                            mCheckCallback.onCheckVersionFailed(errorcode);
                        }
                    }
                });
    }

    private void listRemove(List list, Object o) {
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            // Stops after the first equal item, so at most one entry is removed.
            if (item.equals(o)) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public String getLocalVersion() {
        String jsonFromSD = JsonUtil.getJsonFromSD("message" + PushManager.getManager().getCurrentAlias());
        // With no saved file, the stored version is reset to "0" and "0" is reported as the local
        // version.
        if (TextUtils.isEmpty(jsonFromSD)){
            CacheUtils.putPersonalStr("message" + PushManager.getManager().getCurrentAlias(), "0");
            return "0";
        }  else {
            return CacheUtils.getPeronalStr("message" + PushManager.getManager().getCurrentAlias());
        }
    }

    @Override
    public String getServerVersion() {
        return JUST_CHECK;
    }


    public void checkMessageVersion() {
        request();
    }
}
