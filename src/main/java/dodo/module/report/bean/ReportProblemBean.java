package dodo.module.report.bean;

/**
 * 答题报告中一个章节的统计（doCount 为答对数）
 */
public class ReportProblemBean {
    private String id;
    private String name;
    private String totalCount;
    /**
     * Despite its name, the class comment gives this as the number answered correctly.
     */
    private String doCount;
    /**
     * Stored on its own, not computed from doCount and totalCount here.
     */
    private String rate;

    public String getId() {
        return id;
    }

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

    public String getDoCount() {
        return doCount;
    }

    public void setDoCount(String doCount) {
        this.doCount = doCount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
