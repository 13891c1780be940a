package dodo.module.record.bean;

import java.util.List;

/**
 * 错题/收藏记录中的章节
 */
public class RecordSectionBean {
    /**
     * Set through setId; this class offers no getter for it.
     */
    private String id;
    private String name;
    private String totalCount;
    /**
     * Stored as handed in; the total count is a separate string and is not derived from this
     * list's size.
     */
    private List<Integer> qids;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<Integer> getQids() {
        return qids;
    }

    public void setQids(List<Integer> qids) {
        this.qids = qids;
    }
}
