/*
 * Builds NotificationCompat builders bound to a notification channel, first creating that channel
 * on Android O and later. createDefaultBuilder hands a fixed default channel to
 * createChannelBuilder; other callers can pass their own id, name and importance, such as the
 * public update-channel constants.
 */
package com.qualerel.android.module.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.service.R;
import com.qualerel.utils.LogCat;

@NBSInstrumented
public class NotificationCompatHelper {
    private static final String DEFAULT_CHANNEL_ID = "tc default channel id";
    private static final String DEFAULT_CHANNEL_NAME = "消息";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String UPDATE_CHANNEL_ID = "tc update channel id";
    public static final String UPDATE_CHANNEL_NAME = "升级";

    public static NotificationCompat.Builder createDefaultBuilder(Context context) {
        // The null target and true flag mark a static method for the hot-patch check; a patched
        // builder is returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 23391, new Class[]{Context.class},
                NotificationCompat.Builder.class);

        if (result.isSupported) {
            return (NotificationCompat.Builder) result.result;
        }

        // Below O the importance passed is 0, which createChannelBuilder never uses there because
        // no channel is created.
        return createChannelBuilder(context, DEFAULT_CHANNEL_ID,
                DEFAULT_CHANNEL_NAME,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        NotificationManager.IMPORTANCE_DEFAULT : 0);
    }

    public static NotificationCompat.Builder createChannelBuilder(Context context, String id, String channelName, int importance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, id, channelName, Integer.valueOf(importance)}, null,
                changeQuickRedirect, true, 23392, new Class[]{Context.class, String.class, String.class, Integer.TYPE},
                NotificationCompat.Builder.class);

        if (result.isSupported) {
            return (NotificationCompat.Builder) result.result;
        }

        // Notification channels exist only from Android O (API 26); on older versions the channel
        // id on the builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A failure while creating the channel is only logged, and the builder is still
            // returned with the same channel id.
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel(id, channelName, importance);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                // Calling this again with an existing id does not add a second channel, so each
                // builder call can safely repeat it.
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                LogCat.log("notification", "create Channel error");
            }
        }

        // Lollipop and later get the small-notification drawable as small icon; the large icon is
        // decoded from a resource through the instrumented BitmapFactory wrapper.
        return new NotificationCompat.Builder(context)
                .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                        R.drawable.mipush_small_notification : R.drawable.mipush_notification)
                .setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.mipush_notification))
                .setChannelId(id);
    }
}
