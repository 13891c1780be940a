/*
 * Getter-and-setter holder for one question: its own id, a parent question id, a title and a list
 * of content strings. No getter substitutes a default, so any field that was never set comes back
 * null, including the content list.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class HomeCommentQuestionInfoBean {
    /**
     * comment_question_id : 1
     * content_question : []
     * parent_question_id :
     * title_question : 经济师问答题
     */

    private String comment_question_id;
    private String parent_question_id;
    private String title_question;
    private List<String> content_question;

    public String getComment_question_id() {
        return comment_question_id;
    }

    public void setComment_question_id(String comment_question_id) {
        this.comment_question_id = comment_question_id;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this bean.
     */
    public List<String> getContent_question() {
        return content_question;
    }

    public void setContent_question(List<String> content_question) {
        this.content_question = content_question;
    }

    public String getParent_question_id() {
        return parent_question_id;
    }

    public void setParent_question_id(String parent_question_id) {
        this.parent_question_id = parent_question_id;
    }

    public String getTitle_question() {
        return title_question;
    }

    public void setTitle_question(String title_question) {
        this.title_question = title_question;
    }
}
