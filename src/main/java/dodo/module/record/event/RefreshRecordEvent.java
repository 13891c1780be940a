/*
 * Event object holding a single int type, which stays zero when the no-argument constructor is
 * used until setType is called.
 */
package dodo.module.record.event;

public class RefreshRecordEvent {
    private int type;

    public RefreshRecordEvent(int type) {
        this.type = type;
    }

    public RefreshRecordEvent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
