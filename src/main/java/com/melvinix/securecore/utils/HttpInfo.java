package com.melvinix.securecore.utils;

import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.returnData;

/**
 * Turns the key server's answer into a result code: no answer or no header is a parse error, ErrorCode "0" is
 * SAR_OK, any other ErrorCode is the result code of that hex value.
 */
public class HttpInfo {

    public static ResultCode parseHttpErrorCode(returnData data) {
        if (data == null || data.getMessage_header() == null || data.getMessage_header().getErrorCode() == null) {
            return ResultCode.SAR_SERVERPARSERESPONSEERR;
        }
        String code = data.getMessage_header().getErrorCode();
        if (code.equals("0")) {
            return ResultCode.SAR_OK;
        }
        for (ResultCode resultCode : ResultCode.values()) {
            if (code.equalsIgnoreCase(Integer.toHexString(resultCode.value()))
                    || code.equalsIgnoreCase(String.format("%08X", resultCode.value()))) {
                return resultCode;
            }
        }
        return ResultCode.SAR_SERVERUNKNOWNERROR;
    }
}
