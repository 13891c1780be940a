/*
 * Event with no fields; only its type carries meaning to receivers.
 */
package dodo.module.answer.event;

public class SwitchPageEvent {

    public SwitchPageEvent() {
    }

}
