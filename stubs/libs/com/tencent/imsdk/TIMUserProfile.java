// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): a user's profile, kept by the in-memory IM as the fields it was given.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
    static final String NICK = "Tag_Profile_IM_Nick";
    static final String FACE_URL = "Tag_Profile_IM_Image";

    private final String identifier;
    final Map<String, Object> fields = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    TIMUserProfile copy() {
        TIMUserProfile p = new TIMUserProfile(identifier);
        p.fields.putAll(fields);
        return p;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        Object nick = fields.get(NICK);
        return nick == null ? "" : nick.toString();
    }

    public String getFaceUrl() {
        Object face = fields.get(FACE_URL);
        return face == null ? "" : face.toString();
    }
}
