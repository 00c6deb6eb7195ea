/*
 * Encrypts a byte buffer under an elliptic-curve public key, using Bouncy Castle point arithmetic
 * and a CipherSession. It draws a random scalar r, computes R = [r]G and the shared point [r]P,
 * and gives the shared point to the session. The session masks a copy of the input with its
 * keystream and also produces a 32-byte block. The output is R in uncompressed form, then the
 * masked data, then that block, built as hex and converted back into bytes in out.a.
 */
package app.core.crypto;

import com.melvinix.securecore.bean.PKI_DATA;

import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import license.keytools.CipherSession;
import license.keytools.HexUtil;

import java.math.BigInteger;

public class Sm2Encryptor {
    public Sm2Context context = new Sm2Context();

    public Sm2Encryptor() {
    }

    /**
     * in.a is copied before masking, so the caller's input bytes stay unchanged. Invalid points
     * throw IllegalArgumentException, and any call that finishes returns 0.
     */
    public int encrypt(PKI_DATA pk, PKI_DATA in, PKI_DATA out) {
        byte pubKey[] = pk.a;
        int iPublicKeyLength = pubKey.length;
        byte inData[] = in.a;
        int iDataLength = inData.length;
        String wNodeStr = "";
        // With an empty key or empty data, wNodeStr stays empty, so out.a becomes a zero-length
        // array and out.b becomes 0.
        if (iPublicKeyLength != 0 && iDataLength != 0) {
            byte data[] = new byte[inData.length];
            System.arraycopy(inData, 0, data, 0, inData.length);

            CipherSession session = new CipherSession();
            Sm2Context ctx = new Sm2Context();

            //PK为公钥的坐标X、Y的Bytes
            ECPoint pubPoint = ctx.domain.decodePoint(pubKey);

            // pick the random scalar r below the group order
            ECKeyGenerationParameters keyGen = new ECKeyGenerationParameters(ctx.signer, ctx.keyGenerator.random);
            BigInteger order = keyGen.getDomainParameters().getN();
            int bitLength = order.bitLength();
            // r must lie in [1, n-1] and have a non-adjacent-form weight, counted as the set bits
            // of 3r XOR r, of at least a quarter of n's bit length. For a 256-bit order that
            // minimum is 64.
            int minWeight = bitLength >>> 2;
            BigInteger r;
            do {
                r = new BigInteger(bitLength, keyGen.getRandom());
            } while (r.compareTo(ECConstants.ONE) < 0 || r.compareTo(order) >= 0
                    || (r.signum() == 0 ? 0 : r.shiftLeft(1).add(r).xor(r).bitCount()) < minWeight);

            // R = [r]G
            ECPoint R = new FixedPointCombMultiplier().multiply(keyGen.getDomainParameters().getG(), r);
            if (R == null) {
                throw new IllegalArgumentException("point has null value");
            }
            if (R.isInfinity()) {
                throw new IllegalArgumentException("point at infinity");
            }
            ECPoint m = R.normalize();
            if (!m.isValid())
                throw new IllegalArgumentException("point not on curve");

            ECCurve curve = pubPoint.getCurve();
            ECMultiplier multiplier;
            multiplier = curve.getMultiplier();
            //[r]P = (x2,y2)
            session.keyProvider = multiplier.multiply(pubPoint, r).normalize();
            session.resetState();
            // The plaintext is fed to session.decryptor before it is masked in place.
            session.decryptor.update(data, 0, data.length);
            for (int i = 0; i < data.length; i++) {
                // Refills counterBlock whenever the offset reaches its length; each data byte is
                // then XORed with the next keystream byte.
                if (session.blockOffset == session.counterBlock.length) {
                    session.generateKeystreamBlock();
                }
                data[i] ^= session.counterBlock[session.blockOffset++];
            }
            byte inBuf[] = new byte[32];
            session.encryptBlock(inBuf);

            StringBuilder tempSb = new StringBuilder();

            // compressed is always false and m was checked for infinity, so only the 0x04-prefixed
            // X||Y branch runs.
            boolean compressed = false;
            byte[] encoded;
            if (m.isInfinity()) {
                encoded = new byte[1];
            } else {
                ECPoint normed = m.normalize();
                // Each coordinate takes the field element's fixed 32-byte encoding, as the decoder
                // expects.
                byte[] x = normed.getAffineXCoord().getEncoded();
                if (compressed) {
                    encoded = new byte[x.length + 1];
                    encoded[0] = (byte) (normed.getAffineYCoord().testBitZero() ? 3 : 2);
                    System.arraycopy(x, 0, encoded, 1, x.length);
                } else {
                    byte[] y = normed.getAffineYCoord().getEncoded();
                    // With 32-byte coordinates, encoded is 65 bytes.
                    encoded = new byte[x.length + y.length + 1];
                    encoded[0] = 4;
                    System.arraycopy(x, 0, encoded, 1, x.length);
                    System.arraycopy(y, 0, encoded, x.length + 1, y.length);
                }
            }

            // For a 10-byte input the hex string holds 65 + 10 + 32 = 107 bytes, which is 214
            // characters.
            tempSb.append(HexUtil.toHexChars(encoded));
            tempSb.append(HexUtil.toHexChars(data));
            tempSb.append(HexUtil.toHexChars(inBuf));
            wNodeStr = tempSb.toString();
        }

        byte retData[] = new byte[wNodeStr.length()/2];// 长度缩小2被

        for(int i=0;i<wNodeStr.length()/2;i++){
            String subStr = wNodeStr.substring(i*2,i*2+1);// 取字符串第i个HEX
            String subStrA = wNodeStr.substring(i*2+1,i*2+2);// 取字符串第i+1个HEX
            // Each hex digit decodes to 0–15, and the high nibble is shifted so the XOR just joins
            // two disjoint halves. For "a7", 0xa0 ^ 0x07 gives 0xa7.
            byte high = Byte.decode("0x" + subStr).byteValue();//取HEX数值
            high = (byte)(high<<4);//4位左移，形成最终高4位，低4位清0
            byte low = Byte.decode("0x" + subStrA).byteValue();
            retData[i] = (byte)(high^low);// 高4位和低4位做异或运算然后存入当前HEX字节
        }

        out.a = retData;
        // This count always equals retData.length.
        out.b = wNodeStr.length()/2;

        return 0;
    }
}
