package plugin.pay.core.common;

/**
 * One user entry of the identity check answer (it carries no values of its own yet).
 */
public class UserMsg {
}
