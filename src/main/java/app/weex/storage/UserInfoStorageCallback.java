/*
 * Storage result listener that decrypts the userInfo entry before passing the map to script;
 * results for other keys pass through unchanged, and nothing is sent without a callback.
 */
package app.weex.storage;

import android.os.Build;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.EncryptUtils;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;
import java.util.Objects;

/**
 * 获取 Storage中存储的用户信息
 */
public final class UserInfoStorageCallback implements IWXStorageAdapter.OnResultReceivedListener {
    public final String key;
    public final JSCallback callback;

    @Override
    public final void onReceived(Map<String, Object> map) {
        // 解密返回的数据
        if ("userInfo".equals(key)) {
            // For userInfo, a missing data value throws NullPointerException here; the string
            // undefined is passed on without decryption.
            String userInfo = Objects.requireNonNull(map.get("data")).toString();
            if (!"undefined".equals(userInfo)) {
                try {
                    // If decryption throws, the trace is printed and userInfo keeps the stored hex
                    // text, which is then written back unchanged.
                    userInfo = EncryptUtils.decryptHexStringAES(userInfo, BaseConfig.APPWORD, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Map.replace needs API 24, so older devices use put; a null decryption result
                // leaves data untouched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && userInfo != null) {
                    map.replace("data", userInfo);
                } else if (userInfo != null) {
                    map.put("data", userInfo);
                }
            }
        }
        if (callback != null) {
            callback.invoke(map);
        }
    }

    public UserInfoStorageCallback(String key, JSCallback callback) {
        this.key = key;
        this.callback = callback;
    }
}
