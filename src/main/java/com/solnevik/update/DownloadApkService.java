/*
 * Downloads an APK from the URL in its start intent, shows progress in a custom notification and
 * opens the package installer when done. onStartCommand stores the name and URL and calls
 * DownloadBinder.start, whose thread resets the flags and starts a second thread running
 * mdownApkRunnable. That worker streams the response into one fixed file and reports through
 * mHandler on the main looper. Progress updates the notification and EventBus listeners,
 * completion triggers installApk, and failure posts a notification whose tap broadcasts
 * ACTION_START_DOWNLOAD to DownLoadApkReceiver to restart. TAG_IS_UPDATING in shared preferences
 * is true while the worker runs.
 */
package com.solnevik.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solnevik.Constant;
import com.solnevik.R;
import com.solnevik.util.LOGGER;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadApkService extends Service {

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * Progress and completion share this id, so each notify replaces the same entry; the failure
     * notification uses a separate, time-based id.
     */
    private static final int NOTIFY_ID = 0;
    private final String TAG = DownloadApkService.class.getSimpleName();

    private String apkUrl;
    private String apkname;
    /**
     * The worker thread started by downloadApk; DownloadBinder.start checks that it is not alive
     * before launching another download.
     */
    private Thread downLoadThread;
    /**
     * Checked by the read loop after each write; DownloadBinder.cancel sets it to stop early, and
     * the loop sets it once the stream ends.
     */
    private boolean canceled;
    /**
     * Whole-number percent written by the worker thread and read through
     * DownloadBinder.getProgress.
     */
    private int progress;
    private final String ACTION_START_DOWNLOAD = "start_download";
    private DownloadBinder binder;
    private SharedPreferencesUtil sp;
    /**
     * Set by the worker to the target path and read later by installApk, so the installer opens
     * the file the worker wrote.
     */
    private String saveFileName = "";
    /**
     * Becomes true when a 100 percent progress message is handled, just before stopSelf; exposed
     * through DownloadBinder.serviceIsDestroy.
     */
    private boolean serviceIsDestroy = false;
    //send msg
    private static final int MSG_CANCEL = 1;
    private static final int MSG_FINISHED = 2;
    private static final int MSG_PROGRESS = 4;
    private static final int MSG_FAILED = 5;

    private Context mContext;

    private DownLoadApkReceiver receiver;

    public DownloadApkService() {
        // Held so installApk can build the FileProvider Uri and start the installer from the
        // service itself.
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both extras are required; without them, or with a null intent, nothing is registered or
        // downloaded and only an error toast appears.
        if(intent!=null&&intent.hasExtra("appName")&&intent.hasExtra("url")){
            // Registers the receiver that the failure notification's broadcast reaches; onDestroy
            // unregisters it.
            receiver = new DownLoadApkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_START_DOWNLOAD);
            registerReceiver(receiver, filter);

            apkname = intent.getStringExtra("appName");
            apkUrl = intent.getStringExtra("url");
            //创建DownloadBinder对象
            binder = new DownloadBinder();
            binder.start();
        }else{
            ToastUtils.showToast(getApplicationContext(),"参数错误，请重新操作!",Toast.LENGTH_SHORT).show();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Null until a start intent carrying both extras has created the binder.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any onStartCommand, since startDownload and the worker's finally block
        // write the TAG_IS_UPDATING flag through it.
        sp = new SharedPreferencesUtil(getApplicationContext());
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public class DownLoadApkReceiver extends BroadcastReceiver {

        /**
         * <p/>
         * 推送中设置的点击事件
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Restart path used by the failure notification from msgFailed; it rebuilds the
            // progress notification and starts a new download.
            if (ACTION_START_DOWNLOAD.equals(action)) {
                    setUpNotification();
                    new Thread() {
                        public void run() {
                            startDownload();
                        }
                    }.start();
            }
        }

    }


    public class DownloadBinder extends Binder {

        public void start() {
            // Only the worker thread stored by downloadApk is checked, so a repeat call while it
            // runs does nothing.
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                // Resets the percent so getProgress does not report the previous run before the
                // first new progress message.
                progress = 0;
                setUpNotification();
                new Thread() {
                    public void run() {
                        startDownload();
                    }
                }.start();
            }
        }

        public void cancel() {
            // Only raises the flag; the worker notices it after its next write, leaves the loop
            // and closes its streams.
            canceled = true;
            sp.putBoolean("TAG_IS_UPDATING", false);
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }

        public void cancelNotification() {
            // Routed through the handler so the notification is cancelled on the main thread.
            mHandler.sendEmptyMessage(MSG_CANCEL);
        }
    }

    public interface ICallbackResult {
        void cancel();
    }

    private void startDownload() {
        // Cleared at the start of every run so a cancel from an earlier run does not stop this
        // one.
        canceled = false;
        sp.putBoolean("TAG_IS_UPDATING", true);
        downloadApk();
    }

    /**
     * Last percent sent to the handler; the worker sends a progress message only when the percent
     * rises at least one above it.
     */
    private int lastRate = 0;

    /**
     * Created on the thread that constructs the service, so every message is handled there rather
     * than on the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CANCEL:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
                // Posts the success event before removing the progress notification and opening
                // the installer.
                case MSG_FINISHED:
                    EventBus.getDefault().post(new DownloadApkFileSuccessEvent());
                    mNotificationManager.cancel(NOTIFY_ID);
                    installApk();
                    break;
                case MSG_PROGRESS:
                    Log.e("更新进度", msg.arg1 + "%");
                    int rate = msg.arg1;
                    EventBus.getDefault().post(new DownloadFileProgressEvent(rate));
                    // msgCancel redraws the notification bar, or at 100 percent finishes the
                    // notification and stops the service.
                    msgCancel(rate);
                    break;
                case MSG_FAILED:
                    msgFailed();
                    break;
            }
        }
    };

    public void msgFailed() {
        // cancel the old notification
        mNotificationManager.cancelAll();
        // broadcast intent for restarting the download
        Intent clickIntent = new Intent();
        // With the package set, only receivers inside this app get the restart broadcast.
        clickIntent.setPackage(getPackageName());
        clickIntent.setAction(ACTION_START_DOWNLOAD);
        // Seconds since the epoch serve as both the broadcast request code and the notification
        // id, so each failure gets its own pending intent and entry; 1700000000123 ms gives
        // 1700000000.
        int soleID = (int) (System.currentTimeMillis() / 1000);
        PendingIntent contentIntent = PendingIntent.getBroadcast(getApplicationContext(), soleID, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Reuses the last progress notification and makes a tap on it broadcast the restart
        // action.
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(soleID, mNotification);
    }

    public void msgCancel(int rate) {
        // Below 100 the bar and label are updated in place; rate 42 shows 42% with the bar at 42
        // of 100.
        if (rate < 100) {
            RemoteViews contentview = mNotification.contentView;
            contentview.setTextViewText(R.id.tv_progress, rate + "%");
            contentview.setProgressBar(R.id.progressbar, 100, rate, false);
        } else {
            // Replaces the ongoing flag so the entry can be dismissed; the service then stops, and
            // its onDestroy unregisters the restart receiver.
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            serviceIsDestroy = true;
            stopSelf();// 下载完成，销毁服务
        }
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    private void setUpNotification() {
        //****** create notifiaction
        int icon = R.drawable.logo;        //通知图标
        CharSequence tickerText = " 正在下载 ，请稍后... ";    //状态栏显示的通知文本提示
        long when = System.currentTimeMillis();              //通知产生的时间，会在通知信息里显示

        // Each call builds a fresh notification, so one left from a previous run is replaced under
        // the same id.
        mNotification = new Notification(icon, tickerText, when);
        // Ongoing, so the user cannot swipe the entry away while the download runs.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        //指定个性化视图
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_download_layout);
        contentView.setTextViewText(R.id.name, apkname + " " + tickerText);
        mNotification.contentView = contentView;
        //让指定的通知在状态条里面显示
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * download apk file
     */
    private void downloadApk() {
        Log.i(TAG, "--> downloadApk()");
        // Runs the transfer on its own thread, kept in downLoadThread so DownloadBinder.start can
        // tell a download is in progress.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {

            //数据流
            int length=0;
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                //存储下载文件的目录
                saveFileName = Constant.VALUE_DEFAULT_APP_DOWNLOAD_FOLDER + "solnevik.apk";
                File filessd = new File(saveFileName);
                if (filessd.exists()) {
                    filessd.delete();
                }
                //创建URL，打开连接
                URL url = new URL(apkUrl);
                // Wraps the connection for the monitoring library before the 30 second connect and
                // read timeouts are set.
                HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                conn.connect();
                //文件长度
                length = conn.getContentLength();

                // Posted before any bytes are read so UpdateDialog can show the total size and
                // turn later percentages into byte counts.
                EventBus.getDefault().post(new DownloadFileLengthEvent(length));

                // Integer division truncates; 5,500,000 bytes logs as 5M.
                Log.e("下载大小？",length/1024/1024+"M");

                is = conn.getInputStream();
                //文件保存位置
                File ApkFile = new File(saveFileName);
                fos = new FileOutputStream(ApkFile);

                int numread;//读取到的数据长度
                int count = 0;//总共读取到的数据长度
                byte buf[] = new byte[1024]; 	//缓冲区
                while (true) {
                    // read returns -1 at the end of the stream, which ends the loop below.
                    numread = is.read(buf);
                    count += numread;
                    //计算进度条位置
                    progress = (int) ((double) count / length * 100);
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_PROGRESS;
                    msg.arg1 = progress;
                    //每加一个点for回调一次
                    if (progress >= lastRate + 1) {
                        mHandler.sendMessage(msg);
                        lastRate = progress;
                    }

                    // The end is checked before writing because numread is -1 here and cannot be
                    // passed to write.
                    if (numread <= 0) {
                        //下载完成
                        mHandler.sendEmptyMessage(MSG_FINISHED);
                        //取消下载
                        canceled = true;
                        break;
                    }
                    //写入文件
                    fos.write(buf, 0, numread);
                    // Checked after each 1 KB write, so a cancel stops the transfer within one
                    // more buffer.
                    if (canceled) {
                        break;//取消下载
                    }
                }
            } catch (MalformedURLException e) {
                // A malformed URL is only logged; no failure notification is shown.
                LOGGER.info(e);
            } catch (IOException e) {
                LOGGER.info(e);
                // Any I/O failure, a timeout included, switches the notification to the
                // tap-to-retry form.
                mHandler.sendEmptyMessage(MSG_FAILED);
            } finally {
                //关闭资源
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    LOGGER.info(e);
                }
                // Runs on every exit path, whether finished, cancelled or failed, so the updating
                // flag does not stay set after the worker ends.
                sp.putBoolean("TAG_IS_UPDATING", false);
            }
        }
    };

    private void installApk() {
        Log.i(TAG, "--> installApk()");

        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            // Nothing happens if the downloaded file is missing.
            return;
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            File f = new File(apkfile.toString());
            //获取MIME类型和打开文档对象类型
            String type="";

            Uri uri;
            // Before API 24 a plain file Uri is passed; from 24 on the file is exposed through the
            // FileProvider authority with a read grant, since file Uris cannot be shared with
            // other apps there.
            if(Build.VERSION.SDK_INT< 24) {//android 7以下
                uri = Uri.fromFile(f);
                type = "application/vnd.android.package-archive";
                i.setDataAndType(uri,type);
                // NEW_TASK is needed because the installer is started from a service, which has no
                // activity task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else{//安卓7及以上，android 7 uri改变

                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                type = "application/vnd.android.package-archive";
                uri = FileProvider.getUriForFile(mContext, "com.solnevik.bjhz.fileProvider", f);
                i.setDataAndType(uri,type);
            }
            mContext.startActivity(i);
        }
    }
}
