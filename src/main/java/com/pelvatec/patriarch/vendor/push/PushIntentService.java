/*
 * Receives callbacks from the igexin push SDK's GTIntentService. Pass-through payloads are parsed
 * as JSON into Notify and shown as a high-priority system notification on channel "1", but only
 * while a session is logged in. When the SDK reports a client id, an UploadTask sends it to the
 * server on a new thread. The other callbacks do nothing.
 */
package com.pelvatec.patriarch.vendor.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

public class PushIntentService extends GTIntentService {

    WeakReference<Thread> clientThread;

    /**
     * 透传消息回调
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // A missing or empty payload produces no notification.
        if (gtTransmitMessage.getPayload() == null
                || gtTransmitMessage.getPayload().length == 0) {
            return;
        }
        //未登录
        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }
        // Decodes the bytes with the platform default charset.
        String notify = new String(gtTransmitMessage.getPayload());
        LogUtils.logInfo("notify=" + notify);
        Notify notification;
        // Malformed JSON drops the message instead of showing a notification.
        try {
            notification = new Gson().fromJson(notify, Notify.class);
        } catch (Exception e) {
            return;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, so a tap always broadcasts this plain intent to NotificationReceiver.
        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Channel id "1" must match the channel created below. On Android 8 and later, a
        // notification posted to a missing channel is not shown.
        Notification pushNotification =
                new NotificationCompat.Builder(context, "1")
                        .setContentIntent(pendingIntent)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getContent())
                        .setAutoCancel(true)
                        .setShowWhen(true)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.push))
                        .setSmallIcon(R.drawable.push_small)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .build();
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // Without a NotificationManager the message is dropped without any notice.
        if (mNotificationManager == null)
            return;
        // Creating channel "1" again on each message keeps the existing channel. Later changes
        // here to its importance or lights do not reach a channel that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 创建通知渠道
            NotificationChannel notificationChannel = new NotificationChannel("1",
                    getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // A random id gives each message its own notification instead of replacing the last one,
        // unless two random ids happen to collide.
        mNotificationManager.notify(new Random().nextInt(), pushNotification);
    }

    /**
     * 接收cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);
        // Each client id gets its own thread; a thread can be started only once.
        Thread thread = new Thread(new UploadTask(clientId));
        // Holds the thread weakly, so this field alone does not keep it alive.
        clientThread = new WeakReference<>(thread);
        thread.start();
    }

    /**
     * cid 离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    /**
     * 通知到达，只有个推通道下发的通知会回调此方法
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * 通知点击，只有个推通道下发的通知会回调此方法
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * The SDK's service process id is ignored, like the other empty callbacks above.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
