/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.network.model;

public class OCRInfo {
    public String name;
    public String num;
}
