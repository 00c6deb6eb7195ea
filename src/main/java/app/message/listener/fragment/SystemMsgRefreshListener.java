/*
 * Listener holding a MessageSystemFragment. Its callback a ignores the i_2 argument and asks the
 * fragment's presenter to reload the system message list via getSystemMsgList.
 */
package app.message.listener.fragment;

import com.eldero.android.message.fragment.MessageSystemFragment;

import j.y.a.a.a.i_2;
import j.y.a.a.g.c_2;

public final class SystemMsgRefreshListener implements c_2 {

    public final MessageSystemFragment fragment;

    public SystemMsgRefreshListener(MessageSystemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(i_2 refreshLayout) {
        fragment.presenter.getSystemMsgList();
    }
}
