package dodo.module.rank.bean;

/**
 * 做题数排行的一行
 */
public class RankListCountBean {
    private String nickName;
    private String cover;
    /**
     * A string, so sorting rows by it needs numeric parsing, or "9" sorts after "10".
     */
    private String count;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
