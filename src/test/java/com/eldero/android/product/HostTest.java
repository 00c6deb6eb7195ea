package com.eldero.android.product;

import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.product.utils.ScreenOperationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Base of the tests that run the app on the host: the gateway stand-in on, a phone with the app's
 * permissions and no tap remembered, and ARouter reset after each test.
 */
public abstract class HostTest {

    @BeforeClass
    public static void gateway() throws IOException {
        Host.startGateway();
    }

    @Before
    public void phone() throws ReflectiveOperationException {
        Host.realPhone();
        Host.grantPermissions();
        // As in a fresh process, the first tap of a test is no double tap of the test before.
        for (Class<?> guard : new Class<?>[]{DoubleClickUtils.class, ScreenOperationUtil.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
    }

    @After
    public void resetRouter() throws ClassNotFoundException {
        Host.resetRouter();
    }
}
