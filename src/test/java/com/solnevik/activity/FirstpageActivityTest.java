package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevik.Await;
import com.solnevik.R;
import com.solnevik.activity.adapter.VideoExpandableAdapter;
import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.download.db.DBHelperReset;
import com.solnevik.entity.StudyModule;
import com.solnevik.entity.native_player.OnlineCoursePageInfo;
import com.solnevik.util.GetAllUrls;
import com.solnevik.util.SharedPreferencesUtil;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;
import com.zalterix.sdk.course.download.db.DownLoadDBHelperDaoImp;
import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Supplier;

import server.StubServer;

/** The launcher shows the tabs of the stand-in's tab-bar config and switches between them and stores the URL rules as sent; online, it resends stored study time; its offline tab follows the downloads. */
@RunWith(RobolectricTestRunner.class)
public class FirstpageActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        ReflectionHelpers.setStaticField(GetAllUrls.class, "instance", null); // the URL rules of this app, not of an earlier test's
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared again, so a later test does not get this test's rules.
        ReflectionHelpers.setStaticField(GetAllUrls.class, "instance", null);
    }

    @Test
    public void showsTheConfiguredTabsAndSwitchesThem() {
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).putString("enabledrotatescreen", "firstfornull,/m/live"); // a rule the server has dropped since
        FirstpageActivity first = Robolectric.buildActivity(FirstpageActivity.class).setup().get();
        // no saved config yet: the default tabs, until the config arrives and the page reopens
        assertEquals("tabDefalt1", first.th.getCurrentTabTag());
        Intent[] restart = new Intent[1];
        // The array holds the intent because the lambda cannot assign a local; the launcher
        // restarts itself once the config has arrived.
        Await.until(() -> (restart[0] = shadowOf(first).getNextStartedActivity()) != null);
        assertEquals(FirstpageActivity.class.getName(), restart[0].getComponent().getClassName());

        // Built from the restart intent, so it reads the config that was just saved.
        FirstpageActivity page = Robolectric.buildActivity(FirstpageActivity.class, restart[0]).setup().get();
        RadioButton home = page.findViewById(R.id.radio_button1);
        RadioButton course = page.findViewById(R.id.radio_button2);
        assertEquals("首页", home.getText().toString());
        assertEquals("我的", ((RadioButton) page.findViewById(R.id.radio_button4)).getText().toString());
        // With the config in use, the fifth button and the default tab buttons are hidden.
        assertEquals(View.GONE, page.findViewById(R.id.radio_button5).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.radio_buttonDefalt1).getVisibility());
        assertEquals("tab1", page.th.getCurrentTabTag());

        course.performClick();
        assertEquals("tab2", page.th.getCurrentTabTag());
        // The selected tab takes the config's colour and the others turn grey.
        assertEquals(Color.parseColor("#ff6600"), course.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), home.getCurrentTextColor());
        // The tag holds the icon URL of the selected state; the drawable itself loads
        // asynchronously.
        assertEquals("https://static.learning.example/icons/course_ff6600.png", course.getTag());
        Await.until(() -> course.getCompoundDrawables()[1] != null);

        // the WebView URL rules and the theme colour were stored for the other screens
        Await.until(() -> new SharedPreferencesUtil(page).getString("shareUrl", "").contains("/m/course/detail"));
        // The stored value starts with a comma and no longer has the /m/live rule set before the
        // launcher opened.
        assertEquals(",/m/exam", new SharedPreferencesUtil(page).getString("enabledrotatescreen", "")); // cleared, then the rules sent
        Await.until(() -> new SharedPreferencesUtil(page).getString("APPCONFIG_COLOR", "").contains("#ff6600"));
    }

    @Test
    public void sendsTheStoredStudyTimeWhenItOpensOnline() throws Exception {
        // A fresh database, so only the two records below can be sent.
        DBHelperReset.freshDatabase();
        DBHelperDao dao = new DBHelperDaoImp(RuntimeEnvironment.getApplication());
        // an upload that failed offline, and a minute counted before the app was closed
        dao.saveStudyModule(new StudyModule("操作规程", "", "scw-12", "1", 1, "2099-12-31", 1800, 0, 0, 0, 0, 40, 12, 1));
        // Progress is stored as text; it must arrive at the server as the number 60.
        dao.saveLocalProgress("scw-11", "60");
        // Opening the launcher alone is enough to send both records.
        Robolectric.buildActivity(FirstpageActivity.class).setup();
        JsonObject study = server.state.getAsJsonObject("app").getAsJsonObject("study");
        // Once sent, the module is no longer marked offline and the local progress is removed;
        // waiting on both ensures the server has them.
        Await.until(() -> dao.getStudyTime("scw-12").isUnLine == 0 && dao.getLocalProgress("scw-11") == null);
        assertEquals(40, study.get("scw-12").getAsInt());
        assertEquals(60, study.get("scw-11").getAsInt());
    }

    @Test
    public void theOfflineTabFollowsACatalogueDownloadToItsEnd() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the course SDK caches to the storage card
        DBHelperReset.freshDatabase();
        FirstpageActivity first = Robolectric.buildActivity(FirstpageActivity.class).setup().get();
        // Set after the launcher opens, before the offline tab and the download read the user.
        new SharedPreferencesUtil(first).putString("USERID", "u-offline"); // a download list of its own
        first.findViewById(R.id.radio_buttonDefalt3).performClick(); // the offline tab, still empty

        // A bare activity hosts the catalogue adapter; its courseStudy(0, 0) is the first
        // chapter's first item, scw-11.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new VideoExpandableAdapter(page, new Gson().fromJson("{\"course\":{\"scID\":\"sc-9\",\"token\":\"ctk-9\",\"courseName\":\"安全生产基础\","
                + "\"imagePath\":\"\"},\"list\":[{\"title\":\"第一章\",\"items\":[{\"title\":\"安全概述\",\"scwID\":\"scw-11\"}]}]}",
                OnlineCoursePageInfo.class)).courseStudy(0, 0); // the item's download button in the catalogue
        DBHelperDao dao = new DBHelperDaoImp(page);
        Supplier<DownloadTaskInfo> ware = () -> DownLoadDBHelperDaoImp.getInstance(page).getCourseWare("u-offline", "scw-11", null);
        // the answer that starts the download runs alone; the download's own reports wait until it is saved as finished
        MainLooperWait.step(() -> ware.get() != null);
        MainLooperWait.held(() -> ware.get().getStatus() == 15);
        // Waits until the course record has also been updated after the download finished.
        Await.until(() -> dao.getallCourse("sc-9") != null && dao.getallCourse("sc-9").getStatus() == 7);

        // The offline tab is left and selected again, so it shows the finished download rather
        // than the empty list from before.
        first.findViewById(R.id.radio_buttonDefalt1).performClick();
        first.findViewById(R.id.radio_buttonDefalt3).performClick(); // shown again
        ListView list = (ListView) first.th.getCurrentView();
        // The row is built from the adapter directly rather than taken from the list's children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.course_count1)).getText().toString());
        // Once the download has finished, the row shows one courseware and rel_animal is gone.
        assertEquals(View.GONE, row.findViewById(R.id.rel_animal).getVisibility());
    }
}
