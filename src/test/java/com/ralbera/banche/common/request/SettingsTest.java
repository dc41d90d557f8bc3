/*
 * Checks that Settings builds a request URL by joining the host in its static REQUSET_HOST field
 * with the path trimmed of surrounding spaces, and returns null for an empty or a null path.
 */
package com.ralbera.banche.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsTest {

    @Test
    public void requestUrlIsTheHostAndTheTrimmedPathOrNullForNoPath() {
        // The host is a shared static, so it is set first; with it, " /mobile/login " becomes the
        // host followed by "/mobile/login".
        Settings.REQUSET_HOST = "http://127.0.0.1:8080";
        assertEquals("http://127.0.0.1:8080/mobile/login", Settings.generateRequestUrl(" /mobile/login "));
        assertNull(Settings.generateRequestUrl(""));
        assertNull(Settings.generateRequestUrl(null));
    }
}
