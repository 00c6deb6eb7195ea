/* Stand-in for com.fingerprint.auth.AuthCallback of a fingerprint/face authentication SDK that no registry serves.
 * code 202100 = passed, 202101 = failed, 202102 = cancelled, 202103 / 202104 = fingerprint/face cannot be used. */
package com.fingerprint.auth;

public interface AuthCallback {
    void onResult(int code, String msg);
}
