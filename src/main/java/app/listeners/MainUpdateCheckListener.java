/*
 * RxJava consumer for a permission result that, once granted, starts a version update request
 * through the main fragment's update service.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.MainFragment;
import com.eldero.android.service.VersionUpdateService;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class MainUpdateCheckListener implements Consumer {
    public final MainFragment fragment;

    @Override
    public final void accept(Object t) {
        Boolean granted = (Boolean) t;
        Objects.requireNonNull(fragment);
        // On denial nothing happens, and when versionUpdateService is still null the request is
        // skipped; the fragment's child fragment manager is what the service receives.
        if (granted) {
            VersionUpdateService versionUpdateService = fragment.versionUpdateService;
            if (versionUpdateService != null) {
                versionUpdateService.request(fragment.getChildFragmentManager());
            }
        }
    }

    public MainUpdateCheckListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}
