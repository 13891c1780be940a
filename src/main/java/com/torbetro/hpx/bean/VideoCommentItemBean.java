/*
 * Holds one video comment: the commenter's nickname and icon, a creation time and the text, all
 * strings with plain accessors and no checks, so any may be null.
 */
package com.torbetro.hpx.bean;

public class VideoCommentItemBean {
    private String user_nicename;
    private String user_icon;
    /**
     * createtime is a string, so any formatting or parsing is left to callers.
     */
    private String createtime;
    private String content;

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
