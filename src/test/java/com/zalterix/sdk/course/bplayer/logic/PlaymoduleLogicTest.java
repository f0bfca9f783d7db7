package com.zalterix.sdk.course.bplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.ui.WebviewPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job C7: an ad link goes to the host's handler, or else opens in WebviewPlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlaymoduleLogicTest {

    private static final String LINK = "https://promo.course-platform.example/spring";

    @Test
    public void anAdLinkTheHostDoesNotTakeOpensInTheWebScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaymoduleLogic logic = PlaymoduleLogic.getIns(activity);
        logic.registerEventHandle(new VideoPlayerEventHandler());
        AdvertisementBean ad = new AdvertisementBean();
        ad.setTitle("Spring courses");

        assertFalse(logic.openLink(activity, LINK, ad, false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewPlayActivity.class.getName(), started.getComponent().getClassName());
        WebviewPlayActivity screen = Robolectric.buildActivity(WebviewPlayActivity.class, started).setup().get();
        assertEquals("Spring courses", screen.getTitle().toString());
        WebView web = screen.findViewById(R.id.webview_test);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkTheHostTakesOpensNoScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaymoduleLogic logic = PlaymoduleLogic.getIns(activity);
        logic.registerEventHandle(new VideoPlayerEventHandler() {
            @Override
            public boolean openLink(Context context, String url, AdvertisementBean data, boolean isHtml) {
                return true;
            }
        });

        assertTrue(logic.openLink(activity, LINK, new AdvertisementBean(), false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
