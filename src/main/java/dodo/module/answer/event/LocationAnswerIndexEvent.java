/*
 * Event carrying the position to jump to; the no-argument constructor leaves the position at 0
 * until setPosition is called.
 */
package dodo.module.answer.event;

/**
 * @Description: 定位到指定的Index
 */
public class LocationAnswerIndexEvent {
    private int position;

    public LocationAnswerIndexEvent(int position) {
        this.position = position;
    }

    public LocationAnswerIndexEvent() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
