package com.eldero.android.product.appproject.update;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.service.VersionUpdateService;

import e.n.a.a;
import e.n.a.z_2;

@Route(path = "/product/appproject/update/VersionUpdate")
public class VersionUpdate implements VersionUpdateService {

    public static final String TAG = VersionUpdate.class.getSimpleName();

    public Lazy<VersionUpdateFragment> mVersionUpdateFragment;

    @Override
    public void init(Context context) {

    }

    public static VersionUpdateFragment findVersionUpdateFragment(z_2 fragmentManager) {
        return (VersionUpdateFragment) fragmentManager.I(TAG);
    }

    private Lazy<VersionUpdateFragment> getLazySingleton(final z_2 fragmentManager) {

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

    public static VersionUpdateFragment getVersionUpdateFragment(z_2 fragmentManager) {
        VersionUpdateFragment rxPermissionsFragment = findVersionUpdateFragment(fragmentManager);
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance) {
            rxPermissionsFragment = new VersionUpdateFragment();
            a transaction = new a(fragmentManager);
            transaction.g(0, rxPermissionsFragment, TAG, 1);
            transaction.f();
        }
        return rxPermissionsFragment;
    }

    @Override
    public void request(z_2 fragmentManager) {
        mVersionUpdateFragment = getLazySingleton(fragmentManager);
        mVersionUpdateFragment.get().setFrom(null);
        mVersionUpdateFragment.get().requestVersionUpdate();
    }

    @Override
    public void request(z_2 fragmentManager, String from) {
        mVersionUpdateFragment = getLazySingleton(fragmentManager);
        mVersionUpdateFragment.get().setFrom(from);
        mVersionUpdateFragment.get().requestVersionUpdate();
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }

}
