/*
 * Initialises the account singleton, stores a logged-in session, and then initialises it again
 * with another device id. The session must come back from shared preferences, where it is kept as
 * JSON, while the new device id takes over.
 */
package com.zalterix.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login session is stored as JSON and read back on the next init. */
@RunWith(RobolectricTestRunner.class)
public class YXTAccountTest {

    @Test
    public void theSessionIsSavedAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        YXTAccount.getIns().init(app, "2", "android", "device-1");
        YXTAccount.getIns().setUserInfo(true, "org9", "ORG9", "Org Nine", "u1", "anna", "token-abc",
                "Anna", "https://img.example/a.png", "https://api.example/", "ua", "0");

        // A second init with a different device id; the session fields must survive it, while the
        // device id follows this call.
        YXTAccount.getIns().init(app, "2", "android", "device-2");

        YXTAccount account = YXTAccount.getIns();
        assertTrue(account.isLogin());
        assertEquals("u1", account.getUserId());
        assertEquals("token-abc", account.getToken());
        assertEquals("device-2", account.getDeviceId());
        // The preferences file and the key are both named YXTAccount, and the stored value is JSON
        // with a token field.
        assertTrue(app.getSharedPreferences("YXTAccount", 0).getString("YXTAccount", "").contains("\"token\":\"token-abc\""));
    }
}
