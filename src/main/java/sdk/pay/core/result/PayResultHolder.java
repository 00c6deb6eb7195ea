package sdk.pay.core.result;

import android.os.Bundle;

/**
 * The result of the scan-code payment so far, returned when the page is left.
 */
public final class PayResultHolder {
    public static Bundle pendingResult;

    private PayResultHolder() {
    }
}
