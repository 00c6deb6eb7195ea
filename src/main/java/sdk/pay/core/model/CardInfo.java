package sdk.pay.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The card an NFC payment uses, with its seed and signature.
 */
public class CardInfo {
    public String accountNo;
    public String bankCode;
    public String bankName;
    public String cardNum;
    public String cardType;
    public String mobile;
    public String obfuscatedId;
    public String paymentMedium;
    public String savedTime;
    public String seed;
    public String signature;
    @SerializedName("usrsysid")
    public String usrSysId;

}
