package app.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.crypto.CipherUtils;
import app.crypto.CryptoConfig;
import app.env.UserSession;
import app.model.CardInfo;
import sdk.pay.core.common.CommonUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

// Payment state kept in the default preferences: the view state, the service
// state, the POS info, the coupon number and the saved card and coupon info.
public final class PosStore {

    /** this is the current point of the transition which can be referred by the ui.*/
    public static int viewState = -1;

    /** this is the service state, -1 until it is saved. */
    public static int serviceState = -1;

    // The cached "coupon_hex_no" preference.
    public static String couponHexNo;

    /** The cached "pos_info" preference. */
    public static String posInfo;

    // The lock shared by the preference accesses of this class.
    public static final Object lock = new Object();

    // Reads "all_user_bindcard_info" and returns it decrypted.
    public static String getAllBindCards(Context context) {
        synchronized (lock) {
            return CommonUtil.decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("all_user_bindcard_info", ""));
        }
    }

    public static int getViewState(Context context) {
        synchronized (lock) {
            // -1 means not read yet. With no saved value the default is 16. A saved -1 would be
            // re-read from preferences on every call.
            if (viewState == -1) {
                SharedPreferences prefs = (PreferenceManager.getDefaultSharedPreferences(context));
                viewState = prefs.getInt("pospassport_view_state", 16);
            }
            return viewState;
        }
    }

    // Saves "service_state" and caches it.
    public static void saveServiceState(Context context, int srvstat) {
        // The preference is committed before the cache changes, both under the lock.
        synchronized (lock) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("service_state", srvstat).commit();
            serviceState = srvstat;
        }
    }

    // Stores the given card info, encoded, under "select_parkcard_pay_info".
    public static void saveParkCardPayInfo(Context context, String card_info) {
        synchronized (lock) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putString("select_parkcard_pay_info", CipherUtils.encode(card_info.getBytes())).commit();
        }
    }

    // True when the saved default card has a seed and belongs to the current user.
    public static boolean isDefaultCardBound(Context context) {
        // A true result needs three things: the decoded text mentions both "seed" and "usrsysid",
        // the seed is non-empty, and usrsysid equals the current user's id. A JSON text lacking
        // either key raises JSONException, which is caught here and gives false.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String mine = prefs.getString("default_user_paycard_info", "");
        try {
            String bankCardInfo = new String(CipherUtils.decode(mine), CryptoConfig.charset);
            if( ! TextUtils.isEmpty(bankCardInfo) ) {
                boolean ar = bankCardInfo.contains("seed") && bankCardInfo.contains("usrsysid");

                if( ar ) {
                    JSONObject exists = new JSONObject(bankCardInfo);
                    // "" when no UserInfo is cached, so only a stored empty usrsysid could match
                    // then.
                    final String usrsysid = UserSession.getUserSysId(); //获取当前用户id
                    if( ! TextUtils.isEmpty( exists.getString("seed") ) ) {
                        if( usrsysid.equals(exists.getString("usrsysid")) )
                            return true;
                        return false;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Reads the "pos_info" pref, caching the result.
    public static String getPosInfo(Context context) {
        synchronized (lock) {
            // An absent key caches "", so the preferences are read once even when nothing was
            // saved.
            if(posInfo == null) {
                SharedPreferences prefs = (PreferenceManager.getDefaultSharedPreferences(context));
                posInfo = prefs.getString("pos_info", "");
            }
        }
        return posInfo;
    }

    // Saves "pospassport_view_state" and caches it.
    public static void saveViewState(Context context, int vwsat) {
        synchronized (lock) {
            // Commits first, then updates the cache that getViewState() returns.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pospassport_view_state", vwsat).commit();
            viewState = vwsat;
        }
    }

     // Stores the given default paycard info, encoded, under
     // "default_user_paycard_info".
    public static void saveDefaultUserCard(Context context, String card_info) {
        synchronized (lock) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putString("default_user_paycard_info", CipherUtils.encode(card_info.getBytes())).commit();
        }
    }

    // Reads back the default paycard info with its seed decrypted; "" when the
    // JSON has no seed, the undecoded pref when decoding fails, the decoded text
    // when it is no JSON.
    public static String getDefaultUserCard(Context context) {
        synchronized (lock) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String mine = prefs.getString("default_user_paycard_info", "");
            String bankCardInfo;
            try {
                bankCardInfo = new String(CipherUtils.decode(mine), CryptoConfig.charset);
            } catch (UnsupportedEncodingException e) {
                // On an encoding failure the still-encoded preference is returned.
                return mine;
            }
            try {
                JSONObject exists = new JSONObject(bankCardInfo);
                // A plain substring test: any text containing "seed" takes this branch. JSON
                // without it yields "". Text that is not JSON leaves the decoded text unchanged
                // through the catch below.
                if( ! TextUtils.isEmpty(bankCardInfo) && bankCardInfo.contains("seed") ) {
                    // Only the seed is decrypted. The other fields stay as stored.
                    exists.put("seed", CommonUtil.decrypt(exists.getString("seed")));
                    bankCardInfo = exists.toString();
                } else {
                    bankCardInfo = "";
                }
            } catch (JSONException e) {
            }
            return bankCardInfo;
        }
    }

     // Stores the given pos info under "pos_info" and caches it.
    public static void savePosInfo(Context context, String pos_info) {
        synchronized (lock) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pos_info", pos_info).commit();
            posInfo = pos_info;
        }
    }

    // Stores the given coupon info, encoded, under "select_coupon_info".
    public static void saveCouponInfo(Context context, String b) {
        synchronized (lock) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putString("select_coupon_info", CipherUtils.encode(b.getBytes())).commit();
        }
    }


    // Encrypts the given amount and commits it under "withoutPinAmt".
    public static void saveWithoutPinAmt(Context context, String mal) {
        synchronized (lock) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putString("withoutPinAmt", CommonUtil.encrypt(mal)).commit();
        }
    }

    // Reads back "withoutPinAmt", decrypted.
    public static String getWithoutPinAmt(Context context) {
        synchronized (lock) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return CommonUtil.decrypt(prefs.getString("withoutPinAmt", ""));
        }
    }

    // Reads back "passwordLessAmt", decrypted.
    public static String getPasswordLessAmt(Context context) {
        synchronized (lock) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Without a saved value, "0" is passed to decrypt.
            return CommonUtil.decrypt(prefs.getString("passwordLessAmt", "0"));
        }
    }

    // Returns the cached coupon number, reading it from the "coupon_hex_no"
    // pref the first time.
    public static String getCouponHexNo(Context context) {
        synchronized (lock) {
            // No method of this class updates this cache after the first read, even if the
            // preference changes.
            if(couponHexNo == null) {
                SharedPreferences prefs = (PreferenceManager.getDefaultSharedPreferences(context));
                couponHexNo = prefs.getString("coupon_hex_no", "");
            }
        }
        return couponHexNo;
    }

    // Parses the POS info JSON; null when it cannot be parsed.
    public static CardInfo parseCardInfo(String json) {
        // Returns null when any of the four keys is missing. posCurrentTime is read only so that
        // its absence also fails the parse.
        try {
            CardInfo acaDecInfo = new CardInfo();
            // load from json
            JSONObject payInfo = new JSONObject(json);
            // 0
            acaDecInfo.payAmount = payInfo.getString("payAmount");
            // 1
            payInfo.getString("posCurrentTime");
            // 2
            acaDecInfo.securityModuleNum = payInfo.getString("securityModuleNum");
            // 3
            acaDecInfo.posVersionNum = payInfo.getString("posVersionNum");
            return acaDecInfo;
        } catch (Exception e) {
            return null;
        }
    }

    // The product type of the saved default card (its "productType"), 0 when none is saved.
    public static int getProductType(Context context) {
        try {
            return new JSONObject(getDefaultUserCard(context)).optInt("productType", 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    // The key the POS pay text is encoded with: the text's SHA-256, as hex.
    public static String deriveKey(String payText) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(payText.getBytes(CryptoConfig.charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Keeps the user's pay token under "user_token" (empty to forget it).
    public static void saveUserToken(Context context, String token) {
        synchronized (lock) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_token", token == null ? "" : token).commit();
        }
    }
}
