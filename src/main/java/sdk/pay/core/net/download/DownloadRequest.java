package sdk.pay.core.net.download;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Asks the pay server whether a newer plugin is to be downloaded (answer: QueryResult).
 */
public class DownloadRequest extends BaseRequest {
}
