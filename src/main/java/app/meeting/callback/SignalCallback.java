/*
 * Two-method listener that reports signalling is ready or has failed with a message.
 */
package app.meeting.callback;

public interface SignalCallback {
    public void onReady();
    public void onError(String message);
}
