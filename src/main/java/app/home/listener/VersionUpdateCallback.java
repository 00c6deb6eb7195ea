/*
 * Rx Consumer that receives an on/off switch. When the switch is on and the HomeCenterFragment has
 * a versionUpdateService, the service is asked to request an update using the fragment's
 * FragmentManager.
 */
package app.home.listener;

import com.eldero.android.channel.HomeCenterFragment;

import io.reactivex.functions.Consumer;

/**
 * 版本更新回调监听
 */
public final class VersionUpdateCallback implements Consumer {
    /**
     * 当前Fragment
     */
    public final HomeCenterFragment fragment;

    /**
     * 构造初始化
     *
     * @param fragment Fragment对象
     */
    public VersionUpdateCallback(HomeCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // Unboxing in the if below throws NullPointerException for a null value.
        Boolean isOn = (Boolean) o;
        // 开关判断
        if (isOn) {
            if (fragment.versionUpdateService != null) {
                fragment.versionUpdateService.request(fragment.getFragmentManager());
            }
        }
    }
}
