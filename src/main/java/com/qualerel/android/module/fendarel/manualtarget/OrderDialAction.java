/*
 * Opens the phone dialer, prefilled with the number from the bridge bundle's "phone" entry. It
 * dials only from a BaseActivity, and any other context gets an error toast instead. A missing
 * bridge or an empty number ends the call quietly. ACTION_DIAL only fills in the dialer, so the
 * user still places the call.
 */
package com.qualerel.android.module.fendarel.manualtarget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.ui.UiKit;

@Router(module = "dial", project = "orderCenter", visibility = Visibility.OUTER)
public class OrderDialAction extends ContextAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_PHONE_NUMBER = "phone";
    private final int CALL_REQUEST_CODE = 0X1111;

    @Override
    public void actEvent(final Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 24355, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // This check runs before the null check on bridgeData, so a context that is not a
        // BaseActivity always gets the toast, even with no data.
        if(!(context instanceof BaseActivity)){
            UiKit.showShortToast(context.getString(R.string.err_phone_tip) ,context);
            return;
        }

        if(bridgeData == null){
            return;
        }

        String phoneNumber = bridgeData.getBundle().getString(KEY_PHONE_NUMBER);
        // Null and empty numbers both stop here; otherwise the number is appended to "tel:"
        // unchanged.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        ((BaseActivity)context).startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + phoneNumber)));
    }
}
