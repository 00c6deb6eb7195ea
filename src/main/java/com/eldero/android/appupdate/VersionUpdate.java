/*
 * Checks for updates by attaching a headless VersionUpdateFragment to the caller's FragmentManager
 * and handing the work to it. Each request method creates a new Lazy wrapper. On the first get(),
 * the wrapper looks up the fragment by TAG, or adds one with commitNow. The request then sets the
 * caller's origin marker and starts either the app-version check or the weex flag check.
 */
package com.eldero.android.appupdate;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.service.VersionUpdateService;

@Route(path = "/appupdate/VersionUpdate")
public class VersionUpdate implements VersionUpdateService {

    public static final String TAG = "VersionUpdate";

    /**
     * 查询或构建VersionUpdateFragment
     */
    public Lazy<VersionUpdateFragment> mVersionUpdateFragment;

    /**
     * 查找VersionUpdateFragment
     */
    private VersionUpdateFragment findVersionUpdateFragment(FragmentManager fragmentManager) {
        // Returns null when no fragment has been added under TAG yet.
        return (VersionUpdateFragment) fragmentManager.findFragmentByTag(TAG);
    }

    private VersionUpdateFragment getVersionUpdateFragment(FragmentManager fragmentManager) {
        VersionUpdateFragment versionUpdateFragment = findVersionUpdateFragment(fragmentManager);
        if (versionUpdateFragment == null) {
            versionUpdateFragment = new VersionUpdateFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(versionUpdateFragment, TAG);
            // commitNow attaches the fragment synchronously, so a later findFragmentByTag finds it
            // and a second copy is not added.
            fragmentTransaction.commitNow();
        }
        return versionUpdateFragment;
    }

    private Lazy<VersionUpdateFragment> getLazySingleton(FragmentManager fragmentManager) {
        return new Lazy<VersionUpdateFragment>() {
            private VersionUpdateFragment rxPermissionsFragment;

            @Override
            public synchronized VersionUpdateFragment get() {
                if (rxPermissionsFragment == null) {
                    rxPermissionsFragment = getVersionUpdateFragment(fragmentManager);
                }
                return rxPermissionsFragment;
            }
        };
    }

    @Override
    public void request(FragmentManager fragmentManager) {
        mVersionUpdateFragment = getLazySingleton(fragmentManager);
        // The fragment is reused across requests, so the marker is reset to null to clear an
        // earlier "about" origin.
        mVersionUpdateFragment.get().setFrom(null);
        mVersionUpdateFragment.get().requestVersionUpdate();
    }

    public void requestWeex(FragmentManager fragmentManager) {
        mVersionUpdateFragment = getLazySingleton(fragmentManager);
        mVersionUpdateFragment.get().setFrom(null);
        mVersionUpdateFragment.get().requestWeexFlag();
    }

    @Override
    public void request(FragmentManager fragmentManager, String from) {
        mVersionUpdateFragment = getLazySingleton(fragmentManager);
        mVersionUpdateFragment.get().setFrom(from);
        mVersionUpdateFragment.get().requestVersionUpdate();
    }

    @Override
    public void init(Context context) {
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
