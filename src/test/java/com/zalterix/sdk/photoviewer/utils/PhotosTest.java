/*
 * Tests for GalleryFinal's single-photo flows and for LubanUtils compression. GalleryFinal is
 * initialised in setUp with a loader that shows nothing. The album flow runs from the selection
 * sheet, or from openSingleSelect, to PhotoSelectActivity. That screen asks the system for content
 * by ACTION_GET_CONTENT and hands the result to the callback. The callback writes each outcome
 * into results as "requestCode:path" or "requestCode:failure", so one string comparison checks
 * both the code and the path. The compression test makes real JPEG files and checks which ones are
 * rewritten and where the output goes.
 */
package com.zalterix.sdk.photoviewer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterix.sdk.http.utils.MainLooperWait;
import com.zalterix.sdk.luban.LubanUtils;
import com.zalterix.sdk.photoviewer.GalleryFinal;
import com.zalterix.sdk.photoviewer.ImageLoader;
import com.zalterix.sdk.photoviewer.PhotoLoadingListener;
import com.zalterix.sdk.photoviewer.PhotoSelectActivity;
import com.zalterix.sdk.photoviewer.R;
import com.zalterix.sdk.photoviewer.ThemeConfig;
import com.zalterix.sdk.photoviewer.model.PhotoInfo;
import com.zalterix.sdk.subscaleview.SubsamplingScaleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** Photos chosen from the album reach the caller; LubanUtils compresses them. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    private Application app;
    private final List<String> results = new ArrayList<>();
    private final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            for (PhotoInfo photo : resultList) {
                results.add(reqeustCode + ":" + photo.getPhotoPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            results.add(requestCode + ":failure");
        }
    };

    @Before
    public void setUp() {
        // Headless mode lets ImageIO write the test JPEGs without a display.
        System.setProperty("java.awt.headless", "true");
        app = RuntimeEnvironment.getApplication();
        GalleryFinal.getInstance().init(app, new ThemeConfig.Builder().build(), new NoImageLoader());
    }

    private static File jpeg(File dir, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The pixels are random with a fixed seed, 7, so every run produces the same file, and
        // that noise does not compress small.
        Random random = new Random(7);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // The file name includes the width, so 40, 1600 and 20 give three separate files; two
        // images of the same width would overwrite each other.
        File file = new File(dir, "photo_" + width + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private PhotoSelectActivity albumScreen() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent, so it sees whatever extras the caller put
        // on it.
        return Robolectric.buildActivity(PhotoSelectActivity.class, started).setup().get();
    }

    /** "从相册选择" in the sheet opens the album; the chosen photo reaches the callback. */
    @Test
    public void photoChosenFromTheAlbumReachesTheCaller() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoViewerUtils.openSingleSelectPopupWindow(activity, false, false, false, 0, 0, callback);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The album entry is found by its label text somewhere in the sheet's view tree.
        findText(sheet.getWindow().getDecorView(), activity.getString(R.string.photo_album)).performClick();

        PhotoSelectActivity album = albumScreen();
        // The album screen asks the system picker for content through startActivityForResult.
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = jpeg(app.getCacheDir(), 40, 30);
        // The picker returns a file Uri, and the callback later reports that file's absolute path.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The album screen finishes once it has delivered the photo.
        assertTrue(album.isFinishing());
        assertEquals("[" + PhotoViewerUtils.REQUEST_CODE_GALLERY + ":" + photo.getAbsolutePath() + "]", results.toString());
    }

    /** Leaving the album without a choice reports a failure. */
    @Test
    public void albumLeftWithoutChoiceFails() {
        PhotoViewerUtils.openSingleSelect(false, 200, false, false, 0, 0, callback);
        PhotoSelectActivity album = albumScreen();
        // A cancelled picker with no data is reported as a failure under the gallery request code.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("[" + PhotoViewerUtils.REQUEST_CODE_GALLERY + ":failure]", results.toString());
    }

    /** LubanUtils compresses a large photo into a smaller file; small ones are left as they are. */
    @Test
    public void lubanCompressesLargePhotosIntoSmallerFiles() throws Exception {
        // The large image is 1600 by 1200 and the small one is 20 by 20, so only the large one is
        // expected to be compressed.
        File large = jpeg(app.getCacheDir(), 1600, 1200);
        File small = jpeg(app.getCacheDir(), 20, 20);
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.add(new PhotoInfo(large.getAbsolutePath()));
        photos.add(new PhotoInfo(small.getAbsolutePath()));
        final List<PhotoInfo> done = new ArrayList<>();
        LubanUtils.compress(app, photos, 100, new LubanUtils.OnCompressYxtListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PhotoInfo file, int pos) {
            }

            @Override
            public void onComplete(ArrayList<PhotoInfo> result) {
                done.addAll(result);
            }
        });
        // Compression finishes off the test thread, so the test waits for onComplete to deliver
        // both photos.
        MainLooperWait.until(() -> done.size() == 2);

        File compressed = new File(done.get(0).getPhotoPath());
        assertTrue(compressed.getParent().endsWith("GalleryFinal/.compress"));
        // The compressed copy is not empty and is smaller than the original.
        assertTrue(compressed.length() > 0 && compressed.length() < large.length());
        // The small photo keeps its original path, and the results arrive in input order.
        assertEquals(small.getAbsolutePath(), done.get(1).getPhotoPath());
    }

    private static View findText(View view, String text) {
        // The search is depth first and returns the first TextView whose text equals the label
        // exactly; it returns null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The loader the host app gives GalleryFinal; these tests show no images. */
    private static class NoImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String url, ImageView imageView, Drawable errorDrawable, int w, int h, PhotoLoadingListener listener) {
        }

        @Override
        public void displayImageNet(Activity activity, String url, ImageView imageView, Drawable errorDrawable, int w, int h, PhotoLoadingListener listener) {
        }

        @Override
        public void displayLargeImage(Activity activity, String url, SubsamplingScaleImageView imageView, Drawable errorDrawable, int w, int h, PhotoLoadingListener listener) {
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
