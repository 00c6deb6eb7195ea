/*
 * Supplies the byte/int conversions, the 32-bit left rotation and the constants used by Sm3Digest.
 * Ints map to bytes big-endian, so intToBytes and bytesToInt are inverses. bytesToInts splits a
 * buffer into 4-byte words. rotateLeft works on the byte form, moving whole bytes first and then
 * the leftover bits.
 */
package app.core.crypto;

public class Sm3Util {
        /**
         * SM3 用到的字节与整数转换、循环左移工具和常量
         */
        public static byte[] reverseBytes(byte[] buffer) {
                        int i = buffer.length;
                        byte[] dest = new byte[i];
                        for (int j = 0; j < i; j++) {
                                    dest[j] = buffer[i - j - 1];
                                    // 反向填充到目标数组中
                                }
                        return dest;
            }//创建了一个和buffer数组一样大的目标数组dest，根据buffer数组倒叙填进目标数组
        /**
         * Example: {0x12, 0x34, 0x56, 0x78} reverses to {0x78, 0x56, 0x34, 0x12} and yields
         * 0x12345678. The masks are needed because a shifted byte sign-extends; (byte) 0x80 << 8
         * would otherwise set every high bit.
         */
        public static int bytesToInt(byte[] bytes) {
                        byte[] bts = reverseBytes(bytes);//按大端序解析4个字节
                        int addr = bts[0] & 0xFF;
                        addr |= ((bts[1] << 8) & 0xFF00);
                        addr |= ((bts[2] << 16) & 0xFF0000);
                        addr |= ((bts[3] << 24) & 0xFF000000);
                        return addr;
            }
        /**
         * Example: 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}.
         */
        public static byte[] intToBytes(int arg) {
                        byte[] buffer = new byte[4];
                        buffer[0] = (byte) ((arg >> 0) & 0xFF);
                        buffer[1] = (byte) ((arg >> 8) & 0xFF);
                        buffer[2] = (byte) ((arg >> 16) & 0xFF);
                        buffer[3] = (byte) ((arg >> 24) & 0xFF);
                        return reverseBytes(buffer);
                        //返回大端序的4个字节
            }
        /**
         * 32位整数循环左移n位：先按整字节移动，再移动剩余位
         */
        public static int rotateLeft(int x, int n) {
                // Reducing modulo 32 lets callers pass counts up to 63. Example: n = 12 becomes
                // one whole-byte move (x_h = 1) plus a 4-bit move (x_l = 4).
                n = n % 32;

                byte[] bytes = intToBytes(x);
                int x_h = n / 8;
                int x_l = n % 8;
                // 循环左移
                if (x_h > 0) {
                                bytes = rotateAbout(bytes, x_h);
                    }
                if (x_l > 0) {
                                bytes = rotateLeft(bytes, x_l);
                    }
                return bytesToInt(bytes);
    }

        /**
         * Rotates the array left by n whole bytes; for example {a, b, c, d} with n = 1 becomes {b,
         * c, d, a}.
         */
        private static byte[] rotateAbout(byte[] bytes, int n) {
                        byte[] temp = new byte[bytes.length];//与传入数组等长的中间数组
                System.arraycopy(bytes, n, temp, 0, bytes.length - n);
                System.arraycopy(bytes, 0, temp, bytes.length - n, n);
                return temp;
            }

        /**
         * n must be 1 to 7, which the x_l > 0 guard ensures. Each byte keeps its own bits shifted
         * left plus the top n bits of the next byte, and the last byte wraps to the first; the
         * byte cast drops bits pushed past bit 7.
         */
        private static byte[] rotateLeft(byte[] bytes, int n) {
                        byte[] temp = new byte[bytes.length];
                        int next;
                        for (int i = 0; i < bytes.length; i++) {
                                    next = i + 1;
                                    temp[i] = (byte) (((bytes[i] & 0xFF) << n) | ((bytes[next % bytes.length] & 0xFF) >> (8 - n)));
                                }
                        return temp;
            }
        /**
         * Groups bytes four at a time into big-endian ints: a 32-byte state gives 8 words and a
         * 64-byte block gives 16. Lengths must be multiples of 4.
         */
        public static int[] bytesToInts(byte[] buffer) {
                        int[] dest = new int[buffer.length / 4];
                        byte[] temp = new byte[4];
                        int length = buffer.length;
                        for (int i = 0; i < length; i += 4) {
                                    System.arraycopy(buffer, i, temp, 0, 4);
                                    dest[i / 4] = bytesToInt(temp);
                                }
                        return dest;
            }
        // 初始向量
        public static final byte[] iv = {
                        (byte) 0x73, (byte) 0x80, (byte) 0x16, (byte) 0x6f,
                        (byte) 0x49, (byte) 0x14, (byte) 0xb2, (byte) 0xb9,
                        (byte) 0x17, (byte) 0x24, (byte) 0x42, (byte) 0xd7,
                        (byte) 0xda, (byte) 0x8a, (byte) 0x06, (byte) 0x00,
                        (byte) 0xa9, (byte) 0x6f, (byte) 0x30, (byte) 0xbc,
                        (byte) 0x16, (byte) 0x31, (byte) 0x38, (byte) 0xaa,
                        (byte) 0xe3, (byte) 0x8d, (byte) 0xee, (byte) 0x4d,
                        (byte) 0xb0, (byte) 0xfb, (byte) 0x0e, (byte) 0x4e
            };
        // 轮常量
        public static int[] roundConstants = new int[64];


        static {
                    // The first 16 rounds share one constant and rounds 16 to 63 share another;
                    // compress rotates the j-th entry by j.
                    for (int i = 0; i < 16; i++) {
                                roundConstants[i] = 0x79cc4519;
                            }
                    for (int i = 16; i < 64; i++) {
                                roundConstants[i] = 0x7a879d8a;
                            }
                }
            }
