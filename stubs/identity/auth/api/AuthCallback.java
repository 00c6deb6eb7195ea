/* Stand-in for identity.auth.api.AuthCallback of a network-identity (CTID) SDK that no registry serves: gets the result of CertifyClient.start. */
package identity.auth.api;

import identity.auth.api.model.AuthResult2;

public interface AuthCallback {
    void onResult(AuthResult2 result);
}
