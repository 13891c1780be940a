// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk): a group event (join, quit, kick, info change) shown as a tip.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    public static final String JOIN = "Join";
    public static final String QUIT = "Quit";
    public static final String KICK = "Kick";
    public static final String MODIFY_NOTICE = "ModifyNotice";

    private final String tipsType;
    private final String opUser;
    private final String content;

    public TIMGroupTipsElem(String tipsType, String opUser, String content) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
        this.opUser = opUser;
        this.content = content;
    }

    public String getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getContent() {
        return content;
    }
}
