/* Stand-in for auth.certify.client.CertifyClient of a network-identity (CTID) SDK that no registry serves.
 * The identity service is not rebuilt: start answers on the UI thread that the check could not be made,
 * with an empty info (no identity) for callers that read it without checking the code. */
package auth.certify.client;

import android.app.Activity;

import auth.certify.client.model.CertifyRequest;
import identity.auth.api.AuthCallback;
import identity.auth.api.model.AuthInfo;
import identity.auth.api.model.AuthResult2;

public class CertifyClient {

    private final Activity activity;

    public CertifyClient(Activity activity, CertifyRequest request) {
        this.activity = activity;
    }

    public void start(AuthCallback callback) {
        AuthResult2 result = new AuthResult2();
        result.code = "-1";
        result.message = "网络身份认证服务不可用";
        result.info = new AuthInfo();
        activity.runOnUiThread(() -> callback.onResult(result));
    }
}
