/*
 * Relays account login and logout broadcasts to NotificationPlugin, posting the broadcast's action
 * string unchanged as the notification name; intents with any other action are ignored.
 */
package com.velralio.android.flutter.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginStateReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
    // If a Robust patch is registered for this method, the patch handles the call and the body
    // below is skipped.
    if (PatchProxy.proxy(new Object[]{context, intent},this,changeQuickRedirect,false,268,new Class[]{Context.class, Intent.class},Void.TYPE).isSupported) return;
        // The constant is on the left, so an intent with a null action matches neither branch.
        if ("account.intent.action.LOGOUT".equals(intent.getAction())) {
            try{
                NotificationPlugin.getInstance().postNotification("account.intent.action.LOGOUT");
            }catch (Exception e){
                e.printStackTrace();
            }

        } else if ("account.intent.action.LOGIN".equals(intent.getAction())) {
            try{
                NotificationPlugin.getInstance().postNotification("account.intent.action.LOGIN");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
