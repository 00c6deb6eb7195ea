/*
 * Holds the SecureRandom that Sm2Context assigns as its encRandom component.
 */
package app.core.crypto;

import java.security.SecureRandom;

public class RandomHolder {//随机数生成器
    public SecureRandom random;
}
