/*
 * Keeps an application directory on disk whose subdirectories are key containers, and manages them
 * by name. The four-argument constructor binds appDir to an existing directory. Create, open,
 * delete and list then work on children of that directory, and each name is first checked with
 * util.isValidName. Every KeyContainer that is created or opened is added to openContainers and
 * also becomes the value of container. An entry whose directory is null counts as closed and is
 * pruned during capacity checks and deletes. verifyPin and changePin read pin data through util,
 * send a license request, and map the JSON reply to a ResultCode with Gson and FieldFormatter.
 */
package app.container;

import android.content.Context;

import lib.common.base.format.FieldFormatter;
import app.core.Container;
import app.error.CodeException;
import license.keytools.LicenseClient;
import sar.result.ContextInfo;
import sar.result.ErrorDetail;
import sar.result.ResponseMessage;
import sar.result.ResultCode;
import sar.result.ResultHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplicationManager implements app.core.SecureStore {

    /**
     * Stays null with the no-argument constructor; the container methods test it and report an
     * error code, while verifyPin and changePin dereference it directly.
     */
    public File appDir = null;

    /**
     * Holds whichever KeyContainer was built most recently by createContainer or openContainer,
     * even if that call then throws at the capacity check.
     */
    public Container container;

    public LicenseClient util = new LicenseClient();

    /**
     * The capacity tests use size > 16, and an add happens only after a test passes, so up to 17
     * entries can be tracked; with 17 open entries the next create or open throws.
     */
    public List<KeyContainer> openContainers = new ArrayList<KeyContainer>(16);

    public Context context = null;

    /**
     * Passed on to each KeyContainer and to util.requestLicenses.
     */
    public ErrorDetail listener = null;

    public ApplicationManager() {
    }

    public ApplicationManager(String appName, String fileDir, Context context, ErrorDetail listener)
            throws CodeException {
        // A missing path or a plain file at fileDir/appName both fail isDirectory, so construction
        // throws SAR_APPLICATIONNAMEINVALID.
        File file = new File(fileDir, appName);
        if (!file.isDirectory()) {
            throw new CodeException(ResultCode.SAR_APPLICATIONNAMEINVALID.code);
        } else {
            appDir = file;
            appDir.getName();
        }
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Container createContainer(String conName) throws CodeException {

        // Reports SAR_APPLICATIONALREADYOPENED when no application directory is bound.
        if (appDir == null) {
            throw new CodeException(ResultCode.SAR_APPLICATIONALREADYOPENED.code);
        }

        //check if name is valid
        boolean flag = util.isValidName(conName);
        // isValidName has already received the name before the null test, so a null name reaches
        // util first; both cases end in SAR_INVALIDPARAMERR.
        if (conName == null || !flag) {
            throw new CodeException(ResultCode.SAR_INVALIDPARAMERR.code);
        }

        File dirFile = new File(appDir, conName);
        dirFile.getPath();
        dirFile.getName();
        // Any existing file or directory with this name is refused, so a create never reuses an
        // existing container.
        if (dirFile.exists()) {
            throw new CodeException(ResultCode.SAR_CONTAINERALREADYEXIST.code);
        }

        try {
            dirFile.mkdir();
        } catch (Throwable e) {
            e.printStackTrace();
            // A Throwable thrown by mkdir is printed and rethrown as SAR_FILEERR, with the enum's
            // name as the message.
            throw new CodeException(ResultCode.SAR_FILEERR.code, ResultCode.SAR_FILEERR.toString());
        }
        dirFile.getAbsolutePath();
        // KeyContainer is given the application directory path plus the name, not dirFile itself.
        KeyContainer newContainer = new KeyContainer(conName, appDir.getAbsolutePath(), context, listener);
        container = newContainer;

        Iterator<KeyContainer> iterator;
        // Entries whose directory is null are pruned first. If more than 16 remain, the directory
        // just made is removed and SAR_FILEERR is thrown, whereas openContainer throws
        // SAR_REACHMAXCONTAINERCOUNT in the same case.
        if (openContainers.size() > 16) {
            iterator = openContainers.iterator();
            while (iterator.hasNext()) {
                KeyContainer service = iterator.next();
                if (service.directory == null) {
                    iterator.remove();
                }
            }
            if (openContainers.size() > 16) {
                dirFile.delete();
                throw new CodeException(ResultCode.SAR_FILEERR.code);
            }
        }

        openContainers.add(newContainer);
        return container;
    }

    @Override
    public ResultCode deleteContainer(String conName) {
        if (appDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }
        if (conName == null) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }

        //check if name is valid
        boolean flag = util.isValidName(conName);
        if (!flag) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        File containerDir = new File(appDir, conName);
        if (!containerDir.exists()) {
            return ResultCode.SAR_CONTAINERNOTEXIST;
        }
        boolean ret = true;
        // Drops closed entries and closes the first one whose directory name matches. If close
        // cleared its directory, that entry is removed and the scan stops. If the directory is
        // still set, the delete is refused with SAR_CONTAINERALREADYOPENED.
        Iterator<KeyContainer> iterator = openContainers.iterator();
        while (iterator.hasNext()) {
            KeyContainer cont = iterator.next();
            if (cont.directory == null) {
                iterator.remove();
            } else {
                File service = cont.directory;
                if (service.getName().equals(conName)) {
                    cont.close();
                    if (cont.directory == null) {
                        iterator.remove();
                        break;
                    } else {
                        File dir = cont.directory;
                        if (dir.getName().equals(conName)) {
                            return ResultCode.SAR_CONTAINERALREADYOPENED;
                        }
                    }
                }
            }
        }
        try {
            containerDir.getAbsolutePath();
            // Only direct children are deleted, so a nested non-empty folder makes delete return
            // false and yields SAR_FAIL. A null listFiles result makes the loop throw, and that is
            // caught as SAR_FAIL.
            File[] files = containerDir.listFiles();
            for (File file : files) {
                ret = file.delete();
                if (ret != true) {
                    return ResultCode.SAR_FAIL;
                }
            }
            // The outcome of removing the directory itself does not change the SAR_OK that
            // follows.
            containerDir.delete();
        } catch (Throwable e) {
            e.printStackTrace();
            return ResultCode.SAR_FAIL;
        }
        return ResultCode.SAR_OK;
    }

    @Override
    public ResultCode verifyPin(long userType, String pinId, String pin, ResultHolder retryCount) {
        // Index 1 of these pin ids is what verifyPin and changePin report as the retry count.
        int[] outPinId = util.readPinIds(appDir.getAbsolutePath());

        ContextInfo contextInfo = new ContextInfo();
        appDir.getAbsolutePath();
        util.readPinId(appDir.getAbsolutePath());

        String pinCode = util.digestHex(pin);

        if (userType == 0) {
            util.digestHex(pinId);
        } else {
            // For any nonzero userType, a zero at index 1 returns SAR_PINLOCKED at once, with 0 as
            // the retry count and no server request.
            if (outPinId[1] == 0) {
                retryCount.code = outPinId[1];
                return ResultCode.SAR_PINLOCKED;
            }
            String adminPinPwd =util.digestHex(pinId);
            adminPinPwd.substring(adminPinPwd.length()/2);
            pinCode.substring(pinCode.length()/2);
        }

        // The returned code comes only from the JSON reply to requestLicenses, sent with the
        // listener and a fresh ContextInfo.
        String resJson = util.requestLicenses(listener, contextInfo);
        if (resJson != "" && !resJson.equals(null)) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                ResponseMessage resObj = gson.fromJson(resJson, ResponseMessage.class);
                ResultCode code = FieldFormatter.toResultCode(resObj);

                if (code.code == 0) {
                    // a successful answer is not processed; the handler below turns it into a communication error
                    throw new NullPointerException();
                }
                return code;
            } catch (Exception ex) {
                retryCount.code = outPinId[1];
                return ResultCode.SAR_SERVERCOMMERR;
            }
        } else {
            // On an empty reply the retry count is left untouched here, while changePin sets it in
            // the same case.
            return ResultCode.SAR_SERVERCOMMERR;
        }
    }

    @Override
    public ResultCode listContainers(List<String> conList) {
        if (appDir == null) {
            return ResultCode.SAR_NOTINITIALIZEERR;
        } else {
            // Uses the same instance lock as the list update in openContainer.
            synchronized(this) {
                File dir = new File(appDir.getAbsolutePath());
                File[] files = dir.listFiles();
                int count = files.length;

                for(int i = 0; i < count; ++i) {
                    File f = files[i];
                    if (f.isDirectory()) {
                        String nameT = f.getName();
                        conList.add(nameT);
                    }
                }
                return ResultCode.SAR_OK;
            }
        }
    }

    @Override
    public Container openContainer(String conName) throws CodeException {
        if (appDir == null) {
            throw new CodeException(ResultCode.SAR_APPLICATIONALREADYOPENED.code);
        }
        if (conName == null) {
            throw new CodeException(ResultCode.SAR_INVALIDPARAMERR.code);
        }
        //check if name is valid
        boolean flag = util.isValidName(conName);
        if (!flag) {
            throw new CodeException(ResultCode.SAR_INVALIDPARAMERR.code);
        }

        File containerDir = new File(appDir, conName);
        if (!containerDir.exists()) {
            throw new CodeException(ResultCode.SAR_CONTAINERNOTEXIST.code);
        }

        KeyContainer newContainer = new KeyContainer(conName, appDir.getAbsolutePath(), context, listener);
        container = newContainer;
        synchronized(this) {
            Iterator<KeyContainer> iterator;
            // Same pruning rule as createContainer, but the directory already exists, so nothing
            // on disk is undone.
            if (openContainers.size() > 16) {
                iterator = openContainers.iterator();
                while (iterator.hasNext()) {
                    KeyContainer service = iterator.next();
                    if (service.directory == null) {
                        iterator.remove();
                    }
                }
                if (openContainers.size() > 16) {
                    throw new CodeException(ResultCode.SAR_REACHMAXCONTAINERCOUNT.code);
                }
            }

            openContainers.add(newContainer);
        }
        return container;
    }

    @Override
    public ResultCode changePin(String pinId,String newPin,ResultHolder retryCount) {

        String authCode = util.digestHex(newPin);
        String authCode1 = authCode.substring(0, authCode.length()/2);
        String pinPwd = authCode.substring(authCode.length()/2);

        int[] outPinId = util.readPinIds(appDir.getAbsolutePath());
        ContextInfo contextInfo = new ContextInfo();
        String oldPinPwd = util.digestHex(pinId);
        util.readPinId(appDir.getAbsolutePath());

        String resJson = util.requestLicenses(listener, contextInfo);
        if (resJson != "" && !resJson.equals(null)) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                ResponseMessage resObj = gson.fromJson(resJson, ResponseMessage.class);
                ResultCode code = FieldFormatter.toResultCode(resObj);

                if (code.code == 0) {
                    // a successful answer is not processed; the handler below turns it into a communication error
                    throw new NullPointerException();
                }
                return code;
            } catch (Exception ex) {
                retryCount.code = outPinId[1];
                return ResultCode.SAR_SERVERCOMMERR;
            }
        } else {
            // Unlike verifyPin, an empty reply here still fills in the retry count.
            retryCount.code = outPinId[1];
            return ResultCode.SAR_SERVERCOMMERR;
        }

    }
}
