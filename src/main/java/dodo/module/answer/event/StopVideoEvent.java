/*
 * Event naming the position whose video should stop; the no-argument constructor leaves the
 * position at 0.
 */
package dodo.module.answer.event;

/**
 * @Description: 暂停视频
 */
public class StopVideoEvent {
    private int position;

    public StopVideoEvent(int position) {
        this.position = position;
    }

    public StopVideoEvent() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
