/*
 * Assembles the payment request text for a card payment. buildRequest either wraps a stored query
 * code or, when the card fields are present, calls buildPacket for the card frame. buildPacket
 * joins fixed-width POS fields with the coupon group's card, order and terminal numbers, appends a
 * value tagged "11" that MposLib computes from that text and the current second, and pads the
 * result when asked. Which branch runs depends on CardService.payMode, the stored view state and
 * DisplayViewPayActivity.queryCode.
 */
package app.payment;

import android.content.Context;

import app.model.CardInfo;
import app.model.CouponGroup;
import app.model.FieldFormatter;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.TlvBuilder;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.service.CardService;

import common.text.MapBuilder;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

// Builds the payment request packets from the POS info and the coupon group.
public final class PaymentUtils {

    public static String buildPacket(Context context, CardInfo acaDecInfo, CouponGroup next, Boolean needWitingAmount) {

        // Widths are 10, 16 and 8 characters for amount, security module number and POS version.
        String payAmount      = FieldFormatter.fixLength(acaDecInfo.payAmount       , 10, 0);
        String securityModNum = FieldFormatter.fixLength(acaDecInfo.securityModuleNum, 16, 0);
        String posVersionNum  = FieldFormatter.fixLength(acaDecInfo.posVersionNum   ,  8, 0);

        // append params in the packet.
        StringBuilder packetAll = new StringBuilder();
        MapBuilder.appendFields(packetAll, next.cardNo, payAmount, securityModNum, posVersionNum  );
        packetAll.append(next.orderNo);
        packetAll.append(next.terminalNo);
        packetAll.append(CommonUtil.getTerminalId(context));
        packetAll.append("FF");

        // Taken before the tag is appended, so MposLib.a sees the packet without its own value.
        String packetStr = packetAll.toString();
        // count time
        long secondsNow = System.currentTimeMillis()/1000;
        SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format4.setTimeZone(TimeZone.getTimeZone("UTC"));
        format4.format(new Date(secondsNow*1000));
        String mac;
        try {
            mac = MposLib.a(packetStr, secondsNow);
        } catch (Exception e) {
            e.printStackTrace();
            mac = "";
        }
        // append mac
        packetAll.append(MapBuilder.tagged("11", mac));
        // return value
        packetStr = packetAll.toString();
        // Unboxing a null needWitingAmount throws NullPointerException; buildRequest passes true
        // on the TlvBuilder path and false on the plain path.
        if( ! needWitingAmount ) packetStr = FieldFormatter.padValue(packetStr, 15, 1, ' ');
        return packetStr;
    }

    // Builds the request frame, through TlvBuilder when CardService.payMode is 0
    // and as plain text otherwise; returns null when a required field is blank.
    public static String buildRequest(CardInfo acaDecInfo, CouponGroup next, Context context) {
        if(CardService.payMode == 0) {
            int viewState = PosStore.getViewState(context);
            String aaqueryStr = DisplayViewPayActivity.queryCode;
            // In view state 19 a non-blank query code replaces the card frame, tagged "00".
            if(!CommonUtil.isBlank(aaqueryStr) && viewState == 19) {
                return TlvBuilder.buildMessage("1", MapBuilder.tagged("00", aaqueryStr), true, "", "");
            }
            else if (CommonUtil.isBlank(next.cardNo) || CommonUtil.isBlank(acaDecInfo.securityModuleNum)
                    || CommonUtil.isBlank(acaDecInfo.posVersionNum) || CommonUtil.isBlank(next.orderNo)
                    || CommonUtil.isBlank(next.couponCode)) {
                // Callers must handle null; payAmount is not among the checked fields.
                return null;
            }
            return TlvBuilder.buildMessage("1", buildPacket(context, acaDecInfo, next, true), false, next.orderNo, next.couponCode);
        }
        else {
            int viewState = PosStore.getViewState(context);
            String aaqueryStr = DisplayViewPayActivity.queryCode;
            if(!CommonUtil.isBlank(aaqueryStr) && viewState == 19) {
                return MapBuilder.tlv("1", FieldFormatter.padValue("00" + aaqueryStr, 15, 1, ' '));
            }
            else if (CommonUtil.isBlank(next.cardNo) || CommonUtil.isBlank(acaDecInfo.securityModuleNum)
                    || CommonUtil.isBlank(acaDecInfo.posVersionNum) || CommonUtil.isBlank(next.orderNo)
                    || CommonUtil.isBlank(next.couponCode)) {
                return null;
            }
            // orderNo and couponCode follow the frame as plain text here, whereas the TlvBuilder
            // path passes them as separate arguments.
            StringBuilder maker = MapBuilder.tlvBuilder("1", buildPacket(context, acaDecInfo, next, false));
            return maker.append(next.orderNo).append(next.couponCode).toString();
        }
    }
}
