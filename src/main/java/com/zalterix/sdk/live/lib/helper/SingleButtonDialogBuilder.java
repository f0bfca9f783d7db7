/*
 * Holds the settings for a one-button dialog: title, content, button text, and the cancelable and
 * back-key flags. Each setter stores one value and returns this, so calls can be chained. The int
 * overloads look up a string resource through the context passed to the constructor. Getters
 * return what was stored: a string never set stays null, and a flag never set stays false.
 */
package com.zalterix.sdk.live.lib.helper;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * <code>SingleButtonDialogBuilder</code> 是一个辅助类， 是创建/使用一个 <code>SingleButtonDialog</code>
 * 的一个辅助类。
 **/
public class SingleButtonDialogBuilder {

    /**
     * Used by the resource overloads at the moment they are called, and also returned by
     * getContext.
     */
    private Context context;
    private String title;
    private String content;
    private String buttonText;
    /**
     * Both flags are false until their setters run.
     */
    private boolean cancelable;
    private boolean canKeyBack;

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCanKeyBack() {
        return canKeyBack;
    }

    public SingleButtonDialogBuilder(@NonNull Context context) {
        this.context = context;
    }

    public SingleButtonDialogBuilder setTitle(int resId) {
        // The resource is looked up at call time and stored as a String. A later call to either
        // setTitle overload replaces it, so the last call wins.
        title = context.getString(resId);
        return this;
    }

    public SingleButtonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleButtonDialogBuilder setContent(int resId) {
        // A resource id that does not exist makes getString throw here, not when the dialog is
        // built.
        content = context.getString(resId);
        return this;
    }

    public SingleButtonDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public SingleButtonDialogBuilder setButtonText(int resId) {
        buttonText = context.getString(resId);
        return this;
    }

    public SingleButtonDialogBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public SingleButtonDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Kept apart from cancelable, so the two flags can be set independently.
     */
    public SingleButtonDialogBuilder setCanKeyBack(boolean canKeyBack) {
        this.canKeyBack = canKeyBack;
        return this;
    }
}
