package com.eldero.android.product;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;

/**
 * Base of the tests that run the app on the host: the gateway stand-in on, a phone with the app's
 * permissions, and ARouter reset after each test.
 */
public abstract class HostTest {

    @BeforeClass
    public static void gateway() throws IOException {
        Host.startGateway();
    }

    @Before
    public void phone() {
        Host.realPhone();
        Host.grantPermissions();
    }

    @After
    public void resetRouter() throws ClassNotFoundException {
        Host.resetRouter();
    }
}
