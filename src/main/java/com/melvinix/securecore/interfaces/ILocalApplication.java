package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;

import java.util.List;

/**
 * An application of the soft key device: a PIN-protected folder holding key containers.
 */
public interface ILocalApplication {
    ILocalContainer SKF_CreateContainer(String containerName) throws SecureCoreException;

    ILocalContainer SKF_OpenContainer(String containerName) throws SecureCoreException;

    ResultCode SKF_EnumContainer(List<String> containerNames);

    ResultCode SKF_DeleteContainer(String containerName);

    ResultCode SKF_CloseApplication();
}
