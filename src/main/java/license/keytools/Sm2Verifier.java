/*
 * Checks an SM2 signature over a 32-byte hash. Empty inputs return SAR_OBJERR and wrong sizes
 * return SAR_INVALIDPARAMERR. It then passes the hash, the decoded public-key bytes and the
 * callback's data to the verifier of a fresh Sm2Context. The result maps to SAR_OK, SAR_FAIL or
 * SAR_SM2_COMPUTEERR.
 */
package license.keytools;

import com.melvinix.securecore.bean.PKI_DATA;

import app.core.crypto.Sm2Context;
import sar.result.EccPoint;
import sar.result.ResultCode;
import sar.result.SignCallback;

import java.io.IOException;

public class Sm2Verifier {

    public ResultCode verifySignature(EccPoint pubkey, byte[] hash, SignCallback sign){
        String pubCompressed = pubkey.toString();
        String signCompressed = HexUtil.toHexChars(sign.toPkiData().a);
        // Adds the uncompressed-point prefix 04 when absent, so a key given as 128 hex digits of X
        // and Y becomes 130.
        if( !pubCompressed.startsWith("04") ){
            pubCompressed = "04"+pubCompressed;
        }

        if( pubkey.toString()==null || pubkey.toString().length()==0 ) {
            return ResultCode.SAR_OBJERR;
        }
        if( hash.length==0 ) {
            return ResultCode.SAR_OBJERR;
        }
        if( sign.toPkiData().b==0 ) {
            return ResultCode.SAR_OBJERR;
        }

        // After the prefix step, lengths from 128 to 130 pass. A 128-digit key that already began
        // with 04 gets a second 04 below, giving 130.
        if( pubCompressed.length()>130 || pubCompressed.length()<128 ){
            return ResultCode.SAR_INVALIDPARAMERR;
        }

        if( hash.length != 32 ){
            return ResultCode.SAR_INVALIDPARAMERR;
        }

        // The signature must be 64 bytes, i.e. two 32-byte components, which shows as 128 hex
        // characters.
        if( signCompressed.length() != 128 ){
            return ResultCode.SAR_INVALIDPARAMERR;
        }

        if( pubCompressed.length() == 128 ){
            pubCompressed = "04"+pubCompressed;
        }

        String HexHash = HexUtil.toHexChars(hash);
        PKI_DATA data = new PKI_DATA(hash);
        PKI_DATA signature = new PKI_DATA(HexUtil.hexToBytes(pubCompressed));
        PKI_DATA pubKeyReceive  = sign.toPkiData();
        Sm2Context smContext = new Sm2Context();

        try {
            // A return of zero from verify means success and any other code maps to SAR_FAIL,
            // while an IOException maps to SAR_SM2_COMPUTEERR.
            int errorCode = smContext.verifier.verify(data, signature, pubKeyReceive);
            if( errorCode == 0 ){
                return ResultCode.SAR_OK;
            }else{
                return ResultCode.SAR_FAIL;
            }
        }catch (IOException e){
            return ResultCode.SAR_SM2_COMPUTEERR;
        }

    }

}
