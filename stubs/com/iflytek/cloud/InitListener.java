/* Stand-in for com.iflytek.cloud.InitListener of the iFlytek MSC speech SDK, which no registry serves:
 * told the ErrorCode with which a recogniser was set up. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
