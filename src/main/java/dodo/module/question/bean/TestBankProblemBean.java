package dodo.module.question.bean;

/**
 * 题库中的一个科目/章节（含关联课程与购买状态）
 */
public class TestBankProblemBean {
    private String id;
    private String sid;
    private String name;
    /**
     * Written through setIndex; this class offers no getter for it.
     */
    private int index;
    private String totalCount;
    private String doCount;
    private String rate;
    private String price;
    /**
     * Purchase state kept as a string, next to the separate boolean outIsBuy below; the two are
     * set independently.
     */
    private String is_buy;
    /**
     * Written through setIs_dati; this class offers no getter for it.
     */
    private String is_dati;
    private boolean outIsBuy;
    /**
     * Number of questions open without buying, as an int.
     */
    private int freeNum;
    private String share_url;
    /**
     * The linked course's id, title and price; the title has a setter but no getter here.
     */
    private String courseId;
    private String courseTitle;
    private String coursePrice;
    /**
     * Marks whether this row is the last one; set by callers, not worked out from the list.
     */
    private boolean last;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public void setIs_dati(String is_dati) {
        this.is_dati = is_dati;
    }

    public boolean isOutIsBuy() {
        return outIsBuy;
    }

    public void setOutIsBuy(boolean outIsBuy) {
        this.outIsBuy = outIsBuy;
    }

    public int getFreeNum() {
        return freeNum;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
