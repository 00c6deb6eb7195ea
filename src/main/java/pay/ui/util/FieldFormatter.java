package pay.ui.util;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class FieldFormatter {

    private FieldFormatter() {
    }

    /**
     * Sets up TLS, with the system's trusted certificates, for the HTTPS connections opened next.
     */
    public static void prepareHttps() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
