/*
 * Builds an elliptic-curve domain from six hex constants and hands one SecureRandom and one
 * ECDomainParameters to a key generator, an Sm2Verifier, an Sm3Digest and two random holders. Each
 * construction parses the constants again and creates a new SecureRandom.
 * AppManager.verifySignature and Sm2Verifier.verify each build a fresh instance per call.
 */
package app.core.crypto;

import license.keytools.RandomKeyGenerator;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.SecureRandom;

public class Sm2Context {
        /**
         * The fields below read these by index 0 to 5 in the order shown, so the entries must not
         * be reordered.
         */
        public static String[] curveHexParams = {
    //prime
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF",
    //a
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC",
    //b
            "28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93",
    //order
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123",
    //baseX
            "32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7",
    //baseY
            "BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0"
    };

    /**
     * Each string is parsed as an unsigned base-16 value. Instance field initializers run in
     * declaration order, so each field below can use the fields above it.
     */
    public final BigInteger prime = new BigInteger(Sm2Context.curveHexParams[0], 16);
            public final BigInteger curveA = new BigInteger(Sm2Context.curveHexParams[1], 16);
            public final BigInteger curveB = new BigInteger(Sm2Context.curveHexParams[2], 16);
            public final BigInteger order = new BigInteger(Sm2Context.curveHexParams[3], 16);
    public final BigInteger baseX = new BigInteger(Sm2Context.curveHexParams[4], 16);
            public final BigInteger baseY = new BigInteger(Sm2Context.curveHexParams[5], 16);

    /**
     * Prime-field curve y² = x³ + a·x + b modulo prime.
     */
    public final ECCurve domain = new ECCurve.Fp(prime, curveA, curveB);
            public final ECFieldElement curveX = domain.fromBigInteger(baseX);
            public final ECFieldElement curveY = domain.fromBigInteger(baseY);
            /**
             * Base point G from baseX and baseY; curveX and curveY hold the same coordinates as
             * field elements.
             */
            public final ECPoint keyParams = domain.createPoint(baseX, baseY);
            /**
             * Bundles the curve, G and the order n into the single domain object shared by the
             * verifier, the key generator and the digest.
             */
            public final ECDomainParameters signer = new ECDomainParameters(domain,keyParams,order);
            public final RandomKeyGenerator keyGenerator;
            public final Sm2Verifier verifier;
            public final SignRandomHolder signRandom;
            public final Sm3Digest digest;
            public final RandomHolder encRandom;

            public Sm2Context(){//各组件共用同一个随机源和曲线参数
                     SecureRandom secureRandom = new SecureRandom();
                     // Field initializers have already run when the constructor body starts, so
                     // signer is set here and can be handed to each component.
                     BigInteger ECORDER = this.signer.getN();
                     int nBitLength = ECORDER.bitLength();
                    RandomKeyGenerator randomKeyGenerator = new RandomKeyGenerator();
                    // Every component receives the same secureRandom object rather than one of its
                    // own.
                    randomKeyGenerator.random = secureRandom;
                    randomKeyGenerator.ecParams = this.signer;
                    keyGenerator = randomKeyGenerator;//密钥生成器
                    Sm2Verifier verifier = new Sm2Verifier();
                    verifier.random =secureRandom;
                    verifier.signer = this.signer;
                    this.verifier = verifier;//sm2验证
                    SignRandomHolder signRandomHolder = new SignRandomHolder();
                    signRandomHolder.random = secureRandom;
                    signRandom = signRandomHolder;
                    Sm3Digest sm3DigestTmp = new Sm3Digest();
                    sm3DigestTmp.random = secureRandom;
                    sm3DigestTmp.signer = this.signer;
                    this.digest = sm3DigestTmp;
                    RandomHolder randomHolder = new RandomHolder();
                    randomHolder.random = secureRandom;
                    this.encRandom = randomHolder;

            }
    }
