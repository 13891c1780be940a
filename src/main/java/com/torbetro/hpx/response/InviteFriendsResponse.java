/*
 * Response entity holding share content for inviting friends: title, text, logo, url and a list of
 * image strings.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

import java.util.List;

/**
 * 邀请好友的分享内容
 */
public class InviteFriendsResponse extends BaseResponseEntity {
    private String title;
    private String content;
    private String logo;
    private String url;
    /**
     * Holds a list reference as set, and is null until setImg_list is called.
     */
    private List<String> img_list;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }
}
