/*
 * Opens DialogActivity's menu with different intent extras, then checks which rows appear and what
 * clicking a row starts. The share test first builds a BaseWebViewActivity. The menu's share
 * action is then looked for on that page, not on the menu.
 */
package com.solnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The "…" menu lists its actions; share hands the page of the web screen to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    /**
     * names reads the tv_menu_item text of each row the list has laid out; rows become children
     * only after layout, which the visible() calls allow.
     */
    private List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_menu_item)).getText().toString());
        }
        return names;
    }

    @Test
    public void sharesTheOpenWebPage() {
        Intent web = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class);
        web.putExtra("url", "https://m.learning.example/m/course/detail?id=7");
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, web).setup().get();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class);
        intent.putExtra("isShare", "yes");
        DialogActivity menu = Robolectric.buildActivity(DialogActivity.class, intent).setup().visible().get();
        ListView list = menu.findViewById(R.id.list_menu);
        assertEquals(List.of("分享", "首页"), names(list));

        // Row 0 is share; the chooser is started from the web page, so it is read from
        // shadowOf(page), and its EXTRA_INTENT is the send intent that carries the page URL.
        shadowOf(list).performItemClick(0);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://m.learning.example/m/course/detail?id=7", send.getStringExtra(Intent.EXTRA_TEXT));
        // After handing off the share, the menu finishes itself.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aPlayerMenuHasTheStudyActionsAndNoShareWhenNotAllowed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class);
        // With intentType 1 and isShare "no", the menu has five rows and no share row; row 3 is
        // the group action.
        intent.putExtra("intentType", 1);
        intent.putExtra("isShare", "no");
        intent.putExtra("groupUrl", "https://m.learning.example/m/group/5");
        DialogActivity menu = Robolectric.buildActivity(DialogActivity.class, intent).setup().visible().get();
        ListView list = menu.findViewById(R.id.list_menu);
        assertEquals(List.of("完成", "点赞", "下载", "小组", "首页"), names(list));

        // Clicking the group row starts HtmlBackActivity, and the groupUrl extra is passed on as
        // its url extra.
        shadowOf(list).performItemClick(3);
        Intent group = shadowOf(menu).getNextStartedActivity();
        assertEquals(HtmlBackActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("https://m.learning.example/m/group/5", group.getStringExtra("url"));
    }
}
