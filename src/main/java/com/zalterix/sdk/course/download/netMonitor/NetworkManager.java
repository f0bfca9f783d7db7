/*
 * Turns connectivity changes reported by NetWorkUtils into pause and resume calls on one
 * registered NetworkManagerListener, and asks the user before downloads continue over mobile data.
 * The constructor subscribes a network callback that sends disconnects to a stop, Wi-Fi to a
 * resume, and mobile variants to useMobileNetwork, which consults downloadNetworkType. That field
 * is shared state: the confirm dialog built by showAlertDialog sets it to TYPE_WIFI_MOBILE on
 * confirm or TYPE_USER_ACTION on decline, and outside code may also set it directly.
 * showUserAction finds the foreground Activity by reflection and shows the dialog only while the
 * listener reports a downloading task.
 */
package com.zalterix.sdk.course.download.netMonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.lib.utils.CourseLogUtil;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;
import com.zalterix.sdk.networkstate.listener.CommitteeNetworkListener;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;
import com.zalterix.sdk.ui.pickerview.listener.CallBackListener;
import com.zalterix.sdk.ui.util.ConfirmDialogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络变换管理类
 */

public class NetworkManager {
    private static final String TAG = NetworkManager.class.getSimpleName();

    //当前下载使用的网络类型
    private int downloadNetworkType = DownloadNetworkType.TYPE_USER_ACTION;

    /**
     * 网络切换Toast出现的标记变量
     */
    private boolean isShowNetworkToast = true;
    /**
     * 当前页为下载页的标记变量
     */
    private boolean isInDownloadPage = false;

    /**
     * Most recent dialog returned by showAlertDialog; cancelDialog and the decline callback act on
     * it, and it is not cleared after being cancelled.
     */
    private Dialog mAlertDialog;

    /**
     * Context from the first getInstance call; it is handed to NetWorkUtils in the constructor and
     * used for string lookup in showUserAction.
     */
    private Context context;

    private static NetworkManager networkManager;

    /**
     * Single listener slot; every call site checks it for null, so with no listener registered,
     * network changes only reach downloadNetworkType through the dialog.
     */
    private NetworkManagerListener networkManagerListener;

    private Toast alertNoNetworkToast;

    /**
     * Runs only from getInstance, which builds a single instance, so only one network callback is
     * added to NetWorkUtils.
     */
    private NetworkManager(Context context) {
        this.context = context;

        NetWorkUtils.getInstance(context).addNetworkListener(new CommitteeNetworkListener() {
            @Override
            public void statusChanged(CommitteeNetworkStatus cns) {
                if (cns == null) {
                    return;
                }
                cns.getValue();

                // Routing: OUTAGE or NO_NETWORK stops downloads, WIFI resumes them, and the listed
                // mobile kinds defer to useMobileNetwork; any other status is ignored.
                if (cns == CommitteeNetworkStatus.OUTAGE || cns == CommitteeNetworkStatus.NO_NETWORK) {
                    onNetworkDisconnected();
                } else if (cns == CommitteeNetworkStatus.WIFI) {
                    onOpenWifi();
                } else if (cns == CommitteeNetworkStatus.MOBILE || cns == CommitteeNetworkStatus.MOBILE_WAP ||
                        cns == CommitteeNetworkStatus.MOBILE_2G || cns == CommitteeNetworkStatus.MOBILE_3G) {
                    onOpenMobileNetwork();
                }
            }
        });
    }

    /**
     * 获取NetworkManager单例
     */
    public static NetworkManager getInstance(Context context) {
        // Double-checked creation; the context passed on later calls is ignored once the instance
        // exists.
        if (networkManager == null) {
            synchronized (NetworkManager.class) {
                if (networkManager == null) {
                    networkManager = new NetworkManager(context);
                }
            }
        }
        return networkManager;
    }

    /**
     * Cancels the previous dialog only when its context is an Activity that is finishing and the
     * dialog is still showing; a dialog on a live Activity stays open, and a non-Activity context
     * does nothing.
     */
    private void cancelDialog() {
        if (mAlertDialog != null) {
            Context context = mAlertDialog.getContext();
            if (context == null || !(context instanceof Activity)) {
                return;
            }
            Activity currentContext = (Activity) context;
            if (currentContext != null && currentContext.isFinishing()
                    && mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.cancel();
            }
        }
    }

    //提示非Wifi网路
    public void showUserAction() {
        // Runs first so a dialog left on a finishing Activity is cancelled before a new one may be
        // shown.
        cancelDialog();
        // Foreground Activity found by reflection; it is null when none is resumed or the lookup
        // fails, and in that case showAlertDialog returns without showing anything.
        Activity currentContext = getActivity();
        if (currentContext == null || currentContext instanceof Activity) {
            if (networkManagerListener != null) {
                // The prompt appears only while the listener reports a downloading task; otherwise
                // nothing is shown.
                boolean isContainsDownloadingTask = networkManagerListener.isContainsDownloadingTsk();
                if(isContainsDownloadingTask){
                    showAlertDialog(currentContext);
                }
            }
        } else {
            Toast toast = Toast.makeText(currentContext, context.getString(R.string.sdk_d_net_changed), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    //显示弹框
    private void showAlertDialog(Context context) {
        //只在Activity上下文中弹框
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        try {
            // The returned dialog is kept so cancelDialog and the decline callback can close it
            // later.
            mAlertDialog = ConfirmDialogUtil.getInstance(context).showConfirm(
                    context.getString(R.string.sdk_d_download_net_alert_prompt),
                    context.getString(R.string.sdk_d_download_net_alert),
                    new String[]{context.getString(R.string.sdk_d_download_net_alert_no), context.getString(R.string.sdk_d_download_net_alert_yes)},
                    false, new CallBackListener() {
                        @Override
                        public void onSuccess() {
                            // Confirm path: resumes downloads and records TYPE_WIFI_MOBILE, so a
                            // later switch to mobile in useMobileNetwork resumes without asking
                            // again.
                            if (networkManagerListener != null) {
                                networkManagerListener.onResumeDownload();
                            }
                            downloadNetworkType = DownloadNetworkType.TYPE_WIFI_MOBILE;
                            LogDetailUtils.logInfoActionUp(LogActionEnum.downloadTwoToastUseMobleFlow);
                            return;
                        }

                        @Override
                        public void onSuccess(String message) {

                        }

                        @Override
                        public void onFailure() {
                            // Decline path: closes the dialog and resets to TYPE_USER_ACTION, so
                            // the next mobile switch stops downloads and asks again; downloads are
                            // not resumed here.
                            if (mAlertDialog != null) {
                                mAlertDialog.cancel();
                            }
                            downloadNetworkType = DownloadNetworkType.TYPE_USER_ACTION;
                            LogDetailUtils.logInfoActionUp(LogActionEnum.downloadTwoToastNotUseMobleFlow);
                        }
                    });
        } catch (Exception e) {
            // If building the dialog throws, mAlertDialog keeps its previous value and no prompt
            // appears.
            CourseLogUtil.e(TAG, "showAlertDialog-e: ", e);
            return;
        }

    }

    /**
     * 获取当前未暂停的Activity
     */
    public static Activity getActivity() {
        // Reads the framework's private ActivityThread record map by reflection and returns the
        // Activity of the first record in iteration order whose paused flag is false.
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
            // No record is unpaused, so no foreground Activity is reported.
            return null;
        } catch (ClassNotFoundException e) {
            // Each reflection failure is logged with its own tag suffix and yields null, the same
            // result as having no resumed Activity.
            CourseLogUtil.e(TAG, "getActivity-e1: ", e);
            return null;
        } catch (NoSuchMethodException e) {
            CourseLogUtil.e(TAG, "getActivity-e2: ", e);
            return null;
        } catch (IllegalAccessException e) {
            CourseLogUtil.e(TAG, "getActivity-e3: ", e);
            return null;
        } catch (InvocationTargetException e) {
            CourseLogUtil.e(TAG, "getActivity-e4: ", e);
            return null;
        } catch (NoSuchFieldException e) {
            CourseLogUtil.e(TAG, "getActivity-e5: ", e);
            return null;
        }
    }

    private void onOpenMobileNetwork() {
        useMobileNetwork();
    }

    /**
     * 使用2/3/4G移动网络
     */
    private void useMobileNetwork() {
        // Decides by downloadNetworkType: TYPE_WIFI (2) stops, TYPE_WIFI_MOBILE (1) resumes, and
        // TYPE_USER_ACTION (0) or any other value stops and then asks the listener to show the
        // user prompt.
        if ((downloadNetworkType == DownloadNetworkType.TYPE_WIFI)) {
            if (networkManagerListener != null) {
                networkManagerListener.onStopDownload();
            }
        } else if (downloadNetworkType == DownloadNetworkType.TYPE_WIFI_MOBILE) {
            if (networkManagerListener != null) {
                networkManagerListener.onResumeDownload();
            }
        } else {
            // Downloads are stopped before the prompt is requested, so they stay paused until the
            // user confirms.
            if (networkManagerListener != null) {
                networkManagerListener.onStopDownload();
            }
            if (networkManagerListener != null) {
                networkManagerListener.onShowUserAction();
            }
        }
    }

    private void onOpenWifi() {
        useWifiNetwork();
    }

    /**
     * 使用WiFi网络
     */
    private void useWifiNetwork() {
        // Resumes regardless of downloadNetworkType and leaves that value unchanged.
        if (networkManagerListener != null) {
            networkManagerListener.onResumeDownload();
        }
    }

    private void onNetworkDisconnected() {
        // A disconnect stops downloads without touching downloadNetworkType, so the saved choice
        // still applies when a mobile network returns.
        if (networkManagerListener != null) {
            networkManagerListener.onStopDownload();
        }
    }

    /**
     * 设置下载使用的网络类型
     */
    public void setDownloadNetworkType(int type) {
        // No range check; any value other than 1 or 2 behaves like TYPE_USER_ACTION in
        // useMobileNetwork.
        this.downloadNetworkType = type;
    }

    /**
     * 获取下载使用的网络类型
     */
    public int getDownloadNetworkType() {
        return this.downloadNetworkType;
    }

    public void setShowNetworkToast(boolean showNetworkToast) {
        isShowNetworkToast = showNetworkToast;
    }

    public boolean isShowNetworkToast() {
        return isShowNetworkToast;
    }

    public boolean isInDownloadPage() {
        return isInDownloadPage;
    }

    public void setInDownloadPage(boolean inDownloadPage) {
        isInDownloadPage = inDownloadPage;
    }

    public void registerNetworkManagerListener(NetworkManagerListener networkManagerListener) {
        // Replaces any earlier listener, so only the latest one receives callbacks.
        this.networkManagerListener = networkManagerListener;
    }

    public void unregisterNetworkManagerListener() {
        // Afterwards network changes and dialog buttons reach no listener, though the dialog
        // buttons still update downloadNetworkType.
        this.networkManagerListener = null;
    }

}
