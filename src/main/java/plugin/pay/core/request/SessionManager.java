package plugin.pay.core.request;

import plugin.pay.core.model.ByteUtil;

/**
 * The pay server session of the running pay flow (its id and info in ByteUtil).
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the session, so the next request starts a new one. */
    public void clear() {
        ByteUtil.sessionId = null;
        ByteUtil.sessionInfo = null;
    }

    public static void clearSession() {
        INSTANCE.clear();
    }
}
