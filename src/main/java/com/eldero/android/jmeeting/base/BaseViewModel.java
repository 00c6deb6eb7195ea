package com.eldero.android.jmeeting.base;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Base for the module's view models. It is registered as a LifecycleObserver but declares no
 * lifecycle callbacks.
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver {

    public BaseViewModel() {
        // the initial load state holder is created but not kept
        new MutableLiveData<>(LoadState.LoadDefault);
    }
}
