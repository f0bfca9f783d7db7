/*
 * Exercises the profile screen against a local test server whose JSON state the assertions read
 * directly. setUp starts the server, initialises the library and skin resources, and sets the
 * session token header. It then opens the activity with name editing allowed and waits until the
 * loaded profile appears. Each test taps items to open the name or phone edit layouts, submits,
 * and then waits for both the on-screen item and the server's stored user record to change. The
 * avatar test goes through the system content picker and the upload.
 */
package com.zalterix.sdk.live.lib.business.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnevik.Finger;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.live.lib.LiveLibManager;
import com.zalterix.sdk.live.lib.R;
import com.zalterix.sdk.live.lib.business.ui.widget.ProfileItemLayout;
import com.zalterix.sdk.live.lib.http.LiveHttpClient;
import com.zalterix.sdk.live.lib.ui.skin.LiveSkinRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/** The profile screen loads from the live API and saves a changed name, a phone bound by captcha and an uploaded avatar. */
@RunWith(RobolectricTestRunner.class)
public class LiveProfileActivityTest {
    private StubServer server;
    private LiveProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts before the activity is created, so the activity's first load already
        // has something to answer it.
        server = StubServer.start(0);
        LiveLibManager.init(RuntimeEnvironment.getApplication(), "test", true);
        LiveSkinRes.init(RuntimeEnvironment.getApplication());
        // This token is sent with each request, and the assertions read the record keyed
        // u-viewer-1 from the server state.
        LiveHttpClient.setHttpHeader("zhiboToken", "token-viewer-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveProfileActivity.class)
                .putExtra(LiveProfileActivity.INTENT_KEY_CAN_EDIT_NAME, true);
        activity = Robolectric.buildActivity(LiveProfileActivity.class, intent).setup().get();
        // Tests begin only after the real name from the server is shown, so later checks don't
        // race the initial load.
        MainLooperWait.until(() -> "Li Lei".equals(item(R.id.item_real_name).getContentText()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChangedNameIsSaved() {
        assertEquals("lilei", item(R.id.item_nick_name).getContentText());
        Finger.tap(item(R.id.item_real_name));
        // The edit layout is expected to be visible right after the tap, with no wait.
        assertEquals(View.VISIBLE, activity.editContentLayout.getVisibility());
        ((EditText) activity.editContentLayout.findViewById(R.id.edit_view)).setText("Han Meimei");
        Finger.tap(activity.editContentLayout.findViewById(R.id.submit_view));

        // Waiting on the on-screen item before reading the server record keeps the assertion from
        // checking before the save response arrives.
        MainLooperWait.until(() -> "Han Meimei".equals(item(R.id.item_real_name).getContentText()));
        assertEquals("Han Meimei", user().get("realName").getAsString());
        assertEquals(View.GONE, activity.editContentLayout.getVisibility());
    }

    @Test
    public void aPhoneIsBoundWithTheCaptchaSentToIt() {
        Finger.tap(item(R.id.item_mobile));
        View phoneLayout = activity.editPhoneLayout;
        ((EditText) phoneLayout.findViewById(R.id.edit_phone_view)).setText("13800138000");
        // Requests a captcha for the typed number; the code field is expected to be filled with
        // the six-character code.
        Finger.tap(phoneLayout.findViewById(R.id.send_view));
        EditText code = phoneLayout.findViewById(R.id.edit_code_view);
        // The submit below needs that code, so the test waits for all six characters first.
        MainLooperWait.until(() -> code.getText().length() == 6);
        Finger.tap(phoneLayout.findViewById(R.id.phone_submit_view));

        MainLooperWait.until(() -> "13800138000".equals(item(R.id.item_mobile).getContentText()));
        assertEquals("13800138000", user().get("mobile").getAsString());
    }

    @Test
    public void aWrongPhoneOrCaptchaIsRefused() {
        Finger.tap(item(R.id.item_mobile));
        View phoneLayout = activity.editPhoneLayout;
        TextView phoneTip = phoneLayout.findViewById(R.id.phone_error_tip);
        TextView codeTip = phoneLayout.findViewById(R.id.code_error_tip);
        // Both tips start hidden, so showing either one later is caused by the submits below.
        assertFalse(phoneTip.isShown() || codeTip.isShown());
        ((EditText) phoneLayout.findViewById(R.id.edit_phone_view)).setText("1380013");
        // With only seven digits the phone tip is shown without any wait, so this check is made on
        // the device before any request.
        Finger.tap(phoneLayout.findViewById(R.id.phone_submit_view));
        assertTrue(phoneTip.isShown());
        assertEquals(activity.getString(R.string.phone_invalid_tip_live_lib_yxtsdk), phoneTip.getText().toString());

        ((EditText) phoneLayout.findViewById(R.id.edit_phone_view)).setText("13800138000");
        ((EditText) phoneLayout.findViewById(R.id.edit_code_view)).setText("000000");
        // The number is now valid but the code is not, so only the code tip is expected, and only
        // after the server refuses it.
        Finger.tap(phoneLayout.findViewById(R.id.phone_submit_view));
        MainLooperWait.until(codeTip::isShown);
        assertEquals(activity.getString(R.string.code_invalid_tip_live_lib_yxtsdk), codeTip.getText().toString());
        // After the refusal the stored mobile stays the empty string.
        assertEquals("", user().get("mobile").getAsString());
    }

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws Exception {
        // A real 4x4 PNG on disk gives the upload actual image bytes to read through a file URI.
        File picked = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.avatar_view).performClick();
        // The avatar click is expected to start a GET_CONTENT picker for a result, and this takes
        // that request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the temp file as the picked item, as a picker activity would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The avatar URL starts empty, so a non-empty value means the upload and the save have
        // both finished.
        MainLooperWait.until(() -> user().get("avatarUrl").getAsString().length() > 0);
        String avatarUrl = user().get("avatarUrl").getAsString();
        assertTrue(avatarUrl, avatarUrl.startsWith("https://files.example/ljLive/user/avatar/1_avatar_"));
        // Exactly one file has been stored on the server's uploads side.
        assertEquals(1, server.state.getAsJsonObject("livelib").getAsJsonObject("uploads").size());
    }

    private ProfileItemLayout item(int id) {
        return activity.findViewById(id);
    }

    /**
     * Reads the stored viewer record straight from the server's state, not from the screen.
     */
    private JsonObject user() {
        return server.state.getAsJsonObject("livePull").getAsJsonObject("users").getAsJsonObject("u-viewer-1");
    }
}
