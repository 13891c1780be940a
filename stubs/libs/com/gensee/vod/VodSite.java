// Stand-in for Gensee's VodSite (com.gensee.vod): no cloud; finds a recording among those a test put in (putVodObject), by room number.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recordings live in one static map keyed by vod id for the whole process, so every VodSite and
 * VODPlayer sees what putVodObject stored. The context given to the constructor is ignored, and
 * nothing is fetched from a site.
 */
public class VodSite {
    public static final int ERR_DOMAIN = -100;
    public static final int ERR_NUMBER = 0;

    private static final Map<String, VodObject> VODS = new LinkedHashMap<>();

    /** Puts a recording on the site. */
    public static void putVodObject(VodObject vod) {
        VODS.put(vod.getVodId(), vod);
    }

    public static VodObject objectOf(String vodId) {
        return vodId == null ? null : VODS.get(vodId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    /** Answers the id of the recording with the param's number through onVodObject, or onVodErr. */
    public void getVodObject(final InitParam initParam) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(initParam.getDomain())) {
                    listener.onVodErr(ERR_DOMAIN);
                    return;
                }
                for (VodObject vod : VODS.values()) {
                    if (vod.getNumber().equals(initParam.getNumber())) {
                        listener.onVodObject(vod.getVodId());
                        return;
                    }
                }
                listener.onVodErr(ERR_NUMBER);
            }
        });
    }

    public void getVodDetail(final String vodId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                VodObject vod = objectOf(vodId);
                if (vod == null) {
                    listener.onVodErr(ERR_NUMBER);
                } else {
                    listener.onVodDetail(vod);
                }
            }
        });
    }

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> chatMsgs, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> qaMsgs, int pageIndex, boolean more);

        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vod);
    }
}
