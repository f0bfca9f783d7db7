/*
 * Pairs a fixed set of emoji characters with drawables by shared index, so CODES[i] is drawn with
 * RES_IDS[i]. parse scans text for every code and covers each occurrence with an ImageSpan of the
 * given pixel size. The characters stay in the text, so it is still sent as plain unicode.
 */
package com.zalterix.sdk.live.chat.controller;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.lib.LiveLibManager;

import java.util.Arrays;
import java.util.List;

/**
 * 表情：表情以 unicode 字符收发，展示时替换为表情图片
 */
public class EmojiManager {
    /**
     * Order must match RES_IDS entry by entry, and it is also the order getCodes returns.
     */
    private static final String[] CODES = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE09",
            "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F"};
    private static final int[] RES_IDS = {
            R.drawable.emoji_1_live_chat_yxtsdk, R.drawable.emoji_2_live_chat_yxtsdk,
            R.drawable.emoji_3_live_chat_yxtsdk, R.drawable.emoji_4_live_chat_yxtsdk,
            R.drawable.emoji_5_live_chat_yxtsdk, R.drawable.emoji_6_live_chat_yxtsdk,
            R.drawable.emoji_7_live_chat_yxtsdk, R.drawable.emoji_8_live_chat_yxtsdk};

    private EmojiManager() {
    }

    /**
     * 所有表情（EmojiBoard 展示顺序）
     */
    public static List<String> getCodes() {
        // Arrays.asList gives a fixed-size list backed by CODES, so callers can't add or remove
        // codes.
        return Arrays.asList(CODES);
    }

    public static int getResId(String code) {
        int index = getCodes().indexOf(code);
        // An unknown code returns 0, which is not a valid resource id, so check before loading.
        return index < 0 ? 0 : RES_IDS[index];
    }

    public static CharSequence parse(String text, float size) {
        // Defaults to baseline alignment for message display.
        return parse(text, size, true);
    }

    /**
     * @param size       表情图片大小（px）
     * @param isBaseline true：表情与文字基线对齐（消息展示），false：底部对齐（输入框）
     */
    public static CharSequence parse(String text, float size, boolean isBaseline) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null) {
            return builder;
        }
        for (int i = 0; i < CODES.length; i++) {
            // Each code is searched separately. After a match the search resumes just past it, so
            // the same emoji twice in a row yields two spans.
            int start = text.indexOf(CODES[i]);
            while (start >= 0) {
                // A fresh Drawable is loaded for each occurrence so every span owns its own
                // bounds. LiveLibManager.getContext supplies the context.
                Drawable drawable = ContextCompat.getDrawable(LiveLibManager.getContext(), RES_IDS[i]);
                // size is truncated to int; e.g. 20.7f gives a 20x20 px image.
                drawable.setBounds(0, 0, (int) size, (int) size);
                builder.setSpan(new ImageSpan(drawable, isBaseline ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_BOTTOM),
                        start, start + CODES[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(CODES[i], start + CODES[i].length());
            }
        }
        return builder;
    }
}
