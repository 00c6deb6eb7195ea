/* Stand-in for identity.auth.api.model.AuthInfo of a network-identity (CTID) SDK that no registry serves: the checked person. */
package identity.auth.api.model;

public class AuthInfo {
    public String name;
    public String idNumber;
}
