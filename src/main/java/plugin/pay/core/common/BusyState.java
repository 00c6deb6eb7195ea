package plugin.pay.core.common;

/**
 * Whether the identity screen waits for an answer (it carries no values of its own yet).
 */
public class BusyState {
}
