/*
 * Declares a single no-argument callback, onTimer, for listeners to implement.
 */
package dodo.core.util.timer;

public interface ITimerListener {

    void onTimer();
}
