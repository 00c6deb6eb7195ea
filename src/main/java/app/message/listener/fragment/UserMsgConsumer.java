/*
 * RxJava consumer holding a MessageUserFragment. Each RxEventMsg it receives, whatever its
 * content, makes the fragment's presenter reload the user message list through getUserMsgList.
 */
package app.message.listener.fragment;

import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.message.fragment.MessageUserFragment;

import io.reactivex.functions.Consumer;

public final class UserMsgConsumer implements Consumer<RxEventMsg> {

    public final MessageUserFragment fragment;

    public UserMsgConsumer(MessageUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(RxEventMsg it) {
        fragment.presenter.getUserMsgList();
    }
}
