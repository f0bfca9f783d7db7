package com.zalterix.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalterix.sdk.webview.model.ProtocolModel;
import com.zalterix.sdk.webview.proxy.OnProxyCallBack;
import com.zalterix.sdk.webview.proxy.OnProxyCustomCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/** A page's yxtapp:// prompt reaches the registered callback, whose answer is evaluated in the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    /**
     * The host names the called method. The percent-encoded param is expected to decode to
     * {"scope":"course"}, and success and fail name the page's callbacks.
     */
    private static final String UUID_CALL =
            "yxtapp://device.base.getuuid?param=%7B%22scope%22%3A%22course%22%7D&success=onUuid&fail=onUuidFail";
    /**
     * The expected answer calls yxt.callback with the success name. Its param is the JSON text
     * passed as an escaped string, not as an object.
     */
    private static final String ANSWER =
            "javascript:yxt.callback({\"name\":\"onUuid\",\"param\":\"{\\\"scope\\\":\\\"course\\\"}\"})";

    private Activity activity;
    /**
     * Each model handed to the getuuid callback, in call order.
     */
    private final List<ProtocolModel> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Answers device.base.getuuid through the web view that asked. */
    private OnProxyCallBack answeringCallBack() {
        // Answers through whichever view type asked, with success set to true, so the answer is
        // expected to use the success name.
        return new OnProxyCallBack() {
            @Override
            public void device_base_getuuid(View webView, ProtocolModel protocolModel) {
                calls.add(protocolModel);
                if (webView instanceof YXTWebView) {
                    ((YXTWebView) webView).callBackJs(true, protocolModel);
                } else {
                    ((YXTX5WebView) webView).callBackJs(true, protocolModel);
                }
            }
        };
    }

    /** A prompt result as the platform hands it to the chrome client. */
    private static JsPromptResult newResult() {
        // A prompt result whose receiver does nothing. The tests only read from its shadow whether
        // it was cancelled.
        return new JsPromptResult(result -> { });
    }

    private static boolean prompt(WebView webView, String message, JsPromptResult result) {
        // The client the web view installed on itself. Calling onJsPrompt directly stands in for
        // the page calling prompt().
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Returns true when the client handled the message itself, or false to leave the normal
        // prompt dialog to the page.
        return chrome.onJsPrompt(webView, "https://h5.example/course.html", message, "", result);
    }

    @Test
    public void aProtocolCallInTheSystemWebViewIsAnswered() {
        YXTWebView webView = new YXTWebView(activity);
        webView.registerProtocolCallBack(answeringCallBack());
        webView.loadUrl("https://h5.example/course.html", Collections.singletonMap("token", "t1"));

        assertTrue(prompt(webView, UUID_CALL, newResult()));

        assertEquals("{\"scope\":\"course\"}", calls.get(0).getParam());
        assertEquals("onUuidFail", calls.get(0).getFail());
        // The answer is delivered by loading a javascript: URL, so the last loaded URL is the
        // script sent back to the page.
        assertEquals(ANSWER, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aProtocolCallInTheX5WebViewIsAnswered() {
        YXTX5WebView webView = new YXTX5WebView(activity);
        LinkedHashMap<String, String> userAgent = new LinkedHashMap<>();
        userAgent.put("yxtapp", "5.7");
        userAgent.put("orgid", "org9");
        webView.setUserAgent(userAgent);
        webView.registerProtocolCallBack(answeringCallBack());
        webView.loadUrl("https://h5.example/course.html");
        // The X5 view hosts a system WebView as its first child. Prompts arrive there, and the
        // answer is loaded there.
        WebView page = (WebView) webView.getChildAt(0);

        JsPromptResult result = newResult();
        assertTrue(prompt(page, UUID_CALL, result));

        assertEquals("{\"scope\":\"course\"}", calls.get(0).getParam());
        assertEquals(ANSWER, shadowOf(page).getLastLoadedUrl());
        // The handled prompt is cancelled, so the page's prompt() gets no text back.
        assertTrue(shadowOf(result).wasCancelled());
        // LinkedHashMap keeps insertion order, so the entries are appended as key/value pairs
        // joined by ';' in the order put.
        assertTrue(page.getSettings().getUserAgentString().endsWith(" yxtapp/5.7;orgid/org9"));
    }

    @Test
    public void customProtocolsAreDispatchedAndPlainPromptsLeftToThePage() {
        YXTWebView webView = new YXTWebView(activity);
        final List<ProtocolModel> notes = new ArrayList<>();
        // Custom protocols are registered by their full dotted name and dispatched to their own
        // callback, outside OnProxyCallBack.
        webView.regiserProtocolCustom("course.note.save", new OnProxyCustomCallBack() {
            @Override
            public void proxyCallBack(View view, ProtocolModel protocolModel) {
                notes.add(protocolModel);
            }
        });

        // The percent-encoded param is expected to arrive decoded as [1,2]. The success name is
        // read from the query, and no fail name is given.
        assertTrue(prompt(webView, "yxtapp://course.note.save?param=%5B1%2C2%5D&success=saved", newResult()));
        assertEquals("[1,2]", notes.get(0).getParam());
        assertEquals("saved", notes.get(0).getSuccess());

        JsPromptResult plain = newResult();
        // A message without the yxtapp scheme returns false and leaves the result untouched, so
        // the page shows its ordinary prompt.
        assertFalse(prompt(webView, "Your name?", plain));
        assertFalse(shadowOf(plain).wasCancelled());
    }
}
