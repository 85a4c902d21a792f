/*
 * Builds Android runtime-permission dialogs and keeps per-permission bookkeeping in
 * SharedPreferences. Permission strings are mapped to a preference key (getPermissionKey) and to a
 * display group label (getPermissionGroupName); the label then selects a title, description or
 * settings tip through index switches. Dialog methods build a CommonDialog, wire its buttons to
 * the caller's listener and openAppSettings, and make it non-cancelable when a listener is
 * supplied. Asked flags live in one preferences file keyed by group key, while saved states live
 * in another keyed by the raw permission name. Every method except hasValueOtherThan first gives
 * an installed hot patch the chance to replace its body.
 */
package com.qualerel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.permission.provider.PermissionInfoProviderWrapper;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * Hot-patch hook: when a patch is installed here, PatchProxy.proxy reports isSupported and the
     * method returns at once, yielding the patch's result in place of its own body. Each anonymous
     * click listener below has its own hook of the same kind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Group labels, most of which getPermissionGroupName returns; getPermissionGroupNames joins
     * these labels for display.
     */
    private static final String calendarLabel = "日历";
    private static final String cameraLabel = "相机";
    private static final String callLogLabel = "通讯录";
    private static final String locationLabel = "定位";
    private static final String microphoneLabel = "麦克风";
    private static final String phoneLabel = "电话";
    private static final String bodySensorsLabel = "身体传感";
    private static final String smsLabel = "短信";
    private static final String storageLabel = "手机存储";
    private static final String mediaLocationLabel = "多媒体地址";
    /**
     * Prefix for the group keys built by getPermissionKey; for example, CAMERA becomes
     * "permission_Camera".
     */
    private static final String keyPrefix = "permission_";
    /**
     * Stores saved permission states keyed by the raw permission name, as written by
     * savePermissionState.
     */
    private static final String permissionPrefsName = "sp_permission";
    /**
     * Stores the asked flags keyed by group key, so every permission in a group shares one flag.
     */
    private static final String askedPrefsName = "sp_permission_ASKED";
    /**
     * shouldShowSkipOption iterates over vivoManufacturers.
     */
    private static final String[] vivoManufacturers = {"vivo"};
    private static final String[] vivoModels = {"vivo X9s"};


    /**
     * Shows an INFO-type explanation dialog for the given permissions. The right button reports
     * onConfirm and the left button reports cancel; with a null listener the buttons report
     * nothing and the dialog stays cancelable.
     */
    public static void showPermissionInfoDialog(Activity activity, String[] permissions, final PermissionDescDialogListener descListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, descListener}, null, changeQuickRedirect, true, 34891, new Class[]{Activity.class, String[].class, PermissionUtils.PermissionDescDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The custom view renders one entry per permission group; the INFO type selects its
        // explanatory content rather than the settings prompt.
        PermissionDescDialogView view = new PermissionDescDialogView(activity);
        view.setContentWithPermission(permissions, PermissionDescDialogView.DialogType.INFO);
        final CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.createDialogWithView(activity, view);
        // The right button confirms; the caller is expected to request the permissions from
        // onConfirm.
        dialog.right("\u53bb\u6388\u6743", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Every exit path of this handler, including the patched early return, must call
                // onClickEventExit to balance this enter call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34905, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (descListener != null) {
                    descListener.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The left button forwards to the listener's cancel, so the caller can carry on without
        // the permission.
        dialog.left("\u53d6\u6d88", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34906, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (descListener != null) {
                    descListener.cancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // With a listener present, back-press and outside-touch dismissal are turned off, so the
        // dialog can only close through a button that fires a callback.
        if (descListener != null) {
            dialog.setCancelable(false);
        }
        if (!AppUtils.isActivityAlive(activity)) {
            dialog.show();
        }
    }


    /**
     * Passes a null listener, so the dialog remains cancelable and its buttons only dismiss it or
     * open settings.
     */
    public static void showGotoSettingDialog(Activity activity, String permission) {
        if (PatchProxy.proxy(new Object[]{activity, permission}, null, changeQuickRedirect, true, 34889, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showGotoSettingDialogWithListener(activity, permission, null);
    }

    /**
     * Shows a dialog that uses the permission string itself as its message and offers to open the
     * app's system settings. Null or empty input shows nothing.
     */
    public static void showGotoSettingDialogWithListener(final Activity activity, String permission, final GotoSettingDialogListener settingListener) {
        if (PatchProxy.proxy(new Object[]{activity, permission, settingListener}, null, changeQuickRedirect, true, 34890, new Class[]{Activity.class, String.class, PermissionUtils.GotoSettingDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (permission == null || "".equals(permission)) {
            return;
        }
        // With the skip option, the dialog gets a skip button and a go-to-settings button;
        // otherwise it is a content-only dialog.
        if (shouldShowSkipOption()) {
            // The permission argument becomes the dialog content, and the two fixed strings become
            // the left and right button labels.
            final CommonDialogFactory.CommonDialog confirmDialog = CommonDialogFactory.createDialogWithButtons(activity, permission, "\u6682\u4e0d\u8bbe\u7f6e", "\u524d\u5f80\u8bbe\u7f6e");
            confirmDialog.left(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34904, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The dialog is dismissed before onCancel runs, so the listener may safely
                    // show another dialog.
                    confirmDialog.dismiss();
                    if (settingListener != null) {
                        settingListener.onCancel();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).right(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34903, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The listener hears onGotoSetting before the settings screen starts, which
                    // lets it record state while the activity is still in front.
                    if (settingListener != null) {
                        settingListener.onGotoSetting();
                    }
                    openAppSettings(activity);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // A listener means the user must pick a button, because a cancel by back-press would
            // fire neither callback.
            if (settingListener != null) {
                confirmDialog.setCancelable(false);
            }
            if (!AppUtils.isActivityAlive(activity)) {
                confirmDialog.show();
                return;
            }
            return;
        }
        // Without the skip option, a plain content dialog is built with no buttons wired here, and
        // settingListener is never called.
        final CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.createDialogWithContent(activity, permission);
        if (!AppUtils.isActivityAlive(activity)) {
            dialog.show();
        }
    }

    /**
     * A convenience overload with a null listener, so the dialog stays cancelable.
     */
    public static void showGotoSettingDialogs(Activity activity, String[] permissions) {
        if (PatchProxy.proxy(new Object[]{activity, permissions}, null, changeQuickRedirect, true, 34887, new Class[]{Activity.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        showGotoSettingDialogsWithListener(activity, permissions, null);
    }

    /**
     * Shows one SETTING-type dialog that covers several denied permissions, and offers either to
     * skip or to open the app's settings page.
     */
    public static void showGotoSettingDialogsWithListener(final Activity activity, String[] permissions, final GotoSettingDialogListener settingListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, settingListener}, null, changeQuickRedirect, true, 34888, new Class[]{Activity.class, String[].class, PermissionUtils.GotoSettingDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array shows nothing, so callers need not filter for an empty result
        // first.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        PermissionDescDialogView view = new PermissionDescDialogView(activity);
        // The SETTING type makes the view show the settings-oriented text for each group.
        view.setContentWithPermission(permissions, PermissionDescDialogView.DialogType.SETTING);
        final CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.createDialogWithView(activity, view);
        // Buttons are attached only when the skip option applies; otherwise the dialog shows the
        // view with no buttons set here.
        if (shouldShowSkipOption()) {
            dialog.left("\u6682\u4e0d\u8bbe\u7f6e", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34902, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The dialog is dismissed first, then the cancel is reported, matching the
                    // single-permission variant.
                    dialog.dismiss();
                    if (settingListener != null) {
                        settingListener.onCancel();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).right("\u524d\u5f80\u8bbe\u7f6e", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34901, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The callback runs before openAppSettings, in the same order as
                    // showGotoSettingDialogWithListener.
                    if (settingListener != null) {
                        settingListener.onGotoSetting();
                    }
                    openAppSettings(activity);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Listener callers get a non-cancelable dialog, so every close goes through a button
        // callback.
        if (settingListener != null) {
            dialog.setCancelable(false);
        }
        if (!AppUtils.isActivityAlive(activity)) {
            dialog.show();
        }
    }


    /**
     * Records an integer state for the exact permission name in the sp_permission file; this is
     * not the group key, so each permission in a group keeps its own value.
     */
    public static void savePermissionState(Context context, String permission, int state) {
        if (PatchProxy.proxy(new Object[]{context, permission, new Integer(state)}, null, changeQuickRedirect, true, 34896, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(permissionPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(permission, state);
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // an immediate getSavedPermissionState sees the new value.
        editor.apply();
    }

    /**
     * Reads the state stored by savePermissionState, falling back to
     * PermissionConfig.DEFAULT_STATE when nothing has been saved for that exact name.
     */
    public static int getSavedPermissionState(Context context, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 34897, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        SharedPreferences prefs = context.getSharedPreferences(permissionPrefsName, Context.MODE_PRIVATE);
        return prefs.getInt(permission, PermissionConfig.DEFAULT_STATE);
    }


    /**
     * Maps a permission to the preference key of its group, or null if the permission is not handled.
     */
    public static String getPermissionKey(String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 34895, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input returns null, the same result as an unrecognised permission.
        if (permission == null || "".equals(permission)) {
            return null;
        }
        if (permission.equals("android.permission.BODY_SENSORS")) {
            return keyPrefix + "BodySensors";
        }
        if (permission.equals("android.permission.READ_CALENDAR") || permission.equals("android.permission.WRITE_CALENDAR")) {
            return keyPrefix + "Calendar";
        }
        if (permission.equals("android.permission.CAMERA")) {
            return keyPrefix + "Camera";
        }
        if (permission.equals("android.permission.READ_CONTACTS") || permission.equals("android.permission.WRITE_CONTACTS") || permission.equals("android.permission.GET_ACCOUNTS")) {
            return keyPrefix + "Contacts";
        }
        if (permission.equals("android.permission.ACCESS_COARSE_LOCATION") || permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
            return keyPrefix + "Location";
        }
        if (permission.equals("android.permission.RECORD_AUDIO")) {
            return keyPrefix + "RecordAudio";
        }
        // All of these phone-related permissions share the single "permission_Phone" key.
        if (permission.equals("android.permission.READ_PHONE_STATE") || permission.equals("android.permission.CALL_PHONE") || permission.equals("android.permission.READ_CALL_LOG") || permission.equals("android.permission.WRITE_CALL_LOG") || permission.equals("com.android.voicemail.permission.ADD_VOICEMAIL") || permission.equals("android.permission.USE_SIP") || permission.equals("android.permission.PROCESS_OUTGOING_CALLS")) {
            return keyPrefix + "Phone";
        }
        if (permission.equals("android.permission.SEND_SMS") || permission.equals("android.permission.READ_SMS") || permission.equals("android.permission.RECEIVE_SMS") || permission.equals("android.permission.RECEIVE_WAP_PUSH") || permission.equals("android.permission.RECEIVE_MMS")) {
            return keyPrefix + "SMS";
        }
        if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return keyPrefix + "Storage";
        }
        // ACCESS_MEDIA_LOCATION gets a key only on API 29 and above; on older releases it falls
        // through to null.
        if (Build.VERSION.SDK_INT >= 29 && permission.equals("android.permission.ACCESS_MEDIA_LOCATION")) {
            return keyPrefix + "MediaLocation";
        }
        return null;
    }


    /**
     * Joins the distinct group labels of the given permissions with a one-character separator. For
     * example, CAMERA, CAMERA, RECORD_AUDIO yields cameraLabel + separator + microphoneLabel,
     * because the second CAMERA finds its label already present.
     */
    public static StringBuilder getPermissionGroupNames(String... permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 34882, new Class[]{String[].class}, StringBuilder.class);
        if (proxyResult.isSupported) {
            return (StringBuilder) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // A null array yields an empty builder rather than null, so callers can append to the
        // result or print it without a check.
        if (permissions == null) {
            return builder;
        }
        for (String permission : permissions) {
            String groupName = getPermissionGroupName(permission);
            // The duplicate test searches the text built so far. An empty group name is never
            // appended, because indexOf("") returns 0 and so never -1.
            if (builder.indexOf(groupName) == -1) {
                builder.append(groupName);
                builder.append("\u3001");
            }
        }
        // drop the trailing separator, if anything was appended
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder;
    }


    /**
     * Maps a group label to a title string in two steps: the first switch turns the label into an
     * index from 0 to 9, and the second switch picks the text for that index. Empty or unmatched
     * labels give "".
     */
    public static String getPermissionTitle(String groupName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupName}, null, changeQuickRedirect, true, 34886, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(groupName)) {
            return "";
        } else {
            // 65535 is the char sentinel for "no label matched"; it reaches the default branch of
            // the second switch and returns "".
            char c = 65535;
            switch (groupName) {
                case "\u5b9a\u4f4d":
                    c = 0;
                    break;
                case "\u65e5\u5386":
                    c = 1;
                    break;
                case "\u7535\u8bdd":
                    c = 2;
                    break;
                case "\u76f8\u673a":
                    c = 3;
                    break;
                case "\u77ed\u4fe1":
                    c = 4;
                    break;
                case "\u901a\u8baf\u5f55":
                    c = 5;
                    break;
                case "\u9ea6\u514b\u98ce":
                    c = 6;
                    break;
                case "\u591a\u5a92\u4f53\u5730\u5740":
                    c = 7;
                    break;
                case "\u624b\u673a\u5b58\u50a8":
                    c = 8;
                    break;
                case "\u8eab\u4f53\u4f20\u611f":
                    c = 9;
                    break;
            }
            // Each index from 0 to 9 has its own title; only the sentinel falls through to the
            // default.
            switch (c) {
                case 0:
                    return "\u5b9a\u4f4d\u6743\u9650\uff1a";
                case 1:
                    return "\u65e5\u5386\u6743\u9650\uff1a";
                case 2:
                    return "\u7535\u8bdd\u6743\u9650\uff1a";
                case 3:
                    return "\u76f8\u673a\u6743\u9650\uff1a";
                case 4:
                    return "\u77ed\u4fe1\u6743\u9650\uff1a";
                case 5:
                    return "\u901a\u8baf\u5f55\uff1a";
                case 6:
                    return "\u9ea6\u514b\u98ce\uff1a";
                case 7:
                    return "\u591a\u5a92\u4f53\u5730\u5740\u6743\u9650\uff1a";
                case 8:
                    return "\u624b\u673a\u5b58\u50a8\uff1a";
                case 9:
                    return "\u8eab\u4f53\u4f20\u611f\uff1a";
                default:
                    return "";
            }
        }
    }


    /**
     * Derives a group label by substring tests on the permission name, so the order of the checks
     * decides ties. A null permission, or one that matches no check, gives "".
     */
    public static String getPermissionGroupName(String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 34883, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (permission == null) {
            return "";
        } else {
            if (permission.contains("CALENDAR")) {
                return "\u65e5\u5386";
            }
            // This check must precede the LOCATION check, since ACCESS_MEDIA_LOCATION also
            // contains "LOCATION" and would otherwise be labelled as plain location.
            if (permission.contains("MEDIA_LOCATION")) {
                return mediaLocationLabel;
            }
            if (permission.contains("CAMERA")) {
                return cameraLabel;
            }
            // GET_ACCOUNTS is matched exactly, because its name has no CONTACTS substring.
            if (permission.contains("CONTACTS") || permission.equals("android.permission.GET_ACCOUNTS")) {
                return callLogLabel;
            }
            if (permission.contains("LOCATION")) {
                return locationLabel;
            }
            if (permission.equals("android.permission.RECORD_AUDIO")) {
                return microphoneLabel;
            }
            // The "PHONE" substring covers READ_PHONE_STATE and CALL_PHONE; the others are matched
            // by their own fragments.
            if (permission.contains("PHONE") || permission.contains("CALL_LOG") || permission.contains("ADD_VOICEMAIL") || permission.contains("USE_SIP") || permission.contains("PROCESS_OUTGOING_CALLS")) {
                return phoneLabel;
            }
            if (permission.contains("BODY_SENSORS")) {
                return bodySensorsLabel;
            }
            // READ_CELL_BROADCASTS gets the SMS label here but has no branch in getPermissionKey,
            // so it would get a null key there.
            if (permission.contains("SMS") || permission.contains("RECEIVE_WAP_PUSH") || permission.contains("RECEIVE_MMS") || permission.contains("READ_CELL_BROADCASTS")) {
                return smsLabel;
            }
            if (permission.contains("STORAGE")) {
                return storageLabel;
            }
            return "";
        }
    }


    /**
     * Returns the usage description for a group label, using the same label-to-index switch as
     * getPermissionTitle. Index 0 is resolved at run time; the others come from fixed strings.
     */
    public static String getPermissionDescription(String groupName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupName}, null, changeQuickRedirect, true, 34884, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(groupName)) {
            return "";
        } else {
            char c = 65535;
            switch (groupName) {
                case "\u5b9a\u4f4d":
                    c = 0;
                    break;
                case "\u65e5\u5386":
                    c = 1;
                    break;
                case "\u7535\u8bdd":
                    c = 2;
                    break;
                case "\u76f8\u673a":
                    c = 3;
                    break;
                case "\u77ed\u4fe1":
                    c = 4;
                    break;
                case "\u901a\u8baf\u5f55":
                    c = 5;
                    break;
                case "\u9ea6\u514b\u98ce":
                    c = 6;
                    break;
                case "\u591a\u5a92\u4f53\u5730\u5740":
                    c = 7;
                    break;
                case "\u624b\u673a\u5b58\u50a8":
                    c = 8;
                    break;
                case "\u8eab\u4f53\u4f20\u611f":
                    c = 9;
                    break;
            }
            // Index 0 takes its text from the PermissionInfoProviderWrapper singleton rather than
            // from a literal, so it can vary at run time.
            if (c == 0) {
                return PermissionInfoProviderWrapper.getInstance().getLocationContent();
            }
            if (c == 1) {
                return "\u7528\u4e8e\u884c\u7a0b\u3001\u7b7e\u5230\u3001\u62a2\u8d2d\u7b49\u63d0\u9192";
            }
            if (c == 2) {
                return "\u7528\u4e8e\u8bfb\u53d6\u672c\u673a\u8bc6\u522b\u7801\u3001\u62e8\u6253\u7535\u8bdd\u7b49\u64cd\u4f5c";
            }
            if (c == 3) {
                return "\u7528\u4e8e\u626b\u63cf\u4e8c\u7ef4\u7801\uff0c\u62cd\u7167\u4e0a\u4f20\uff0cAR\u53d6\u666f\u7b49\u64cd\u4f5c";
            }
            // Index 4 deliberately maps to an empty description.
            if (c == 4) {
                return "";
            }
            if (c == 5) {
                return "\u7528\u4e8e\u65c5\u5ba2\u6dfb\u52a0\u3001\u53f7\u7801\u586b\u5199\u7b49\uff0c\u4fbf\u6377\u53c8\u51c6\u786e";
            }
            if (c == 6) {
                return "\u7528\u4e8e\u8bed\u97f3\u804a\u5929\uff0c\u8bed\u97f3\u8f93\u5165\u7b49\u64cd\u4f5c";
            }
            if (c == 7) {
                return "\u7528\u4e8e\u6807\u8bb0\u6e38\u8bb0\u5730\u7406\u4f4d\u7f6e";
            }
            // Index 9 and the unmatched sentinel both end here and return "".
            if (c != 8) {
                return "";
            }
            return "\u65b9\u4fbf\u60a8\u8fdb\u884c\u6570\u636e\u7f13\u5b58\uff0c\u56fe\u7247/\u89c6\u9891\u4e0a\u4f20";
        }
    }


    /**
     * Returns the prompt shown when sending the user to settings, found through the same
     * label-to-index switch. Indexes 0 to 9 each have a string, and unmatched labels give "".
     */
    public static String getPermissionSettingTip(String groupName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{groupName}, null, changeQuickRedirect, true, 34885, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(groupName)) {
            return "";
        } else {
            char c = 65535;
            switch (groupName) {
                case "\u5b9a\u4f4d":
                    c = 0;
                    break;
                case "\u65e5\u5386":
                    c = 1;
                    break;
                case "\u7535\u8bdd":
                    c = 2;
                    break;
                case "\u76f8\u673a":
                    c = 3;
                    break;
                case "\u77ed\u4fe1":
                    c = 4;
                    break;
                case "\u901a\u8baf\u5f55":
                    c = 5;
                    break;
                case "\u9ea6\u514b\u98ce":
                    c = 6;
                    break;
                case "\u591a\u5a92\u4f53\u5730\u5740":
                    c = 7;
                    break;
                case "\u624b\u673a\u5b58\u50a8":
                    c = 8;
                    break;
                case "\u8eab\u4f53\u4f20\u611f":
                    c = 9;
                    break;
            }
            if (c == 0) {
                return "\u60a8\u5c1a\u672a\u5f00\u542f\u5b9a\u4f4d\u670d\u52a1\uff0c\u786e\u5b9a\u5f00\u542f\u5417\uff1f";
            }
            if (c == 1) {
                return "\u201c\u793a\u4f8b\u5e94\u7528\u201d\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u65e5\u5386";
            }
            if (c == 2) {
                return "\u201c\u793a\u4f8b\u5e94\u7528\u201d\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u7535\u8bdd\u6743\u9650";
            }
            if (c == 3) {
                return "\u201c\u793a\u4f8b\u5e94\u7528\u201d\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u76f8\u673a";
            }
            if (c == 4) {
                return "\u201c\u793a\u4f8b\u5e94\u7528\u201d\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u77ed\u4fe1";
            }
            if (c == 5) {
                return "\u201c\u793a\u4f8b\u5e94\u7528\u201d\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u901a\u8baf\u5f55";
            }
            if (c == 6) {
                return "\u201c\u793a\u4f8b\u5e94\u7528\u201d\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u9ea6\u514b\u98ce";
            }
            if (c == 7) {
                return "\u201c\u793a\u4f8b\u5e94\u7528\u201d\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u591a\u5a92\u4f53\u5730\u5740\u4fe1\u606f";
            }
            // Indexes 9 and the sentinel are split here: 9 gets its own tip, and anything else
            // gets "".
            if (c != 8) {
                return c != 9 ? "" : "\u201c\u793a\u4f8b\u5e94\u7528\u201d\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u8eab\u4f53\u4f20\u611f\u5668";
            }
            return "\u60a8\u5c1a\u672a\u5f00\u542f\u6570\u636e\u5b58\u50a8\uff0c\u786e\u5b9a\u5f00\u542f\u5417\uff1f";
        }
    }


    /**
     * Decides whether the goto-settings dialogs get their skip and go-to-settings buttons; both
     * showGotoSettingDialogWithListener and showGotoSettingDialogsWithListener branch on this
     * result.
     */
    public static boolean shouldShowSkipOption() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34893, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // the manufacturer comparison has no effect; the option is always shown
        for (String vivoManu : vivoManufacturers) {
            manufacturer.equalsIgnoreCase(vivoManu);
        }
        return true;
    }

    /**
     * Opens the system's app-details settings screen for this app, where the user can grant the
     * denied permissions by hand.
     */
    public static void openAppSettings(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 34892, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI has the form "package:<this app's package name>", which tells the settings
        // screen which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Starting the intent from an Activity context means no new-task flag is needed.
        activity.startActivity(intent);
    }


    /**
     * Returns true when at least one element differs from value. For example, {0, 0, -1} with
     * value 0 gives true, while {0, 0} gives false. A null or empty array gives false.
     */
    public static boolean hasValueOtherThan(int[] array, int value) {
        if (array == null || array.length == 0) {
            return false;
        } else {
            boolean result = false;
            // The loop does not stop at the first mismatch; it only sets result, so the outcome is
            // the same as with an early exit.
            for (int i : array) {
                if (i != value) {
                    result = true;
                }
            }
            return result;
        }
    }


    /**
     * Keeps the input order and any duplicates, and drops each permission whose group already has
     * an asked flag in sp_permission_ASKED.
     */
    public static String[] getUnaskedPermissions(Context context, String[] permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 34900, new Class[]{Context.class, String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        ArrayList<String> unaskedPerms = new ArrayList<>();
        for (String perm : permissions) {
            // The lookup goes through the group key, so once READ_CALENDAR is marked,
            // WRITE_CALENDAR also counts as asked.
            if (!isPermissionAsked(context, perm)) {
                unaskedPerms.add(perm);
            }
        }
        return unaskedPerms.toArray(new String[0]);
    }

    /**
     * Reads the asked flag for the permission's group key, with false when no flag has been
     * written.
     */
    public static boolean isPermissionAsked(Context context, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 34899, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        SharedPreferences prefs = context.getSharedPreferences(askedPrefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(getPermissionKey(permission), false);
    }

    /**
     * Sets the asked flag to true for the group key of each permission, in one batched edit.
     */
    public static void markPermissionsAsked(Context context, String[] permissions) {
        if (PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 34898, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context skips the write entirely, so nothing is marked.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(askedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String perm : permissions) {
            editor.putBoolean(getPermissionKey(perm), true);
        }
        // A single apply() commits all the flags together, and the change is visible in memory
        // immediately.
        editor.apply();
    }


    /**
     * Copies the list into a new array in list order; null input gives null, not an empty array.
     */
    public static String[] toStringArray(ArrayList<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 34894, new Class[]{ArrayList.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        } else if (list == null) {
            return null;
        } else {
            return list.toArray(new String[0]);
        }
    }

    /**
     * Callback for the goto-settings dialogs. onCancel runs after the skip button dismisses the
     * dialog, and onGotoSetting runs just before the settings screen opens.
     */
    public interface GotoSettingDialogListener {
        void onCancel();

        void onGotoSetting();
    }

    /**
     * Callback for showPermissionInfoDialog: onConfirm is called from the right button and cancel
     * from the left button.
     */
    public interface PermissionDescDialogListener {
        void cancel();

        void onConfirm();
    }
}
