/*
 * Builds an emoji keyboard in code: an 8-column grid over the emoji codes from EmojiManager with a
 * delete cell appended, and a send button under it aligned to the end edge. Both the grid and the
 * button pass their clicks through onCodeClick, so one listener receives an emoji code,
 * CODE_DELETE or CODE_SEND. The adapter and the grid click handler share the codes list, so a grid
 * position maps straight to its code.
 */
package com.zalterix.sdk.live.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.controller.EmojiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：表情格子（最后一格为删除）与发送按钮，点击回传表情字符、"/DEL" 或 "/SEND"
 */
public class EmojiBoard extends LinearLayout {
    public static final String CODE_DELETE = "/DEL";
    public static final String CODE_SEND = "/SEND";
    private static final int COLUMNS = 8;

    /**
     * Fixed after construction: every emoji code in EmojiManager order, then CODE_DELETE as the
     * final cell.
     */
    private final List<String> codes = new ArrayList<>();
    private OnEmojiItemClickListener itemClickListener;

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        codes.addAll(EmojiManager.getCodes());
        codes.add(CODE_DELETE);

        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new EmojiAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCodeClick(codes.get(position));
            }
        });
        // Height 0 with weight 1 lets the grid take all vertical space left after the send button
        // is measured.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        Button sendButton = new Button(context);
        sendButton.setText(R.string.emoji_send_live_chat_yxtsdk);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeClick(CODE_SEND);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(sendButton, params);
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Clicks that arrive before a listener is set are dropped.
     */
    private void onCodeClick(String code) {
        if (itemClickListener != null) {
            itemClickListener.onClick(code);
        }
    }

    public interface OnEmojiItemClickListener {
        void onClick(String code);
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return codes.size();
        }

        @Override
        public Object getItem(int position) {
            return codes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when it is an ImageView and otherwise creates one. The delete
            // cell gets its own drawable, while every other cell's image is looked up by its code.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            String code = codes.get(position);
            imageView.setImageResource(CODE_DELETE.equals(code) ? R.drawable.emoji_delete_live_chat_yxtsdk : EmojiManager.getResId(code));
            return imageView;
        }
    }
}
