/* Stand-in for the Weex engine's com.taobao.weex.common.WXException (Weex is not served by the registry). */
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
