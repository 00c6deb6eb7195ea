/* Stand-in for the ChinaUMS UnifyPay SDK's request (com.chinaums.pppay.unify), which no registry serves:
 * the pay channel ("01" WeChat, "02" Alipay) and the order data for it. */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
