/*
 * Inflates a bottom record bar into this skin-aware layout and turns touches on it into
 * press-and-hold recording callbacks on a RecordViewListener. The constructor registers this view
 * as the click listener on four child views, and onClick maps those ids to click, recordImg and
 * recordText. dispatchTouchEvent drives the hold gesture. ACTION_DOWN shows the tip overlay and
 * reports recordActionDown, and ACTION_MOVE swaps between the two tip windows depending on where
 * the finger is. ACTION_UP or ACTION_CANCEL hides the overlay and reports a confirm or a cancel.
 * wantToCancle supplies the position test, and isFastClick throttles repeated presses.
 */
package com.zalterix.sdk.ui.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import skin.support.widget.SkinCompatRelativeLayout;

/**
 * 搜索控件
 */
@NBSInstrumented
public class RecordSearchView extends SkinCompatRelativeLayout implements View.OnClickListener {
    private int width = 0;
    private int height = 0;
    private RelativeLayout searchKnowledgeRoot;
    private RelativeLayout knowledgeRecordEvent;
    private ImageView knowledgeRecordImg;
    private TextView knowledgeRecordText;
    private View view;
    private RecordViewListener listener;
    private Context context;
    private View audioSend;
    /**
     * Pixel offset that shifts the vertical band tested in wantToCancle 100 px upward, so the band
     * runs from 100 px above the top edge to 100 px above the bottom edge.
     */
    private static final int DISTANCE_Y_CANCEL = 100;
    public boolean isRecord;
    public boolean isInside;
    /**
     * Static, so the 300 ms throttle in isFastClick is shared by every instance in the process
     * rather than kept per view.
     */
    private static long lastClickTime;
    // 最小点击延迟
    private static final int MIN_CLICK_DELAY_TIME = 300;
    TextView chatAudioTipTextNew;
    ImageView chatAudioTipImageNew;
    AutoLinearLayout chatAudioTipWindowNew;
    AutoLinearLayout chatAudioTipWindowCancel;
    AutoRelativeLayout windowAllRl;

    public void setContext(Context context) {
        this.context = context;
    }

    public RelativeLayout getSearchKnowledgeRoot() {
        return searchKnowledgeRoot;
    }

    public void setSearchKnowledgeRoot(RelativeLayout searchKnowledgeRoot) {
        this.searchKnowledgeRoot = searchKnowledgeRoot;
    }

    public RelativeLayout getKnowledgeRecordEvent() {
        return knowledgeRecordEvent;
    }

    public void setKnowledgeRecordEvent(RelativeLayout knowledgeRecordEvent) {
        this.knowledgeRecordEvent = knowledgeRecordEvent;
    }

    public ImageView getKnowledgeRecordImg() {
        return knowledgeRecordImg;
    }

    public void setKnowledgeRecordImg(ImageView knowledgeRecordImg) {
        this.knowledgeRecordImg = knowledgeRecordImg;
    }

    public TextView getKnowledgeRecordText() {
        return knowledgeRecordText;
    }

    public void setKnowledgeRecordText(TextView knowledgeRecordText) {
        this.knowledgeRecordText = knowledgeRecordText;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public TextView getChatAudioTipTextNew() {
        return chatAudioTipTextNew;
    }

    public void setChatAudioTipTextNew(TextView chatAudioTipTextNew) {
        this.chatAudioTipTextNew = chatAudioTipTextNew;
    }

    public ImageView getChatAudioTipImageNew() {
        return chatAudioTipImageNew;
    }

    public void setChatAudioTipImageNew(ImageView chatAudioTipImageNew) {
        this.chatAudioTipImageNew = chatAudioTipImageNew;
    }

    public AutoLinearLayout getChatAudioTipWindowNew() {
        return chatAudioTipWindowNew;
    }

    public void setChatAudioTipWindowNew(AutoLinearLayout chatAudioTipWindowNew) {
        this.chatAudioTipWindowNew = chatAudioTipWindowNew;
    }

    public AutoLinearLayout getChatAudioTipWindowCancel() {
        return chatAudioTipWindowCancel;
    }

    public void setChatAudioTipWindowCancel(AutoLinearLayout chatAudioTipWindowCancel) {
        this.chatAudioTipWindowCancel = chatAudioTipWindowCancel;
    }

    public void setRecordViewListener(RecordViewListener listener) {
        this.listener = listener;
    }

    public RecordSearchView(Context context) {
        this(context, null);
    }

    public RecordSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with a null parent, so layout_ params on the XML root are ignored and addView
        // below applies default params; every child lookup reads this inflated tree.
        view = LayoutInflater.from(context).inflate(R.layout.sdk_ui_record_bottom, null);
        searchKnowledgeRoot = view.findViewById(R.id.search_knowledge_root);
        searchKnowledgeRoot.setOnClickListener(this);

        knowledgeRecordEvent = view.findViewById(R.id.knowledge_record_event);
        knowledgeRecordEvent.setOnClickListener(this);

        knowledgeRecordImg = view.findViewById(R.id.knowledge_record_img);
        knowledgeRecordImg.setOnClickListener(this);
        knowledgeRecordText = view.findViewById(R.id.knowledge_record_text);
        knowledgeRecordText.setOnClickListener(this);


        chatAudioTipTextNew = view.findViewById(R.id.chat_audio_tip_text_new);
        chatAudioTipImageNew = view.findViewById(R.id.chat_audio_tip_image_new);
        chatAudioTipWindowNew = view.findViewById(R.id.chat_audio_tip_window_new);
        chatAudioTipWindowCancel = view.findViewById(R.id.chat_audio_tip_window_cancel);
        windowAllRl = view.findViewById(R.id.window_all_rl);
        // The overlay and the hold tip start hidden and are shown only on ACTION_DOWN;
        // chatAudioTipWindowCancel keeps whatever visibility the XML gives it.
        windowAllRl.setVisibility(GONE);
        chatAudioTipWindowNew.setVisibility(GONE);
        this.addView(view);
    }


    @Override
    public void onClick(View view) {
        // The trace engine enter/exit calls bracket the handler. Clicks are dropped when no
        // listener is set, and the root and the record-event area both report the same click().
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        if (null != listener) {
            if (id == R.id.search_knowledge_root) {
                listener.click();
            } else if (id == R.id.knowledge_record_event) {
                listener.click();
            } else if (id == R.id.knowledge_record_img) {
                listener.recordImg();
            } else if (id == R.id.knowledge_record_text) {
                listener.recordText();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handles the whole gesture here without calling super, so this method does not hand these
        // events to child views. It expects a listener to be set, because the listener is called
        // below without the null check that onClick uses. Returning true keeps the later events of
        // the gesture coming to this view.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                boolean flg = wantToCancle(x, y);
                // When wantToCancle is false for the down point, returning false declines the
                // gesture, so no MOVE or UP follows for it and no recording callback fires.
                if (!flg) {
                    return flg;
                }
                // A press within 300 ms of the previous down skips the visual change and
                // recordActionDown. The gesture is still consumed, so the UP that follows still
                // reports a confirm or a cancel.
                if (isFastClick()) {
                    windowAllRl.setVisibility(VISIBLE);
                    this.setVisibility(VISIBLE);
                    chatAudioTipWindowNew.setVisibility(VISIBLE);
                    knowledgeRecordText.setTextColor(context.getResources().getColor(R.color.c_ui_666666));
                    knowledgeRecordImg.setImageDrawable(getResources().getDrawable(R.drawable.ui_record_voice_nor));
                    listener.recordActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While the point stays where wantToCancle is true, the hold tip stays visible;
                // once the point moves into the band, the cancel tip replaces it.
                if (wantToCancle(x, y)) {
                    chatAudioTipWindowNew.setVisibility(VISIBLE);
                    chatAudioTipWindowCancel.setVisibility(GONE);
                } else {
                    chatAudioTipWindowNew.setVisibility(GONE);
                    chatAudioTipWindowCancel.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                windowAllRl.setVisibility(GONE);
                chatAudioTipWindowNew.setVisibility(GONE);
                chatAudioTipWindowCancel.setVisibility(GONE);
                knowledgeRecordText.setTextColor(context.getResources().getColor(R.color.c_ui_1a81d1));
                knowledgeRecordImg.setImageDrawable(getResources().getDrawable(R.mipmap.sdk_ui_voice_longpress));
                // ACTION_CANCEL always reports recordActionCancelUp; only an UP whose point makes
                // wantToCancle true reports a confirm.
                if (action == MotionEvent.ACTION_UP && wantToCancle(x, y)) {
                    listener.recordActionConfirmUp();
                } else {
                    listener.recordActionCancelUp();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns true when x lies outside 0..width or y lies outside -100..height-100. For a 300 px
     * tall view, y = 50 gives false, while y = 250 or y = -120 gives true.
     */
    private boolean wantToCancle(int x, int y) {
        if (x < 0 || x > getWidth()) { // 超过按钮的宽度
            return true;
        }
        // 超过按钮的高度
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() - DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when at least 300 ms have passed since the previous call, and records the
     * current time on every call, accepted or not. Calls 200 ms apart therefore keep failing,
     * because each gap is measured from the rejected call just before it.
     */
    private boolean isFastClick() {
        boolean flg = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flg = true;
        }
        lastClickTime = curClickTime;
        return flg;
    }
}
