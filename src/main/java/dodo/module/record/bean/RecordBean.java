package dodo.module.record.bean;

/**
 * 一条做题记录；done 为已做完
 */
public class RecordBean {
    private String id;
    /**
     * Chapter id and paper id are stored side by side; the class itself does not say which one a
     * record uses.
     */
    private String chid;
    private String pid;
    private String name;
    private String totalCount;
    /**
     * Correct count and rate are separate strings; the rate is not computed from the two counts
     * here.
     */
    private String rightCount;
    private String rate;
    private String time;
    /**
     * An int code with no range check in this class.
     */
    private int type;
    /**
     * Question index kept as an int, separate from the done flag.
     */
    private int position;
    private boolean done;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getRightCount() {
        return rightCount;
    }

    public void setRightCount(String rightCount) {
        this.rightCount = rightCount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
