/*
 * Records a played chapter video as a node that points back to the node before it, so a chain of
 * these can be walked from newest to oldest through previous, with a play-time count on each node.
 */
package com.torbetro.hpx.activity.cc_ad;

import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.bean.PayClassBean;

public class PlayedRecordNode {

    public ChapterVedioBean currentChapterVedioBean;

    public PlayedRecordNode previous;

    public int continuedPlayedTime;

    public PlayedRecordNode() {
        this.continuedPlayedTime = 0;
    }

    public PlayedRecordNode(ChapterVedioBean currentChapterVedioBean, PlayedRecordNode previous, int continuedPlayedTime) {
        this.currentChapterVedioBean = currentChapterVedioBean;
        this.previous = previous;
        this.continuedPlayedTime = continuedPlayedTime;
    }

    /**
     * Shallow copy: the new node shares the same bean and the same previous node, so walking back
     * from either node reaches the same chain.
     */
    public PlayedRecordNode copy(){
        PlayedRecordNode playedRecordNode = new PlayedRecordNode(currentChapterVedioBean,previous,continuedPlayedTime);
        return playedRecordNode;
    }

    /**
     * Builds a fresh bean from a course's title and id plus the given sid, and leaves this node's
     * own fields unchanged.
     */
    public ChapterVedioBean transferChapterVedioBean(PayClassBean.PayCourseBean payCourseBean, String sid){
        ChapterVedioBean chapterVedioBean = new ChapterVedioBean();
        chapterVedioBean.ctitle = payCourseBean.title;
        chapterVedioBean.chid = payCourseBean.id;
        chapterVedioBean.sid = sid;
        return chapterVedioBean;
    }
}
