/*
 * Drives the comment popup end to end: it refuses to post without a score, posts a scored comment,
 * switches to question mode and posts a question, then fetches the course's comments over HTTP and
 * renders them with the comment adapter. The server started before each test receives both posts
 * and records them in its state. Because of that, the later fetch and the final score check read
 * back what the popup sent. The callback given to the popup sets a one-element flag array, and the
 * test waits on that flag after each post.
 */
package com.solnevik.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnevik.Await;
import com.solnevik.R;
import com.solnevik.activity.adapter.VideoCommentAdapter;
import com.solnevik.entity.CommentDataBean;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.solnevik.http.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;

/** A comment needs a score; a scored comment and a question are posted and listed with their replies adapter. */
@RunWith(RobolectricTestRunner.class)
public class CommentPopwindowTest {
    /**
     * A new server for each test, started before it and stopped after it; the popup's posts and
     * the comment fetch both reach it.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postsScoredCommentsAndQuestionsAndListsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set the flag even though it can only capture an
        // effectively final local; it is reset to false before the second post.
        boolean[] posted = new boolean[1];
        CommentPopwindow popup = new CommentPopwindow(activity, "sc-9", "安全生产基础", "https://m.learning.example/m/course/9",
                () -> posted[0] = true);
        popup.showAsBottom(activity.getWindow().getDecorView());
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) window.findViewById(R.id.edit_content)).setText("讲得清楚");
        window.findViewById(R.id.tv_commit).performClick();
        // With text but no score, commit shows this toast instead of posting.
        assertEquals("请打分。", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) window.findViewById(R.id.ratingbar)).getChildAt(3).performClick();
        // The fourth star (child index 3) was just tapped, so this comment carries a score of 4,
        // which the last assertion reads from the server state.
        window.findViewById(R.id.tv_commit).performClick();
        Await.until(() -> posted[0]);

        // The switch puts the popup into question mode, and the rating bar is gone from it.
        window.findViewById(R.id.btn_switch).performClick();
        assertEquals(View.GONE, window.findViewById(R.id.ratingbar).getVisibility());
        ((EditText) window.findViewById(R.id.edit_content)).setText("第二章什么时候更新？");
        posted[0] = false;
        window.findViewById(R.id.tv_commit).performClick();
        Await.until(() -> posted[0]);

        CommentDataBean[] data = new CommentDataBean[1];
        Map<String, String> params = new HashMap<>();
        params.put("masterId", "sc-9");
        // Reads back what the server stored for master id sc-9; the handler parses the response
        // data into a comment bean and fills the holder the wait below polls.
        HttpUtil.get(Urls.GET_COMMNET, params, new JsonHttpHandler() {
            @Override
            public void onSuccessObject(int code, String result, RequestResult object) {
                data[0] = new Gson().fromJson(object.getData(), CommentDataBean.class);
            }
        });
        Await.until(() -> data[0] != null);
        ListView list = new ListView(activity);
        VideoCommentAdapter adapter = new VideoCommentAdapter(activity, data[0]);
        // Two rows: the question, posted second, sits at position 0 and the scored comment at
        // position 1.
        assertEquals(2, adapter.getCount());
        View question = adapter.getView(0, null, list);
        assertEquals("第二章什么时候更新？", ((TextView) question.findViewById(R.id.tv_dis)).getText().toString());
        // A question row hides its rating bar, while the comment row below shows it.
        assertEquals(View.GONE, question.findViewById(R.id.ratingbar).getVisibility());
        View comment = adapter.getView(1, null, list);
        assertEquals("讲得清楚", ((TextView) comment.findViewById(R.id.tv_dis)).getText().toString());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.ratingbar).getVisibility());
        // The server keeps comments under app.comments, keyed by master id; the entry at index 0
        // holds CommentScore 4 from the fourth star.
        assertEquals(4, server.state.getAsJsonObject("app").getAsJsonObject("comments").getAsJsonArray("sc-9")
                .get(0).getAsJsonObject().get("CommentScore").getAsInt());
    }
}
