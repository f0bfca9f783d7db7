/*
 * Helpers for the gift panel. It counts the pages of a grid with a fixed number of cells per page.
 * It adds crop parameters to image URLs, except those ending in .gif. It picks strings by device
 * locale: English, then Chinese outside CN, then simplified Chinese. Localized text comes from a
 * LiveLanguage object or its JSON, and the caller's default is used when the chosen translation is
 * empty.
 */
package com.zalterix.sdk.live.chat.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.model.LiveLanguage;
import com.zalterix.sdk.live.lib.utils.GSONUtil;

import java.util.Locale;

/**
 * 礼物工具类
 */
public class GiftUtil {

    /**
     * The arguments are the URL, then width, then height. For "a.png", 80, 60 the result is
     * "a.png@w_80,h_60,f_png".
     */
    private static String REAL_PIC_URL = "%s@w_%d,h_%d,f_png";//裁剪图片链接
    private static String GIF_SUFFIX = ".gif";

    private GiftUtil() {

    }

    /**
     * 获取总页数(每页item数固定)
     */
    public static int getPageCount(int size, int row, int column) {
        // This is ceiling division. With size 10, row 2 and column 4, a page holds 8 items; 10 % 8
        // = 2, so the count is 1 + 1 = 2 pages. Size 16 gives exactly 2, and size 0 gives 0. A row
        // or column of 0 causes a division by zero.
        int size2 = row * column;
        return size % size2 == 0 ? size / size2 : size / size2 + 1;
    }

    /**
     * 获取有效图片url
     * gif格式的图片不加裁剪参数，直接返回原链接
     */
    public static String getRealPicUrl(String url, int viewWidth, int viewHeight) {
        // The GIF test is a case-sensitive suffix check on the whole string. A URL ending in
        // ".GIF", or with a query string after ".gif", gets crop parameters added.
        return isGifPic(url) ? url : getCropPicUrl(url, viewWidth, viewHeight);
    }

    public static String getCropPicUrl(String url, int viewWidth, int viewHeight) {
        return String.format(Locale.getDefault(), REAL_PIC_URL, url, viewWidth, viewHeight);
    }

    private static boolean isGifPic(String url) {
        return url != null && url.endsWith(GIF_SUFFIX);
    }

    /**
     * 获取积分单位（国际化）
     */
    public static String getDefaultUnit(Context context, String unit) {
        // The given unit is kept only when it is non-null and the locale is exactly zh-CN, so an
        // empty string survives there. Every other locale gets the localized resource string.
        if (unit == null || !isChineseLocal(context)) {
            unit = context.getString(R.string.gift_default_unit_live_chat_yxtsdk);
        }
        return unit;
    }

    /**
     * 根据语言获取对应的字符串
     */
    public static String getStringByLang(Context context, String liveLanguageStr, String defaultString) {
        // When parsing yields null, the overload returns defaultString unchanged.
        LiveLanguage liveLanguage = GSONUtil.getResponse(liveLanguageStr, LiveLanguage.class);
        return getStringByLang(context, liveLanguage, defaultString);

    }

    /**
     * 根据语言获取对应的字符串
     *
     * @return 根据语言对应的字符串
     */
    public static String getStringByLang(Context context, LiveLanguage liveLanguage, String defaultString) {
        // English is checked first, then any zh locale whose country is not CN, which includes zh
        // with no country. Every other language, French for example, falls through to the zh text.
        // A null or empty translation in the chosen slot falls back to defaultString.
        String result = defaultString;
        if (liveLanguage != null) {
            if (isEnglishLocal(context)) {
                result = getResult(liveLanguage.getEn(), defaultString);
            } else if (isTraditionalLocal(context)) {
                result = getResult(liveLanguage.getTw(), defaultString);
            } else {
                result = getResult(liveLanguage.getZh(), defaultString);
            }
        }
        return result;
    }

    public static boolean isEnglishLocal(Context context) {
        // Only the language is compared, so en-US and en-GB both count as English.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.equals("en")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isChineseLocal(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Both language and country must match. Plain "zh" with an empty country is therefore not
        // Chinese here and counts as traditional below.
        return "zh".equals(language) && "CN".equals(country);
    }

    public static boolean isTraditionalLocal(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return "zh".equals(language) && !"CN".equals(country);
    }

    private static String getResult(String result, String defaultStr) {
        return !TextUtils.isEmpty(result) ? result : defaultStr;
    }

}
