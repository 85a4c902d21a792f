/*
 * Lets a caller start this Activity with the intent from createShowDialogIntent, which carries an
 * AppSettingsDialog under the extra_app_settings key. onCreate rebuilds that dialog from the
 * intent and shows it, with this Activity as the click listener. The positive button opens a
 * permission settings screen chosen by device manufacturer and waits for its result. The negative
 * button finishes with RESULT_CANCELED. The settings screen's result is copied into this
 * Activity's own result before it finishes, so the original caller receives it.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Activity that holds an {@link AppSettingsDialog} and passes the result of the
 * settings screen back to its caller.
 */
public class AppSettingsDialogHolderActivity extends Activity
        implements DialogInterface.OnClickListener {

    /**
     * Request code for the settings screen. onActivityResult does not check it, since this
     * Activity starts nothing else for a result.
     */
    private static final int APP_SETTINGS_RC = 7534;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private AlertDialog mDialog;

    /**
     * Create a new intent to show the {@link AppSettingsDialogHolderActivity}.
     */
    public static Intent createShowDialogIntent(Context context, AppSettingsDialog dialog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dialog}, null, changeQuickRedirect, true, 7068,
                new Class[]{Context.class, AppSettingsDialog.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, AppSettingsDialogHolderActivity.class)
                .putExtra("extra_app_settings", dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7069,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        DeviceInfoUtil.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        // fromIntent reads back the extra written by createShowDialogIntent, so this Activity must
        // be started with that intent.
        AppSettingsDialog dialog = AppSettingsDialog.fromIntent(getIntent(), this);
        // Show the dialog
        mDialog = dialog.showDialog(this, this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7070, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // The dialog is dismissed only while it is still showing, for example when the Activity is
        // destroyed without a button press.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 7072, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's resultCode and data pass through unchanged, whatever requestCode
        // arrived.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(button)}, this, changeQuickRedirect, false, 7071,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        if (button == Dialog.BUTTON_POSITIVE) {
        	try {
        		// A manufacturer-specific screen may be absent on a given ROM. If starting it
        		// throws, for example ActivityNotFoundException, the standard app details screen
        		// for this package opens instead with the same request code.
        		startActivityForResult(getSettingsIntent(), APP_SETTINGS_RC);
			} catch (Exception e) {
				startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
						Uri.fromParts("package", getPackageName(), null)), APP_SETTINGS_RC);
			}
        }
        else if (button == Dialog.BUTTON_NEGATIVE) {
            setResult(RESULT_CANCELED);
            finish();
        }
        else {
            // Only the positive and negative buttons are handled, and a neutral button or any
            // other value throws.
            throw new IllegalStateException("Unknown button type: " + button);
        }
    }
    
	/**
	 * 根据不同手机ROM等调用不同的权限android权限管理对应的处理方式
	 */
	private Intent getSettingsIntent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7073, new Class[0],
				Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// The manufacturer is matched by lower-cased substring, so Xiaomi, XIAOMI and xiaomi all
		// take the same branch.
		String manufacturer = android.os.Build.MANUFACTURER;
		// A null or empty manufacturer falls back to the standard application details screen.
		if (manufacturer == null || "".equals(manufacturer)) {
			return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
					.setData(Uri.fromParts("package", getPackageName(), null));
		}

		manufacturer = manufacturer.toLowerCase();
		if (manufacturer.contains("xiaomi")) {
			// 小米ROM权限设置
			Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.setComponent(componentName);
			// The MIUI permission editor learns which app to show from the extra_pkgname extra.
			intent.putExtra("extra_pkgname", getPackageName());
			return intent;
		}
		if (manufacturer.contains("huawei")) {
			//华为权限设置
			Intent intent = new Intent();
			// Unlike the other branches, this one starts the named MainActivity in a new task and
			// passes no package name.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
			intent.setComponent(comp);
			return intent;
		}
		if (manufacturer.contains("meizu")) {
			//魅族权限设置
			Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("packageName", getPackageName());
			return intent;
		}

		// Any other manufacturer, such as one containing samsung, gets the standard details
		// screen, addressed by a package: URI for this app.
		return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
				Uri.fromParts("package", getPackageName(), null));
	}
}
