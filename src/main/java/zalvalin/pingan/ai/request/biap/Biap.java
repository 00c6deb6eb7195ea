/*
 * Keeps one shared instance that stores a base URL and builds endpoint URLs by appending fixed
 * paths to it, so setConfig must run before any getter or request, or the URLs start with "null".
 * checkPhoto sends a face photo with hybrid encryption. A random 16-character AES key encrypts the
 * JSON body in CBC mode with the fixed iv, and RSA wraps that key in a header. An MD5 signature
 * covers the ciphertext. The RSA public key is fetched asynchronously by postPublicKey into
 * mPublicKey, and until it arrives requests fall back to the built-in PKey.
 */
package zalvalin.pingan.ai.request.biap;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import zalvalin.pingan.ai.request.biap.bean.CheckPhotoKeyBean;
import zalvalin.pingan.ai.request.biap.net.LogUtils;
import zalvalin.pingan.ai.request.biap.net.OkHttpUtils;

import hc.mhis.paic.com.essclibrary.utils.CommandKeyUtil;
import hc.mhis.paic.com.essclibrary.utils.EncryptUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Keep
public class Biap {

    /**公钥*/
    @Keep
    public static final String PKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCFPAl46zbxORotc/trXhbOhBUNVVm+LnCMwRe+USN7fO4i71gjnvqTSZ2S0SOS0W5Gx4JysmtfG051wpFyNVqBmZVzQ6TEY33rx+xaeSFTLLBnu4yp1H9HVD8MeIPSqQj16YDnD+tbOBVe8KdZgluv0kSfd+IVwVMRbE2HcVtpuQIDAQAB";

    @Keep
    private String mUrl;
    @Keep
    private static Biap instance;
    @Keep
    private String iv = "d22b0a851e014f7b";
    @Keep
    private String mPublicKey;
    @Keep
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Keep
    public static synchronized Biap getInstance() {
        if (instance == null) {
            instance = new Biap();
        }
        return instance;
    }

    public String getConfig() {
        return mUrl;
    }

    public void setConfig(String url) {
        this.mUrl = url;
    }

    public String getMainUrl() {
        return mUrl + "/main";
    }

    public String getInfo() {
        return mUrl + "/service/indepFirstMenu/info";
    }

    public String getMyCard() {
        return mUrl + "/service/indepFirstMenu/myCard";
    }

    public String getOverseasExemption() {
        return mUrl + "/service/indepFirstMenu/overseasExemption";
    }

    public String getPensionCalculation() {
        return mUrl + "/service/indepFirstMenu/treatmentCalculation";
    }
    public String getRelationshipMove() {
        return mUrl + "/service/indepFirstMenu/relationshipMove";
    }
    public String getRemoteDoctor() {
        return mUrl + "/service/indepFirstMenu/remoteDoctor";
    }
    public String getSign() {
        return mUrl + "/portal/token/sign";
    }

    // personal
    // 个人开卡申请
    public String getPersonRegister() {
        return mUrl + "/service/independent/personRegister";
    }
    // 个人就诊记录（个人就医备案）
    public String getPersonalRecord() {
        return mUrl + "/service/independent/personalRecord";
    }
    // 个人查询进度
    public String getRelationshipProgress() {
        return mUrl + "/service/independent/relationshipProgress";
    }

    public String getAreaOpenedMsg() {
        return mUrl + "/service/independent/areaOpenedMsg";
    }

    public String getDoctorCost() {
        return mUrl + "/service/independent/doctorCost";
    }

    public String getWorkerValidate() {
        return mUrl + "/personnel/veriFace";
    }
    public String getPersonValidate() {
        return mUrl + "/state/veriFace";
    }

    public String getTreamentValidate() {
        return mUrl + "/indep/veriQualifications";
    }

    public String getCardState() {
        return mUrl + "/service/independent/cardState";
    }

    public String getWorkHall() {
        return mUrl + "/service/independent/workHallQuery";
    }

    public String getCardOpenedRoad() {
        return mUrl + "/service/independent/cardOpenedRoad";
    }

    public String getCardChannel() {
        return mUrl + "/service/independent/cardChannel";
    }

    public String getAuditResult() {
        return mUrl + "/service/independent/auditResult";
    }

    public String getHospitalSearch() {
        return mUrl + "/service/independent/hospitalSearch";
    }

    public String getPayCode() {
        return mUrl + "/indep/paymentCode";
    }

    public String getSmsValidate() {
        return mUrl + "/indep/veriSms";
    }

    public String getOpenedArea() {
        return mUrl + "/service/independent/openedArea";
    }
    public String getOverseasProofState() {
        return mUrl + "/service/independent/overseasProofState";
    }
    public String getRelationOpenedArea() {
        return mUrl + "/service/independent/relationOpenedArea";
    }

    public String getQrCode() {
        return mUrl + "/indep/ORCode";
    }
    public String getFaceValidate() {
        return mUrl + "/indep/veriFace";
    }
    public String getPwdValidate() {
        return mUrl + "/indep/veriPassWord";
    }
    public String getPayDesk() {
        return mUrl + "/indep/cashier";
    }
    public String getHandlingGuide() {
        return mUrl + "/service/independent/handlingGuide";
    }
    public String getHandlingAgency() {
        return mUrl + "/service/independent/handlingAgency";
    }
    public String getTreatmentCalculation() {
        return mUrl + "/service/independent/treatmentCalculation";
    }
    public String getRelationGuide() {
        return mUrl + "/service/independent/relationGuide";
    }
    public String getRelationAgencies() {
        return mUrl + "/service/independent/relationAgencies";
    }
    public String getLoseApply() {
        return mUrl + "/service/independent/loseApply";
    }
    public String getRelationOnlineApply() {
        return mUrl + "/service/independent/relationOnlineApply";
    }

    public String getScanCodeLogin() {
        return mUrl + "/state/veriCodeLogin";
    }
    public String getImpowerLogin() {
        return mUrl + "/state/login";
    }

    /**
     * faceType must be present in bodyMap, since a switch on a null String throws a
     * NullPointerException outside the try block. For example, "1" selects sign/check/photo, "3"
     * and "5" both select auth/face, and any other value such as "2" selects photo/valid. The same
     * path goes into the SERVICE header with a leading slash and into the forward URL's query
     * without one.
     */
    public String checkPhoto(HashMap<String, String> bodyMap, String photo, String imageDigest) {
        String url;
        String serviceName = bodyMap.get("faceType");
        switch (serviceName) {
            case "1":
                serviceName = "/ecard/v1/sign/check/photo";
                url = mUrl + "/portal/forward?service=ecard/v1/sign/check/photo";
                break;
            case "3": {
                serviceName = "/ecard/v1/auth/face";
                url = mUrl + "/portal/forward?service=ecard/v1/auth/face";
                break;
            }
            case "5": {
                serviceName = "/ecard/v1/auth/face";
                url = mUrl + "/portal/forward?service=ecard/v1/auth/face";
                break;
            }
            default:
                serviceName = "/ecard/v1/photo/valid";
                url = mUrl + "/portal/forward?service=ecard/v1/photo/valid";
                break;
        }
        // The returned map is bodyMap itself, now also carrying the photo fields, so the caller's
        // map is changed.
        HashMap<String, String> json = initBodyCheck(bodyMap, photo, imageDigest);
        String result = "";
        try {
            // postPublicKey only enqueues the fetch, so on the first call the key is still empty.
            // That request uses PKey with EncryptFlag "2". Later calls that run after a successful
            // fetch use the server key with flag "1".
            if (TextUtils.isEmpty(mPublicKey)) {
                LogUtils.e("pass","no");
                postPublicKey();
                // 公钥尚未获取时使用内置公钥
                return postCheckFaceKey(url, serviceName, json, PKey, "2");
            }
            result = postCheckFaceKey(url, serviceName, json, mPublicKey, "1");
        } catch (Exception e) {
            LogUtils.e("pass","error");
        }
        // Returns "" when encryption or the request fails, because postCheckFaceKey swallows its
        // own exceptions and the outer catch also leaves result as "".
        return result;
    }

    /**
     * photo must be non-null, since its length is read for logging before anything else. An empty
     * or null imageDigest is left out of the body rather than sent blank.
     */
    private HashMap<String, String> initBodyCheck(HashMap<String, String> bodyMap, String photo, String imageDigest) {
        LogUtils.e("base64长度",photo.length() + "");
        bodyMap.put("aac201", photo);// 插入base64
        bodyMap.put("aae586", "JPEG");// 插入图片 类型
        if (!TextUtils.isEmpty(imageDigest)) {
            bodyMap.put("imageDigest", imageDigest);
        }

        return bodyMap;
    }

    private String postCheckFaceKey(String url, String service, HashMap<String, String> re, String publicKey,
                                    String flag) {
        try {
            // A fresh 16-character string per request gives a 16-byte AES key when encoded as
            // bytes.
            byte[] aeskey = CommandKeyUtil.generateString(16).getBytes();
            // The key is base64-decoded to its raw form before RSA encryption with PKCS1 padding.
            // The base64 output of that encryption becomes the E-CONTENT-PATH header.
            byte[] aash = EncryptUtils.encryptRSA2Base64(aeskey, EncryptUtils.base64Decode(publicKey.getBytes()),
                    true, "RSA/ECB/PKCS1Padding");

            // The whole body map, including token and photo, is serialized to JSON, AES-CBC
            // encrypted, base64 encoded, and then wrapped as businessData in CheckPhotoKeyBean.
            String resb64 = new String(EncryptUtils.encryptAES2Base64(new Gson().toJson(re).getBytes(), aeskey,
                    "AES/CBC/PKCS5Padding", iv.getBytes()));

            CheckPhotoKeyBean json = new CheckPhotoKeyBean();
            json.setBusinessData(resb64);

            String json2 = new Gson().toJson(json);

            // Signs the ciphertext wrapped between the literals "business" and "data". The digest
            // string is lowercased before it is placed in E-SIGN.
            String esign = EncryptUtils.encryptMD5ToString("business" + resb64 + "data");

            RequestBody body = RequestBody.create(JSON, json2);

            Request.Builder request = new Request.Builder()
                    .addHeader("X-TOKEN", re.get("token"))
                    .addHeader("SERVICE", service)
                    .addHeader("EncryptFlag", flag)
                    .addHeader("E-CONTENT-PATH", new String(aash))
                    .addHeader("E-SIGN", esign.toLowerCase())
                    .addHeader("Essc-Direct-Invoker", "4")
                    .url(url).post(body);
            Call call = OkHttpUtils.getInstance().newCall(request.build());
            // execute() blocks the calling thread until the response arrives. Any exception,
            // including a missing response body, is caught below and turned into "".
            Response response = call.execute();
            return response.body().string();
        } catch (Exception e) {
            LogUtils.e("pass","faceError：" + e.toString());
            return "";
        }
    }


    /**
     * Sends the body as plain JSON with no encryption headers. It returns "{}" on failure, unlike
     * the "" returned by postCheckFaceKey.
     */
    private String postCheckFace(
            String url,
            String service,
            HashMap<String, String> body) {


        try {
            RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(body));
            LogUtils.e("入参",new Gson().toJson(body));
            Request request = new Request.Builder()
                    .addHeader("X-TOKEN", body.get("token"))
                    .addHeader("SERVICE", service)
                    .url(url).post(requestBody)
                    .build();
            Call call = OkHttpUtils.getInstance().newCall(request);
            Response response = call.execute();
            return response.body().string();
        } catch (Exception e) {
            return "{}";
        }

    }

    public void postPublicKey(){
        // Skips the request when a key is already cached. With an empty or null key, every call
        // starts another asynchronous fetch.
        if(TextUtils.isEmpty(mPublicKey)) {
            LogUtils.e("pk", "获取公钥");
            RequestBody body = RequestBody.create(JSON, "");
            Request request = new Request.Builder()
                    .url(mUrl+"/portal/security/getPublicKey")
                    .post(body)
                    .build();
            // enqueue runs the callback on an OkHttp worker thread, so mPublicKey is written there
            // and read by checkPhoto on the caller's thread.
            OkHttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mPublicKey = "";
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        Map map = new Gson().fromJson(response.body().string(),
                                Map.class);
                        // Only msgCode "000000" counts as success, and then result is cached as
                        // the key. A missing msgCode throws inside the cast-and-compare and lands
                        // in the catch, which clears the key.
                        if(((String) map.get("msgCode")).equals("000000")) {
                            mPublicKey = (String) map.get("result");
                        }else{
                            LogUtils.e("pass","key999999");

                            mPublicKey = "";
                        }
                    }catch (Exception e){
                        LogUtils.e("pass","keyerror");

                        mPublicKey = "";
                    }
                }
            });
        }else{
            LogUtils.e("pk", "PK已存在");
        }
    }

    /**
     * May return null before any fetch has completed, or "" after a failed one.
     */
    public String getPublicKey(){
        return mPublicKey;
    }
}
