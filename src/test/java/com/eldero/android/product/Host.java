package com.eldero.android.product;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.AppSignCheck;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.user.model.UserBlf;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import org.json.JSONObject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import gateway.AuthTerm;
import gateway.Gateway;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives the app under Robolectric: the gateway stand-in on this machine, a phone's
 * permissions, and a way to let the main looper and the network run until something shows.
 */
public final class Host {

    private Host() {
    }

    /** Starts the gateway stand-in on a free port and points the app's settings at it (and at its auth terminal). */
    public static void startGateway() throws IOException {
        Gateway.start(0);
        System.setProperty("gateway.url", Gateway.url());
        System.setProperty("authterm.ws", AuthTerm.url());
    }

    /**
     * The device Robolectric gives, made a phone: signed with this build's key (whose SHA1 the
     * app's signature setting holds), a named Bluetooth adapter, a light sensor, a camera, a microphone that
     * gives silence at the recording's pace (Robolectric's answers at once, filling files as fast as the disk
     * takes them), an Arm CPU.
     */
    public static void realPhone() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("3082010a0282010100c1d5e2f0a7")};
        com.eldero.android.base.BaseConfig.APP_SIGN = AppSignCheck.getSignSha1();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().setName("Phone");
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowBuild.setFingerprint("Phone/phone/phone:15/AP3A/1:user/release-keys");
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                LockSupport.parkNanos(size * 1_000_000_000L / (record.getSampleRate() * record.getChannelCount() * 2L));
                return size;
            }
        });
    }

    /**
     * Creates the content providers that the manifest declares, as a phone does when it starts the app (Robolectric
     * creates one only when it is first asked for): androidx.startup's provider runs the initializers it names.
     */
    public static void startProviders() throws PackageManager.NameNotFoundException, ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** The same phone, but with the fingerprint of an emulator image. */
    public static void emulator() {
        realPhone();
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15/AP3A/1:userdebug/dev-keys");
    }

    /**
     * A phone runs one Application per process, Robolectric one per test in the same class loader:
     * lets the requests still running answer into this test, then lets ARouter initialise again with
     * the next test's Application.
     */
    public static void resetRouter() throws ClassNotFoundException {
        runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The texts of the toasts that the app showed on its main thread in this test, in order (see HostToast). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        Toast[] shown;
        synchronized (HostToast.class) {
            shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().toArray(new Toast[0]);
        }
        for (Toast toast : shown) {
            HostToast host = Shadow.extract(toast);
            if (host.mainThread) {
                texts.add(ReflectionHelpers.getField(host, "text"));
            }
        }
        return texts;
    }

    /** The text of the latest toast that the app showed on its main thread, or null: the one of the test's last action. */
    public static String toast() {
        List<String> texts = toasts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Runs the main looper (and lets background requests answer) until the condition holds, at most 10 s. */
    public static void runUntil(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            looper.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the clock of the main looper run forward, as the time passing on the phone. */
    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The activity start that the app asked the host for last, which must be of this type. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, was " + next);
        }
        return next;
    }

    /** Starts the activity that the app asked the host to start last. */
    public static <T extends Activity> ActivityController<T> startNext(Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(type)).setup();
    }

    /** Signs in at the gateway stand-in as the app's login does; returns the token. */
    public static String login(String name, String pwd) {
        String[] token = {null};
        new UserBlf().requestUserValidate(name, pwd, "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                token[0] = result.optJSONObject("data").optString("token");
            }

            @Override
            public void onFail(int code, String msg) {
                token[0] = "";
            }
        });
        Host.runUntil(() -> token[0] != null);
        return token[0];
    }

    /** The texts that a view shows, in order, blank-separated (a row's label and its value). */
    public static String shown(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String text = shown(((android.view.ViewGroup) view).getChildAt(i));
            texts.append(texts.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return texts.toString();
    }
}
