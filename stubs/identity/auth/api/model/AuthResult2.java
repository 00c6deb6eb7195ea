/* Stand-in for identity.auth.api.model.AuthResult2 of a network-identity (CTID) SDK that no registry serves.
 * code "C0000000" is a passed check with the person in info. */
package identity.auth.api.model;

public class AuthResult2 {
    public String code;
    public String message;
    public AuthInfo info;
}
