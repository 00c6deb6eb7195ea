package app.env;

import android.content.Context;
import android.text.TextUtils;

import app.model.UserInfo;

// The current user session: the login user, a token and the cached UserInfo,
// with the login check and the user info getters.
public final class UserSession implements Lifecycle {

    /**
     * Set by getInstance(). clear(), isLoggedIn() and getUserName() read it directly, so
     * getInstance() must have run first.
     */
    public static UserSession instance;

    /** the login user, empty when none. */
    public String userId = "";

    public String token;

    /** current cached user information */
    public UserInfo userInfo;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
    }

    /**
     * Clears the user and the cached info. token keeps its value.
     */
    public static void clear() {
        instance.userId = "";
        instance.userInfo = null;
    }

    // True when there is a cached UserInfo or a non-empty userId.
    public static boolean isLoggedIn() {
        return instance.userInfo != null || !TextUtils.isEmpty(getInstance().userId);
    }

    /**
     * get user system id from user info.
     * @return String system id, "" without user info
     */
    public static String getUserSysId() {
        // Calls getInstance() first, so the check also works before any other access.
        if (getInstance().userInfo == null) {
            return "";
        }
        return instance.userInfo.userSysId;
    }

    /**
     * get user name from user info.
     * @return String user name, "" without user info
     */
    public static String getUserName() {
        // Gives "" without cached info. Otherwise it returns the userName field as stored.
        return (instance.userInfo == null) ? "" : instance.userInfo.userName;
    }

    @Override
    public void release() {
    }
}
