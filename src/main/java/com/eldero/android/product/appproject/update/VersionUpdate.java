/*
 * Exposes the version check as an ARouter service at the route path. Each request call finds or
 * adds a headless VersionUpdateFragment under TAG in the given FragmentManager, passes it the
 * caller's source tag and starts its update request. Reusing the tag means repeated calls on the
 * same manager reach one fragment instead of stacking new ones. init does nothing.
 */
package com.eldero.android.product.appproject.update;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.service.VersionUpdateService;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@Route(path = "/product/appproject/update/VersionUpdate")
public class VersionUpdate implements VersionUpdateService {

    public static final String TAG = VersionUpdate.class.getSimpleName();

    public Lazy<VersionUpdateFragment> mVersionUpdateFragment;

    @Override
    public void init(Context context) {

    }

    public static VersionUpdateFragment findVersionUpdateFragment(FragmentManager fragmentManager) {
        return (VersionUpdateFragment) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * Resolves the fragment on the first get and caches it; the synchronized get makes concurrent
     * callers resolve it only once per wrapper. A new wrapper is built on every request, so the
     * cache covers only the two get calls inside it.
     */
    private Lazy<VersionUpdateFragment> getLazySingleton(final FragmentManager fragmentManager) {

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

    /**
     * Looks the fragment up by TAG and, if absent, adds it without a view. commitNow attaches it
     * before the caller uses it; it must run on the main thread and throws once the manager has
     * saved its state.
     */
    public static VersionUpdateFragment getVersionUpdateFragment(FragmentManager fragmentManager) {
        VersionUpdateFragment rxPermissionsFragment = findVersionUpdateFragment(fragmentManager);
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance) {
            rxPermissionsFragment = new VersionUpdateFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(rxPermissionsFragment, TAG);
            transaction.commitNow();
        }
        return rxPermissionsFragment;
    }

    @Override
    public void request(FragmentManager fragmentManager) {
        mVersionUpdateFragment = getLazySingleton(fragmentManager);
        // A null source clears any tag left on the reused fragment by an earlier request, so the
        // quiet path without loading tip or toast is taken.
        mVersionUpdateFragment.get().setFrom(null);
        mVersionUpdateFragment.get().requestVersionUpdate();
    }

    @Override
    public void request(FragmentManager fragmentManager, String from) {
        mVersionUpdateFragment = getLazySingleton(fragmentManager);
        mVersionUpdateFragment.get().setFrom(from);
        mVersionUpdateFragment.get().requestVersionUpdate();
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }

}
