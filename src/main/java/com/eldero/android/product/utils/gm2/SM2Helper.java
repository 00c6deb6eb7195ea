/*
 * Wraps Bouncy Castle's SM2 engine and signer for encryption, decryption, signing and
 * verification, building a fresh engine or signer from the given key on each call. Encryption and
 * decryption must use the same SM2Engine.Mode, which fixes the order of the ciphertext parts.
 * Signing yields an SM2SignResult holding r and s, and verification rebuilds a DER signature from
 * them. Both signing and verification take an optional identifier, which must match between the
 * two.
 */
package com.eldero.android.product.utils.gm2;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.Security;

public class SM2Helper {
	static {
		// Runs once when the class loads and registers the Bouncy Castle provider with the JCA for
		// the whole process.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * SM2算法解密过程
	 *
	 * @param encryptedData  待解密的密文数据，也就是要被解密的数据
	 * @param ecPrivateKey   SM2算法相关参数包括私钥d等
	 * @param modeC1C2C3type SM2密文结构顺序,即 C1||C2||C3,C1||C3||C2
	 * @return 解密后的明文数据
	 */
	public static byte[] decrypt(byte[] encryptedData, ECPrivateKeyParameters ecPrivateKey, SM2Engine.Mode modeC1C2C3type)
			throws Exception {
		SM2Engine sm2Engine = new SM2Engine(modeC1C2C3type);
		// false selects decryption; processBlock throws if the data does not decode under this key
		// and mode.
		sm2Engine.init(false, ecPrivateKey);
		return sm2Engine.processBlock(encryptedData, 0, encryptedData.length);
	}

	/**
	 * SM2算法加密过程
	 *
	 * @param sourceData 要加密的明文数据
	 * @param ecPublicKey    SM2算法相关参数，包括公钥、x、y
	 * @return 加密结果
	 */
	public static byte[] encrypt(byte[] sourceData, ECPublicKeyParameters ecPublicKey, SM2Engine.Mode modeC1C2C3type)
			throws Exception {
		SM2Engine sm2Engine = new SM2Engine(modeC1C2C3type);
		// The random source supplies the per-call ephemeral key, so encrypting the same data twice
		// gives different ciphertexts.
		CipherParameters pubKeyParameters = new ParametersWithRandom(ecPublicKey, new SecureRandom());
		sm2Engine.init(true, pubKeyParameters);
		return sm2Engine.processBlock(sourceData, 0, sourceData.length);
	}

	/**
	 * 签名加密部分代码
	 *
	 * @param byteMessage         待加签数据的字节数组
	 * @param ecPrivateKeyParams  加密的ECPrivateKeyParameters类型私钥（包括私钥d）
	 * @param distId              加密者的标识字节数组，为空时不附带标识
	 * @return 加签后的包含rs字节数组的结果类
	 */
	public static SM2SignResult sign(byte[] byteMessage, ECPrivateKeyParameters ecPrivateKeyParams, byte[] distId) throws Exception {
		SM2Signer sm2Signer = new SM2Signer();

		CipherParameters param = ecPrivateKeyParams;

		// With a null or empty distId the signer falls back to its default identifier.
		if (distId != null && distId.length > 0) {
			param = new ParametersWithID(ecPrivateKeyParams, distId);
		}
		sm2Signer.init(true, param);

		sm2Signer.update(byteMessage, 0, byteMessage.length);
		byte[] signature = sm2Signer.generateSignature();
		SM2SignResult result = new SM2SignResult();
		// generateSignature returns r and s in DER form, which is handed to SM2SignResult for
		// decoding.
		result.decodeStandardDSA(signature);
		return result;
	}

	/**
	 * 验证签名
	 *
	 * @param byteSignData       签名的字节数组
	 * @param sm2SignDataBean    已加签的SM2SignResult实例（包括rs）
	 * @param ecPublicKeyParams  安全验证的公钥对象
	 * @param distId             加密者的标识字节数组，为空时不附带标识
	 * @return true-验签通过；false-验签不通过
	 */
	public static boolean verifySign(byte[] byteSignData, SM2SignResult sm2SignDataBean, ECPublicKeyParameters ecPublicKeyParams, byte[] distId) throws Exception {
		boolean isVerify = false;

		BigInteger bigIntegerR = new BigInteger(1, sm2SignDataBean.getSignR());
		BigInteger bigIntegerS = new BigInteger(1, sm2SignDataBean.getSignS());
		// Re-encodes r and s as the DER sequence the signer expects, passing SM2_ECC_N as the
		// order.
		byte[] targetSign = StandardDSAEncoding.INSTANCE.encode(SM2Constants.SM2_ECC_N, bigIntegerR, bigIntegerS);

		SM2Signer sm2Signer = new SM2Signer();

		CipherParameters param = ecPublicKeyParams;

		if (distId != null && distId.length > 0) {
			param = new ParametersWithID(ecPublicKeyParams, distId);
		}
		sm2Signer.init(false, param);

		// byteSignData is the signed message itself, not the signature.
		sm2Signer.update(byteSignData, 0, byteSignData.length);
		try {
			// Any exception here, such as one from a malformed signature, is reported as a failed
			// check rather than thrown.
			isVerify = sm2Signer.verifySignature(targetSign);
		} catch (Exception e) {
		}

		return isVerify;
	}
}
