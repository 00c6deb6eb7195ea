package sdk.payment.core.status;

/**
 * A state of the pay-code state machine, by its number.
 */
public class StatusCode {
    public final int code;

    public StatusCode(int state) {
        this.code = state;
    }
}
