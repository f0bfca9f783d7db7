/*
 * Exercises the confirm dialog, the one-button alert and the picture toast against a real
 * Robolectric activity. The dialog tests record each listener callback in order in a list, then
 * check which button called back and that the dialog closed. The alert test idles the main looper
 * before measuring, because widths are known only after layout. The toast test reads the latest
 * toast from Robolectric's shadow and checks its custom view.
 */
package com.zalterix.sdk.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevik.Finger;
import com.zalterix.sdk.ui.R;
import com.zalterix.sdk.ui.pickerview.listener.CallBackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog and the toasts. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndToastsTest {

    /**
     * JUnit creates a new test-class instance for each test method, so each test gets its own
     * freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Each button of the confirm dialog calls back its own way and closes the dialog. */
    @Test
    public void confirmDialogButtonsCallBackAndClose() {
        // Collects callback names in call order, so one list shows both which button fired and the
        // order across the two dialogs.
        final List<String> calls = new ArrayList<>();
        CallBackListener listener = new CallBackListener() {
            @Override
            public void onSuccess() {
                calls.add("confirm");
            }

            @Override
            public void onFailure() {
                calls.add("cancel");
            }
        };
        // The button names go in as {cancel, confirm}. The second name is expected on confirm_btn,
        // and the first belongs to cancel_btn.
        Dialog dialog = ConfirmDialogUtil.getInstance(activity).showConfirm("下载提示", "当前为移动网络，是否继续？",
                new String[]{"取消", "继续"}, false, listener);
        assertEquals("下载提示", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("继续", ((TextView) dialog.findViewById(R.id.confirm_btn)).getText().toString());
        // The confirm button must call onSuccess and dismiss the dialog.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertFalse(dialog.isShowing());

        // A second dialog is needed because the first one is already dismissed. Its cancel button
        // must reach onFailure, giving the combined order checked next.
        Dialog second = ConfirmDialogUtil.getInstance(activity).showConfirm("下载提示", "内容", new String[]{"取消", "继续"}, false, listener);
        second.findViewById(R.id.cancel_btn).performClick();
        assertEquals("[confirm, cancel]", calls.toString());
    }

    /** A single-button dialog shows only that button, without the centre line. */
    @Test
    public void singleButtonDialogHidesTheConfirmButton() {
        // With a single name, the text lands on cancel_btn. The confirm button and the centre
        // divider are expected to be GONE, not just invisible, so the lone button can take the
        // row.
        Dialog dialog = ConfirmDialogUtil.getInstance(activity).showConfirm("提示", "内容", new String[]{"知道了"}, true, new CallBackListener());
        assertEquals("知道了", ((TextView) dialog.findViewById(R.id.cancel_btn)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_center_line).getVisibility());
    }

    /** The alert with one button name shows that button alone across its width; a tap confirms and closes it. */
    @Test
    public void alertShowsItsOneButtonAcrossItsWidth() {
        final List<String> calls = new ArrayList<>();
        // Only onSuccess is overridden, because this test taps just the confirm button.
        Dialog alert = AlertDialogUtil.getInstance(activity).showAlert("提示", "内容", "知道了", false, new CallBackListener() {
            @Override
            public void onSuccess() {
                calls.add("confirm");
            }
        });
        // Runs the main looper's queued tasks so the dialog is laid out. Before that, both widths
        // below could still be zero, and the equality would prove nothing.
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = alert.findViewById(R.id.confirm_btn);
        // The button's width equals its parent's, so the single button spans the whole row.
        assertEquals(((View) confirm.getParent()).getWidth(), confirm.getWidth());
        Finger.tap(confirm);
        assertEquals("[confirm]", calls.toString());
        assertFalse(alert.isShowing());
    }

    /** The picture toast shows the icon chosen by its type and the text. */
    @Test
    public void pictureToastShowsItsIconAndText() {
        // The last argument is the type that picks the icon. The test checks only that some
        // drawable is set and visible, not which one.
        ToastPicUtil.showToast(activity, "提交成功", Gravity.CENTER, Toast.LENGTH_SHORT, 1);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        ImageView icon = (ImageView) toast.getView().findViewById(R.id.ImageView);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
        assertEquals("提交成功", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
    }
}
