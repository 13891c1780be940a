/*
 * Event with no fields; receivers react to its type alone.
 */
package dodo.module.answer.event;

public class ShowQAEvent {

    public ShowQAEvent() {
    }


}
