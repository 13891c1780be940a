/*
 * Serializable record whose fields are all public, and most of them also have a getter and setter.
 * The four without accessors, paths_bjy, id, title and tid, can only be read or written directly.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class ChapterVedioBean implements Serializable {

    /**
     * token_bjy is a String while paths_bjy is a long that reads 0 when unset.
     */
    public String token_bjy;
    public long paths_bjy;
    public String id;
    public String chid;
    public String sid;
    public String title;
    public String ctitle;
    public String stitle;
    public String information;
    public String thumbs;
    /**
     * paths is a String separate from paths_bjy, and setPaths changes only this field.
     */
    public String paths;
    public int goodsnum;
    public int commentsnum;
    public int playnum;
    public String tid;
    public String tname;
    /**
     * is_collect and encrypt are ints that read 0 by default, while the similarly named is_try_see
     * and is_share are Strings, so check each type before comparing.
     */
    public int is_collect;
    public int encrypt;
    public String is_try_see;
    /**
     * duration is kept as text and is not parsed into a time value here.
     */
    public String duration;
    public String is_share;
    public String v_iscc;
    public int video_total;
    /**
     * video_recoed and video_total are both ints that read 0 by default, and nothing in this class
     * relates one to the other.
     */
    public int video_recoed;
    /**
     * isPlayingNow and isPlay are separate flags, both false on creation; setting one never
     * changes the other.
     */
    public boolean isPlayingNow=false;
    public boolean isPlay = false;

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public int getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public int getCommentsnum() {
        return commentsnum;
    }

    public void setCommentsnum(int commentsnum) {
        this.commentsnum = commentsnum;
    }

    public int getPlaynum() {
        return playnum;
    }

    public void setPlaynum(int playnum) {
        this.playnum = playnum;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    /**
     * Neither boolean flag is transient, so both are written out with the rest of the state when
     * an instance is serialized.
     */
    public boolean isPlayingNow() {
        return isPlayingNow;
    }

    public void setPlayingNow(boolean playingNow) {
        isPlayingNow = playingNow;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getIs_try_see() {
        return is_try_see;
    }

    public void setIs_try_see(String is_try_see) {
        this.is_try_see = is_try_see;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getV_iscc() {
        return v_iscc;
    }

    public void setV_iscc(String v_iscc) {
        this.v_iscc = v_iscc;
    }

    public String getToken_bjy() {
        return token_bjy;
    }

    public void setToken_bjy(String token_bjy) {
        this.token_bjy = token_bjy;
    }

    public int getVideo_total() {
        return video_total;
    }

    public void setVideo_total(int video_total) {
        this.video_total = video_total;
    }

    public int getVideo_recoed() {
        return video_recoed;
    }

    public void setVideo_recoed(int video_recoed) {
        this.video_recoed = video_recoed;
    }

    /**
     * isPlay reflects only setPlay and the public field, never isPlayingNow.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
