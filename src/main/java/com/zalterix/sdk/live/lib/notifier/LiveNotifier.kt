/*
 * Posts system notifications while the app is in the background and clears them all when the app
 * starts again. init must run first: it stores the NotificationManager and subscribes to
 * EventAppStart, whose arrival calls reset to cancel everything. sendNotification builds each
 * notification with a cached, scaled large icon, a channel on API 26 and later, and a tap target
 * that opens NotificationActivity. It then posts the notification under a fresh ID.
 */
package com.zalterix.sdk.live.lib.notifier

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.zalterix.sdk.live.lib.LiveLibManager
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate
import com.zalterix.sdk.live.lib.eventbus.util.EventAppStart
import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.lib.ui.activity.LiveActivityStack
import com.zalterix.sdk.live.lib.ui.notifier.NotificationActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
object LiveNotifier {
    private val TAG = LiveNotifier::class.java.simpleName

    private var notificationManager: NotificationManager? = null
    private var packageName: String? = null
    /**
     * Channel identifiers used both when creating the channel and when building each notification
     * on API 26 and later.
     */
    private var CHANNEL_ID = "YXT_LIVE_CHANNEL_ID"
    private var CHANNEL_NAME = "YXT_LIVE_CHANNEL_NAME"

    /**
     * Icon resource IDs; any value of 0 or below, including the default -1, falls back to the
     * application icon.
     */
    var smallIconID = -1
    var largeIconID = -1
    private var largeIconBitmap: Bitmap? = null
    /**
     * Used as both the notification ID and the PendingIntent request code, and incremented after
     * each post so new notifications do not replace earlier ones.
     */
    private var notifyID = 1010

    fun init(appContext: Context) {
        notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        packageName = appContext.applicationInfo.packageName
        // Clear all notifications once the app comes back to the foreground
        EventDelegate.register(object {
            // EventBus delivers this on a background thread when the event is posted from the main
            // thread, otherwise on the posting thread.
            @Subscribe(threadMode = ThreadMode.BACKGROUND)
            fun onEvent(event: EventAppStart) {
                reset()
            }
        })
    }

    fun reset() {
        LiveLog.d("message", "notify cancel")
        notificationManager?.cancelAll()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun CreateNotificationChannel(notificationManager: NotificationManager?) {
        notificationManager?.let {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun getLargeIconBitmap(appContext: Context): Bitmap {
        var largeIconBitmap = largeIconBitmap
        // The bitmap is decoded and scaled only once and then reused, so a change to largeIconID
        // after the first call has no effect.
        if (largeIconBitmap == null) {
            val iconID = if (largeIconID > 0) largeIconID else appContext.applicationInfo.icon
            val bitmap = NBSBitmapFactoryInstrumentation.decodeResource(appContext.resources, iconID)
            // Scaled to 60% of the platform's large-icon size and truncated to whole pixels; for
            // example, 64 by 64 gives 38 by 38.
            val width = (appContext.resources.getDimensionPixelOffset(android.R.dimen.notification_large_icon_width) * 0.6).toInt()
            val height = (appContext.resources.getDimension(android.R.dimen.notification_large_icon_height) * 0.6).toInt()
            this.largeIconBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
            largeIconBitmap = this.largeIconBitmap!!
        }
        return largeIconBitmap
    }

    /**
     * impl:  发送系统通知
     */
    fun sendNotification(data: NotifierInfo) {
        val appContext = LiveLibManager.getContext()
        // Skipped entirely unless LiveActivityStack reports the app as in the background and the
        // library context is available.
        if (LiveActivityStack.isBackground() && appContext != null) {
            LiveLog.d("message", "sendNotification begin")
            try {
                val mBuilder: NotificationCompat.Builder
                if (Build.VERSION.SDK_INT >= 26) {
                    CreateNotificationChannel(notificationManager)
                    mBuilder = NotificationCompat.Builder(appContext, CHANNEL_ID)
                } else {
                    mBuilder = NotificationCompat.Builder(appContext)
                }
                mBuilder
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                mBuilder.setSmallIcon(smallIconID.takeIf { it > 0 } ?: appContext.applicationInfo.icon)
                    .setLargeIcon(getLargeIconBitmap(appContext))
                // Vibration pattern in milliseconds: no delay, vibrate 180, pause 80, vibrate 120.
                mBuilder.setVibrate(longArrayOf(0, 180, 80, 120))
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                mBuilder.setContentTitle(data.title)
                mBuilder.setTicker(data.content)
                mBuilder.setContentText(data.content)

                val msgIntent = Intent(appContext, NotificationActivity::class.java)
                val pendingIntent = PendingIntent.getActivity(
                        appContext,
                        notifyID,
                        msgIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT)
                mBuilder.setContentIntent(pendingIntent)
                val notification = mBuilder.build()
                // If init was never called, the manager is null and nothing is posted, yet the ID
                // below still advances.
                notificationManager?.notify(notifyID, notification)
                notifyID++
            } catch (e: Exception) {
                LiveLog.e(TAG, e.toString())
            }
        }
    }

    data class NotifierInfo(
            var title: String,
            var content: String)
}
