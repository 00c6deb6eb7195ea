/*
 * Wraps a native library, loaded once when the class is initialized, that does the actual RSA,
 * encryption, MAC and key work, while the public methods only reshape arguments before calling the
 * private natives. rsaEncryptBlocks splits long input into 100-byte blocks, and
 * generateKeyFromTime turns a timestamp into padded hex bytes plus a decimal tail. encrypt and mac
 * pass data through ByteUtil.prepareData first, whereas decrypt passes it unchanged.
 */
package com.chinaums.mpos.net;

import plugin.pay.core.model.ByteUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MposLib {
   static {
      System.loadLibrary("mpos");
   }

   private static native byte[] _decrypt(byte[] data, byte[] key) throws Exception;

   private static native byte[] _encrypt(byte[] data, byte[] key) throws Exception;

   private static native byte[] _genMKey(String key) throws Exception;

   private static native byte[] _genWKey(String key) throws Exception;

   private static native String _generateKey(byte[] keyData, byte[] timeData, String tail) throws Exception;

   private static native String _getIdKey(int flag) throws Exception;

   private static native byte[] _mac(byte[] data, byte[] key) throws Exception;

   private static native byte[] _rsa_encrypt(byte[] data, String modulus, String exponent, int type) throws Exception;

   /**
    * Input longer than 100 bytes is cut into blocks of at most 100 bytes, each block is
    * RSA-encrypted on its own, and the results are joined in order with ByteUtil.concat; input of
    * 100 bytes or less goes to the native call as one piece.
    */
   public static byte[] rsaEncryptBlocks(byte[] data, String modulus, String exponent, int type) throws Exception {
      if (data.length > 100) {
         int blockNum;
         // Ceiling division: 250 bytes gives 3 blocks, while 200 gives exactly 2.
         if (data.length % 100 == 0) {
            blockNum = data.length / 100;
         } else {
            blockNum = data.length / 100 + 1;
         }

         byte[][] blocks = new byte[blockNum][];
         ByteBuffer dataBuffer = ByteBuffer.wrap(data);

         for(int index = 0; index < blockNum; ++index) {
            // Only the final block may be short: for 250 bytes the sizes are 100, 100 and 50, so
            // the reads consume the buffer exactly.
            int dataSize = index == blockNum - 1 && data.length % 100 != 0 ? data.length % 100 : 100;
            blocks[index] = new byte[dataSize];
            dataBuffer.get(blocks[index]);
         }

         ((Buffer) dataBuffer).clear();
         for(int index = 0; index < blocks.length; ++index) {
            blocks[index] = _rsa_encrypt(blocks[index], modulus, exponent, type);
         }

         return ByteUtil.concat(blocks);
      } else {
         return _rsa_encrypt(data, modulus, exponent, type);
      }
   }

   public static String generateKeyFromTime(String key, long time) throws Exception {
      // Both the hex form and the decimal tail come from the same quotient; for time 3600 the
      // quotient is 10, giving hex 000000000000000A and tail "10".
      long minute = time / 360L;
      String hexStr = Long.toHexString(minute).toUpperCase();

      // left-pad to 16 hex digits
      while(hexStr.length() < 16) {
         hexStr = "0" + hexStr;
      }
      String tail = Long.toString(minute);

      // The padding gives hexToBytes a fixed 16-digit string; a negative quotient already prints
      // as 16 digits in two's complement, so it is never padded.
      byte[] timeByte = ByteUtil.hexToBytes(hexStr);
      byte[] keyData = ByteUtil.hexToBytes(key);
      return _generateKey(keyData, timeByte, tail);
   }

   public static String getIdKeyFlag(boolean flag) throws Exception {
      int flagCode;
      if (flag) {
         flagCode = 1;
      } else {
         flagCode = 0;
      }

      return _getIdKey(flagCode);
   }

   public static byte[] getWorkingKey(String key) throws Exception {
      return _genWKey(key);
   }

   public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
      return _encrypt(ByteUtil.prepareData(data), key);
   }

   public static byte[] getMasterKey(String key) throws Exception {
      return _genMKey(key);
   }

   public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
      return _decrypt(data, key);
   }

   public static byte[] mac(byte[] data, byte[] key) throws Exception {
      return _mac(ByteUtil.prepareData(data), key);
   }
}
