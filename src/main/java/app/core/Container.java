package app.core;

import sar.result.ResultCode;

/**
 * A key container.
 */
public interface Container {

    ResultCode resetPin(String pin);
}
