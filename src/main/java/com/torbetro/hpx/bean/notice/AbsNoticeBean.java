/*
 * Abstract Serializable base for notices that adds id, title, content, linkUrl and a read flag to
 * BaseEditBean. Concrete subclasses pick the notice kind, and every field is mutable through plain
 * accessors with no checks.
 */
package com.torbetro.hpx.bean.notice;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

import java.io.Serializable;

/**
 * 一条通知：标题、内容、可选的链接与是否已读
 */
public abstract class AbsNoticeBean extends BaseEditBean implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * linkUrl may be null, and callers decide what a missing link means.
     */
    private String linkUrl;
    /**
     * read defaults to false, so a new notice counts as unread until setRead(true).
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
