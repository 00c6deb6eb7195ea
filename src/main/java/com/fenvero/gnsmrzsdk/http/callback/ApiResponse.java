/*
 * Mutable holder that callbacks fill with the response code and message; both start as empty
 * strings rather than null.
 */
package com.fenvero.gnsmrzsdk.http.callback;

/**
 * 应答的结果码（"0" 为成功）和说明
 */
public class ApiResponse {
    public String code = "";
    public String message = "";
}
