/*
 * Offers string-level SM2 helpers: keys and ciphertext travel as hex text and plaintext as UTF-8.
 * Both directions use the C1C3C2 ciphertext order, so they interoperate. Keys are built through
 * SM2KeyHelper, SM2Helper does the work, and HexUtils handles hex conversion. Any failure is
 * printed and turned into a null return, so callers must check for null.
 */
package com.eldero.android.product.utils.gm2;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.nio.charset.StandardCharsets;

public class SmCryptoUtil {

    /**
     * Runs a decryption of a fixed ciphertext and an encryption of a short string, printing both
     * results.
     */
    public static void main(String[] args) {
        String cipherText = "0483fc09557837d2f84ed5a543e7aebacc2bf2c42fea23b42da673417c666570a4ebf1565961137d82872802bf5d425295b6ef8e78d35fa61e8626b9d82bb8313068a20bcfb54c557f3a6458ca7e89fbd85c4d63ae7531ca20b6f351ad6be904768276a72a80bf4715a23d68ef35d9e2b30336b4c54d9faf0d8d23df4ee4ef0a27";
        String privateKeyPem = "YOUR_SM2_PRIVATE_KEY_HEX";
        String originSm2Private = sm2Decode(cipherText, privateKeyPem);
        System.out.println(originSm2Private);
        String publickkk = "04027eccd1d4dd192bdc28d408e7ff4d59a825a0de31480cab215f34a7fc1395bf03a900b1f4d85188328da24e399e8d1ea183233b143b719230dc64d77de77f96";
        String caca = sm2Encode("您好", publickkk);
        System.out.println(caca);
    }

    //sm2解密
    public static String sm2Decode(String originSm2Private, String privateKey) {
        String result = null;
        try {
            ECPrivateKeyParameters ecPrivateKeyParams = SM2KeyHelper.buildECPrivateKeyParameters(HexUtils.hexString2Bytes(privateKey));
            // The mode must match the one used for encryption, or decryption fails and null is
            // returned.
            byte[] result1 = SM2Helper.decrypt(HexUtils.hexString2Bytes(originSm2Private), ecPrivateKeyParams, SM2Engine.Mode.C1C3C2);
            result = new String(result1, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //sm2加密
    //cipherText 待加密的明文
    //publicKey 公钥
    public static String sm2Encode(String cipherText, String publicKey) {
        String result = null;
        try {
            ECPublicKeyParameters ecPublicKeyParams = SM2KeyHelper.buildECPublicKeyParameters(HexUtils.hexString2Bytes(publicKey));

            byte[] resu = SM2Helper.encrypt(cipherText.getBytes(StandardCharsets.UTF_8), ecPublicKeyParams, SM2Engine.Mode.C1C3C2);
            // The output is lowercase hex, and it differs between runs because encryption is
            // randomized.
            result = HexUtils.bytes2HexString(resu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
