/*
 * Event that carries the night-mode flag and the size mode together, so one post can change both.
 * The size mode is a plain int whose values are interpreted by the receivers; the no-argument
 * constructor leaves false and 0.
 */
package dodo.module.answer.event;

/**
 * @Description: 切换夜间模式/字体大小
 */
public class DayNightEvent {
    private boolean isNightMode;
    private int sizeMode;

    public DayNightEvent(boolean isNightMode, int sizeMode) {
        this.isNightMode = isNightMode;
        this.sizeMode = sizeMode;
    }

    public DayNightEvent() {
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    public int getSizeMode() {
        return sizeMode;
    }

    public void setSizeMode(int sizeMode) {
        this.sizeMode = sizeMode;
    }
}
