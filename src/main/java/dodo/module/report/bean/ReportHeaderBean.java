/*
 * Holds one report's summary figures as strings. ReportDataConverter fills it from the response
 * JSON and attaches it as the bean of a single header entity in the list.
 */
package dodo.module.report.bean;

public class ReportHeaderBean {
    /**
     * Copied from the "trueNum" key. Every field is a String, so values are kept as the JSON gives
     * them and nothing is parsed or computed here.
     */
    private String trueCount;
    private String totalCount;
    private String rate;
    /**
     * Copied from the "use_time" key.
     */
    private String time;
    private String topScore;
    private String averageScore;
    /**
     * Copied from the "jb" key, and null when that key is absent.
     */
    private String beat;

    public String getTrueCount() {
        return trueCount;
    }

    public void setTrueCount(String trueCount) {
        this.trueCount = trueCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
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

    public String getTopScore() {
        return topScore;
    }

    public void setTopScore(String topScore) {
        this.topScore = topScore;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public String getBeat() {
        return beat;
    }

    public void setBeat(String beat) {
        this.beat = beat;
    }
}
