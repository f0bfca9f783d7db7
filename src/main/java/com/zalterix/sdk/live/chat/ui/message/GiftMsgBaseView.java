/*
 * Renders a gift message as one styled line: a white notification title, a red sentence naming the
 * sender, the count and the gift, then the gift icon inline. The text spans are built first. The
 * icon is then fetched asynchronously with Glide, and the full text is set on contentView only
 * when that load finishes or fails. Each failure path swaps in a bundled default icon so the line
 * still appears. Subclasses must assign contentView before calling showGiftContent.
 */
package com.zalterix.sdk.live.chat.ui.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.model.GiftContent;
import com.zalterix.sdk.live.chat.util.ChatUtils;
import com.zalterix.sdk.live.chat.util.GiftUtil;
import com.zalterix.sdk.live.lib.span.SimplifySpanBuild;
import com.zalterix.sdk.live.lib.span.other.SpecialGravityEnum;
import com.zalterix.sdk.live.lib.span.unit.SpecialImageUnit;
import com.zalterix.sdk.live.lib.span.unit.SpecialTextUnit;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;
import com.zalterix.sdk.logger.Log;

/**
 * GiftMsgBaseView
 * 礼物信息封装
 */
@NBSInstrumented
public abstract class GiftMsgBaseView extends BaseMsgView {
    private static String TAG = GiftMsgBaseView.class.getSimpleName();
    /**
     * Assigned by subclasses after they inflate their layout; every text update in this class
     * writes to it.
     */
    protected TextView contentView;

    public GiftMsgBaseView(final Context context) {
        super(context);
    }

    /**
     * Builds the text part synchronously and hands it to the image load, which appends the icon
     * and sets the text, so nothing is shown until that callback runs.
     */
    protected void showGiftContent(final GiftMessage message) {
        // 生成样式信息，用于和图片拼接
        final SimplifySpanBuild simplifySpanBuild = buildSimplifySpanFromMsg(message);

        // The icon is a 16dp square, for example 32x32 pixels at density 2, and that size is used
        // both for the cropped URL request and for the span.
        int width = DisplayUtil.dp2px(getContext(), 16);
        int height = width;

        String url = GiftUtil.getCropPicUrl(message.getContent().getImgUrl(), width,
                height);
        loadGiftIconResource(message, simplifySpanBuild, url, width, height);
    }

    private void loadGiftIconResource(final GiftMessage message,
                                      final SimplifySpanBuild simplifySpanBuild, String url, final int width, final int height) {
        // Center-crops the image and keeps it in the memory cache and in all disk cache versions,
        // so a gift icon repeated in chat can be served from cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                // 不跳过内存缓存
                .skipMemoryCache(false)
                // 缓存所有版本的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            // A recycled bitmap cannot be drawn, so the default icon is appended
                            // in its place.
                            if (resource.isRecycled()) {
                                Log.e(TAG, "resource, has recycle");
                                SpecialImageUnit specialImageUnit = getDefaultGiftImage(width, height);
                                simplifySpanBuild.appendSpecialUnit(specialImageUnit);
                                contentView.setText(simplifySpanBuild.build());
                            } else {
                                SpecialImageUnit specialImageUnit = new SpecialImageUnit(resource, width, height).setGravity(SpecialGravityEnum.CENTER);
                                simplifySpanBuild.appendSpecialUnit(specialImageUnit);
                                contentView.setText(simplifySpanBuild.build());
                            }
                        } catch (RuntimeException e) {
                            Log.e(TAG, e.getMessage());
                            // The shared builder may already hold part of the result when an
                            // exception hits, so the text is rebuilt from a fresh builder with the
                            // default icon instead of reusing it.
                            SimplifySpanBuild tmpSimplifySpanBuild = buildDefaultGift(message, width, height);
                            contentView.setText(tmpSimplifySpanBuild.build());
                        }


                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed download falls back to the default icon, appended to the text
                        // already built.
                        Log.e(TAG, "resource onLoadFailed");
                        SpecialImageUnit specialImageUnit = getDefaultGiftImage(width, height);
                        simplifySpanBuild.appendSpecialUnit(specialImageUnit);
                        contentView.setText(simplifySpanBuild.build());
                    }

                });
    }

    /**
     * Produces the title span in white followed by the content sentence in red, both at size 14;
     * the trailing space separates the sentence from the icon appended later.
     */
    private SimplifySpanBuild buildSimplifySpanFromMsg(GiftMessage message) {
        String titleStr = getContext().getString(R.string.notification_live_chat_yxtsdk);

        String contentText = getContentText(message);
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(getContext(), contentView);
        // 增加白色通知文案
        SpecialTextUnit spTitleText = new SpecialTextUnit(titleStr)
                .setTextSize(14)
                .setGravity(SpecialGravityEnum.CENTER)
                .setSpecialTextColor(ContextCompat.getColor(getContext(), R.color.white_live_lib_yxtsdk));
        simplifySpanBuild.appendSpecialUnit(spTitleText);
        // 增加红色样式信息
        SpecialTextUnit spText = new SpecialTextUnit(contentText + " ")
                .setTextSize(14)
                .setGravity(SpecialGravityEnum.CENTER)
                .setSpecialTextColor(ContextCompat.getColor(getContext(), R.color.color_text_aux_red_live));
        simplifySpanBuild.appendSpecialUnit(spText);
        return simplifySpanBuild;
    }

    /**
     * Used only by the exception path, so it starts from a builder the failed attempt never
     * touched.
     */
    private SimplifySpanBuild buildDefaultGift(GiftMessage message, final int width, final int height) {
        final SimplifySpanBuild simplifySpanBuild = buildSimplifySpanFromMsg(message);
        SpecialImageUnit specialImageUnit = getDefaultGiftImage(width, height);
        simplifySpanBuild.appendSpecialUnit(specialImageUnit);
        return simplifySpanBuild;
    }

    private SpecialImageUnit getDefaultGiftImage(int width, int height) {
        final Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.icon_gift_anim_default_live_chat_yxtsdk);
        return new SpecialImageUnit(bitmap, width, height)
                .setGravity(SpecialGravityEnum.CENTER);
    }

    /**
     * Fills the send-tip format string with the sender's name, the count with its unit, and the
     * gift name.
     */
    private String getContentText(GiftMessage message) {
        GiftContent giftContent = message.getContent();
        String userName = ChatUtils.getUserName(message.getUserInfo());
        int giftCount = giftContent.getQuantity();
        // A quantity of 0 is shown as 1, the same rule that Gift.setGiftContent applies.
        if (giftCount == 0) {
            giftCount = 1;
        }
        // The unit and the name are resolved through GiftUtil.getStringByLang from their language
        // fields, with the default unit or the plain name passed as the fallback argument.
        String giftUnit = GiftUtil.getStringByLang(getContext(), giftContent.getUnitLanguage(),
                GiftUtil.getDefaultUnit(getContext(), giftContent.getUnit()));
        String giftName = GiftUtil.getStringByLang(getContext(), giftContent.getNameLanguage(),
                giftContent.getName());
        String unitStr;
        // In an English locale the unit is dropped and only the count is used, for example 3;
        // otherwise the count and the unit text are joined.
        if (GiftUtil.isEnglishLocal(getContext())) {
            unitStr = giftCount + "" + "";
        } else {
            unitStr = giftCount + giftUnit;
        }
        String contentText = String.format(getContext().getString(R.string.gift_msg_send_tip_live_chat_yxtsdk), userName,
                unitStr, giftName);
        return contentText;
    }
}
