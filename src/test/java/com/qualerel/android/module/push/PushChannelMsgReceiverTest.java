/*
 * Exercises the push module through its broadcasts. One test sends a pass-through message the way
 * a channel does and checks the notification that appears. The others feed push intents to a
 * Recorder and compare the ordered callbacks it logged. Status, channel and token travel as extras
 * under fixed keys, built by push(). The main looper is idled wherever delivery goes through the
 * system.
 */
package com.qualerel.android.module.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.qualerel.android.LoadingActivity;
import com.velralio.push.bean.CommonPushMessage;
import com.velralio.push.bean.PushError;
import com.velralio.push.bean.PushRegister;
import com.velralio.push.core.BasePushReceiver;
import com.velralio.push.core.PushChannelFactory;
import com.velralio.push.core.PushConfig;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.utils.PushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushChannelMsgReceiverTest {

    /** Records what BasePushReceiver hands on, as "callback channel token-or-error". */
    static class Recorder extends BasePushReceiver {
        /**
         * One entry per callback in call order, compared whole, so a missing, extra or reordered
         * callback fails the test.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onTransmissionMessageArrived(Context c, CommonPushMessage m) { calls.add("transmission " + m.pushChannel); }
        @Override public void onNotificationMessageArrived(Context c, CommonPushMessage m) { calls.add("arrived " + m.pushChannel); }
        @Override public void onNotificationMessageClicked(Context c, CommonPushMessage m) { calls.add("clicked " + m.pushChannel); }
        @Override public void register(Context c, PushRegister r) { calls.add("register " + r.pushChannel + " " + r.pushToken); }
        @Override public void unregister(Context c, PushRegister r) { calls.add("unregister " + r.pushChannel + " " + r.pushToken); }
        /**
         * Logs the status together with the error's channel, code and message, so a failure can be
         * told apart from a register of the same channel.
         */
        @Override public void onFail(Context c, String status, PushError e) {
            calls.add("fail " + status + " " + e.errorChannel + " " + e.errorCode + " " + e.errorMessage);
        }
    }

    /**
     * The token extra is added only when given, which lets a test send a register or unregister
     * with no token.
     */
    private static Intent push(String status, String channel, String token) {
        Intent intent = new Intent("action.tcyl.push");
        intent.putExtra("message_status", status);
        intent.putExtra("push_channel", channel);
        if (token != null) {
            intent.putExtra("PUSH_TOKEN", token);
        }
        return intent;
    }

    /** A pass-through message broadcast by a channel reaches the manifest receiver and is shown, opening its link. */
    @Test
    public void transmissionMessageIsNotifiedAndOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent();
        message.putExtra("message_status", "transmission_msg_arrived");
        message.putExtra("push_server_content",
                "{\"title\":\"Hotel deal\",\"content\":\"Tonight only\",\"sid\":\"tctclient://web/main?id=9\"}");
        // Goes out on channel_xm as an intent with no action of its own. Idling the looper
        // delivers it and lets the notification be posted.
        PushUtil.sendPushBroadcast(app, message, "channel_xm");
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one notification, titled and worded from the title and content fields of
        // push_server_content.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Hotel deal", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Tonight only", shadowOf(posted.get(0)).getContentText().toString());
        // The tap intent opens LoadingActivity carrying the parsed PushJson. Its sId is the sid
        // from the content.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
        PushJson json = (PushJson) open.getSerializableExtra(PushInfoControl.KEY_PUSH_JSON);
        assertEquals("tctclient://web/main?id=9", json.sId);
    }

    /** Tokens are stored per channel and reused when a register comes without one; errors go to onFail. */
    @Test
    public void registerTokensAndErrors() {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        // onReceive is called directly, with no registration. Sequence: a vivo register with
        // tok-1, a vivo register and unregister with no token, an oppo register carrying an error,
        // then an unrelated action.
        recorder.onReceive(app, push("push_register", "channel_vivo", "tok-1"));
        // No token is sent, yet the logged call shows tok-1, the token stored for channel_vivo.
        recorder.onReceive(app, push("push_register", "channel_vivo", null));
        recorder.onReceive(app, push("push_unregister", "channel_vivo", null));
        Intent failed = push("push_register", "channel_oppo", null);
        // An error code and description on the intent turn this register into an onFail call with
        // status push_register.
        failed.putExtra("push_err_code", "10000");
        failed.putExtra("push_err_desc", "push token is empty");
        recorder.onReceive(app, failed);
        // A different action yields no callback, so four entries are expected from five intents.
        recorder.onReceive(app, new Intent("other.action"));
        assertEquals(List.of("register channel_vivo tok-1", "register channel_vivo tok-1",
                "unregister channel_vivo tok-1", "fail push_register channel_oppo 10000 push token is empty"),
                recorder.calls);
    }

    /** A vendor channel registered through its SDK stand-in answers no token, which arrives as a failure. */
    @Test
    public void vendorRegistrationAnswersNoToken() {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        // The recorder hears only action.tcyl.push broadcasts from inside the app, as a registered
        // receiver.
        app.registerReceiver(recorder, new IntentFilter("action.tcyl.push"), Context.RECEIVER_NOT_EXPORTED);
        // Notifications are disabled in the config before any channel starts.
        TEPushManager.getInstance().init(app, 102, new PushConfig.Builder().setNotificationEnabled(false).build());
        PushChannelFactory.getStrategy("channel_huawei").initPush(app);
        // Delivers the broadcast that initPush sent, the only callback expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fail push_register channel_huawei 10000 push token is empty"), recorder.calls);
    }
}
