/*
 * Lazily created, synchronized singleton holding one NavigationCallback; goBack and setMore
 * forward to it and do nothing while none is set.
 */
package com.zalterix.sdk.ui.NavigationView;

public class NavigationLogic {

    public static NavigationLogic ins;

    private NavigationLogic() {
    }

    public synchronized static NavigationLogic getIns() {
        if (ins == null) {
            ins = new NavigationLogic();
        }
        return ins;
    }

    /**
     * Only one callback is kept; each setCallback replaces the previous one, and null disables
     * both actions.
     */
    private NavigationCallback callback;

    public void setCallback(NavigationCallback callback) {
        this.callback = callback;
    }

    public void goBack() {
        if (callback != null) {
            callback.goBack();
        }
    }

    public void setMore() {
        if (callback != null) {
            callback.setMore();
        }
    }
}
