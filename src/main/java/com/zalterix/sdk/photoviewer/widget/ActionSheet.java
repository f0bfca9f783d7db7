/*
 * Builds a bottom option menu, shows it through ActionSheetDialog and reports to an
 * ActionSheetListener. Each title given to setOtherButtonTitles becomes one blue item. A tap marks
 * the sheet as not cancelled and reports the item's index, and the dismiss that follows reports
 * whether any item was tapped.
 */
package com.zalterix.sdk.photoviewer.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.zalterix.sdk.ui.util.ActionSheetDialog;

/**
 * 底部选项菜单（相册 / 拍照 / 取消），由 ActionSheetDialog 显示；选项序号从 0 开始
 */
public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Starts true and any item tap clears it, so onDismiss receives true only when the sheet
     * closed without a tap.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String cancelButtonTitle;
        /**
         * Defaults to an empty array, so show works when no item titles were set.
         */
        private String[] otherButtonTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        /**
         * The items are added in the order of this array, so the indexes a listener receives
         * follow it.
         */
        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // Created before the dialog so the listeners below can capture it and update its
            // isCancel flag.
            final ActionSheet actionSheet = new ActionSheet();
            ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                    .setCanceledOnTouchOutside(cancelableOnTouchOutside)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            if (listener != null) {
                                listener.onDismiss(actionSheet, actionSheet.isCancel);
                            }
                        }
                    });
            if (cancelButtonTitle != null) {
                dialog.setCancelText(cancelButtonTitle);
            }
            for (String title : otherButtonTitles) {
                dialog.addSheetItem(title, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        actionSheet.isCancel = false;
                        if (listener != null) {
                            // Shifts the dialog's value down by one: which 1 reaches the listener
                            // as index 0.
                            listener.onOtherButtonClick(actionSheet, which - 1);
                        }
                    }
                });
            }
            dialog.show();
            return actionSheet;
        }
    }
}
