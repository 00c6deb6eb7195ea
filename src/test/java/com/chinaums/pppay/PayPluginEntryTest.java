/*
 * Drives the pay plugin's entry activity with a merchant order bundle and checks where its result
 * goes. Each test counts a gateway record list before acting, so it reads the new request at that
 * index even when earlier tests left records behind. A refused order comes back as an intent
 * started at QuickPayService. The service tests feed that intent to startCommand to reach a bound
 * listener or a binder callback. The pay SDK's static state (AppContext, LocationService,
 * CommonUtil.useLocalBinder) carries over between tests, so newProcess resets it after each one.
 */
package com.chinaums.pppay;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.env.AppContext;
import app.env.LocationService;
import gateway.Gateway;
import sdk.pay.core.bridge.PayListeners;
import sdk.pay.core.common.CommonUtil;
import sdk.pay.core.result.remote.RemoteBinder;
import sdk.pay.core.result.remote.RemoteCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay a merchant order through the pay plugin's entry screen, started as a merchant app starts it
 * (WelcomeActivity with the order in "extra_args"): with the phone's location found, the plugin asks the pay
 * server for the user and the pay session and sends the order; the pay server (the gateway stand-in,
 * billing) refuses it as unpaid, and the screen returns that as its result. An order without its sign is
 * turned back to the pay service before anything is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginEntryTest extends HostTest {

    @Test
    public void anOrderIsSentToThePayServerAndItsRefusalReturnsToTheCaller() throws Exception {
        // Grants the permission and feeds one GPS fix before the entry activity starts, so its
        // location lookup has a result to return.
        locationOnPhone();
        // Index of the Payment record this order will add; earlier tests in the same run may
        // already have added records.
        int sent = Gateway.records("pppay/Payment").size();
        WelcomeActivity entry = Robolectric.buildActivity(WelcomeActivity.class, order("sign-of-order")).setup().get();
        // Polls in 500 ms steps, which gives the background requests time to run, until the screen
        // finishes itself with its result.
        Host.runUntil(() -> {
            Host.wait(Duration.ofMillis(500));
            return entry.isFinishing();
        });
        // The order's fields from extra_args reach the Payment request, together with the session
        // id that came back from the earlier pay-session request.
        JSONObject payment = Gateway.records("pppay/Payment").get(sent);
        assertEquals("PO20261217001", payment.getString("merOrderId"));
        assertEquals("2500", payment.getString("amount"));
        assertEquals("898310058120001", payment.getString("merchantId"));
        assertEquals("pay-session-1", payment.getString("sessionId"));
        Intent result = shadowOf(entry).getResultIntent();
        // The server's refusal code and text become the errCode and errInfo extras of the
        // activity's result intent.
        assertEquals("2000", result.getStringExtra("errCode"));
        assertEquals("订单未支付", result.getStringExtra("errInfo"));
    }

    @Test
    public void anOrderWithoutItsSignIsTurnedBackToThePayService() {
        // With both providers off no location can be found, so the outcome depends only on the
        // missing sign.
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        int asked = Gateway.records("pppay/PayStart").size();
        // The order built with an empty sign is turned away within setup itself.
        WelcomeActivity entry = Robolectric.buildActivity(WelcomeActivity.class, order("")).setup().get();
        assertTrue(entry.isFinishing());
        // The refusal goes out as a startService call to QuickPayService carrying a pay_result
        // bundle.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuickPayService.class.getName(), service.getComponent().getClassName());
        assertEquals("fail", service.getBundleExtra("pay_result").getString("resultStatus"));
        // Waits a second so that any PayStart request started in the background would have been
        // recorded; an unchanged count shows that none was sent.
        Host.wait(Duration.ofSeconds(1));
        assertEquals(asked, Gateway.records("pppay/PayStart").size());
    }

    @Test
    public void anOrderOfMode2ResumedAgainIsAskedOnceAndItsRefusalReachesThePayServiceOnce() {
        int asked = Gateway.records("pppay/PayStart").size();
        Intent order = order("sign-of-order");
        order.getBundleExtra("extra_args").putString("mode", "2");
        ActivityController<WelcomeActivity> entry = Robolectric.buildActivity(WelcomeActivity.class, order).setup();
        // Pausing and resuming runs onResume a second time; the asserts below check that this
        // neither starts the pay session twice nor sends the result twice.
        entry.pause().resume();
        Host.runUntil(() -> {
            Host.wait(Duration.ofMillis(500));
            return entry.get().isFinishing();
        });
        Host.wait(Duration.ofSeconds(1));
        // Exactly one new PayStart request despite the two resumes.
        assertEquals(asked + 1, Gateway.records("pppay/PayStart").size());
        int results = 0;
        // Drains every service start recorded for the application and counts those that carry a
        // pay_result, so a duplicate anywhere in the queue is caught.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            results += started.hasExtra("pay_result") ? 1 : 0;
        }
        assertEquals(1, results);
    }

    @Test
    public void theRefusalReachesTheListenerOfTheBoundApp() {
        ServiceController<QuickPayService> service = Robolectric.buildService(QuickPayService.class).create();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), QuickPayService.class);
        // With the local binder in use (the default that newProcess restores), onBind hands back
        // the service's own localBinder object.
        assertSame(service.get().localBinder, service.get().onBind(bind));
        List<String> told = new ArrayList<>();
        // The calling app's listener, as its bridge hands it to the bound service.
        service.get().resultListener = new PayListeners.ResultListenerImpl((status, info) -> told.add(status + " " + info));
        // An empty sign again yields an immediate fail result; the shadow application only records
        // the service start, so the next lines hand that intent to the service by hand.
        Robolectric.buildActivity(WelcomeActivity.class, order("")).setup();
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.withIntent(result).startCommand(0, 1);
        // Exactly one call; status and info are joined with a space, so the text starts with "fail
        // " and its info mentions the sign.
        assertEquals(1, told.size());
        assertTrue(told.get(0), told.get(0).startsWith("fail ") && told.get(0).contains("sign"));
    }

    @Test
    public void theRefusalReachesTheRemoteCallbackOfAnAppInAnotherProcess() throws Exception {
        // With the local binder switched off, onBind returns the binder that takes transactions as
        // if from another process; newProcess switches it back.
        CommonUtil.useLocalBinder = false;
        ServiceController<QuickPayService> service = Robolectric.buildService(QuickPayService.class).create();
        IBinder binder = service.get().onBind(new Intent(RuntimeEnvironment.getApplication(), QuickPayService.class));
        List<String> told = new ArrayList<>();
        // The calling app registers its callback binder as its AIDL proxy would.
        Parcel data = Parcel.obtain();
        // The callback stub is written as a strong binder, which is the argument the
        // registerCallback transaction reads.
        data.writeStrongBinder(new RemoteCallback.Stub() {
            @Override
            public void onPayResult(Bundle result) {
                told.add(result.getString("resultStatus") + " " + result.getString("resultInfo"));
            }
        });
        // Calls the registration transaction code directly, with an empty reply parcel and flag 0,
        // which makes it a normal two-way call.
        binder.transact(RemoteBinder.TRANSACTION_registerCallback, data, Parcel.obtain(), 0);
        Robolectric.buildActivity(WelcomeActivity.class, order("")).setup();
        // Delivers the fail result that the entry screen started, and the service passes it to the
        // registered callback's onPayResult.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 1);
        assertEquals(1, told.size());
        assertTrue(told.get(0), told.get(0).startsWith("fail ") && told.get(0).contains("sign"));
    }

    @Test
    public void beforeAndroid13OnlyThisAppsResultEndsTheOpenPayment() throws Exception {
        // API level 32 is below Android 13 (API 33); the test shows that the screen still ignores
        // a result sent from another package there.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32); // the host resets it after each test
        // Providers are off as in the sign test; the screen must still be open when the broadcasts
        // arrive, and the first assert checks this.
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        WelcomeActivity entry = Robolectric.buildActivity(WelcomeActivity.class, order("sign-of-order")).setup().get();
        Intent paid = new Intent("qmfPayResult").putExtra("errCode", "0000").putExtra("errInfo", "支付成功");
        // The same success intent, sent from another package's context, leaves the screen open.
        otherApp().sendBroadcast(paid);
        // Idling the main looper delivers the broadcast to the registered receivers before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(entry.isFinishing());
        // Sent from the application itself, the intent finishes the screen and sets the
        // broadcast's errCode as the screen's result.
        RuntimeEnvironment.getApplication().sendBroadcast(paid);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals("0000", shadowOf(entry).getResultIntent().getStringExtra("errCode"));
    }

    /**
     * A phone runs one Application per process, Robolectric one per test: the pay SDK's context starts
     * again with the next test's Application.
     */
    @After
    public void newProcess() {
        // These statics outlive the Application they were created for; clearing them makes the
        // next test build them again against its own Application.
        AppContext.initialized = false;
        AppContext.instance = null;
        LocationService.instance = null;
        // Restores the local binder that the cross-process test switched off.
        CommonUtil.useLocalBinder = true;
    }

    /**
     * Builds the entry intent as a merchant app would, with every order field in the extra_args
     * bundle; the sign is the only field the tests vary.
     */
    private static Intent order(String sign) {
        Bundle args = new Bundle();
        args.putInt("functioncode", 1000);
        args.putString("merchantId", "898310058120001");
        args.putString("merchantUserId", "m-user-42");
        args.putString("mobile", "13812345678");
        args.putString("merOrderId", "PO20261217001");
        args.putString("amount", "2500");
        args.putString("mode", "1");
        args.putString("notifyUrl", "https://merchant.example/notify");
        args.putString("sign", sign);
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("extra_args", args);
    }

    /** Another app installed on the phone, as the context that it sends from. */
    public static Context otherApp() throws Exception {
        // A minimal PackageInfo is enough for the shadow package manager to install the package
        // and for createPackageContext to return a context whose package name differs from the
        // application's.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(other);
        return app.createPackageContext(other.packageName, 0);
    }

    private static void locationOnPhone() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine-location permission is granted and GPS is enabled, so a location request is
        // answered from the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        // The fix is stamped with the current time; simulateLocation hands it to listeners and
        // stores it as GPS's last known location.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }
}
