package pay.plugin.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/DownloadKey".
 */
public class DownloadKeyRequest extends BaseRequest {
    public String keyId;
    public String keyData;
}
