/*
 * Posts a prepared Message to its target Handler once the callback's monitor can be taken.
 */
package app.tbs.bridge;

import android.os.Message;

public class MessageDispatcher implements Runnable
{

    public final Message message;
    public final WebViewController.WebCallback callback;

    public MessageDispatcher(TbsInstallerHost host, WebViewController.WebCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {

        // The empty block makes this thread wait until no other thread holds the callback's lock,
        // so the message is sent only after any section synchronized on it has finished.
        synchronized (this.callback) {
        }
        // sendToTarget hands the message to the Handler set as its target, so one must have been
        // set before run.
        this.message.sendToTarget();
    }
}
