package com.eldero.android.product;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.product.utils.ScreenOperationUtil;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the tests that run the app on the host: the gateway stand-in on, a phone with the app's
 * permissions, its content providers created and no tap remembered, and ARouter reset after each test.
 */
public abstract class HostTest {

    /** The activities this test created: their web views' page-load timers end with the test. */
    private final List<Activity> activities = new ArrayList<>();

    @BeforeClass
    public static void gateway() throws IOException {
        Host.startGateway();
    }

    @Before
    public void phone() throws Exception {
        Host.realPhone();
        Host.startProviders();
        Host.grantPermissions();
        // As in a fresh process, the first tap of a test is no double tap of the test before (xUtils' @Event
        // handlers ignore a tap within 300 ms of the last one).
        for (Class<?> guard : new Class<?>[]{DoubleClickUtils.class, ScreenOperationUtil.class,
                Class.forName("org.xutils.view.EventListenerManager$DynamicHandler")}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { activities.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * On the host no page ever finishes loading, so Cordova's load timer (a thread of its own) would report a
     * timeout into a later test, as an error dialog of this test's screen: stopping the load ends the timer.
     */
    @After
    public void stopPageLoads() throws IllegalAccessException {
        List<Object> owners = new ArrayList<>(activities);
        for (Activity activity : activities) {
            if (activity instanceof FragmentActivity) {
                owners.addAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
        }
        for (Object owner : owners) {
            for (Class<?> type = owner.getClass(); type != Activity.class && type != Fragment.class && type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (CordovaWebView.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        CordovaWebView view = (CordovaWebView) field.get(owner);
                        if (view != null) {
                            view.stopLoading();
                        }
                    }
                }
            }
        }
    }

    @After
    public void resetRouter() throws ClassNotFoundException {
        Host.resetRouter();
    }

    /** FileProvider keeps the roots it read for each authority: they are the folders of the test that read them. */
    @After
    public void forgetFileRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
