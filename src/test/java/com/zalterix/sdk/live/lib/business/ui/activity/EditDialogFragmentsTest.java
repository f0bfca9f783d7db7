/*
 * Shows the live SDK's phone dialog and text dialog in a Robolectric FragmentActivity and drives
 * them with taps and typed text. setUp starts a stub server and calls LiveLibManager.init before
 * building the host activity. One test sets LocalHosts.PROPERTY to its own HttpServer, whose
 * handler holds each request on a latch. This lets the test close the dialog while the captcha and
 * save requests are still pending, then release them one at a time. Another test recreates the
 * host activity to check that the text dialog keeps its hint and length limit.
 */
package com.zalterix.sdk.live.lib.business.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.solnevik.Finger;
import com.sun.net.httpserver.HttpServer;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.live.lib.LiveLibManager;
import com.zalterix.sdk.live.lib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.LocalHosts;
import server.StubServer;

/** The live SDK's edit dialogs: the phone-and-captcha dialog and the text dialog. */
@RunWith(RobolectricTestRunner.class)
public class EditDialogFragmentsTest {
    private StubServer server;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        LiveLibManager.init(RuntimeEnvironment.getApplication(), "test", true);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendCodeTappedAgainDuringItsCountdownLeavesTheCountdownGoing() {
        // No listener is needed, because this test only watches the send button's text.
        Dialog dialog = showPhoneDialog(null);
        ((EditText) dialog.findViewById(R.id.edit_phone_view)).setText("13800138000");
        TextView send = dialog.findViewById(R.id.send_view);
        Finger.tap(send);
        // started is the button text right after the first tap. Three seconds of main-looper time
        // then pass, so the countdown is running when the second tap comes.
        String started = send.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Finger.tap(send);
        // If the second tap had restarted the countdown, the text would be back to started. It has
        // moved on instead.
        assertNotEquals(started, send.getText().toString());
    }

    @Test
    public void answersArrivingAfterThePhoneDialogClosedLeaveItClosed() throws Exception {
        // a server that holds each request until let go: the captcha then fails, the phone is saved
        CountDownLatch captchaGo = new CountDownLatch(1);
        // One latch per kind of request, so the captcha and the save can be released separately.
        CountDownLatch saveGo = new CountDownLatch(1);
        // Counts the requests that have reached the handler, so the test knows both are pending
        // before it closes the dialog.
        AtomicInteger arrived = new AtomicInteger();
        HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", exchange -> {
            arrived.incrementAndGet();
            // A PUT is treated as the save request, and any other method as the captcha request.
            boolean save = exchange.getRequestMethod().equals("PUT");
            try {
                (save ? saveGo : captchaGo).await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = "{}".getBytes();
            // The captcha gets 400 and the save gets 200, as the comment above describes.
            exchange.sendResponseHeaders(save ? 200 : 400, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool lets both held requests block at the same time. With one thread, the
        // second request would wait behind the first and arrived would stop at 1.
        held.setExecutor(Executors.newCachedThreadPool());
        held.start();
        // Set before the dialog is shown. The assertions expect the dialog's requests to reach
        // this server.
        System.setProperty(LocalHosts.PROPERTY, "http://127.0.0.1:" + held.getAddress().getPort());
        try {
            String[] saved = {null};
            Dialog dialog = showPhoneDialog(phone -> saved[0] = phone);
            ((EditText) dialog.findViewById(R.id.edit_phone_view)).setText("13800138000");
            Finger.tap(dialog.findViewById(R.id.send_view));
            ((EditText) dialog.findViewById(R.id.edit_code_view)).setText("123456");
            Finger.tap(dialog.findViewById(R.id.phone_submit_view));
            // Waits while both requests sit inside the handler, so both are still unanswered when
            // the dialog closes.
            MainLooperWait.held(() -> arrived.get() == 2);
            // The dialog closes by an outside touch while both answers are still held.
            Finger.touch(dialog.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 5, 5); // outside the panel
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());

            // Releases the captcha request first, so its 400 answer reaches a dialog that is
            // already closed.
            captchaGo.countDown();
            // Waits until that answer has posted work to the main looper, then runs it, so the
            // failure is handled before the save is released.
            MainLooperWait.held(() -> !shadowOf(Looper.getMainLooper()).isIdle());
            shadowOf(Looper.getMainLooper()).idle();
            // The save's answer must still reach the listener even though the dialog is closed.
            saveGo.countDown();
            MainLooperWait.until(() -> saved[0] != null);
            assertEquals("13800138000", saved[0]);
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            held.stop(0);
        }
    }

    @Test
    public void theTextDialogKeepsItsHintAndLengthWhenRecreated() {
        // 8 is the length limit: the longer name typed below is cut to its first 8 characters.
        EditDialogFragment.show(host.get().getSupportFragmentManager(), "Your name", 8, null);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity. The fragment comes back by its tag, so its
        // hint and limit must survive the rebuild.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment fragment = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("EditDialogFragment");
        EditText edit = fragment.getDialog().findViewById(R.id.edit_view);
        assertEquals("Your name", edit.getHint().toString());
        edit.setText("Han Meimei Li");
        assertEquals("Han Meim", edit.getText().toString());
    }

    /**
     * Shows the phone dialog, idles the main looper so the fragment transaction commits, and
     * returns the dialog of the fragment found by its tag.
     */
    private Dialog showPhoneDialog(EditPhoneFragment.OnSubmitClickListener listener) {
        EditPhoneFragment.show(host.get().getSupportFragmentManager(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("EditPhoneFragment")).getDialog();
    }
}
