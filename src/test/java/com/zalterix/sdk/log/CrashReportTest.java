/*
 * Calls LogUtils init with a user and then initApplication, so that ACRA is set up to handle
 * crashes. The first test feeds two caught exceptions to ACRA's error reporter. It then plays the
 * job scheduler's part by calling SenderService.onHandleWork through reflection, and reads the
 * stub server's crash list to see what the CrashSenderFactory sender posted. The second test
 * points the crash host at a closed port and expects the sender to throw. Both tests send on a
 * separate thread while the main looper keeps running. tearDown restores the JVM's default
 * uncaught handler, which was saved in setUp.
 */
package com.zalterix.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.log.callback.OnAppCrashListener;

import org.acra.ACRA;
import org.acra.config.CoreConfiguration;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.SenderService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.LocalHosts;
import server.StubServer;

/** After initApplication, a crash goes through ACRA's collectors and sender job to the crash server. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private StubServer server;
    /**
     * Saved before each test so that tearDown can put back the handler that was in place before
     * ACRA initialised.
     */
    private Thread.UncaughtExceptionHandler jvmHandler;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        server.stop();
    }

    @Test
    public void twoCrashesArriveAsTwoReportsWithTheirStackTraces() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogEntity user = new LogEntity();
        user.source = "2";
        user.userid = "u1";
        user.usercnname = "Anna";
        // The user set here is what each crash record must later carry, as userid and nickname.
        LogUtils.getInstance().init("https://log-common.service.example/", user);
        final List<CrashReportData> heard = new ArrayList<>();
        // The listener stores every report it is told about. Only one of the two crashes is
        // expected to reach it.
        LogUtils.getInstance().initApplication(app, false, 60000, 20, true, new OnAppCrashListener() {
            @Override
            public void onCrash(Context ctx, CrashReportData errorContent) {
                heard.add(errorContent);
            }
        });
        assertTrue(ACRA.isInitialised());
        shadowOf(Looper.getMainLooper()).idle(); // ACRA's start-up tasks run before any crash

        crash(0);
        // Two crashes 5 ms apart. Both must later arrive as separate reports.
        Thread.sleep(5);
        crash(0);

        // what the job scheduler does with ACRA's queued sender job (Robolectric keeps only the job)
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        // The first pending job must target ACRA's SenderService, which the test then runs by
        // hand.
        assertEquals(SenderService.class.getName(), job.getService().getClassName());
        // This configuration names CrashSenderFactory, so the service sends through the SDK's
        // sender.
        CoreConfiguration config = new CoreConfigurationBuilder(app)
                .setReportSenderFactoryClasses(CrashSenderFactory.class).build();
        // onHandleWork is not public, so it is reached by reflection.
        Method handleWork = SenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handleWork.setAccessible(true);
        SenderService service = Robolectric.setupService(SenderService.class);
        Intent work = new Intent().putExtra(SenderService.EXTRA_APPROVE_REPORTS_FIRST, true)
                .putExtra(SenderService.EXTRA_ACRA_CONFIG, config);
        // the job's own thread sends, while the main looper runs the HTTP answers
        assertNull(onOwnThread(() -> handleWork.invoke(service, work)));

        JsonArray crashes = server.state.getAsJsonObject("core").getAsJsonArray("crashes");
        // One stored entry for each crash.
        assertEquals(2, crashes.size());
        for (int i = 0; i < 2; i++) {
            JsonObject crash = crashes.get(i).getAsJsonObject();
            assertEquals("u1", crash.get("userid").getAsString());
            assertEquals("Anna", crash.get("nickname").getAsString());
            String content = crash.get("crashcontent").getAsString();
            // The content is passed as the assertion message, so a failure shows the report text.
            assertTrue(content, content.startsWith("java.lang.ArithmeticException: / by zero"));
            assertTrue(content, content.contains("at com.zalterix.sdk.log.CrashReportTest"));
            JsonObject data = new JsonParser().parse(crash.get("crashreportdata").getAsString()).getAsJsonObject();
            assertTrue(data.has("APP_NAME"));
            assertTrue(data.has("HISTORY_LIST"));
        }
        // Of the two crashes, the listener heard only one.
        assertEquals(1, heard.size());
    }

    @Test
    public void aReportTheServerNeverGotFailsItsSend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 gets a free port. Closing the socket leaves that port with nothing listening, so
        // the sender cannot connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(LocalHosts.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort()); // the crash server is unreachable
        // The sender is built directly with a default configuration, without going through ACRA.
        ReportSender sender = new CrashSenderFactory().create(app, new CoreConfigurationBuilder(app).build());

        Exception thrown = onOwnThread(() -> {
            sender.send(app, new CrashReportData());
            return null;
        });
        // A connection failure must come out as ReportSenderException, the exception type of
        // ACRA's ReportSender.send.
        assertTrue(thrown instanceof ReportSenderException);
    }

    /** Runs work on a thread of its own, the main looper running meanwhile, until the work ends; returns what it threw. */
    private static Exception onOwnThread(Callable<?> work) {
        // A one-slot array lets the lambda record the exception, because captured locals must be
        // effectively final.
        Exception[] thrown = {null};
        Thread thread = new Thread(() -> {
            try {
                work.call();
            } catch (Exception e) {
                thrown[0] = e;
            }
        });
        thread.start();
        // Returns only once the thread has died, so thrown[0] holds the exception the work threw,
        // if any.
        MainLooperWait.until(() -> !thread.isAlive());
        return thrown[0];
    }

    /** A crash handed to ACRA as its uncaught handler does, but without ending the process (the test JVM). */
    private static void crash(int divisor) {
        try {
            // With divisor 0 this throws ArithmeticException "/ by zero", which is the text each
            // report must begin with.
            System.out.println(1 / divisor);
        } catch (ArithmeticException e) {
            // The exception is created here, so its stack trace names this class, as the report
            // check on content expects.
            ACRA.getErrorReporter().handleException(e, false);
        }
    }
}
