package app.core;

import sar.result.ResultCode;

/**
 * A key container.
 */
public interface ServiceListener {

    ResultCode resetPin(String pin);
}
