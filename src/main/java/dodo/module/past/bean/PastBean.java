package dodo.module.past.bean;

/**
 * 历年真题的一套试卷；status：0 未做完，1 做过，2 未做
 */
public class PastBean {
    private String id;
    /**
     * Separate from id; callers pass both ids when opening a paper.
     */
    private String pid;
    private String title;
    private String diff;
    private String doCount;
    private String rate;
    /**
     * Boolean, unlike is_free and is_lock below, which are strings that callers must compare
     * themselves.
     */
    private boolean VIP;
    /**
     * One of 0, 1 or 2 as listed above; no setter check holds it to that range.
     */
    private int status;
    /**
     * Index of the question to resume at, stored as an int.
     */
    private int position;
    private String is_free;
    private String is_lock;
    private String share_url;
    private String check_share_url;

    public String getId() {
        return id;
    }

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

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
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

    public boolean isVIP() {
        return VIP;
    }

    public void setVIP(boolean VIP) {
        this.VIP = VIP;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getCheck_share_url() {
        return check_share_url;
    }

    public void setCheck_share_url(String check_share_url) {
        this.check_share_url = check_share_url;
    }
}
