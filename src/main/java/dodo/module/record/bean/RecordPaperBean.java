package dodo.module.record.bean;

import java.util.List;

/**
 * 错题/收藏记录中的试卷或其中一题（position 为题目序号）
 */
public class RecordPaperBean {
    /**
     * Set through setId; this class offers no getter for it.
     */
    private String id;
    private String pid;
    private String title;
    /**
     * The list is stored as handed in, so changes made through the getter show up here too.
     */
    private List<Integer> qids;
    private int position;

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getQids() {
        return qids;
    }

    public void setQids(List<Integer> qids) {
        this.qids = qids;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
