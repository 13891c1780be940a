// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk.ext.group): a group's profile as the in-memory IM keeps it.
package com.tencent.imsdk.ext.group;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub keeps only these eight fields; the IMSDK class also reports others, such as the
 * group's type, introduction and creation time.
 */
public class TIMGroupDetailInfo {
    private String groupId = "";
    private String groupName = "";
    private String faceUrl = "";
    private String notification = "";
    private String owner = "";
    private boolean silenceAll;
    private long memberNum;
    private final Map<String, byte[]> custom = new HashMap<>();

    public TIMGroupDetailInfo() {
    }

    public TIMGroupDetailInfo(TIMGroupDetailInfo src) {
        groupId = src.groupId;
        groupName = src.groupName;
        faceUrl = src.faceUrl;
        notification = src.notification;
        owner = src.owner;
        silenceAll = src.silenceAll;
        memberNum = src.memberNum;
        custom.putAll(src.custom);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getGroupNotification() {
        return notification;
    }

    public void setGroupNotification(String notification) {
        this.notification = notification;
    }

    public String getGroupOwner() {
        return owner;
    }

    public void setGroupOwner(String owner) {
        this.owner = owner;
    }

    public boolean isSilenceAll() {
        return silenceAll;
    }

    public void setSilenceAll(boolean silenceAll) {
        this.silenceAll = silenceAll;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(long memberNum) {
        this.memberNum = memberNum;
    }

    public Map<String, byte[]> getCustom() {
        return custom;
    }
}
