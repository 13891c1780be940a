/*
 * Brackets a request: RestClient calls start before enqueuing, and RequestCallbacks calls end
 * after the result.
 */
package dodo.core.net.callback;

public interface IRequest {
    void onRequestStart();

    void onRequestEnd();
}
