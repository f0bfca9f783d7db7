/*
 * Holds the settings for a two-button dialog: title, content, left and right button texts, and the
 * cancelable and back-key flags. Each setter stores one value and returns this, so calls can be
 * chained. The int overloads look up a string resource through the context given to the
 * constructor. Getters return what was stored: any string never set stays null, and any flag never
 * set stays false.
 */
package com.zalterix.sdk.live.lib.helper;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * <code>TwoButtonDialogBuilder</code> 是一个辅助类， 是创建/使用一个 <code>TwoButtonDialog</code>
 * 的一个辅助类。
 **/
public class TwoButtonDialogBuilder {

    /**
     * Used by every int overload when it is called, and also returned by getContext.
     */
    private Context context;
    private String title;
    private String content;
    /**
     * The left and right texts are stored separately and are not checked against each other, so
     * either one may stay null.
     */
    private String leftButtonText;
    private String rightButtonText;
    private boolean cancelable;
    /**
     * Both flags are false until their setters run.
     */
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

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCanKeyBack() {
        return canKeyBack;
    }

    public TwoButtonDialogBuilder(@NonNull Context context) {
        this.context = context;
    }

    public TwoButtonDialogBuilder setTitle(int resId) {
        // The resource is looked up at call time and stored as a String. A later call to either
        // setTitle overload replaces it, so the last call wins.
        title = context.getString(resId);
        return this;
    }

    public TwoButtonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TwoButtonDialogBuilder setContent(int resId) {
        // A resource id that does not exist makes getString throw here, not when the dialog is
        // built.
        content = context.getString(resId);
        return this;
    }

    public TwoButtonDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public TwoButtonDialogBuilder setLeftButtonText(int resId) {
        // Same order rule as the title: the last call to either overload decides the left text.
        leftButtonText = context.getString(resId);
        return this;
    }

    public TwoButtonDialogBuilder setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public TwoButtonDialogBuilder setRightButtonText(int resId) {
        // The right button text works like the left one but is stored in its own field.
        rightButtonText = context.getString(resId);
        return this;
    }

    public TwoButtonDialogBuilder setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public TwoButtonDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Kept apart from cancelable, so the two flags can be set independently.
     */
    public TwoButtonDialogBuilder setCanKeyBack(boolean canKeyBack) {
        this.canKeyBack = canKeyBack;
        return this;
    }
}
