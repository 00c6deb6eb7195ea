package sdk.pay.core.common;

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

/**
 * Pay-plugin helpers.
 */
public final class CommonUtil {

    private static final String DOWNLOADS = "com.android.providers.downloads";

    /** The pay server's environment: "PROD", or "TEST" for the test hosts (manifest meta-data CurrentEnvironment). */
    public static String environment = "PROD";

    private CommonUtil() {
    }

    /**
     * Whether the system's download manager is there and enabled; if not and prompt is set, opens its
     * settings page so that the user can enable it.
     */
    public static boolean checkDownloadSupport(Context context, boolean prompt) {
        int state;
        try {
            state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS);
        } catch (IllegalArgumentException e) {
            return false;
        }
        boolean enabled = state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!enabled && prompt) {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + DOWNLOADS))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return enabled;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Whether the phone is online; if not and prompt is set, says so. */
    public static boolean isNetworkAvailable(Context context, boolean prompt) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        if (!online && prompt) {
            PayDialogUtils.showMessage(context, context.getString(R.string.ppplugin_no_network_prompt));
        }
        return online;
    }

    /** An amount in fen as yuan with two decimals (unit 1), or as it is; "" for an empty or wrong amount. */
    public static String formatAmount(String amount, int unit) {
        if (isBlank(amount)) {
            return "";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            return (unit == 1 ? value.movePointLeft(2) : value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The mobile number with its middle four digits hidden, e.g. 138****8000. */
    public static String maskMobile(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** The last four digits of a card number. */
    public static String getCardTail(String cardNum) {
        return cardNum == null || cardNum.length() < 4 ? cardNum : cardNum.substring(cardNum.length() - 4);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
