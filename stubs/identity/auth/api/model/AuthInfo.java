/* Stand-in for identity.auth.api.model.AuthInfo of a network-identity (CTID) SDK that no registry serves: the checked person
 * (name and ID number), or the serial number and business name of the check that the server resolves. */
package identity.auth.api.model;

public class AuthInfo {
    public String name;
    public String idNumber;
    public String serialNo;
    public String bizName;
}
