/*
 * Builds random strings from 62 letters and digits, each character picked independently with
 * SecureRandom.
 */
package hc.mhis.paic.com.essclibrary.utils;

import java.security.SecureRandom;

/**
 * 随机密钥串：字母和数字
 */
public class CommandKeyUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A length of 0 gives an empty string; a negative length makes the StringBuilder constructor
     * throw.
     */
    public static String generateString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
