package dodo.module.card.bean;

/**
 * 答题卡中的一题：序号与作答状态
 */
public class AnswerCardBean {
    private int position;
    private int status;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
