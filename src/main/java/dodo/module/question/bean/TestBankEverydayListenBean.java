package dodo.module.question.bean;

/**
 * 每日一听的一条音频
 */
public class TestBankEverydayListenBean {
    /**
     * An int, unlike the other ids here, which are all strings.
     */
    private int id;
    private String tid;
    private String cid;
    private String uid;
    private String title;
    /**
     * Duration kept as a string, so it must be parsed before any arithmetic.
     */
    private String length;
    private String url;
    /**
     * Play and like counts are strings; parse them before adding or comparing.
     */
    private String playNum;
    private String supportNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(String supportNum) {
        this.supportNum = supportNum;
    }
}
