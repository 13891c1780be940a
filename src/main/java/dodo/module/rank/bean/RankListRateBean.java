package dodo.module.rank.bean;

/**
 * 正确率排行的一行
 */
public class RankListRateBean {
    private String nickName;
    private String cover;
    /**
     * A string, so parse it before comparing rows numerically.
     */
    private String rate;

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

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
