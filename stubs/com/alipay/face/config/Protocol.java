/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.config;

import android.text.TextUtils;

/** The face service's answer to initialisation: its content must parse to something for the check to run. */
public class Protocol {
    public String content;
    private String parsed;

    public void parse(String content) {
        parsed = content;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(parsed);
    }
}
