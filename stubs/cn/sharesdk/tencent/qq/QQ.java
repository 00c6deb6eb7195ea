/* Stand-in for cn.sharesdk.tencent.qq.QQ of MobTech ShareSDK, which the Maven registry does not serve:
 * the name of the QQ platform. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
