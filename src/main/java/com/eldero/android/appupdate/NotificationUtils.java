/*
 * Shows one download-progress notification in the status bar, using the wrapped Context for
 * resources and system services. The constructor reads the channel id and name from string
 * resources and, on Android O and later, registers a low-importance channel under that id.
 * getNotificationProgress builds each notification against that channel, and
 * sendNotificationProgress posts it under id 0, so every call replaces the previous notification.
 * clearNoticeLoad cancels that same id 0, and the NotificationManager is fetched once and cached
 * in mManager.
 */
package com.eldero.android.appupdate;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {

    /**
     * 通知渠道的id
     */
    public final String notityId;
    /**
     * 用户可以看到的通知渠道的名字.
     */
    private final String notityName;
    /**
     * 通知管理者
     */
    private NotificationManager mManager;
    /**
     * Builder of the most recently posted notification; it stays null until the first
     * sendNotificationProgress, so setIntent before that does nothing.
     */
    private NotificationCompat.Builder builder;

    public NotificationUtils(Context context) {
        super(context);
        notityName = context.getString(R.string.app_name);
        notityId = context.getString(R.string.notity_id);
        // 创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    /**
     * 创建通知渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // IMPORTANCE_LOW posts without sound, and vibration is switched off below.
        NotificationChannel channel = new NotificationChannel(notityId, notityName, NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        NotificationUtils.this.getManager().createNotificationChannel(channel);
    }

    /**
     * 将传递过来的参数传递给intent下个界面去接收
     *
     * @param newIntent intent
     */
    public void setIntent(PendingIntent newIntent) {
        if (builder != null) {
            builder.setContentIntent(newIntent);
        }
    }

    /**
     * 获取NotificationManager
     *
     * @return NotificationManager
     */
    private NotificationManager getManager() {
        if (null == mManager) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * 创建进度通知栏
     *
     * @return NotificationCompat.Builder
     */
    private NotificationCompat.Builder getNotificationProgress(String title, String content, int progress, PendingIntent intent) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), notityId);
        } else {
            // Before O, the channel id is ignored, so a low priority stands in for the channel's
            // low importance.
            builder = new NotificationCompat.Builder(getApplicationContext(), (String) null);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(NotificationUtils.this.getResources(), R.mipmap.ic_launcher));
        // Worked example: progress 42 gives a bar at 42 of 100. Both 100 and -1 remove the bar,
        // and the text passed in is replaced with "下载完成".
        if (progress >= 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
            builder.setContentText("下载完成");
        }
        // 点击通知后不自动清除
        builder.setAutoCancel(false);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(intent);
        return builder;
    }

    /**
     * 清除下载完成的通知栏
     */
    public void clearNoticeLoad() {
        // Id 0 matches the id used by sendNotificationProgress, so this removes the progress
        // notification.
        NotificationUtils.this.getManager().cancel(0);
    }

    /**
     * 发送通知
     *
     * @param title    标题
     * @param content  内容
     * @param progress 进度
     * @param intent   pendingIntent
     */
    public void sendNotificationProgress(String title, String content, int progress, PendingIntent intent) {
        // A fresh builder is made on every call and kept in the field, so setIntent only changes
        // the latest one.
        builder = getNotificationProgress(title, content, progress, intent);
        getManager().notify(0, builder.build());
    }

}
