/*
 * Routes a "qrCode" request in module "main" to the scanner: when invoked from a BaseActivity it
 * first asks for the camera permission, and once that is granted it starts CaptureActivity for a
 * result, passing the bridge bundle through as the new activity's extras. The request code comes
 * from the bundle's "bridgeJumpCode" string, so the scan result comes back to the calling activity
 * under that code.
 */
package com.qualerel.android.module.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * QR code scan entry: requests the camera permission, then opens the scanner.
 */
@Router(module = "main", project = "qrCode", visibility = Visibility.OUTER)
public class CaptureAction extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void startActivity(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 26976, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to 0 when absent or non-numeric.
        String string = bundle.getString("bridgeJumpCode", "0");
        int requestCode;
        try {
            // For example "42" yields request code 42, which startActivityForResult below hands to
            // the caller's onActivityResult.
            requestCode = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            requestCode = 0;
        }
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        // Forwards every bridge extra, so CaptureActivity can read keys such as pageTitle and
        // needResult from its intent.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override // com.qualerel.urlroute.core.action.ContextAction
    public void actEvent(Context context, final BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 26975, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other Context type is ignored, with no permission request and no scanner launch.
        if (context instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) context;
            // 6667 tags this request; the listener below drops callbacks carrying any other code.
            baseActivity.requestPermissionsByClick(baseActivity, new String[]{"android.permission.CAMERA"}, 6667, new PermissionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.qualerel.permission.PermissionListener
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // A null or empty result array returns early, which keeps the grantResults[0]
                    // reads below in range.
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 26977, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported || requestCode != 6667 || grantResults == null || grantResults.length <= 0) {
                        return;
                    }
                    // Only the first entry is checked, matching the single CAMERA permission
                    // requested; a plain denial does nothing, and a permanent denial passes the
                    // permissions to PermissionUtils.showGotoSettingDialogs.
                    if (grantResults[0] == PermissionConfig.GRANTED) {
                        // Uses the bundle captured when actEvent ran, because this callback fires
                        // later, after the permission prompt.
                        CaptureAction.this.startActivity(baseActivity, bridgeData.getBundle());
                    } else if (grantResults[0] == PermissionConfig.DENIED_FOREVER) {
                        PermissionUtils.showGotoSettingDialogs(baseActivity, permissions);
                    }
                }
            });
        }
    }
}
