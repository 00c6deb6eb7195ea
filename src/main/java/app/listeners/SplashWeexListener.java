/*
 * RxJava consumer that calls showWeex on the splash view when a non-empty list arrives.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.SplashPresenter;

import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class SplashWeexListener implements Consumer {
    public final SplashPresenter presenter;

    @Override
    public final void accept(Object t) {
        List list = (List) t;
        Objects.requireNonNull(presenter);
        // A null or empty list is ignored, and so is a result that arrives after the presenter's
        // view has become null.
        if (list != null && list.size() > 0 && presenter.getView() != null) {
            presenter.getView().showWeex();
        }
    }

    public SplashWeexListener(SplashPresenter splashPresenter) {
        this.presenter = splashPresenter;
    }
}
