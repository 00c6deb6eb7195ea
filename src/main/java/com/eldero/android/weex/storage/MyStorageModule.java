/*
 * Replaces the Weex storage module's getItem, setItem and destroy so they run against the storage
 * adapter registered with WXSDKEngine, which is fetched on first use and then cached. Reads pass
 * the key and JS callback into a UserInfoStorageCallback, and writes pass the JS callback into a
 * StorageResultCallback. A value stored under the key "userInfo" is AES-encrypted to a hex string
 * with BaseConfig.APPWORD before it is written, and values for other keys are stored unchanged. An
 * empty key or a null value gets an invalid-parameter result, and a missing adapter gets a
 * no-handler error, without touching storage.
 */
package com.eldero.android.weex.storage;

import android.text.TextUtils;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.EncryptUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.appfram.storage.StorageResultHandler;
import com.taobao.weex.appfram.storage.WXStorageModule;
import com.taobao.weex.bridge.JSCallback;

import app.weex.storage.StorageResultCallback;
import app.weex.storage.UserInfoStorageCallback;

public class MyStorageModule extends WXStorageModule {

    private IWXStorageAdapter mStorageAdapter;

    /**
     * Returns the cached adapter or asks WXSDKEngine for one. A null answer is cached as null, so
     * the next call asks the engine again.
     */
    private IWXStorageAdapter ability() {
        if (mStorageAdapter != null) {
            return mStorageAdapter;
        } else {
            mStorageAdapter = WXSDKEngine.getIWXStorageAdapter();
        }
        return mStorageAdapter;
    }

    @Override
    public void destroy() {
        IWXStorageAdapter storageAdapter = ability();
        if (storageAdapter != null) {
            storageAdapter.close();
        }
    }

    @JSMethod(uiThread = false)
    @Override
    public void getItem(String key, JSCallback callback) {
        if (TextUtils.isEmpty(key)) {
            StorageResultHandler.handleInvalidParam(callback);
            return;
        }

        IWXStorageAdapter storageAdapter = ability();
        if (storageAdapter == null) {
            StorageResultHandler.handleNoHandlerError(callback);
        } else {
            // The key goes into the result callback as well, so that callback knows which entry it
            // is answering for.
            storageAdapter.getItem(key,new UserInfoStorageCallback(key,callback));
        }
    }

    @JSMethod(uiThread = false)
    @Override
    public void setItem(String key, String value, JSCallback callback) {
        if (TextUtils.isEmpty(key) || value == null) {
            StorageResultHandler.handleInvalidParam(callback);
            return;
        }

        IWXStorageAdapter storageAdapter = ability();
        if (storageAdapter == null) {
            StorageResultHandler.handleNoHandlerError(callback);
        } else {
            // Only the exact, case-sensitive key "userInfo" is encrypted, so "UserInfo" would be
            // stored as plain text.
            if("userInfo".equals(key)){
                value = EncryptUtils.encryptAES2HexString(value, BaseConfig.APPWORD,"");
            }
            storageAdapter.setItem(key, value,new StorageResultCallback(callback));
        }
    }


}
