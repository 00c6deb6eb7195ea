/*
 * Static helpers used across the pay plugin, kept in one non-instantiable class. They check
 * device, network, NFC and login state, showing a message through PayDialogUtils when the caller
 * passes prompt. They also format amounts and masked card or phone text, and read values from the
 * app's default shared preferences and from static fields of ByteUtil. Other helpers turn stored
 * JSON into model objects, draw barcode bitmaps with ZXing, and wrap AlertDialog. Many public
 * methods only delegate to a smaller core, so a change to getSpValue, decrypt, isNetworkAvailable,
 * getLocalCardList, defaultCard or dialog reaches all of their aliases.
 */
package sdk.pay.core.common;

import com.chinaums.pppay.IdentityVerifyActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.chinaums.pppay.R;

import java.math.BigDecimal;

import app.pay.core.PayDialogUtils;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.env.AppContext;
import app.payment.PosStore;
import app.risk.model.ParcelableModel;
import plugin.pay.core.model.CouponInfo;
import app.pay.model.CouponGroup;
import plugin.pay.core.data.LocalConfig;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.model.CardItem;
import plugin.pay.core.model.DefaultPayInfo;
import plugin.pay.core.model.PayCardInfo;
import plugin.pay.core.model.UserInfo;
import plugin.pay.core.util.DialogCallback;
import sdk.pay.core.model.CardInfo;
import sdk.pay.core.model.ParkCardInfo;

/**
 * Pay-plugin helpers.
 */
public final class CommonUtil {

    /**
     * Package of the system download provider, used both for the enabled-state lookup and for the
     * settings page URI.
     */
    private static final String DOWNLOADS = "com.android.providers.downloads";

    /** The pay server's environment: "PROD", or "TEST" for the test hosts (manifest meta-data CurrentEnvironment). */
    public static String environment = "PROD";

    /**
     * Private so the class serves only as a holder of static helpers.
     */
    private CommonUtil() {
    }

    /**
     * Whether the system's download manager is there and enabled; if not and prompt is set, opens its
     * settings page so that the user can enable it.
     */
    public static boolean checkDownloadSupport(Context context, boolean prompt) {
        int state;
        try {
            // The package manager throws IllegalArgumentException when no such package exists,
            // which counts here as no download support.
            state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // COMPONENT_ENABLED_STATE_DEFAULT counts as enabled because a package left in its manifest
        // default state is normally on; any disabled state returns false.
        boolean enabled = state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!enabled && prompt) {
            // NEW_TASK is added because the context may not be an activity, for example an
            // application or service context.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + DOWNLOADS))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return enabled;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        // Unlike isEmpty, whitespace-only text such as "  " also counts as blank.
        return text == null || text.trim().isEmpty();
    }

    /** Whether the phone is online; if not and prompt is set, says so. */
    public static boolean isNetworkAvailable(Context context, boolean prompt) {
        // getActiveNetworkInfo returns null when there is no active network, which the next line
        // treats as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        if (!online && prompt) {
            PayDialogUtils.showMessage(context, context.getString(R.string.ppplugin_no_network_prompt));
        }
        return online;
    }

    /**
     * An amount in fen as yuan with two decimals (unit 1) or whole yuan (unit 4), yuan as whole fen (unit 0),
     * or as it is; "" for an empty or wrong amount.
     */
    public static String formatAmount(String amount, int unit) {
        // Blank input returns "" before parsing, so callers can show the result directly.
        if (isBlank(amount)) {
            return "";
        }
        try {
            // BigDecimal keeps the amount exact; for example, unit 1 with "1234" gives 12.34 and
            // then "12.34".
            BigDecimal value = new BigDecimal(amount.trim());
            if (unit == 0 || unit == 4) {
                // Unit 0 shifts right by two places, so "12.345" becomes 1234.5 and then "1235".
                // Unit 4 shifts left, so "1250" becomes 12.50 and then "13". Both round half-up.
                return value.movePointRight(unit == 0 ? 2 : -2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
            // Any unit other than 0, 1 or 4 keeps the value and only fixes two decimals, so "3.1"
            // becomes "3.10".
            return (unit == 1 ? value.movePointLeft(2) : value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The mobile number with its middle four digits hidden, e.g. 138****8000. */
    public static String maskMobile(String mobile) {
        // Strings shorter than 11 characters, and null, come back unchanged. Longer strings keep
        // everything from index 7, so only characters 3 to 6 are replaced.
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** The last four digits of a card number. */
    public static String getCardTail(String cardNum) {
        // Card numbers shorter than four characters, and null, are returned unchanged.
        return cardNum == null || cardNum.length() < 4 ? cardNum : cardNum.substring(cardNum.length() - 4);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for
        // example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    /** Debug logging of the plugin (manifest meta-data), the PPPaySDK flag, and the card-service switches. */
    public static boolean debugMode;
    public static boolean paySdkEnabled;
    public static boolean qmfEnabled;
    /**
     * Starts true, while the other switches start false; they are public static and can be changed
     * by any caller.
     */
    public static boolean useLocalBinder = true;
    public static boolean flag;
    public static boolean keyguardLocked;
    /**
     * Held as a boxed Boolean, so code that unboxes it must not meet a null value.
     */
    public static Boolean needPassword = Boolean.TRUE;

    /**
     * Every stored-value getter in this class reads the one default preferences file of the
     * application context, so all callers see the same keys.
     */
    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** A value the plugin stored (user, card and pay settings), "" when none. */
    public static String getSpValue(Context context, String key) {
        // A missing key yields "", never null, which lets callers test results with isEmpty.
        return prefs(context).getString(key, "");
    }

    /**
     * Same lookup as getSpValue.
     */
    public static String getStoredValue(Context context, String key) {
        return getSpValue(context, key);
    }

    public static String getPrefString(Context context, String key) {
        return getSpValue(context, key);
    }

    public static String getUserValue(Context context, String key) {
        return getSpValue(context, key);
    }

    /**
     * Reads the "paymentMedium" key that getCardList also filters on.
     */
    public static String getPaymentMedium(Context context) {
        return getSpValue(context, "paymentMedium");
    }

    public static String getSessionInfo(Context context) {
        // The context is not used; the value comes from the in-memory ByteUtil field, not from
        // preferences.
        return ByteUtil.sessionInfo;
    }

    public static String getTerminalId(Context context) {
        String id = getSpValue(context, "terminalId");
        // With no stored id, the serial is left-padded with spaces to eight characters, spaces
        // turn into '0', and the first eight characters are kept. For example, "ABC" becomes
        // "00000ABC", and "ABCDEFGHIJ" becomes "ABCDEFGH".
        return isEmpty(id) ? String.format("%8s", Build.SERIAL).replace(' ', '0').substring(0, 8) : id;
    }

    public static String getPasswordAmount(Context context) {
        String amount = getSpValue(context, "withoutPinAmt");
        // With no stored "withoutPinAmt" value, the result is a fixed twelve-zero string.
        return isEmpty(amount) ? "000000000000" : amount;
    }

    public static String encrypt(String text) {
        // Base64 of the text's bytes in the platform default charset, with no line breaks; decrypt
        // reverses it.
        return text == null ? null : android.util.Base64.encodeToString(text.getBytes(), android.util.Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        // Null or empty text is returned as it is. Other text is Base64-decoded, and Android's
        // decoder throws IllegalArgumentException on malformed input.
        return isEmpty(text) ? text : new String(android.util.Base64.decode(text, android.util.Base64.NO_WRAP));
    }

    /**
     * decodeSeed, getSeed and getKeySeed all perform the same Base64 decode through decrypt.
     */
    public static String decodeSeed(String seed) {
        return decrypt(seed);
    }

    public static String getSeed(String seedSource) {
        return decrypt(seedSource);
    }

    public static String getKeySeed(String rawSeed) {
        return decrypt(rawSeed);
    }

    public static boolean isZeroAmount(String amount) {
        try {
            // "0.00" and "-0" count as zero. Null or text that is not a number throws a
            // RuntimeException, which is caught, so the result is false.
            return new BigDecimal(amount.trim()).signum() == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isZeroOrEmpty(String amount) {
        // Blank text counts as zero, so a missing amount and "0" are treated alike.
        return isBlank(amount) || isZeroAmount(amount);
    }

    public static boolean isUnset(String value) {
        // The literal text "null", as found in some JSON strings, also counts as unset.
        return isBlank(value) || "null".equals(value);
    }

    public static boolean isMobileValid(String mobile) {
        // Exactly eleven digits starting with 1; no spaces, separators or country prefix are
        // accepted.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static boolean isValidMobile(String mobile) {
        return isMobileValid(mobile);
    }

    public static boolean checkVerifyCode(Context context, String code, int length) {
        if (isBlank(code)) {
            PayDialogUtils.showMessage(context, context.getString(R.string.ppplugin_verifycode_empty_prompt));
            return false;
        }
        // The trimmed length must match exactly, so a six-digit code fails when length is 4.
        if (code.trim().length() != length) {
            PayDialogUtils.showMessage(context, context.getString(R.string.ppplugin_getstringcode_error_prompt));
            return false;
        }
        return true;
    }

    public static boolean checkSmsCode(Context context, String code, int length) {
        return checkVerifyCode(context, code, length);
    }

    public static boolean checkNetwork(Context context, boolean prompt) {
        return isNetworkAvailable(context, prompt);
    }

    public static boolean checkReady(Context context, boolean prompt) {
        return isNetworkAvailable(context, prompt);
    }

    /** Whether a user is signed in to the plugin (a user id is stored); if not and prompt is set, says so. */
    public static boolean checkLogin(Context context, boolean prompt) {
        // A user id held in memory or one stored under "usrsysid" is enough to count as signed in.
        boolean in = !isEmpty(ByteUtil.userId) || !isEmpty(getSpValue(context, "usrsysid"));
        if (!in && prompt) {
            PayDialogUtils.showMessage(context, context.getString(R.string.ppplugin_real_name_prompt));
        }
        return in;
    }

    public static boolean hasPayPassword() {
        // Auth level "1", which SubmitPasswordCallback sets after a password is set, or "2" both
        // mean a pay password exists.
        return "1".equals(ByteUtil.authLevel) || "2".equals(ByteUtil.authLevel);
    }

    public static boolean hasPayPassword(Context context, boolean prompt) {
        // Also true when preferences hold "hasPayPassword" as "1". The prompt flag does not affect
        // the result.
        return hasPayPassword() || "1".equals(getSpValue(context, "hasPayPassword"));
    }

    public static boolean isRealNameDone() {
        return "1".equals(ByteUtil.realNameState);
    }

    public static boolean isRealNamed() {
        return isRealNameDone();
    }

    public static boolean isAccountVerified() {
        return isRealNameDone();
    }

    public static boolean isFirstVisit(Context context) {
        // Reads the flag and then sets it, so only the first call after install or a data clear
        // returns true.
        boolean first = !prefs(context).getBoolean("visited", false);
        // apply() writes asynchronously, but the in-memory preferences already show the new value
        // to the next call.
        prefs(context).edit().putBoolean("visited", true).apply();
        return first;
    }

    public static boolean isQuickPayEnabled(Context context) {
        return "1".equals(getSpValue(context, "quickPayEnabled"));
    }

    public static boolean isPurseWalletValid(Context context) {
        // True when a fixed wallet package is installed on the phone.
        return isPackageInstalled(context, "com.paic.zhifu.wallet.activity");
    }

    public static boolean isWalletSupported(Context context) {
        return isPurseWalletValid(context);
    }

    static boolean isPackageInstalled(Context context, String name) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception turns into false.
            context.getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNfcSupported(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isSupported(Context context) {
        // Requires both an NFC adapter and host card emulation support; a phone with NFC but
        // without host card emulation returns false.
        return isNfcSupported(context) && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    public static boolean isFlagSet(Context context, boolean prompt) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        // An adapter that exists but is switched off is treated the same as having no adapter, and
        // with prompt the user is asked to turn NFC on.
        boolean on = adapter != null && adapter.isEnabled();
        if (!on && prompt) {
            PayDialogUtils.showMessage(context, context.getString(R.string.switch_nfc_pay));
        }
        return on;
    }

    public static boolean isNfcPay(Context context) {
        return "nfc".equals(getSpValue(context, "payMode"));
    }

    public static boolean isPayMode(Context context) {
        return !isEmpty(getSpValue(context, "payMode"));
    }

    public static boolean isDialogMode(Context context) {
        return "dialog".equals(getSpValue(context, "payMode"));
    }

    public static boolean needSeedIdentify(Context context) {
        String due = getSpValue(context, "seedDueDate");
        // The date is compared as text against today's date in yyyyMMdd form, which orders
        // correctly only when the stored date uses the same eight-digit form. The result is true
        // when the stored date lies strictly before today.
        return !isEmpty(due) && due.compareTo(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date())) < 0;
    }

    public static void setPayMode(String bankName, int mode) {
        // Only the mode is kept, as its decimal string; for example, mode 2 becomes "2".
        ByteUtil.payType = String.valueOf(mode);
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // The app's process is matched by its package name. When no process matches, or
                // the list is null, the method returns false.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isActivityOnTop(Context context, String className) {
        List<Activity> list = AppContext.getInstance().activities;
        // Compares the full class name of the last activity in AppContext's list; an empty list or
        // a null list gives false.
        return list != null && !list.isEmpty() && list.get(list.size() - 1).getClass().getName().equals(className);
    }

    public static String maskCardNum(String cardNum) {
        // At least eight characters are needed for the first four and last four to show; for
        // example, "1234567812345678" becomes "1234 **** **** 5678".
        return cardNum == null || cardNum.length() < 8 ? cardNum
                : cardNum.substring(0, 4) + " **** **** " + cardNum.substring(cardNum.length() - 4);
    }

    public static String formatPhone(String mobile) {
        return maskMobile(mobile);
    }

    public static String truncate(String text, int length) {
        return text == null || text.length() <= length ? text : text.substring(0, length);
    }

    public static String shortenText(String text, int length) {
        // Unlike truncate, a cut text ends in "...", so the result is three characters longer than
        // length.
        return text == null || text.length() <= length ? text : text.substring(0, length) + "...";
    }

    public static String limitLength(String text, int length) {
        return truncate(text, length);
    }

    public static String getBankShortName(String bankName, int length) {
        return truncate(bankName, length);
    }

    public static int getBankLogoRes(String bankName) {
        // Returns the same default drawable for every bank name.
        return R.drawable.bank_logo_default;
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static void hideSoftInput(Activity activity) {
        // Only hides the keyboard when a view has focus, because the window token is taken from
        // that view.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static String bundleToString(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // Every value is stored as its String.valueOf text, so a null value becomes
                    // "null", and a value that fails to be added is skipped without an error.
                    json.put(key, String.valueOf(bundle.get(key)));
                } catch (Exception ignored) {
                }
            }
        }
        return json.toString();
    }

    /** The names of the required launch keys that are missing or empty, joined by ",". */
    public static String describeMissingParams(Bundle args) {
        StringBuilder missing = new StringBuilder();
        // These are the eight launch keys that must be present. For example, args missing mobile
        // and sign give "mobile,sign", and null args give all eight names.
        for (String key : new String[]{"merchantId", "merchantUserId", "mobile", "merOrderId", "amount", "mode", "notifyUrl", "sign"}) {
            if (args == null || isBlank(args.getString(key))) {
                // A comma goes in front of every key except the first, so the result has no
                // leading comma.
                missing.append(missing.length() == 0 ? "" : ",").append(key);
            }
        }
        return missing.toString();
    }

    public static String getDeviceInfo(Context context) {
        // Calling this also fills ByteUtil.deviceId with the serial the first time, when the field
        // is still empty; initMobileSec relies only on this side effect.
        ByteUtil.deviceId = isEmpty(ByteUtil.deviceId) ? Build.SERIAL : ByteUtil.deviceId;
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String readDeviceInfo(Context context) {
        return getDeviceInfo(context);
    }

    public static String getClientInfo(Context context) {
        return getDeviceInfo(context);
    }

    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Records the version name in ByteUtil.appVersion as a side effect, which is all that
            // initUpSecPlugin uses this call for.
            ByteUtil.appVersion = info.versionName;
            return context.getPackageName() + " " + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, only the package name is returned and
            // appVersion is left as it was.
            return context.getPackageName();
        }
    }

    public static String readAppInfo(Context context) {
        return getAppInfo(context);
    }

    public static void initUpSecPlugin(Context context) {
        getAppInfo(context);
    }

    public static void initMobileSec(Context context) {
        getDeviceInfo(context);
    }

    public static void clearCookies(Context context) {
        // Passing null means no callback, so the removal finishes asynchronously, after this
        // method returns.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void clearWebCache(Context context) {
        // A throwaway WebView is created only to reach clearCache(true), which also deletes the
        // cached files on disk.
        new WebView(context).clearCache(true);
    }

    /** Ends the pay flow: closes the plugin's screens. */
    public static void finishFlow(Context context) {
        // Closes every activity that AppContext tracks, not only the current screen.
        AppContext.getInstance().finishActivities();
    }

    public static void returnToQmf(Activity activity) {
        finishFlow(activity);
    }

    public static void cancelPay(Activity activity) {
        // The cancel result is broadcast before the screens close, so receivers get it while the
        // flow is still running.
        activity.sendBroadcast(new Intent("qmfPayResult").putExtra("errCode", "1000")
                .putExtra("errInfo", activity.getString(R.string.param_cancel)));
        finishFlow(activity);
    }

    /** The cards saved on this phone (JSON array under "all_user_bindcard_info"). */
    public static ArrayList<CardItem> getLocalCardList(Context context) {
        ArrayList<CardItem> cards = new ArrayList<>();
        try {
            // An empty preference parses as "[]", which gives an empty list. Otherwise the stored
            // text is Base64-decoded with decrypt before it is parsed as a JSON array.
            JSONArray array = new JSONArray(isEmpty(getSpValue(context, "all_user_bindcard_info")) ? "[]"
                    : decrypt(getSpValue(context, "all_user_bindcard_info")));
            for (int i = 0; i < array.length(); i++) {
                // Each array element is itself a JSON string that is parsed into a CardItem. A
                // failure stops the loop, and the cards already added stay in the list.
                cards.add(ParcelableModel.serializer.fromJson(array.getString(i), CardItem.class));
            }
        } catch (Exception ignored) {
        }
        return cards;
    }

    public static ArrayList<CardItem> loadCards(Context context) {
        return getLocalCardList(context);
    }

    public static ArrayList<CardItem> loadList(Context context) {
        return getLocalCardList(context);
    }

    /** The server's cards (without them, the cards saved on this phone), only those of the given medium when one is given. */
    public static ArrayList<CardItem> getCardList(Context context, ArrayList<CardItem> records, String medium) {
        ArrayList<CardItem> cards = new ArrayList<>();
        // A null records list falls back to the cards saved on this phone. The same medium filter
        // then applies to either source.
        for (CardItem card : records != null ? records : getLocalCardList(context)) {
            // With an empty medium every card is kept. Otherwise a card is kept only when its
            // paymentMedium matches exactly.
            if (isEmpty(medium) || medium.equals(card.paymentMedium)) {
                cards.add(card);
            }
        }
        return cards;
    }

    public static ArrayList<CardItem> filterCards(Context context, ArrayList<CardItem> records, String filter) {
        // Both branches end in getCardList, and a null records list produces the same result as
        // passing the local list directly.
        return records == null ? getCardList(context, getLocalCardList(context), filter) : getCardList(context, records, filter);
    }

    /** The account balance shown for the account medium: the sum of the records' balances. */
    public static String calcTotalAmount(ArrayList<CardItem> records) {
        BigDecimal sum = BigDecimal.ZERO;
        if (records != null) {
            for (CardItem record : records) {
                try {
                    // A balance that is null or not a number throws inside the try and is skipped.
                    // For example, "10.5", "abc" and "2" give "12.5".
                    sum = sum.add(new BigDecimal(record.accBalance));
                } catch (RuntimeException ignored) {
                }
            }
        }
        return sum.toPlainString();
    }

    static <T> T load(Context context, String key, Class<T> type) {
        String json = getSpValue(context, key);
        // A key that is not stored returns null rather than an empty object. The callers below
        // choose whether to replace null with a new instance.
        return isEmpty(json) ? null : ParcelableModel.serializer.fromJson(json, type);
    }

    /** The default card as the pay flow saves it (PosStore.saveDefaultUserCard), null when none is saved. */
    static <T> T defaultCard(Context context, Class<T> type) {
        // Reads the default card from PosStore rather than from a key in preferences. The same
        // JSON is parsed into whichever model class the caller asks for.
        String json = PosStore.getDefaultUserCard(context);
        return isEmpty(json) ? null : ParcelableModel.serializer.fromJson(json, type);
    }

    public static DefaultPayInfo getDefaultPayInfo(Context context) {
        return defaultCard(context, DefaultPayInfo.class);
    }

    public static DefaultPayInfo loadDefaultPayInfo(Context context) {
        return defaultCard(context, DefaultPayInfo.class);
    }

    public static CardInfo loadCardInfo(Context context) {
        CardInfo info = defaultCard(context, CardInfo.class);
        // Never returns null; with no saved default card, an empty CardInfo is returned.
        return info == null ? new CardInfo() : info;
    }

    public static UserInfo loadUserInfo(Context context) {
        UserInfo info = load(context, "userInfo", UserInfo.class);
        return info == null ? new UserInfo() : info;
    }

    public static LocalConfig readLocalConfig(Context context) {
        LocalConfig config = load(context, "localConfig", LocalConfig.class);
        return config == null ? new LocalConfig() : config;
    }

    public static ParkCardInfo getParkCardInfo(Context context, String parkCardNo) {
        ParkCardInfo info = load(context, "parkCard" + parkCardNo, ParkCardInfo.class);
        // If nothing is stored under "parkCard" followed by the number, the saved default card is
        // parsed as ParkCardInfo instead.
        return info == null ? defaultCard(context, ParkCardInfo.class) : info;
    }

    public static PayCardInfo getParkCard(Context context, String parkCardNo) {
        // Unlike getParkCardInfo, this has no fallback and returns null when nothing is stored.
        return load(context, "parkCard" + parkCardNo, PayCardInfo.class);
    }

    public static CouponGroup getCouponGroup(Context context) {
        return load(context, "couponGroup", CouponGroup.class);
    }

    public static CouponInfo getCoupon(Context context) {
        return load(context, "coupon", CouponInfo.class);
    }

    /** The pay code as a barcode (CODE 128) or QR code picture; null when it can't be encoded. */
    public static Bitmap createBarcodeBitmap(String code, int width, int height) {
        return encode(code, BarcodeFormat.CODE_128, width, height);
    }

    public static Bitmap createQrBitmap(String code, int size) {
        return encode(code, BarcodeFormat.QR_CODE, size, size);
    }

    static Bitmap encode(String code, BarcodeFormat format, int width, int height) {
        try {
            // ZXing may return a matrix whose size differs from the requested size, so the bitmap
            // below is built from the matrix's own width and height.
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Pixels are stored row by row at index y * width + x, with each set module
                    // black and each unset module white.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    static AlertDialog dialog(Context context, String title, String message, String ok, String cancel, boolean cancelable,
                              final DialogCallback onOk, final DialogCallback onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(ok, (d, w) -> {
                    if (onOk != null) {
                        onOk.onAction();
                    }
                });
        // A negative button is added only when cancel text is given, which is how the one-button
        // variants avoid it.
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, w) -> {
                if (onCancel != null) {
                    onCancel.onAction();
                }
            });
        }
        return builder.show();
    }

    /** A dialog with one button (the sizes and colours of the callers' styled dialog are not used). */
    public static void showDialog(Context context, String title, String button, int gravity, float textSize, boolean cancelable, DialogCallback onOk) {
        // The dialog has no title: the text passed as title becomes the message. Gravity and
        // textSize are ignored.
        dialog(context, null, title, button, null, cancelable, onOk, null);
    }

    public static void showSimpleDialog(Context context, String title, String button, int gravity, float textSize, boolean cancelable, DialogCallback onOk) {
        showDialog(context, title, button, gravity, textSize, cancelable, onOk);
    }

    public static void showDialog(Context context, String title, String button, int gravity, int textSize, boolean cancelable, DialogCallback onOk) {
        showDialog(context, title, button, gravity, (float) textSize, cancelable, onOk);
    }

    public static void showOneButtonDialog(Context context, String message, String button, int gravity, int textSize, boolean cancelable, DialogCallback onOk) {
        dialog(context, null, message, button, null, cancelable, onOk, null);
    }

    /** A dialog with two buttons: left cancels (onLeft), right confirms (onRight). */
    public static void showTwoButtonDialog(Context context, String message, String left, String right, int leftColor, int rightColor, int gravity, int textSize,
                                           boolean cancelable, DialogCallback onLeft, DialogCallback onRight) {
        // Left maps to the negative button with onLeft, and right maps to the positive button with
        // onRight. The colour, gravity and text-size arguments are ignored.
        dialog(context, null, message, right, left, cancelable, onRight, onLeft);
    }

    public static void showTwoButtonDialog(Context context, String message, String left, String right, int gravity, int textSize,
                                           boolean cancelable, DialogCallback onLeft, DialogCallback onRight) {
        // This overload behaves the same way but has no colour arguments.
        dialog(context, null, message, right, left, cancelable, onRight, onLeft);
    }

    public static void showDialog(Context context, String message, String left, String right, int leftColor, int rightColor, int gravity, int textSize,
                                  boolean cancelable, DialogCallback onLeft, DialogCallback onRight) {
        showTwoButtonDialog(context, message, left, right, leftColor, rightColor, gravity, textSize, cancelable, onLeft, onRight);
    }

    public static void showDialog(Context context, String message, String left, String right, int gravity, int textSize,
                                  boolean cancelable, DialogCallback onLeft, DialogCallback onRight) {
        showTwoButtonDialog(context, message, left, right, gravity, textSize, cancelable, onLeft, onRight);
    }

    public static void showConfirmDialog(Context context, String message, String left, String right, int leftColor, int rightColor, int gravity, int textSize,
                                         boolean cancelable, DialogCallback onLeft, DialogCallback onRight) {
        showTwoButtonDialog(context, message, left, right, leftColor, rightColor, gravity, textSize, cancelable, onLeft, onRight);
    }

    public static void showConfirmDialog(Context context, String message, String left, String right, int gravity, int textSize,
                                         boolean cancelable, DialogCallback onLeft, DialogCallback onRight) {
        showTwoButtonDialog(context, message, left, right, gravity, textSize, cancelable, onLeft, onRight);
    }

    public static void showDoubleButtonDialog(Context context, String message, String left, String right, int leftColor, int rightColor, int gravity, int textSize,
                                              boolean cancelable, DialogCallback onLeft, DialogCallback onRight) {
        showTwoButtonDialog(context, message, left, right, leftColor, rightColor, gravity, textSize, cancelable, onLeft, onRight);
    }

    public static void showNetworkDialog(Context context, String message, String left, String right, int gravity, int textSize,
                                         boolean cancelable, DialogCallback onLeft, DialogCallback onRight) {
        showTwoButtonDialog(context, message, left, right, gravity, textSize, cancelable, onLeft, onRight);
    }

    /** Whether the text holds something other than blanks. */
    public static boolean checkText(String text) {
        // Returns the opposite of isBlank, so null and whitespace-only text both give false.
        return !isBlank(text);
    }

    /** Opens the real-name check of the pay account (the identity screen). */
    public static void openRealNameAuth(Activity activity) {
        // The launching screen's simple class name goes along as "pageFrom".
        activity.startActivity(new Intent(activity, IdentityVerifyActivity.class)
                .putExtra("pageFrom", activity.getClass().getSimpleName()));
    }
}
