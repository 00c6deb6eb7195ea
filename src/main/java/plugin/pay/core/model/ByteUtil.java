package plugin.pay.core.model;

import android.content.Intent;
import android.app.Activity;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * The pay plugin's session: the user, account, order and device values of the running pay flow, kept
 * statically between its screens, and a few string helpers.
 */
public final class ByteUtil {
    public static String accBalance;
    public static String accountId;
    public static String accountNo;
    public static String accountToken;
    public static String appId;
    public static String appVersion;
    public static String authLevel;
    public static String balance;
    public static String cardId;
    public static String cardNo;
    public static String certNo;
    public static String channelId;
    public static String couponAmount;
    public static String couponNo;
    public static String defaultKey;
    public static String defaultMobile;
    public static String defaultUserName;
    public static String deviceId;
    public static String discountAmount;
    public static String extraData;
    public static String language;
    public static String mobile;
    public static String orderNo;
    public static String payAmount;
    public static String payToken;
    public static String payType;
    public static String realName;
    public static String realNameState;
    public static String remark;
    public static String securityKey;
    public static String sessionId;
    public static String sessionInfo;
    public static String signature;
    public static String token;
    public static String tradeNo;
    public static String userId;
    public static String userMobile;
    public static String userName;
    public static String userSysId;
    public static String userTel;
    public static String version;

    private ByteUtil() {
    }

    /** Whether text starts with prefix; false for a null text. */
    public static boolean startsWith(String text, String prefix) {
        return text != null && text.startsWith(prefix);
    }

    /** length random digits. */
    public static StringBuilder randomDigits(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(random.nextInt(10));
        }
        return digits;
    }

    /**
     * The text without its separators, re-grouped: the first group has first characters, each next one
     * group characters, joined by separator (e.g. "13800138000", 3, 4 gives "138 0013 8000").
     */
    public static String formatWithSeparator(String text, int first, int group, char separator) {
        String plain = text.replace(String.valueOf(separator), "");
        StringBuilder out = new StringBuilder();
        for (int i = 0, size = first; i < plain.length(); i += size, size = group) {
            out.append(out.length() > 0 ? String.valueOf(separator) : "").append(plain, i, Math.min(plain.length(), i + size));
        }
        return out.toString();
    }

    /** The field's text in the JSON object, or "" where it has none. */
    public static String getStringField(JSONObject json, String name) {
        return json.optString(name, "");
    }

    /** The blocks one after the other. */
    public static byte[] concat(byte[]... blocks) {
        int length = 0;
        for (byte[] block : blocks) {
            length += block.length;
        }
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] block : blocks) {
            System.arraycopy(block, 0, all, at, block.length);
            at += block.length;
        }
        return all;
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** The data padded with zero bytes to a whole number of 8-byte blocks, as the DES functions take it. */
    public static byte[] prepareData(byte[] data) {
        byte[] padded = new byte[(data.length + 7) / 8 * 8];
        System.arraycopy(data, 0, padded, 0, data.length);
        return padded;
    }

    /** Ends the screen with RESULT_OK and the result text as extra "result" (or the given intent). */
    public static void finishWithResult(Activity activity, String result, Intent data) {
        activity.setResult(Activity.RESULT_OK, data != null ? data : new Intent().putExtra("result", result));
        activity.finish();
    }
}
