/*
 * Shared hostname verifier that rejects a null host or session outright and otherwise returns
 * whatever HttpsURLConnection's default verifier decides.
 */
package app.weex.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SystemHostnameVerifier implements HostnameVerifier {
    public static final SystemHostnameVerifier INSTANCE = new SystemHostnameVerifier();

    @Override
    public final boolean verify(String host, SSLSession session) {
        // 交给系统默认的主机名校验
        if (host == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
