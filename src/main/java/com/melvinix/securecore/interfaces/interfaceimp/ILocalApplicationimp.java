/*
 * Opens an application as a folder and manages its containers as subfolders, creating, opening,
 * listing and deleting them through directory operations. Each opened handle is recorded in
 * openList, which is capped at 16 entries after handles with a null containerDir are pruned.
 * Deleting a container first closes every open handle on it. Closing the application closes all
 * handles and clears applicationDir, after which creating, opening, listing and deleting report or
 * throw SAR_ALREADYCLOSED.
 */
package com.melvinix.securecore.interfaces.interfaceimp;

import android.content.Context;

import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.ILocalApplication;
import com.melvinix.securecore.interfaces.ILocalContainer;
import com.melvinix.securecore.utils.ApplicationAndContainerUtils;
import com.melvinix.securecore.utils.fileService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An application: the folder applicationDir under the device's storage path; its containers are its
 * subfolders, and its PIN file "pinid" is kept beside them. Closing it sets applicationDir to null.
 */
public class ILocalApplicationimp implements ILocalApplication {

    public static int RetryTime = 6;
    /**
     * A null value marks the application as closed, and every container call checks it first.
     */
    public File applicationDir = null;
    private final Context context;
    private final ServerInfo serverInfo;
    private final ApplicationAndContainerUtils applicationAndContainerUtils = new ApplicationAndContainerUtils();
    /**
     * The initial capacity of 16 matches the cap that open checks.
     */
    private final List<ILocalContainerimp> openList = new ArrayList<>(16);

    public ILocalApplicationimp(String appName, String filePath, Context context, ServerInfo serverInfo) throws SecureCoreException {
        File file = new File(filePath, appName);
        // Only an existing directory opens; a missing folder or a plain file named appName gives
        // SAR_APPLICATIONNAMEINVALID.
        if (!file.isDirectory()) {
            throw new SecureCoreException(ResultCode.SAR_APPLICATIONNAMEINVALID.value());
        }
        applicationDir = file;
        this.context = context;
        this.serverInfo = serverInfo;
    }

    @Override
    public ILocalContainer SKF_CreateContainer(String containerName) throws SecureCoreException {
        File dir = containerDir(containerName);
        // Any existing entry, whether file or folder, blocks creation with
        // SAR_CONTAINERALREADYEXIST.
        if (dir.exists()) {
            throw new SecureCoreException(ResultCode.SAR_CONTAINERALREADYEXIST.value());
        }
        if (!dir.mkdir()) {
            throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
        }
        return open(containerName);
    }

    @Override
    public ILocalContainer SKF_OpenContainer(String containerName) throws SecureCoreException {
        if (!containerDir(containerName).isDirectory()) {
            throw new SecureCoreException(ResultCode.SAR_CONTAINERNOTEXIST.value());
        }
        return open(containerName);
    }

    @Override
    public ResultCode SKF_EnumContainer(List<String> containerNames) {
        if (applicationDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }
        File[] files = applicationDir.listFiles();
        // listFiles returns null on an I/O error, in which case nothing is added and SAR_OK is
        // still returned; plain files such as pinid are skipped.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                containerNames.add(files[i].getName());
            }
        }
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode SKF_DeleteContainer(String containerName) {
        if (applicationDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }
        // The name is checked before any path is built, so a name that fails parseApplicationName
        // never reaches the file system.
        if (!applicationAndContainerUtils.parseApplicationName(containerName)) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        File dir = new File(applicationDir, containerName);
        if (!dir.isDirectory()) {
            return ResultCode.SAR_CONTAINERNOTEXIST;
        }
        // Closes every open handle on this name, including duplicates from opening it twice,
        // before the folder is removed.
        for (ILocalContainerimp container : openList) {
            if (container.containerDir != null && container.containerDir.getName().equals(containerName)) {
                container.SKF_CloseContainer();
            }
        }
        return fileService.deleteDir(dir.getPath()) ? ResultCode.SAR_OK : ResultCode.SAR_FAIL;
    }

    @Override
    public ResultCode SKF_CloseApplication() {
        for (ILocalContainerimp container : openList) {
            container.SKF_CloseContainer();
        }
        openList.clear();
        applicationDir = null;
        return ResultCode.SAR_OK;
    }

    private File containerDir(String containerName) throws SecureCoreException {
        if (applicationDir == null) {
            throw new SecureCoreException(ResultCode.SAR_ALREADYCLOSED.value());
        }
        if (!applicationAndContainerUtils.parseApplicationName(containerName)) {
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        }
        return new File(applicationDir, containerName);
    }

    private ILocalContainerimp open(String containerName) throws SecureCoreException {
        // Pruning before the count check keeps handles with a null containerDir from using up
        // slots: for example, 16 entries with 2 pruned leave 14, so the open succeeds.
        openList.removeIf(container -> container.containerDir == null);
        if (openList.size() >= 16) {
            throw new SecureCoreException(ResultCode.SAR_REACHMAXCONTAINERCOUNT.value());
        }
        // A new handle is built even when the name is already open, so one container can take
        // several slots.
        ILocalContainerimp container = new ILocalContainerimp(containerName, applicationDir.getPath(), context, serverInfo);
        openList.add(container);
        return container;
    }
}
