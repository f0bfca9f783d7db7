/*
 * Drives an InputPanel placed in a real activity layout. The first child of the emoji board is a
 * grid whose first item inserts the first code from EmojiManager at the caret. The second child is
 * the send control, which reports through the panel's listener. The test records each callback
 * with a message or question prefix, so the order of sends and the route each one took can be read
 * back from one list.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solnevik.Finger;
import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.controller.EmojiManager;
import com.zalterix.sdk.live.lib.LiveLibManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Emoji are inserted and shown as images; send hands over a message, or a question once a finger ticks the question box. */
@RunWith(RobolectricTestRunner.class)
public class InputPanelTest {

    @Test
    public void emojiAndSendGoThroughTheEmojiBoard() {
        LiveLibManager.init(RuntimeEnvironment.getApplication(), "test", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the panel sits in the screen's layout, as in the room's bottom bar
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        // The panel is added to a parent inside the content view, so it is attached to a window
        // and can be laid out later.
        InputPanel panel = new InputPanel(activity);
        root.addView(panel);
        List<String> sent = new ArrayList<>();
        panel.setPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String msg) {
                sent.add("message:" + msg);
            }

            @Override
            public void onSendQuestionClick(String msg) {
                sent.add("question:" + msg);
            }
        });
        EditText editor = panel.findViewById(R.id.input_editor);
        EmojiBoard board = panel.findViewById(R.id.input_emoji_board);
        // The first code is the one that grid item 0 is expected to insert.
        String smile = EmojiManager.getCodes().get(0);

        editor.setText("great ");
        // The caret goes to the end so the emoji lands after "great " and not at position 0.
        editor.setSelection(editor.length());
        ((android.widget.GridView) board.getChildAt(0)).performItemClick(null, 0, 0);
        assertEquals("great " + smile, editor.getText().toString());
        // Exactly one ImageSpan covers the text, which is how the emoji appears as an image rather
        // than as its raw code.
        assertEquals(1, editor.getText().getSpans(0, editor.length(), ImageSpan.class).length);

        // After this send the editor is expected to be emptied, so the next text starts fresh.
        board.getChildAt(1).performClick();
        assertEquals("[message:great " + smile + "]", sent.toString());
        assertEquals("", editor.getText().toString());

        CheckBox question = panel.findViewById(R.id.cbtn_question);
        // Idling lets the posted layout run, so the check box has a real width and position for
        // the tap.
        shadowOf(Looper.getMainLooper()).idle(); // laid out, where a finger finds it
        assertEquals(panel.findViewById(R.id.rl_emoji).getWidth(), question.getWidth());
        // The box is ticked by a tap, not by setChecked, so its touch path runs; its checked state
        // is what routes the next send to onSendQuestionClick.
        Finger.tap(question);
        assertTrue(question.isChecked());
        editor.setText("when is the exam?");
        board.getChildAt(1).performClick();
        // Index 1 is the second callback; index 0 is still the plain message from the first send.
        assertEquals("question:when is the exam?", sent.get(1));
    }
}
