/*
 * Encodes payment records as tag-length-value bytes and decodes a hex reply back into a JSON
 * object. Each record is the tag's bytes from hexToBytes, one length byte, then the value.
 * buildTlv handles plain GBK strings, buildRequestData and buildMessage nest or chain its output,
 * and buildPasswordData combines buildDefaultTlv, buildPromptTlv and buildEncryptFlag. The static
 * fields are scratch state that every builder writes just before putting it into a buffer, so a
 * builder that calls others must set its own tag afterwards. toJson works on its own, splitting a
 * hex string at 9F0x tags and mapping the known tags to JSON keys.
 */
package app.pay.core;

import sdk.pay.core.common.CommonUtil;
import android.content.Context;

import com.chinaums.pppay.service.CardService;

import plugin.pay.core.model.CouponInfo;
import app.pay.model.CouponGroup;
import app.pay.model.FieldFormatter;
import app.payment.PosStore;
import app.util.StringConcat;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TlvBuilder {
    /**
     * Shared by every builder and overwritten on each call; after a call they hold the tag and
     * header bytes of the last record built, not of the whole result.
     */
    public static byte headerByte2;
    public static byte flagByte;
    public static byte textLength;
    public static byte[] lastTag;
    public static byte headerByte1;
    public static byte typeByte;

    // Splits the reply into its 9F0x fields and renders the known ones as a JSON object.
    public static String toJson(String reply, int replyLength) {
        // Returns null when replyLength is below 6, without reading reply. Returns "" when no field produces
        // output.
        if (replyLength >= 6) {
            ArrayList records = new ArrayList();
            int index = 0;
            // One or more back-to-back tags from 9F00 to 9F0F form one match, so "9F049F08..." is
            // split only at its first tag; a match inside a value also starts a new piece, because
            // the pattern does not follow record lengths.
            Matcher matcher = Pattern.compile("(9F0[0-F])+").matcher(reply);
            // -1 means no tag has been seen yet, so text before the first match is never added as
            // a record.
            int cutStart = -1;
            while (matcher.find()) {
                int start = matcher.start();
                if (cutStart >= 0) {
                    records.add(reply.substring(cutStart, start));
                }
                cutStart = start;
            }
            // Adds the tail from the last match; with no match at all, Math.max turns -1 into 0
            // and the whole reply becomes one record.
            records.add(reply.substring(Math.max(cutStart, 0)));
            if (records.size() > 0) {
                // The text starts as "{", so a length above 1 later signals that an entry has been
                // written.
                String strBuilder = "{";
                while (index < records.size()) {
                    String record = (String) records.get(index);
                    int length = record.length();
                    String entry = "";
                    // Six hex characters are the two-byte tag plus the one-byte length; shorter
                    // pieces have neither.
                    if (length >= 6) {
                        String tag = record.substring(0, 4);
                        // Hex characters 4-5 give the value's byte count, so the value spans hex
                        // characters 6 to 6 + 2 × valueLength; "0E" gives 14 bytes, characters 6
                        // to 34. Non-hex characters here throw NumberFormatException out of
                        // toJson.
                        int valueLength = Integer.valueOf(record.substring(4, 6), 16).intValue();
                        if (tag.equals("9F01") || tag.equals("9F02") || tag.equals("9F03")) {
                            entry = null;
                        } else if (tag.equals("9F04")) {
                            // Each length check also confirms that the piece holds the whole
                            // value, which keeps the substring in range. With 18 bytes (36 hex
                            // characters), the first 32 are decoded as text and the last 4 are
                            // kept as raw hex. Any other length, or a short piece, leaves entry as
                            // its initial empty string.
                            if (valueLength == 18 && (valueLength * 2) + 6 <= length) {
                                String value = record.substring(6, (valueLength * 2) + 6);
                                entry = "\"securityModuleNum\":\"" + FieldFormatter.hexToText(value.substring(0, 32)) + "\",\"posVersionNum\":\"" + value.substring(32, 36) + "\"";
                            } else if (valueLength == 24 && (valueLength * 2) + 6 <= length) {
                                String value = record.substring(6, (valueLength * 2) + 6);
                                // With 24 bytes (48 hex characters), both the first 32 and the
                                // next 16 are decoded as text.
                                entry = "\"securityModuleNum\":\"" + FieldFormatter.hexToText(value.substring(0, 32)) + "\",\"posVersionNum\":\"" + FieldFormatter.hexToText(value.substring(32, 48)) + "\"";
                            }
                        } else if (tag.equals("9F07")) {
                            entry = null;
                        } else if (tag.equals("9F08")) {
                            if (valueLength == 14 && (valueLength * 2) + 6 <= length) {
                                // Only a 14-byte value (28 hex characters) is accepted for the
                                // time field.
                                entry = StringConcat.appendAll(new StringBuilder("\"posCurrentTime\":\""), FieldFormatter.hexToText(record.substring(6, (valueLength * 2) + 6)), "\"");
                            }
                        } else if (tag.equals("9F09")) {
                            // Unlike 9F08, any positive length is accepted here, as long as the
                            // piece holds the whole value.
                            if (valueLength > 0 && (valueLength * 2) + 6 <= length) {
                                entry = StringConcat.appendAll(new StringBuilder("\"posGetCardNum\":\""), FieldFormatter.hexToText(record.substring(6, (valueLength * 2) + 6)), "\"");
                            }
                        } else if (tag.equals("9F0A")) {
                            if (valueLength > 0) {
                                int valueEnd = (valueLength * 2) + 6;
                                if (valueEnd <= length) {
                                    // The value's hex digits are read as decimal digits, so
                                    // "000000012345" gives 12345 with the leading zeros dropped; a
                                    // digit from A to F throws NumberFormatException.
                                    long longValue = Long.valueOf(record.substring(6, valueEnd), 10).longValue();
                                    StringBuilder sb = new StringBuilder("\"payAmount\":\"");
                                    sb.append(longValue);
                                    entry = sb.append("\"").toString();
                                }
                            }
                        } else if (tag.equals("9F0B") || !tag.equals("9F0C")) {
                            entry = null;
                        } else if (valueLength > 0 && (valueLength * 2) + 6 <= length) {
                            // A 9F0C value that starts with the nested tag 9F1C skips that tag and
                            // its length byte (hex index 6-11). The first decoded character
                            // becomes parkCardSign and the rest becomes parkCardNo; a single
                            // character gives nothing. The valueLength >= 3 check keeps substring(6,
                            // 10) inside the value.
                            if (valueLength >= 3 && record.substring(6, 10).equals("9F1C")) {
                                // The text runs to the end of the outer value, so the outer
                                // valueLength, not the nested one, fixes its size; valueLength 5
                                // gives hex characters 12-16, which is two bytes.
                                String text = FieldFormatter.hexToText(record.substring(12, (valueLength * 2) + 6));
                                if (!CommonUtil.isEmpty(text)) {
                                    int decodedLength = text.length();
                                    if (decodedLength > 1) {
                                        String sign = text.substring(0, 1);
                                        String cardNo = text.substring(1, decodedLength);
                                        StringBuilder parkCard = new StringBuilder("\"parkCardSign\":\"");
                                        parkCard.append(sign);
                                        parkCard.append("\",\"parkCardNo\":\"");
                                        parkCard.append(cardNo);
                                        entry = parkCard.append("\"").toString();
                                    }
                                }
                            } else {
                                String value = record.substring(6, (valueLength * 2) + 6);
                                try {
                                    // Any other 9F0C value is decoded from hex to bytes and read
                                    // as GBK text; if GBK is unavailable, entry stays the empty
                                    // string.
                                    entry = "\"salesDiscountInfo\":\"" + new String(CardService.hexToBytes(value), "GBK") + "\"";
                                } catch (UnsupportedEncodingException unused) {
                                }
                            }
                        }
                    } else {
                        entry = null;
                    }
                    if (!CommonUtil.isEmpty(entry)) {
                        StringBuilder joined = new StringBuilder();
                        String prefix = strBuilder;
                        // A length above that of "{" means an entry is already present, so the new
                        // one is prefixed with ","; for the first entry the prefix is the "{"
                        // string itself and joined starts empty.
                        if (strBuilder.length() > 1) {
                            joined = StringConcat.newBuilder(strBuilder);
                            prefix = ",";
                        }
                        strBuilder = StringConcat.appendAll(joined, prefix, entry);
                    }
                    index++;
                }
                // A bare "{" means no piece produced an entry, so "" is returned instead of "{}".
                if (strBuilder.length() > 1) {
                    return StringConcat.concat(strBuilder, "}");
                }
                return "";
            }
        }
        return null;
    }

    /**
     * Returns seven fixed records back to back: 9F04, 9F08 and 9F0A each as the tag plus bytes 01
     * 02, then 9F0C 02 02 00, 9F0C 02 00 03, 9F02 00, and a 9F01 record that carries a 9-byte
     * constant.
     */
    public static byte[] buildTransactionData() {
        lastTag = hexToBytes("9F04");
        headerByte1 = 1;
        headerByte2 = 2;
        ByteBuffer allocate = ByteBuffer.allocate(lastTag.length + 2);
        allocate.put(lastTag);
        allocate.put(headerByte1);
        allocate.put(headerByte2);
        byte[] array = allocate.array();
        lastTag = hexToBytes("9F08");
        headerByte1 = 1;
        headerByte2 = 2;
        ByteBuffer allocate2 = ByteBuffer.allocate(lastTag.length + 2);
        allocate2.put(lastTag);
        allocate2.put(headerByte1);
        allocate2.put(headerByte2);
        byte[] array2 = allocate2.array();
        lastTag = hexToBytes("9F0A");
        headerByte1 = 1;
        headerByte2 = 2;
        ByteBuffer allocate3 = ByteBuffer.allocate(lastTag.length + 2);
        allocate3.put(lastTag);
        allocate3.put(headerByte1);
        allocate3.put(headerByte2);
        byte[] array3 = allocate3.array();
        lastTag = hexToBytes("9F0C");
        headerByte1 = 2;
        headerByte2 = 2;
        ByteBuffer allocate4 = ByteBuffer.allocate(lastTag.length + 3);
        allocate4.put(lastTag);
        allocate4.put(headerByte1);
        allocate4.put(headerByte2);
        allocate4.put((byte) 0);
        byte[] array4 = allocate4.array();
        lastTag = hexToBytes("9F0C");
        headerByte1 = 2;
        headerByte2 = 0;
        ByteBuffer allocate5 = ByteBuffer.allocate(lastTag.length + 3);
        allocate5.put(lastTag);
        allocate5.put(headerByte1);
        allocate5.put(headerByte2);
        allocate5.put((byte) 3);
        byte[] array5 = allocate5.array();
        lastTag = hexToBytes("9F02");
        headerByte1 = 0;
        ByteBuffer allocate6 = ByteBuffer.allocate(lastTag.length + 1);
        allocate6.put(lastTag);
        allocate6.put(headerByte1);
        byte[] array6 = allocate6.array();
        byte[] hexToBytes = hexToBytes("A00000068300000102");
        lastTag = hexToBytes("9F01");
        byte valueLength = (byte) hexToBytes.length;
        // The 9F01 length byte counts the inner length byte, the 9 value bytes and the trailing
        // byte 49, so it is 11.
        headerByte1 = (byte) (hexToBytes.length + 2);
        ByteBuffer allocate7 = ByteBuffer.allocate(lastTag.length + hexToBytes.length + 3);
        allocate7.put(lastTag);
        allocate7.put(headerByte1);
        allocate7.put(valueLength);
        allocate7.put(hexToBytes);
        allocate7.put((byte) 49);
        byte[] array7 = allocate7.array();
        // The record sizes are 4 + 4 + 4 + 5 + 5 + 3 + 14, so the result is 39 bytes, in the order
        // built above.
        ByteBuffer allocate8 = ByteBuffer.allocate(array.length + array2.length + array3.length + array4.length + array5.length + array6.length + array7.length);
        allocate8.put(array);
        allocate8.put(array2);
        allocate8.put(array3);
        allocate8.put(array4);
        allocate8.put(array5);
        allocate8.put(array6);
        allocate8.put(array7);
        return allocate8.array();
    }

    /**
     * Returns the GBK bytes of head followed by one 9FA1 record. Its value is a set of nested
     * records: 2F2C group number, 9FF1 password amount, 9FF2 "01", then 9FF3 code and 9FF4 hex
     * number, each included only when non-empty. Returns null if GBK encoding fails.
     */
    public static byte[] buildRequestData(Context context, String head) {
        String groupValue;
        String couponHexNo;
        try {
            // The head string is encoded as GBK and placed unchanged before the 9FA1 record.
            byte[] bytes = head.getBytes("GBK");
            CouponGroup couponGroup = CommonUtil.getCouponGroup(context);
            // Falls back to FieldFormatter.defaultValue when no coupon group is stored.
            String groupNo = FieldFormatter.defaultValue;
            if (couponGroup != null) {
                groupNo = couponGroup.groupNo;
            }
            CouponInfo coupon = CommonUtil.getCoupon(context);
            String couponNo = "";
            if (coupon != null) {
                couponNo = coupon.couponNo;
                couponHexNo = coupon.couponHexNo;
                groupValue = groupNo;
            } else {
                // Without a coupon, both codes are empty strings.
                couponHexNo = couponNo;
                groupValue = groupNo;
            }
            // If either code is missing, the hex number is taken from PosStore instead, even when
            // the coupon had its own hex number but no code.
            if (CommonUtil.isEmpty(couponNo) || CommonUtil.isEmpty(couponHexNo)) {
                couponHexNo = PosStore.getCouponHexNo(context);
            }
            byte[] groupTlv = buildTlv("2F2C", groupValue);
            byte[] amountTlv = buildTlv("9FF1", CommonUtil.getPasswordAmount(context));
            byte[] flagTlv = buildTlv("9FF2", "01");
            byte[] codeTlv = buildTlv("9FF3", couponNo);
            byte[] hexNoTlv = buildTlv("9FF4", couponHexNo);
            // This must follow the five buildTlv calls, because each of them overwrites lastTag;
            // if it were set earlier, the header would carry 9FF4's tag.
            TlvBuilder.lastTag = TlvBuilder.hexToBytes("9FA1");
            // The four branches differ only in which of 9FF3 and 9FF4 they append: neither, 9FF4
            // only, 9FF3 only, or 9FF3 then 9FF4. The group, amount and 9FF2 records are always
            // present.
            if (CommonUtil.isEmpty(couponNo)) {
                if (CommonUtil.isEmpty(couponHexNo)) {
                    // The outer length byte is the total size of the nested records; group "12",
                    // amount "100" and flag "01" give 5 + 6 + 5 = 16. Only the low 8 bits are
                    // kept, so a sum above 255 does not fit.
                    TlvBuilder.headerByte1 = (byte) (groupTlv.length + amountTlv.length + flagTlv.length);
                    ByteBuffer buffer = ByteBuffer.allocate(bytes.length + TlvBuilder.lastTag.length + 1 + groupTlv.length + amountTlv.length + flagTlv.length);
                    buffer.put(bytes);
                    buffer.put(TlvBuilder.lastTag);
                    buffer.put(TlvBuilder.headerByte1);
                    buffer.put(groupTlv);
                    buffer.put(amountTlv);
                    buffer.put(flagTlv);
                    return buffer.array();
                }
                TlvBuilder.headerByte1 = (byte) (groupTlv.length + amountTlv.length + flagTlv.length + hexNoTlv.length);
                ByteBuffer buffer = ByteBuffer.allocate(bytes.length + TlvBuilder.lastTag.length + 1 + groupTlv.length + amountTlv.length + flagTlv.length + hexNoTlv.length);
                buffer.put(bytes);
                buffer.put(TlvBuilder.lastTag);
                buffer.put(TlvBuilder.headerByte1);
                buffer.put(groupTlv);
                buffer.put(amountTlv);
                buffer.put(flagTlv);
                buffer.put(hexNoTlv);
                return buffer.array();
            } else if (CommonUtil.isEmpty(couponHexNo)) {
                TlvBuilder.headerByte1 = (byte) (groupTlv.length + amountTlv.length + flagTlv.length + codeTlv.length);
                ByteBuffer buffer = ByteBuffer.allocate(bytes.length + TlvBuilder.lastTag.length + 1 + groupTlv.length + amountTlv.length + flagTlv.length + codeTlv.length);
                buffer.put(bytes);
                buffer.put(TlvBuilder.lastTag);
                buffer.put(TlvBuilder.headerByte1);
                buffer.put(groupTlv);
                buffer.put(amountTlv);
                buffer.put(flagTlv);
                buffer.put(codeTlv);
                return buffer.array();
            } else {
                TlvBuilder.headerByte1 = (byte) (groupTlv.length + amountTlv.length + flagTlv.length + codeTlv.length + hexNoTlv.length);
                ByteBuffer buffer = ByteBuffer.allocate(bytes.length + TlvBuilder.lastTag.length + 1 + groupTlv.length + amountTlv.length + flagTlv.length + codeTlv.length + hexNoTlv.length);
                buffer.put(bytes);
                buffer.put(TlvBuilder.lastTag);
                buffer.put(TlvBuilder.headerByte1);
                buffer.put(groupTlv);
                buffer.put(amountTlv);
                buffer.put(flagTlv);
                buffer.put(codeTlv);
                buffer.put(hexNoTlv);
                return buffer.array();
            }
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }

    /**
     * Returns "" when messageType or payload is empty. queryOnly must be non-null. When true, only 9FA0 and FF55
     * are sent; when false, 9FA2 and FF56 are added, as zero-length records if orderNo or couponCode is
     * empty. The bytes are returned as a GBK-decoded String.
     */
    public static String buildMessage(String messageType, String payload, Boolean queryOnly, String orderNo, String couponCode) {
        // Returns before any record is built, so the static fields keep their earlier values.
        if (CommonUtil.isEmpty(messageType) || CommonUtil.isEmpty(payload)) {
            return "";
        }
        byte[] typeTlv = buildTlv("9FA0", messageType);
        byte[] payloadTlv = buildTlv("FF55", payload);
        if (queryOnly.booleanValue()) {
            ByteBuffer buffer = ByteBuffer.allocate(typeTlv.length + payloadTlv.length);
            buffer.put(typeTlv);
            buffer.put(payloadTlv);
            try {
                // The record bytes, including tags and length bytes, are decoded as GBK so that
                // the caller receives them as a String.
                return new String(buffer.array(), "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            byte[] orderTlv = buildTlv("9FA2", orderNo);
            byte[] couponTlv = buildTlv("FF56", couponCode);
            ByteBuffer buffer = ByteBuffer.allocate(typeTlv.length + payloadTlv.length + orderTlv.length + couponTlv.length);
            buffer.put(typeTlv);
            buffer.put(payloadTlv);
            buffer.put(orderTlv);
            buffer.put(couponTlv);
            try {
                return new String(buffer.array(), "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Each pair of hex characters gives one byte, with the first as the high nibble: "9F" is 9 ×
     * 16 + 15 = 159, stored as byte -97 (0x9F). Uppercase and lowercase digits both work, and an
     * empty string gives an empty array.
     */
    public static byte[] hexToBytes(String hex) throws IllegalArgumentException {
        int length = hex.length();
        if (length % 2 == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] bytes = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * Returns the 5 bytes 9F 07 02 02, followed by 01 when encrypted or 00 when not.
     */
    public static byte[] buildEncryptFlag(boolean encrypted) {
        byte flag = 1;
        lastTag = hexToBytes("9F07");
        headerByte1 = 2;
        headerByte2 = 2;
        if (!encrypted) {
            flag = 0;
        }
        ByteBuffer buffer = ByteBuffer.allocate(lastTag.length + 3);
        buffer.put(lastTag);
        buffer.put(headerByte1);
        buffer.put(headerByte2);
        buffer.put(flag);
        return buffer.array();
    }

    /**
     * withPrompt must be non-null. When true, returns the 9F0D record, a 9F05 prompt with trailing byte
     * 1 (using built-in text when prompt is empty), then encrypt flag 00. When false, returns only
     * the 4-byte 9F0D record.
     */
    public static byte[] buildPasswordData(Boolean withPrompt, String prompt) {
        byte[] data;
        if (withPrompt.booleanValue()) {
            byte[] defaultTlv = buildDefaultTlv();
            if (CommonUtil.isEmpty(prompt)) {
                // GBK stores each Chinese character of this built-in prompt in two bytes, and the
                // prompt record's length bytes count them that way.
                prompt = "请输入全民付移动支付密码:";
            }
            byte[] promptTlv = buildPromptTlv(prompt, 1);
            byte[] encryptFlag = buildEncryptFlag(false);
            ByteBuffer buffer = ByteBuffer.allocate(defaultTlv.length + promptTlv.length + encryptFlag.length);
            buffer.put(defaultTlv);
            buffer.put(promptTlv);
            buffer.put(encryptFlag);
            data = buffer.array();
        } else {
            byte[] defaultTlv = buildDefaultTlv();
            ByteBuffer buffer = ByteBuffer.allocate(defaultTlv.length);
            buffer.put(defaultTlv);
            data = buffer.array();
        }
        return data;
    }

    /**
     * Always returns the 4 bytes 9F 0D 01 01.
     */
    public static byte[] buildDefaultTlv() {
        lastTag = hexToBytes("9F0D");
        headerByte1 = 1;
        headerByte2 = 1;
        ByteBuffer buffer = ByteBuffer.allocate(lastTag.length + 2);
        buffer.put(lastTag);
        buffer.put(headerByte1);
        buffer.put(headerByte2);
        return buffer.array();
    }

    /**
     * The layout is the tag bytes, one length byte, then the GBK value: ("9FA0", "AB") gives 9F A0
     * 02 41 42. An empty value, or a failed GBK encoding, gives only the tag and a 00 length. The
     * length is cast to a byte, so a 200-byte value is stored as 0xC8 and anything past 255 keeps
     * only its low 8 bits.
     */
    public static byte[] buildTlv(String tag, String value) {
        lastTag = hexToBytes(tag);
        if (!CommonUtil.isEmpty(value)) {
            try {
                byte[] bytes = value.getBytes("GBK");
                headerByte1 = (byte) bytes.length;
                ByteBuffer buffer = ByteBuffer.allocate(lastTag.length + 1 + bytes.length);
                buffer.put(lastTag);
                buffer.put(headerByte1);
                buffer.put(bytes);
                return buffer.array();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        headerByte1 = 0;
        ByteBuffer buffer = ByteBuffer.allocate(lastTag.length + 1);
        buffer.put(lastTag);
        buffer.put(headerByte1);
        return buffer.array();
    }

    /**
     * Layout: 9F05, length (text bytes + 4), 01, 0A, text length, GBK text, then trailing as the last
     * byte. "AB" with trailing = 1 gives 9F 05 06 01 0A 02 41 42 01. Empty text gives length 4 and text
     * length 0.
     */
    public static byte[] buildPromptTlv(String text, int trailing) {
        lastTag = hexToBytes("9F05");
        flagByte = 1;
        typeByte = 10;
        // trailing is clamped to 0..255 so that it fits one unsigned byte; for example, 200 is stored as
        // 0xC8.
        if (trailing < 0) {
            trailing = 0;
        } else if (trailing > 255) {
            trailing = 255;
        }
        byte trailingByte = (byte) trailing;
        if (!CommonUtil.isEmpty(text)) {
            try {
                byte[] bytes = text.getBytes("GBK");
                textLength = (byte) bytes.length;
                ByteBuffer buffer = ByteBuffer.allocate(lastTag.length + 5 + bytes.length);
                // The length byte counts the flag, type, text-length and trailing bytes as well as
                // the text, hence the +4; the buffer's +5 adds the length byte itself.
                headerByte1 = (byte) (bytes.length + 4);
                buffer.put(lastTag);
                buffer.put(headerByte1);
                buffer.put(flagByte);
                buffer.put(typeByte);
                buffer.put(textLength);
                buffer.put(bytes);
                buffer.put(trailingByte);
                return buffer.array();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        textLength = 0;
        // Without text the record is 7 bytes: 9F 05 04 01 0A 00 and the trailing byte.
        ByteBuffer buffer = ByteBuffer.allocate(lastTag.length + 5);
        headerByte1 = 4;
        buffer.put(lastTag);
        buffer.put(headerByte1);
        buffer.put(flagByte);
        buffer.put(typeByte);
        buffer.put(textLength);
        buffer.put(trailingByte);
        return buffer.array();
    }
}
