/*
 * Tests the upgrade download against a local stub server: a full download, resuming a partial file
 * while deleting other files, and an error answer. UpgradeView records progress values and the
 * final outcome in lists. Each test waits until an outcome is recorded before checking the saved
 * file's bytes against the expected APK content.
 */
package com.zalterix.sdk.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalterix.sdk.http.utils.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.CoreApi;
import server.StubServer;

/** The upgrade downloads the APK with progress and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * The file name at the end matches the key of the core.files entry whose bytes setUp loads as
     * the expected content.
     */
    private static final String APK_URL = "http://files.example/files/solnevik.apk";

    private StubServer server;
    private Application app;
    private byte[] apk;
    /**
     * Bytes written so far, one entry per progress callback. The last entry is expected to equal
     * the full APK length.
     */
    private final List<Double> progress = new ArrayList<>();
    /**
     * Receives "success" or "failure". The tests poll it to know when the download has finished.
     */
    private final List<String> outcome = new ArrayList<>();

    private final UpgradeView view = new UpgradeView() {
        @Override
        public void onUpgradeSuccess() {
            outcome.add("success");
        }

        @Override
        public void onUpgradeFailure() {
            outcome.add("failure");
        }

        @Override
        public void onUpgradeProgress(double bytesWritten, double totalSize, double percent) {
            progress.add(bytesWritten);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        apk = CoreApi.content("solnevik.apk", server.state.getAsJsonObject("core").getAsJsonObject("files")
                .getAsJsonObject("solnevik.apk"));
        // The folder must exist before the tests write partial or old files into it ahead of the
        // presenter.
        new File(Utils.DEFAULT_APP_DOWNLOAD_FOLDER).mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        UpgradePresenter presenter = new UpgradePresenter(app, view, "solnevik");
        presenter.downloadFile(APK_URL);
        // Blocks until the view has recorded an outcome. Only then are the file and progress list
        // complete.
        MainLooperWait.until(() -> !outcome.isEmpty());

        assertEquals("success", outcome.get(0));
        File file = new File(Utils.DEFAULT_APP_DOWNLOAD_FOLDER, "solnevik.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // A delta of 0 compares the doubles exactly, so the final progress must report every byte.
        assertEquals(apk.length, progress.get(progress.size() - 1), 0);

        // Set before installApk, which the test then expects to start a VIEW intent for the saved
        // APK with the package-archive MIME type.
        BuildUpgradeConfig.APPLICATION_ID = app.getPackageName();
        presenter.installApk();
        // Returns the intent that the install step passed to startActivity on the application.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.solnevik.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/solnevik.apk"));
    }

    @Test
    public void aPartialDownloadIsResumedAndOtherFilesRemoved() throws Exception {
        // A differently named APK in the same folder is expected to be deleted by the download.
        File old = new File(Utils.DEFAULT_APP_DOWNLOAD_FOLDER, "solnevik-1.0.apk");
        old.createNewFile();
        try (FileOutputStream out = new FileOutputStream(new File(Utils.DEFAULT_APP_DOWNLOAD_FOLDER, "solnevik.apk"))) {
            out.write(apk, 0, 4000000); // a partial download under 10 MB is kept too
        }

        new UpgradePresenter(app, view, "solnevik").downloadFile(APK_URL);
        MainLooperWait.until(() -> !outcome.isEmpty());

        assertEquals("success", outcome.get(0));
        assertFalse(old.exists());
        // The first progress report is already past the 4,000,000 bytes on disk. So the download
        // continued from the saved part instead of restarting at zero.
        assertTrue(progress.get(0) > 4000000);
        assertArrayEquals(apk, Files.readAllBytes(new File(Utils.DEFAULT_APP_DOWNLOAD_FOLDER, "solnevik.apk").toPath()));
    }

    @Test
    public void anErrorAnswerIsReportedAsAFailureAndLeavesThePartAlreadySaved() throws Exception {
        File file = new File(Utils.DEFAULT_APP_DOWNLOAD_FOLDER, "solnevik.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk, 0, 10400000); // over 10 MB, so a finished download would count as a success
        }

        // This address is not in the server's file list, so the download gets an error answer.
        new UpgradePresenter(app, view, "solnevik").downloadFile("http://files.example/files/missing.apk");
        MainLooperWait.until(() -> !outcome.isEmpty());

        assertEquals("failure", outcome.get(0));
        // The file must still hold exactly its first 10,400,000 bytes: nothing appended and
        // nothing truncated.
        assertArrayEquals(Arrays.copyOf(apk, 10400000), Files.readAllBytes(file.toPath()));
    }
}
