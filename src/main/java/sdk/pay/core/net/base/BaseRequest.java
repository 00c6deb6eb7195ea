package sdk.pay.core.net.base;

/**
 * Base of the pay-plugin requests: its fields and the subclass's are sent as the request's form fields.
 */
public class BaseRequest {
    public String userId;
    public String usrSysId;
    public String sessionInfo;
}
