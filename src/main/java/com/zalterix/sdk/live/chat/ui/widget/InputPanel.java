/*
 * Chat input bar with a text editor, an emoji toggle that swaps the soft keyboard for an emoji
 * panel, and a checkbox that marks the next message as a question. Text is re-rendered with emoji
 * spans after every change, whether typed or inserted from the emoji board. Both the board's send
 * code and the editor's send or enter action hand non-empty text to InputPanelListener, as a
 * question or a plain message, then clear the editor. Each time the emoji panel opens or closes,
 * an EventEmojiPanelStatus is sent through EventDelegate. onBackAction closes the panel before it
 * hides the keyboard.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.controller.EmojiManager;
import com.zalterix.sdk.live.chat.eventbus.EventEmojiPanelStatus;
import com.zalterix.sdk.live.lib.LiveBehaviorConstant;
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate;
import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.live.lib.utils.KeyBoardManager;
import com.zalterix.sdk.live.lib.utils.LogUploader;
import com.zalterix.sdk.live.lib.utils.ViewHelper;

public class InputPanel extends LinearLayout {
    private Context context;
    private ViewGroup inputBar;
    private EditText textEditor;
    private RelativeLayout rlEmoji;
    private ImageView emojiBtn;
    private KPSwitchPanelLinearLayout emojiPanelRoot;
    private EmojiBoard emojiBoard;
    private CheckBox cbtnQuestion;

    private static final String TAG = "test";
    private static final int EMOJI_ENLARGE = 3;

    private boolean isInputEnabled = true;
    private boolean isSendQuestion = false;


    /**
     * context must be an Activity, since initView casts it for KeyboardUtil.attach.
     */
    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public InputPanel(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates with this panel as the parent, so the layout's views become its children and
        // can be found with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_input_panel_live_chat_yxtsdk, this);
        inputBar = (ViewGroup) findViewById(R.id.input_bar);
        textEditor = (EditText) findViewById(R.id.input_editor);
        rlEmoji = findViewById(R.id.rl_emoji);
        emojiBtn = (ImageView) findViewById(R.id.input_emoji_btn);
        emojiPanelRoot = (KPSwitchPanelLinearLayout) findViewById(R.id.emoji_panel_root);
        emojiBoard = (EmojiBoard) findViewById(R.id.input_emoji_board);
        cbtnQuestion = findViewById(R.id.cbtn_question);

        textEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selection is saved because setText replaces the content and moves the cursor.
                // The listener is removed during the rewrite so setText does not re-enter
                // afterTextChanged. Emoji are drawn 3dp larger than the text size.
                int start = textEditor.getSelectionStart();
                int end = textEditor.getSelectionEnd();
                textEditor.removeTextChangedListener(this);
                int enlarge = DisplayUtil.dp2px(context, EMOJI_ENLARGE);
                CharSequence cs = EmojiManager.parse(s.toString(), textEditor.getTextSize() + enlarge, false);
                textEditor.setText(cs, TextView.BufferType.SPANNABLE);
                textEditor.setSelection(start, end);
                textEditor.addTextChangedListener(this);
            }
        });
        emojiPanelRoot.setIgnoreRecommendHeight(true);

        // Registered through a static factory that holds only a weak reference, so the
        // KeyBoardManager singleton does not keep this panel alive.
        KeyBoardManager.getInstance().registerListener(newKeyBoardListener(this));

        // The cast throws if context is not an Activity. The callback only logs whether the
        // keyboard is showing.
        KeyboardUtil.attach((Activity) context, emojiPanelRoot,
                new KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean isShowing) {
                        LiveLog.d(TAG, String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                    }
                });

        // Tapping rlEmoji switches between emoji panel and keyboard. The callback keeps emojiBtn's
        // selected state, editor focus and the sent event matched to the side chosen.
        KPSwitchConflictUtil.attach(emojiPanelRoot, rlEmoji, textEditor,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View v, boolean switchToPanel) {
                        if (switchToPanel) {
                            textEditor.clearFocus();
                            emojiBtn.setSelected(true);
                            onEmojiPanelShow();
                        } else {
                            emojiBtn.setSelected(false);
                            textEditor.requestFocus();
                            onEmojiPanelHide();
                        }
                    }
                });

        textEditor.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the editor while the board is visible hides the panel as INVISIBLE and
                // reports it closed. Returning false still lets the editor handle the touch for
                // focus and cursor.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (emojiBoard.getVisibility() == View.VISIBLE){
                        emojiBtn.setSelected(false);
                        emojiPanelRoot.setVisibility(INVISIBLE);
                        onEmojiPanelHide();
                    }
                }
                return false;
            }
        });

        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String code) {
                // The board sends "/SEND" and "/DEL" as commands. Any other code is text inserted
                // at the cursor.
                if (code.equals("/SEND")) {
                    // Nothing is sent without a listener or with empty text. A question send also
                    // unchecks the box, so the next message is plain unless checked again.
                    if (listener != null && !TextUtils.isEmpty(textEditor.getText().toString())) {
                        if (cbtnQuestion.isChecked()) {
                            listener.onSendQuestionClick(textEditor.getText().toString());
                            cbtnQuestion.setChecked(false);
                        } else {
                            listener.onSendClick(textEditor.getText().toString());
                        }
                        textEditor.getText().clear();
                    }
                } else if (code.equals("/DEL")) {
                    // Dispatches a single key-down of DEL, removing text as a backspace press
                    // would.
                    textEditor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    textEditor.getText().insert(textEditor.getSelectionStart(), code);
                }
            }
        });

        textEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for IME actions, so the enter check guards it. Either match
                // returns true, consuming the action even when nothing was sent.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (listener != null && !TextUtils.isEmpty(textEditor.getText().toString())) {
                        if (cbtnQuestion.isChecked()){
                            listener.onSendQuestionClick(textEditor.getText().toString());
                            cbtnQuestion.setChecked(false);
                        } else {
                            listener.onSendClick(textEditor.getText().toString());
                        }
                        textEditor.getText().clear();
                    }
                    return true;
                }
                return false;
            }
        });

        cbtnQuestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking swaps the icon and hint and uploads a QUESTION_ASK log each time.
                // Unchecking restores the message hint.
                if (isChecked) {
                    cbtnQuestion.setButtonDrawable(R.mipmap.icon_question_visible_live_chat_yxtsdk);
                    textEditor.setHint(getResources().getString(R.string.question_hint_live_chat_yxtsdk));
                    LogUploader.logInfoUp(LiveBehaviorConstant.QUESTION_ASK);
                } else {
                    cbtnQuestion.setButtonDrawable(R.mipmap.icon_question_invisible_live_chat_yxtsdk);
                    textEditor.setHint(getResources().getString(R.string.msg_hint_live_chat_yxtsdk));
                }
            }
        });
    }

    /**
     * Guarded against a null box, unlike the other question methods.
     */
    public void setQuestionCheckBoxEnabled(boolean enable){
        if (cbtnQuestion != null){
            cbtnQuestion.setEnabled(enable);
        }
    }

    public boolean isSendingQuestionStatus(){
        return cbtnQuestion.isChecked();
    }

    /**
     * Showing the box also unchecks it, which through the change listener restores the plain hint
     * if it was checked. It then asks QuestionPopupWindow to show its tip.
     */
    public void setQuestionViewVisibility(boolean isVisible){
        if (isVisible){
            cbtnQuestion.setVisibility(VISIBLE);
            cbtnQuestion.setChecked(false);
            QuestionPopupWindow.getInstance(context, cbtnQuestion).showTipInFirstTime();
        }else {
            cbtnQuestion.setVisibility(GONE);
        }
    }

    public void setInputMaxLength(int maxLength) {
        // Replaces any existing input filters with this single length limit.
        textEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void showSoftInput() {
        textEditor.requestFocus();
        // The keyboard request is posted to run on a later pass of the view's queue, after focus
        // has been requested.
        textEditor.post(new Runnable() {
            @Override
            public void run() {
                InputPanel.this.showSoftInput(textEditor);
            }
        });
    }

    private void showSoftInput(EditText editText) {
        ((InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    public void setPanelListener(InputPanelListener l) {
        this.listener = l;
    }

    /**
     * Returns true only when back was consumed by closing the emoji panel. Otherwise it hides the
     * keyboard and returns false so the caller can go on handling back.
     */
    public boolean onBackAction() {
        boolean ret = false;
        if (emojiPanelRoot.getVisibility() == View.VISIBLE) {
            emojiPanelRoot.setVisibility(View.GONE);
            emojiBtn.setSelected(false);
            onEmojiPanelHide();
            ret = true;
        } else {
            hideKeyboard();
        }
        return ret;
    }

    private void hideKeyboard() {
        ViewHelper.hideKeyboard(this);
    }

    public void setEditTextHint(CharSequence hint) {
        textEditor.setHint(hint);
    }

    public void setEditTextOnClickListener(OnClickListener listener) {
        textEditor.setOnClickListener(listener);
    }

    public void setOnInputBarClickListener(OnClickListener listener) {
        inputBar.setOnClickListener(listener);
    }

    /**
     * Enabling also focuses the editor. Disabling closes an open emoji panel and reports it
     * hidden, so the panel is not left open while input is blocked.
     */
    public void setInputPanelEnable(boolean isEnable) {
        if (isEnable) {
            textEditor.setFocusable(true);
            textEditor.setClickable(true);
            textEditor.setEnabled(true);
            textEditor.requestFocus();
            textEditor.setFocusableInTouchMode(true);
            textEditor.findFocus();
            rlEmoji.setClickable(true);
        } else {
            textEditor.setFocusable(false);
            textEditor.setClickable(false);
            textEditor.setEnabled(false);
            rlEmoji.setClickable(false);
            if (emojiPanelRoot.getVisibility() == View.VISIBLE) {
                emojiPanelRoot.setVisibility(View.GONE);
                emojiBtn.setSelected(false);
                onEmojiPanelHide();
            }
        }
    }

    private void onEmojiPanelHide() {
        EventDelegate.sendEventMsg(new EventEmojiPanelStatus(false));
    }

    private void onEmojiPanelShow() {
        EventDelegate.sendEventMsg(new EventEmojiPanelStatus(true));
    }

    /**
     * Static so the listener holds no implicit reference to the panel, only the weak one.
     */
    private static KeyBoardManager.OnKeyBoardListener newKeyBoardListener(InputPanel panel) {
        final WeakReference<InputPanel> panelRef = new WeakReference<>(panel);
        return new KeyBoardManager.OnKeyBoardListener() {
            @Override
            public void onOpened() {
            }

            @Override
            public void onClosed() {
                InputPanel p = panelRef.get();
                // Acts only while the panel is still attached to a window and the emoji panel is
                // visible. It then re-sends the panel-shown event, for example when the keyboard
                // closes as the panel takes its place.
                if (p != null && p.getWindowToken() != null
                        && p.emojiPanelRoot.getVisibility() == View.VISIBLE) {
                    p.onEmojiPanelShow();
                }
            }
        };
    }


    /**
     * Null until setPanelListener is called, and both send paths skip sending while it is null.
     */
    private InputPanelListener listener;

    /**
     * onSendQuestionClick receives text sent with the question box checked. onSendClick receives
     * all other sends.
     */
    public interface InputPanelListener {
        void onSendClick(String msg);

        void onSendQuestionClick(String msg);
    }
}
