// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): user profiles held by the in-memory IM.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * Profiles of the known users among the ids, in the order asked; unknown ids are left out.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (TIMServer.loginUser.isEmpty()) {
            TIMServer.fail(cb, TIMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMUserProfile> list = new ArrayList<>();
        for (String id : identifiers) {
            TIMUserProfile p = TIMServer.profiles.get(id);
            if (p != null) {
                list.add(p.copy());
            }
        }
        TIMServer.ok(cb, list);
    }

    public TIMUserProfile queryUserProfile(String identifier) {
        TIMUserProfile p = TIMServer.profiles.get(identifier);
        return p == null ? null : p.copy();
    }

    /**
     * Keys are profile tags such as "Tag_Profile_IM_Nick" and "Tag_Profile_IM_Image".
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack cb) {
        if (TIMServer.loginUser.isEmpty()) {
            TIMServer.fail(cb, TIMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMServer.profile(TIMServer.loginUser).fields.putAll(profileMap);
        TIMServer.ok(cb);
    }
}
