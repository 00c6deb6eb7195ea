/* Stand-in for auth.certify.client.model.CertifyRequest of a network-identity (CTID) SDK that no registry serves:
 * the organisation and app the check is made for, the caller's transaction id and the check mode. */
package auth.certify.client.model;

public class CertifyRequest {
    public final String orgId;
    public final String appId;
    public final String transactionId;
    public final int mode;

    public CertifyRequest(String orgId, String appId, String transactionId, int mode) {
        this.orgId = orgId;
        this.appId = appId;
        this.transactionId = transactionId;
        this.mode = mode;
    }
}
