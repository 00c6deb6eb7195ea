package sdk.pay.core.result.remote;

/**
 * The pay result listener of a calling app bound in this process.
 */
public interface ResultListener {
}
