package dodo.module.question.bean;

/**
 * 今日做题数据
 */
public class TestBankTodayDataBean {
    private String time;
    private String total;
    /**
     * A string, so parse it before comparing or formatting it as a number.
     */
    private String rate;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
