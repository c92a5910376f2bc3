/*
 * Checks that the application object is the instance getInstance returns. It also checks that both
 * host settings the app reads, HostHelper's host and Api.HOST, equal the backend replacement's
 * base URL once backend() has started it before any test.
 */
package com.prinero.runway;

import com.lib.common.host.HostHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @Test
    public void hostsComeFromTheSettingBeforeAnythingReadsThem() {
        MyApplication app = (MyApplication) AppRunner.app();
        assertSame(app, MyApplication.getInstance());
        assertEquals(AppRunner.backend().baseUrl(), HostHelper.getInstance().getHost());
        assertEquals(AppRunner.backend().baseUrl(), com.prinero.runway.api.Api.HOST);
    }
}
