/*
 * License helpers for an Android app: SM3 hex digests of strings, a four-line "pinid" file kept
 * under a given directory, a device identifier, name validation, and an HTTPS form POST that
 * fetches license data as JSON. In the pinid file, readPinId reads the first line and readPinValue
 * the second, readPinIds parses the third and fourth, and writePinIds rewrites the third and
 * fourth while keeping the first two. verifyLicense links these steps: it compares half of the
 * digest of licenseData with the stored second line before contacting the server.
 */
package license.keytools;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.melvinix.securecore.bean.PKI_DATA;

import app.core.crypto.Sm2Context;
import app.core.crypto.Sm3Digest;
import app.core.crypto.Sm3Util;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import pay.ui.util.FieldFormatter;
import sar.result.ContextInfo;
import sar.result.ErrorDetail;
import sar.result.ResponseMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

public class LicenseClient {
    /**
     * Gson instance that verifyLicense uses to parse the server's JSON reply.
     */
    public Gson encoder = new Gson();
    /**
     * Process-wide cache of the id read from the INSTALLATION file; getDeviceId fills it under the
     * class lock.
     */
    public static String cachedInstallId;

    public LicenseClient() {
    }

    /**
     * Returns false when the stored pin does not match. Otherwise it builds a ContextInfo,
     * requests licenses, parses the reply, and ends by throwing NullPointerException.
     */
    public boolean verifyLicense(ErrorDetail item, String appId, String licenseData, String licensePath)
    {
        //读取已存储的pin信息
        String pinId = readPinValue(licensePath);
        //获取本机的pincode：licenseData的sm3然后取前半部分
        String digest = digestHex(licenseData);
        // The pin code is the first half of the 64-character hex digest, i.e. 32 characters. A
        // missing pinid file makes pinId null, so equals fails and the method returns false.
        String pinCode = digest.substring(0, digest.length() / 2);
        digest.substring(digest.length() / 2);
        if (!pinCode.equals(pinId)) {
            return false;
        }

        ContextInfo info = new ContextInfo();

        // These checks throw NullPointerException before any network call if the new ContextInfo's
        // key fields are null.
        Objects.requireNonNull(info.publicKey);
        Objects.requireNonNull(info.publicKey);
        Objects.requireNonNull(info.privateKey);
        Objects.requireNonNull(info.privateKey);
        Objects.requireNonNull(info.privateKey);
        Objects.requireNonNull(info.privateKey);

        String raw = requestLicenses(item, info);

        // An empty reply (what requestLicenses returns after an error) makes fromJson return null,
        // so res.header then throws NullPointerException.
        ResponseMessage res = encoder.fromJson(raw, ResponseMessage.class);

        Objects.requireNonNull(res.header);
        throw new NullPointerException();
    }


    /**
     * Hashes the string's bytes in the platform default charset with the SM3 digest of a fresh
     * Sm2Context. It returns the 32-byte result as 64 lowercase hex characters, and only the
     * string's bytes feed the hash.
     */
    public String digestHex(String str){
        Sm2Context smContext = new Sm2Context();
        byte[] keySeed = str.getBytes();
        int length = keySeed.length;
        PKI_DATA userId = new PKI_DATA("1234567812345678");
        Sm3Digest digest = smContext.digest;
        byte[] H_array = new byte[32];
        // reset the digest state
        digest.bufferLength = 0;
        digest.blockCount = 0;
        digest.state = Sm3Util.iv.clone();
        digest.pendingCount = 0;
        if (userId.b == 0) {
            new String("");
        } else {
            new String(userId.a).trim();
        }
        new Sm2Context();
        org.bouncycastle.math.ec.ECCurve curve = digest.signer.getCurve();
        BigInteger curveA = curve.getA().toBigInteger();
        BigInteger curveB = curve.getB().toBigInteger();
        digest.update(keySeed, 0, length);
        digest.doFinal(H_array);
        return HexUtil.toHexChars(H_array);
    }

    public String readPinId(String filePath) {
        String str = null;

        // Returns the first line of filePath/pinid, or null if the file is missing, empty or
        // unreadable.
        File file = new File(filePath, "pinid");

        try {
            //通过BufferedReader封装文件输入流
            BufferedReader br = new BufferedReader(new FileReader(file));
            //调用br的readLine()方法读取一行
            str = br.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    public String readPinValue(String filePath) {

        String str = null;

        File file = new File(filePath, "pinid");

        try {
            //通过BufferedReader封装文件输入流
            BufferedReader br = new BufferedReader(new FileReader(file));
            //调用br的readLine()方法读取第二行
            str = br.readLine();
            // The first readLine skips the first line; the second is returned, or null when the
            // file has fewer than two lines.
            str = br.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Returns the third and fourth lines parsed as ints, or null if the file cannot be opened or
     * read. An unparsable or absent third line gives 0 and an unparsable fourth gives 6, so a file
     * with only two lines yields {0, 6}.
     */
    public int[] readPinIds(String filePath) {

        int[] ret = new int[2];

        File file = new File(filePath, "pinid");

        String str2 = null;
        String str3 = null;

        try {
            //通过BufferedReader封装文件输入流
            BufferedReader br = new BufferedReader(new FileReader(file));
            //调用br的readLine()方法读取第三、四行
            br.readLine();
            br.readLine();
            str2 = br.readLine();
            str3 = br.readLine();

            try {
                ret[0] = Integer.parseInt(str2);
            }catch (Exception e){
                ret[0] = 0;
            }

            try {
                ret[1] = Integer.parseInt(str3);
            }catch (Exception e){
                ret[1] = 6;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return ret;
    }

    /**
     * Keeps the first two lines, replaces the rest with tryCount and matchCount, and returns "0"
     * on success or null on an I/O failure.
     */
    public String writePinIds(String filePath,int tryCount, int matchCount) {

        File file = new File(filePath, "pinid");

        String str1 = null;
        String str2 = null;

        try {
            //通过BufferedReader封装文件输入流
            BufferedReader br = new BufferedReader(new FileReader(file));
            //调用br的readLine()方法读取前两行
            str1 = br.readLine();
            str2= br.readLine();
            // Opening the FileWriter truncates the file, so the first two lines must already be
            // held in str1 and str2.
            FileWriter fw = new FileWriter(file);

            fw.write(str1); fw.write("\n");
            fw.write(str2); fw.write("\n");
            fw.write(tryCount + ""); fw.write("\n");
            fw.write(matchCount + "");
            fw.flush();
            fw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return "0";
    }


    /**
     * Throws unless READ_PHONE_STATE is granted (0 is PackageManager.PERMISSION_GRANTED). It
     * prefers the telephony device id, then Build.SERIAL. If the chosen value is null or empty, it
     * falls back to a random UUID stored in an INSTALLATION file under the app's files directory,
     * so the id survives restarts.
     */
    public String getDeviceId(Context context) {

        if( ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0){
            throw new RuntimeException("未获取到权限");
        }

        String id = "";

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getDeviceId() != null) {
            id = tm.getDeviceId();
        }
        else {
            id = Build.SERIAL;
        }
        if (id==null || id.equals("")){
            // The class lock ensures the file is created and cachedInstallId filled only once,
            // even with concurrent callers; later calls return the cached value without reading
            // the file.
            synchronized (LicenseClient.class) {
                if (cachedInstallId == null) {
                    File installation = new File(context.getFilesDir(), "INSTALLATION");
                    try {
                        if (!installation.exists()){
                            FileOutputStream out = new FileOutputStream(installation);
                            String id2 = UUID.randomUUID().toString();
                            out.write(id2.getBytes());
                            out.close();
                        }
                        cachedInstallId = readFileAsString(installation);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                return cachedInstallId;
            }
        }else {
            return id;
        }
    }

    /**
     * Reads the whole file into one array and decodes it with the platform default charset.
     */
    public static String readFileAsString(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }


    /**
     * Returns the 32 hex characters of digestHex(appId) that follow the half used as a pin code.
     */
    public String getDigestSecondHalf(String appId){
        String hex = digestHex(appId);
        return hex.substring(hex.length()/2);
    }

    public boolean isValidName(String appId) {

        // Accepts 1 to 64 characters drawn from ASCII letters, digits, underscore, dot, hyphen and
        // the CJK range U+4E00 to U+9FA5; an empty string fails.
        String nameRegex = "[a-zA-Z0-9_\\.\\-\\u4e00-\\u9fa5]{1,64}";
        Pattern pattern = Pattern.compile(nameRegex);

        return pattern.matcher(appId).matches();
    }

    /**
     * POSTs the ContextInfo as the form field JsonString=<json> to the license path on host
     * errorDetail.info and port errorDetail.errorCode, then returns the UTF-8 reply. Line breaks
     * are dropped from the reply. Any exception is printed, and the method returns whatever was
     * read before it, often an empty string.
     */
    public String requestLicenses(ErrorDetail errorDetail, ContextInfo info){
        String httpsUrl = "https://"+errorDetail.info+":"+String.valueOf(errorDetail.errorCode)+"/UnionKeyService/appLicApply/Android/getAllMobileLic.do";

        BufferedReader in = null;
        Gson gp = new Gson();
        PrintWriter out = null;
        String jinfo = gp.toJson(info);
        String json = "JsonString="+ jinfo;
        String result = "";
        try {
            URL realUrl = new URL(httpsUrl);
            // 判断是http请求还是https请求
            URLConnection con;
            if ("https".equalsIgnoreCase(realUrl.getProtocol())) {
                FieldFormatter.prepareHttps();
            }
            con = realUrl.openConnection();
            con.setRequestProperty("accept", "*/*");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

            // setDoOutput has to be set before getOutputStream is called, and it also turns the
            // request into a POST.
            con.setDoOutput(true);
            con.setDoInput(true);

            out = new PrintWriter(con.getOutputStream());
            out.print(json);
            // Flushing sends the body before getInputStream waits for the reply.
            out.flush();

            in = new BufferedReader(new InputStreamReader(con.getInputStream(),"utf-8"));
            String line = "";
            while ((line = in.readLine()) != null) {
                result += line;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

}
