/*
 * Helpers that build a RequestHeader (app version, channel, device and OS details), read a boolean
 * preference, parse a link URI and record its source parameters, hide the soft keyboard after a
 * short delay, and show toasts. The channel id lives in a private SharedPreferences file named
 * "channelId". getRequestHeader reads it through getChannelId and seeds it through saveChannelId
 * when nothing is stored yet. Most methods first offer their call to PatchProxy.proxy and return
 * the patched result when it is supported.
 */
package com.velralio.android.hotelproxy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.common.HotelGlobalsInit;
import com.velralio.android.hotelproxy.common.entity.RequestHeader;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.utils.BasePrefUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotelProxyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index 0 is the dialog layout and indexes 1 to 7 are view ids inside it, so code that reads
     * the array by position depends on this order.
     */
    public final static int[] DIALOG_RES_IDS = {
            R.layout.hc_dialog, R.id.dialog_title_container, R.id.dialog_title,
            R.id.dialog_message, R.id.dialog_contentview,
            R.id.dialog_positive_button, R.id.dialog_negative_button,
            R.id.dialog_close_button
    };

    /**
     * If the package lookup throws NameNotFoundException, Version and ChannelId stay unset, while
     * the device and OS fields below are still filled.
     */
    public static RequestHeader getRequestHeader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3528, new Class[0], RequestHeader.class);
        if (proxyResult.isSupported) {
            return (RequestHeader) proxyResult.result;
        } else {
            RequestHeader header = new RequestHeader();

            try {
                // Flag 128 is PackageManager.GET_META_DATA; without it metaData would not be
                // loaded.
                ApplicationInfo info = HotelGlobalsInit.getAppContext().getPackageManager().getApplicationInfo(HotelGlobalsInit.getAppContext().getPackageName(), 128);
                String channelId = info.metaData.getString("UMENG_CHANNEL");
                header.Version = HotelGlobalsInit.getAppContext().getPackageManager().getPackageInfo(HotelGlobalsInit.getAppContext().getPackageName(), 0).versionName;
                // A stored channel id wins over the manifest one; the manifest value is stored on first use.
                String reLoadChannelId = getChannelId();
                // Suppose the manifest says "store_a" and nothing is stored: "store_a" is saved
                // and sent. A later call finds it stored and sends it, even if the manifest value
                // has changed since.
                if (TextUtils.isEmpty(reLoadChannelId)) {
                    saveChannelId(channelId);
                } else {
                    channelId = reLoadChannelId;
                }

                header.ChannelId = channelId;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            header.DeviceId = Utils.getDeviceId();
            header.ClientType = 3;
            // A device reporting release 13 yields "android_13".
            header.OsVersion = "android_" + Build.VERSION.RELEASE;
            header.PhoneBrand = Build.BRAND;
            header.PhoneModel = Build.MODEL;
            return header;
        }
    }

    /**
     * The default is boxed as a Byte (1 or 0) for the patch hook; otherwise BasePrefUtil returns
     * the stored value, with dv as the fallback.
     */
    public static boolean getBooleanPref(String key, boolean dv) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(dv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3524, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean) proxyResult.result : BasePrefUtil.getValue(key, dv).booleanValue();
    }

    private static String getChannelId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3529, new Class[0], String.class);
        // Returns "" when no channel has been stored.
        return proxyResult.isSupported ? (String) proxyResult.result : HotelGlobalsInit.getAppContext().getSharedPreferences("channelId", Context.MODE_PRIVATE).getString("channelId", "");
    }

    /**
     * Copies the "if" and "of" query values, when non-empty, into the Savior singleton as inner
     * and outer source; empty or missing values leave Savior unchanged.
     */
    public static Uri parseUriWithTracking(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 3527, new Class[]{String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        } else {
            Uri uri = null;

            // All exceptions are swallowed. If parsing throws, null is returned. If only a query
            // lookup throws, for example on an opaque URI such as "mailto:a", the parsed uri is
            // still returned because it was assigned first.
            try {
                uri = Uri.parse(url);
                String inFrom = uri.getQueryParameter("if");
                String outFrom = uri.getQueryParameter("of");
                if (!TextUtils.isEmpty(inFrom)) {
                    Savior.getInstance().setInnerfrom(inFrom);
                }

                if (!TextUtils.isEmpty(outFrom)) {
                    Savior.getInstance().setOuterfrom(outFrom);
                }
            } catch (Exception e) {
            }

            return uri;
        }
    }

    /**
     * context is used before view is checked, so it must be non-null. Nothing happens unless the
     * input method is active and view is non-null; then a task that hides the keyboard is posted
     * to run 50 ms later.
     */
    public static void hideKeyboardDelayed(final Context context, final View view) {
        if (!PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 3526, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            if (((InputMethodManager) context.getSystemService("input_method")).isActive() && view != null) {
                view.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the window token is read
                        // when the task runs, not when it is posted.
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3531, new Class[0], Void.TYPE).isSupported) {
                            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
                        }
                    }
                }, 50L);
            }

        }
    }

    /**
     * commit writes the value before returning.
     */
    private static void saveChannelId(String channelId) {
        if (!PatchProxy.proxy(new Object[]{channelId}, null, changeQuickRedirect, true, 3530, new Class[]{String.class}, Void.TYPE).isSupported) {
            SharedPreferences sharePreference = HotelGlobalsInit.getAppContext().getSharedPreferences("channelId", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharePreference.edit();
            editor.putString("channelId", channelId);
            editor.commit();
        }
    }

    /**
     * Always uses LENGTH_LONG. Centring sets Gravity.CENTER with zero x and y offsets; otherwise
     * the system's default position is kept.
     */
    public static void showToast(Context context, String msg, boolean isCenterToast) {
        if (!PatchProxy.proxy(new Object[]{context, msg, new Byte(isCenterToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3525, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            if (isCenterToast) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }

            toast.show();
        }
    }

    /**
     * Shows a message to the user as a toast, centred when isCenter is set. Nothing is shown for a
     * missing or finishing activity or an empty message.
     */
    public static void showMessage(Activity activity, String message, boolean isCenter) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        showToast(activity, message, isCenter);
    }

    /**
     * Asks the page's decor view to apply the window insets again, so that a page coming back
     * lays out around the status and navigation bars as they are now.
     */
    public static void adjustDecorView(Activity activity, View decorView) {
        if (activity == null || decorView == null) {
            return;
        }
        ViewCompat.requestApplyInsets(decorView);
    }
}
