/*
 * Encrypts and decrypts strings with AES under a key derived by PBE from a password, and uses
 * uppercase hex for the encrypted form. To encrypt, it fills a 16-byte salt through a method found
 * by reflection, takes the IV from b(), and writes the salt ahead of the cipher output. To
 * decrypt, it reads those 16 salt bytes back, derives the same key and decrypts the rest. The
 * encrypt and decrypt methods catch every exception and return null instead of throwing.
 */
package com.alipay.security.mobile.module.a.a;

import com.alipay.security.mobile.module.a.a_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.common.text.builder.MapBuilder;

public final class c_2 {

	// 初始化密钥
	private static String a_4 = "";

	// 每隔4个字符取一个字符，还原出密钥
	public static String a(){
		String keys = new String();
		// Takes the characters at indexes 0, 4, 8 and so on while the index is below length-1; for
		// a 9-character source that is indexes 0 and 4 only, because 8 is not below 8.
		for (int i = 0; i < a_4.length()-1; i+=4) {
			keys = MapBuilder.newBuilder(keys).append(a_4.charAt(i)).toString();
		}
		return keys;
	}
	
	// 加密
	public static String a(String key, String cleartext) {
		try {
			// 获取密钥
			PBEKeySpec pbeKeySpec = a(key);

			// 获取要加密的明文
			byte[] plaintext = cleartext.getBytes();

			// 获取初始化向量
			byte[] ivBytes = b();

			// 根据密钥和初始化向量，创建密码器
			SecretKey secretKey = SecretKeyFactory.getInstance("").generateSecret(
					pbeKeySpec);
			byte[] key_bytes = secretKey.getEncoded();
			SecretKeySpec secretKeySpec = new SecretKeySpec(key_bytes, "AES");

			Cipher cipher = Cipher.getInstance("");
			AlgorithmParameterSpec p = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, p);

			// 将salt放到密文的头部
			byte[] salt = pbeKeySpec.getSalt();
			// The capacity holds the salt followed by the largest output the cipher reports for
			// this input, so doFinal writes straight after the salt.
			ByteBuffer ciphertextBuffer = ByteBuffer.allocate(salt.length
					+ cipher.getOutputSize(plaintext.length));
			ciphertextBuffer.put(salt);

			cipher.doFinal(ByteBuffer.wrap(plaintext), ciphertextBuffer);
			byte[] ciphertext = ciphertextBuffer.array();

			// The returned hex holds the whole backing array, salt first, which is the layout
			// b(String, String) expects.
			return a(ciphertext);
		} catch (Exception e) {
			return null;
		}
	}

	// bytes转换成HexString
	private static String a(byte[] bytes) {
		if (bytes == null) {
			return "";
		} else {
			StringBuffer hexString = new StringBuffer(bytes.length * 2);
			for (int i = 0; i < bytes.length; i++) {
				// The shift sign-extends negative bytes, so the mask keeps only the high nibble;
				// for 0xA5 (-91), -91>>4 is -6, and -6&0xF is 10, giving 'A', then 0xA5&0xF gives
				// '5', so "A5".
				char high = ("0123456789ABCDEF").charAt(bytes[i] >> 4 & 0xF);
				hexString.append(high);
				char low = ("0123456789ABCDEF").charAt(bytes[i] & 0xF);
				hexString.append(low);
			}
			return hexString.toString();
		}
	}

	// 获取密钥
	private static PBEKeySpec a(String key)
			throws UnsupportedEncodingException, ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {

		// 通过反射调用填充16字节的盐
		String encryptKey = new String(a.a(""));
		Class<?> classJ = Class.forName(encryptKey);
		Object jI = classJ.newInstance();
		byte[] bytes = new byte[16];
		Method method = classJ.getMethod("", bytes.getClass());
		method.setAccessible(true);
		// The reflected method fills the array in place, and that same array becomes the salt.
		method.invoke(jI, new Object[] { bytes });
		byte[] keyBytes = bytes;
		// Uses 10 iterations and a 128-bit key. Decryption reuses only the password from this spec
		// and discards the salt generated here.
		return new PBEKeySpec(key.toCharArray(), keyBytes, 10, 128);
	}

	// 解密
	public static String b(String key, String ciphertext) {
		try {
			// 获取密钥
			PBEKeySpec pbeKeySpec = a(key);

			// 获取字节数组形式的密文
			int len = ciphertext.length() / 2;
			byte[] ciphertextBytes = new byte[len];
			for (int i = 0; i < len; i++) {
				String str = ciphertext.substring(2 * i, 2 * i + 2);
				ciphertextBytes[i] = Integer.valueOf(str, 16).byteValue();
			}

			// 获取初始化向量
			byte[] ivBytes = b();

			byte[] cleartext = null;
			// 解析出盐，根据盐来解密
			byte[] salt = null;
			// Input of 16 bytes or fewer holds only salt, so cleartext stays null and the
			// exception below makes the method return null.
			if (ciphertextBytes.length > 16) {
				salt = Arrays.copyOf(ciphertextBytes, 16);

				PBEKeySpec pbeKeySpec1 = new PBEKeySpec(pbeKeySpec.getPassword(),
						salt, 10, 128);
				SecretKey secretKey = SecretKeyFactory.getInstance("").generateSecret(
						pbeKeySpec1);
				byte[] key_bytes = secretKey.getEncoded();
				SecretKeySpec secretKeySpec = new SecretKeySpec(key_bytes, "AES");

				// 创建密码器
				Cipher cipher = Cipher.getInstance("");
				AlgorithmParameterSpec p = new IvParameterSpec(ivBytes);
				cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, p);

				// 解密
				cleartext = cipher.doFinal(ciphertextBytes, 16,
						ciphertextBytes.length - 16);
			}

			if (cleartext == null) {
				throw new Exception();
			}

			String result = new String(cleartext);
			// The decrypted text is returned only if a_2.c accepts it. Otherwise control falls
			// through to return null.
			if (a_2.c(result))
				return result;

		} catch (Exception e) {

		}
		return null;
	}

	// 获取初始化向量
	private static byte[] b() {
		try {
			String cipherTextIv = "";
			StringBuilder cipherBuilder=new StringBuilder();
			// Keeps every second character of the first 48, giving 24 characters. A shorter source
			// throws here, the method returns null, and the IvParameterSpec built from that null
			// fails in the callers, which then return null.
			for (int i = 0; i < 48; i+=2) {
				cipherBuilder.append(cipherTextIv.charAt(i));
			}
			return a.a(cipherBuilder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
