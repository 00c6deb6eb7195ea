package lib.common.base.format;

import sar.result.ResponseMessage;
import sar.result.ResultCode;

public final class FieldFormatter {

    private FieldFormatter() {
    }

    /**
     * The result that the key server's answer reports in its header.
     */
    public static ResultCode toResultCode(ResponseMessage message) {
        return ResultCode.fromCode(Long.parseLong(message.header.ErrorCode));
    }
}
