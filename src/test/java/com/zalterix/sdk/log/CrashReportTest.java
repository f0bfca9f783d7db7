package com.zalterix.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.log.callback.OnAppCrashListener;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.data.CrashReportData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Job S4: after initApplication, a crash report goes through ACRA's sender to the crash server. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private StubServer server;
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
    public void aCrashReportArrivesAtTheCrashServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogEntity user = new LogEntity();
        user.source = "2";
        user.userid = "u1";
        user.usercnname = "Anna";
        LogUtils.getInstance().init("https://log-common.service.example/", user);
        final List<CrashReportData> heard = new ArrayList<>();
        LogUtils.getInstance().initApplication(app, false, 60000, 20, true, new OnAppCrashListener() {
            @Override
            public void onCrash(Context ctx, CrashReportData errorContent) {
                heard.add(errorContent);
            }
        });
        assertTrue(ACRA.isInitialised());

        CrashReportData report = new CrashReportData();
        report.put(ReportField.FILE_PATH, "1700000000000-approved.stacktrace");
        report.put(ReportField.STACK_TRACE, "java.lang.IllegalStateException: player released");
        new CrashSenderFactory().create(app, new CoreConfigurationBuilder(app).build()).send(app, report);

        JsonArray crashes = server.state.getAsJsonObject("core").getAsJsonArray("crashes");
        MainLooperWait.until(() -> crashes.size() == 1);
        JsonObject crash = crashes.get(0).getAsJsonObject();
        assertEquals("u1", crash.get("userid").getAsString());
        assertEquals("Anna", crash.get("nickname").getAsString());
        assertEquals("java.lang.IllegalStateException: player released", crash.get("crashcontent").getAsString());
        JsonObject data = new JsonParser().parse(crash.get("crashreportdata").getAsString()).getAsJsonObject();
        assertTrue(data.has("APP_NAME"));
        assertTrue(data.has("HISTORY_LIST"));
        assertEquals(1, heard.size());
    }
}
