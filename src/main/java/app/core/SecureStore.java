/*
 * Declares the operations on one application's key containers and PINs, with containers addressed
 * by name. Most report a ResultCode, while creating or opening a container answers a Container or
 * throws CodeException.
 */
package app.core;

import java.util.List;

import app.error.CodeException;
import sar.result.ResultCode;
import sar.result.ResultHolder;

/**
 * An application: its containers and its PINs.
 */
public interface SecureStore {

    Container createContainer(String conName) throws CodeException;

    ResultCode deleteContainer(String conName);

    ResultCode verifyPin(long userType, String pinId, String pin, ResultHolder retryCount);

    ResultCode listContainers(List<String> conList);

    Container openContainer(String conName) throws CodeException;

    ResultCode changePin(String pinId, String newPin, ResultHolder retryCount);
}
