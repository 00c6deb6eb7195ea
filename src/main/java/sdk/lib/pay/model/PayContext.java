package sdk.lib.pay.model;

/**
 * The state of a quick payment that its screens share (it carries no values of its own yet).
 */
public class PayContext {
}
