package plugin.pay.core.util;

import android.content.Context;
import android.os.Handler;

/**
 * A user-info query of the entry screen: its context and the handler that hears the outcome.
 */
public class UserInfoQuery {
    public final Context context;
    public final Handler handler;

    public UserInfoQuery(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
