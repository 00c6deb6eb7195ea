/*
 * Records the Application in the static ApplicationHolder.application at startup through
 * androidx.startup, so other code can reach it without a Context; no other initializer has to run
 * first.
 */
package com.eldero.android.jmeeting.utils;

import android.app.Application;
import android.content.Context;

import androidx.startup.Initializer;

import app.common.util.ApplicationHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * 在app初始化时加载
 */
public final class UtilsInitializer implements Initializer {

    @Override
    public Object create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Application application = (Application) context;
        // Only the first assignment sticks; a holder that is already set is left as it is.
        if (ApplicationHolder.application == null) {
            ApplicationHolder.application = application;
        }
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return EmptyList.INSTANCE;
    }

}
