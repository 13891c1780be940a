package dodo.module.past.bean;

/**
 * 上次未做完的真题试卷（继续答题）
 */
public class PastTopBean {
    private String id;
    private String pid;
    private String title;
    /**
     * Index of the question to jump to when resuming; defaults to 0 if never set.
     */
    private int position;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
