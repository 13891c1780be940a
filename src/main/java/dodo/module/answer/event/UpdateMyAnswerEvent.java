/*
 * Event pairing a position with the list of chosen answer indexes for it. The list is stored by
 * reference, so later changes by the sender show through getMyAnswerIndexs. The no-argument
 * constructor leaves the list null until it is set.
 */
package dodo.module.answer.event;

import java.util.List;

/**
 * @Description: 更新题目上的我的回答
 */
public class UpdateMyAnswerEvent {
    private int position;
    private List<Integer> myAnswerIndexs;

    public UpdateMyAnswerEvent(int position, List<Integer> myAnswerIndexs) {
        this.position = position;
        this.myAnswerIndexs = myAnswerIndexs;
    }

    public UpdateMyAnswerEvent() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Integer> getMyAnswerIndexs() {
        return myAnswerIndexs;
    }

    public void setMyAnswerIndexs(List<Integer> myAnswerIndexs) {
        this.myAnswerIndexs = myAnswerIndexs;
    }
}
