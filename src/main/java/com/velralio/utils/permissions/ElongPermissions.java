/*
 * Routes Android runtime permission requests from an Activity or Fragment host through a
 * privacy-consent step, the HeGuiService request calls or a PermissionRequest helper, and delivers
 * results to hosts that implement PermissionCallbacks. A denial is remembered per permission key
 * in BasePrefUtil as a timestamp, and filterPermissionsToRequest skips permissions denied within
 * the last 48 hours. When only such recently denied permissions are left and the system no longer
 * offers a rationale, it reports a denial and opens a settings dialog instead. Results from the
 * request calls and from the synthetic grant and deny helpers pass through
 * dispatchPermissionResult, which closes the tips dialog, marks the permissions as asked, records
 * denials and splits granted from denied. Most methods first offer the call to the PatchProxy hook
 * and return its result when it reports isSupported.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.velralio.base.interfaces.IAction;
import com.velralio.base.interfaces.IActions;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.permission.fragment.UserPrivacyPolicyDialogFragment;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.PermissionCallBack;
import com.qualerel.permission.PermissionTipsDialog;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.permission.PermissionsDispatcher;
import com.qualerel.permission.R;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static-only utility: its state (the tips dialog reference and the settings-dialog debounce time)
 * lives in static fields and is shared by every host in the process.
 */
public class ElongPermissions {
    /**
     * Patch hook read by each PatchProxy.proxy call in this class; when a patch claims a method
     * (isSupported), the method returns the patched result and skips its own body. Each anonymous
     * callback class below carries its own field of the same name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equals 48 hours in milliseconds (48 × 3600 × 1000), the same window written as a literal in
     * filterPermissionsToRequest and recordDeniedPermission.
     */
    private static final long EXPIRE_INTERVAL_MILLIS = 172800000L;
    /**
     * AppOps operation code that canDrawOverlays passes to checkAppOp on releases before API 23.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;
    private static final String TAG = "ElongPermissions";//日志标签
    public static boolean enabled;
    /**
     * Time of the last attempt in showSettingsDialogForDenied, used to drop calls that arrive
     * within 500 ms of it; it starts at 0, so the first call always passes.
     */
    private static long lastDialogTime;
    /**
     * Held weakly so the static field does not keep the dialog reachable after it is gone;
     * dismissPermissionTips dismisses it and clears the field.
     */
    private static WeakReference<PermissionTipsDialog> tipsDialogRef;
    private static Map<String, String> permissionLabels = new HashMap<String, String>();

    static {
        // Display label per permission name; the two storage permissions share one label, as do
        // the two location permissions.
        permissionLabels.put("android.permission.CAMERA", "系统相机");
        permissionLabels.put("android.permission.RECORD_AUDIO", "麦克风");
        permissionLabels.put("android.permission.READ_CONTACTS", "通讯录");
        permissionLabels.put("android.permission.READ_EXTERNAL_STORAGE", "存储卡");
        permissionLabels.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储卡");
        permissionLabels.put("android.permission.ACCESS_FINE_LOCATION", "地理位置");
        permissionLabels.put("android.permission.ACCESS_COARSE_LOCATION", "地理位置");
        permissionLabels.put("android.permission.READ_PHONE_STATE", "电话");
    }

    /**
     * Receivers implementing this get results from dispatchPermissionResult, from the filter's
     * direct denial report and from the settings dialog's cancel action; receivers of any other
     * type are skipped silently.
     */
    public interface PermissionCallbacks {
        // 权限申请成功回调
        void onPermissionsGranted(int requestCode, List<String> perms);

        //权限申请失败回调
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Builds a PermissionRequest with explicit title and message resources and goes through
     * startPermissionRequest, so the 48-hour filter runs with filterNotFirstAsk false and never
     * reports a denial itself or opens the settings dialog. Unlike the other entry points, it has
     * no PatchProxy check.
     */
    @Deprecated
    public static void requestActivityPermissionsLegacy(android.app.Activity activity, String reason,
                                                        int titleResId, int messageResId,
                                                        int requestCode, String... perms) {
        PermissionRequest request = new PermissionRequest.Builder(activity, requestCode, perms)
                .setRationale(reason)
                .setTitleResId(titleResId)
                .setMessageResId(messageResId)
                .build();
        startPermissionRequest(request);
    }
    public static void requestActivityPermissionsWithRationale(android.app.Activity activity, String reason,
                                                               int requestCode, boolean enableRationale, String... perms) {
        // Boolean arguments are boxed as Byte 1 or 0 for the patch hook while the signature array
        // keeps Boolean.TYPE; every proxy call with a boolean in this class follows that pattern.
        if (PatchProxy.proxy(new Object[]{activity, reason, new Integer(requestCode), new Byte(enableRationale ? (byte) 1 : 0), perms}, null, changeQuickRedirect, true, 7079, new Class[]{Activity.class, String.class, Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // useHeGuiDrawer is passed as false, so this always takes the silent HeGuiService request.
        requestActivityPermissionsInternal(activity, reason, requestCode, enableRationale, false, perms);
    }
    public static void requestActivityPermissions(android.app.Activity activity, String reason, int requestCode, String... perms) {
        if (PatchProxy.proxy(new Object[]{activity, reason, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7096, new Class[]{Activity.class, String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The plain entry point: rationale enabled and the silent HeGuiService request.
        requestActivityPermissionsWithRationale(activity, reason, requestCode, true, perms);
    }
    private static void requestActivityPermissionsViaHeGui(android.app.Activity activity, int requestCode, String... perms) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7081, new Class[]{Activity.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        HeGuiService.requestPermissions(activity, requestCode, "", new PermissionCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionResult(int code, String[] permissions, int[] grantResults) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), permissions, grantResults}, this, changeQuickRedirect, false, 7124, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards the enclosing perms rather than the callback's permissions array, so
                // grantResults are matched to the requested perms by index. The activity is the
                // only receiver and gets callbacks only if it implements PermissionCallbacks.
                onRequestPermissionsResult(code, perms, grantResults, activity);
            }
        }, perms);
    }
    public static void requestActivityPermissionsWithPrompt(android.app.Activity activity, String reason,
                                                            int requestCode, String... perms) {
        if (PatchProxy.proxy(new Object[]{activity, reason, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7097, new Class[]{Activity.class, String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the rationale variant but with useHeGuiDrawer true, which on the activity path
        // selects HeGuiService.requestPermissions instead of the silent call.
        requestActivityPermissionsInternal(activity, reason, requestCode, true, true, perms);
    }
    public static void requestActivityPermissionsInternal(android.app.Activity activity, String reason,
                                                          int requestCode, boolean enableRationale,
                                                          boolean useHeGuiDrawer, String... perms) {
        if (PatchProxy.proxy(new Object[]{activity, reason, new Integer(requestCode), new Byte(enableRationale ? (byte) 1 : 0), new Byte(useHeGuiDrawer ? (byte) 1 : 0), perms}, null, changeQuickRedirect, true, 7080, new Class[]{Activity.class, String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // useHeGuiDrawer picks between the two HeGuiService calls; both end in
        // onRequestPermissionsResult with the activity as the only receiver.
        if (useHeGuiDrawer) {
            requestActivityPermissionsViaHeGui(activity, requestCode, perms);
        } else {
            HeGuiService.requestPermissionsSilently(activity, requestCode, "", new PermissionCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionResult(int code, String[] permissions, int[] grantResults) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), permissions, grantResults}, this, changeQuickRedirect, false, 7123, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onRequestPermissionsResult(code, perms, grantResults, activity);
                }
            }, perms);
        }
    }
    @Deprecated
    public static void requestFragmentPermissionsLegacy(Fragment fragment, String reason, int titleResId, int messageResId,
                                                        int requestCode, String... perms) {
        // Fragment counterpart of the legacy activity request: explicit title and message
        // resources, filterNotFirstAsk false and no PatchProxy check.
        PermissionRequest request = new PermissionRequest.Builder(fragment, requestCode, perms)
                .setRationale(reason)
                .setTitleResId(titleResId)
                .setMessageResId(messageResId)
                .build();
        startPermissionRequest(request);
    }
    public static void requestFragmentPermissionsWithRationale(Fragment fragment, String reason, int requestCode, String... perms) {
        if (PatchProxy.proxy(new Object[]{fragment, reason, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7099, new Class[]{Fragment.class, String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Rationale on and useHeGuiDrawer false, so the filter on every step of this path selects
        // only and never opens the settings dialog.
        requestFragmentPermissionsInternal(fragment, reason, requestCode, true, false, perms);
    }
    public static void requestFragmentPermissionsWithPrompt(Fragment fragment, String reason, int requestCode, String... perms) {
        if (PatchProxy.proxy(new Object[]{fragment, reason, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7100, new Class[]{Fragment.class, String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Prompt variant: for fragments, useHeGuiDrawer true makes the 48-hour filter run with
        // filterNotFirstAsk set. It may then report a denial and open the settings dialog when the
        // system no longer offers a rationale.
        requestFragmentPermissionsInternal(fragment, reason, requestCode, true, true, perms);
    }
    public static void requestFragmentPermissionsInternal(Fragment fragment, String reason, int requestCode, boolean enableRationale, boolean useHeGuiDrawer, String... perms) {
        if (PatchProxy.proxy(new Object[]{fragment, reason, new Integer(requestCode), new Byte(enableRationale ? (byte) 1 : 0), new Byte(useHeGuiDrawer ? (byte) 1 : 0), perms}, null, changeQuickRedirect, true, 7098, new Class[]{Fragment.class, String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // While BaseAppInfoUtil.isDeviceAvailable() is true, the request waits for the privacy
        // consent dialog first; hasPermissions also reports false in that state, so nothing counts
        // as held until it changes.
        if (BaseAppInfoUtil.isDeviceAvailable()) {
            showPrivacyThenRequest(fragment, reason, requestCode, enableRationale, useHeGuiDrawer, perms);
        } else {
            if (enableRationale) {
                // Only the first permission with known rationale text is used. For example,
                // [SEND_SMS, CAMERA] yields the camera title id and body, because SEND_SMS has no
                // text. The text is built from the fragment's activity.
                List<Object> listMsg = buildRationaleMessage(fragment.getActivity(), perms);
                if (listMsg != null) {
                    // buildRationaleMessage only yields R.string title ids, so this check returns
                    // false unless every permission is held. It either stops on a null filter
                    // result or shows the tip and dispatches the request itself. The builder below
                    // runs only when enableRationale is false, no permission had rationale text or
                    // all are held.
                    if (!checkFragmentPermissionsInternal(fragment, Integer.parseInt(listMsg.get(0).toString()),
                            listMsg.get(1).toString(), reason, requestCode, perms, useHeGuiDrawer)) {
                        return;
                    }
                }
            }
            // The fragment itself is the host of this request and so receives the results, unlike
            // the check above, whose request is built on the activity.
            PermissionRequest request = new PermissionRequest.Builder(fragment, requestCode, perms)
                    .setRationale(reason)
                    .build();
            dispatchPermissionRequest(request, useHeGuiDrawer);
        }
    }
    public static void startPermissionRequest(PermissionRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 7101, new Class[]{PermissionRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // filterNotFirstAsk is false here, so the filter only selects permissions and never
        // reports a denial or shows a dialog.
        dispatchPermissionRequest(request, false);
    }

    /**
     * Three outcomes. If all perms are already held, the host gets a grant. Otherwise a null
     * filter result is reported to the host as a denial, and any other result makes the helper
     * request the full perms array, not just the filtered subset. useHeGuiDrawer doubles as
     * filterNotFirstAsk.
     */
    public static void dispatchPermissionRequest(PermissionRequest request, boolean useHeGuiDrawer) {
        if (PatchProxy.proxy(new Object[]{request, new Byte(useHeGuiDrawer ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 7102, new Class[]{PermissionRequest.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Worked case: perms [CAMERA] not held, last denied 3 hours ago, useHeGuiDrawer false. The
        // filter returns null and hasPermissions is false, so the host gets
        // onPermissionsDenied([CAMERA]) with no system prompt.
        Object target = request.getHelper().getHost();
        String[] deniedPerms = findPermissionsToRequest(target, request.getRequestCode(), request.getPerms(), useHeGuiDrawer);
        if (hasPermissions(request.getHelper().getContext(), request.getPerms())) {
            notifyPermissionsGranted(target, request.getRequestCode(), request.getPerms());
        } else if (deniedPerms == null) {
            notifyPermissionsDenied(target, request.getRequestCode(), request.getPerms());
        } else {
            // The helper is handed the full perms and the request's rationale, title, message and
            // theme; results come back through the host's own result handling.
            request.getHelper().requestPermissions(request.getRationale(), request.getTitleResId(), request.getMessageResId(), request.getTheme(), request.getRequestCode(), request.getPerms());
        }
    }

    /**
     * Non-forced form: useHeGuiDrawer false, so the filter inside only selects and never opens the
     * settings dialog.
     */
    public static boolean checkActivityPermissions(Activity activity, int titleResId, int messageResId, String reason, int requestCode, String[] perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(titleResId), new Integer(messageResId), reason, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7089, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : checkActivityPermissionsForced(activity, titleResId, messageResId, reason, requestCode, perms, false);
    }

    public static boolean checkActivityPermissionsForced(Activity activity, int titleResId, int messageResId, String reason, int requestCode, String[] perms, boolean useHeGuiDrawer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(titleResId), new Integer(messageResId), reason, new Integer(requestCode), perms, new Byte(useHeGuiDrawer ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 7090, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String[].class, Boolean.TYPE}, Boolean.TYPE);
        // A null activity yields false; otherwise messageResId is resolved to text with the
        // activity's resources before the shared check.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : activity == null ? false : checkActivityPermissionsInternal(activity, titleResId, activity.getResources().getString(messageResId), reason, requestCode, perms, useHeGuiDrawer);
    }

    private static boolean checkActivityPermissionsWithMessage(Activity activity, int titleResId, String message, String reason, int requestCode, String[] perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(titleResId), message, reason, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7091, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : checkActivityPermissionsInternal(activity, titleResId, message, reason, requestCode, perms, false);
    }

    /**
     * Return contract: true means the caller should go on and issue the request itself. False
     * means it should stop, either because nothing may be requested and not everything is held, or
     * because this method already showed the tip and dispatched the request. With titleResId 0, no
     * tip is shown and true is returned when there is something to request.
     */
    private static boolean checkActivityPermissionsInternal(Activity activity, int titleResId, String message, String reason, int requestCode, String[] perms, boolean useHeGuiDrawer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(titleResId), message, reason, new Integer(requestCode), perms, new Byte(useHeGuiDrawer ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 7092, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String[].class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String[] deniedPerms = findPermissionsToRequest(activity, requestCode, perms, useHeGuiDrawer);
        if (deniedPerms == null) {
            // Permissions all held let the caller go on to the request, which reports the grant.
            return hasPermissions(activity, perms);
        } else if (titleResId != 0) {
            // The tip stays up until dispatchPermissionResult calls dismissPermissionTips as
            // results are handled.
            showPermissionTipsDialog(activity, activity.getResources().getString(titleResId), message);
            // The activity is the host here, so when reached from a fragment check the results go
            // to the activity's callbacks, not the fragment's.
            PermissionRequest request = new PermissionRequest.Builder(activity, requestCode, perms)
                    .setRationale(reason)
                    .build();
            dispatchPermissionRequest(request, useHeGuiDrawer);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkFragmentPermissions(Fragment fragment, int titleResId, int messageResId, String reason, int requestCode, String[] perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, new Integer(titleResId), new Integer(messageResId), reason, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7085, new Class[]{Fragment.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String[].class}, Boolean.TYPE);
        // Non-forced form: useHeGuiDrawer false, so the filter only selects permissions.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : checkFragmentPermissionsForced(fragment, titleResId, messageResId, reason, requestCode, perms, false);
    }

    public static boolean checkFragmentPermissionsForced(Fragment fragment, int titleResId, int messageResId, String reason, int requestCode, String[] perms, boolean useHeGuiDrawer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, new Integer(titleResId), new Integer(messageResId), reason, new Integer(requestCode), perms, new Byte(useHeGuiDrawer ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 7086, new Class[]{Fragment.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String[].class, Boolean.TYPE}, Boolean.TYPE);
        // A null fragment returns false. The message continues through
        // checkFragmentPermissionsInternal with the given useHeGuiDrawer.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : fragment == null ? false : checkFragmentPermissionsInternal(fragment, titleResId, fragment.getResources().getString(messageResId), reason, requestCode, perms, useHeGuiDrawer);
    }

    private static boolean checkFragmentPermissionsInternal(Fragment fragment, int titleResId, String message, String reason, int requestCode, String[] perms, boolean useHeGuiDrawer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, new Integer(titleResId), message, reason, new Integer(requestCode), perms, new Byte(useHeGuiDrawer ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 7088, new Class[]{Fragment.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String[].class, Boolean.TYPE}, Boolean.TYPE);
        // Delegates with fragment.getActivity(), so the tip, the permission state and the request
        // all use the fragment's activity.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : checkActivityPermissionsInternal(fragment.getActivity(), titleResId, message, reason, requestCode, perms, useHeGuiDrawer);
    }

    private static void showPermissionTipsDialog(Context context, String title, String content) {
        if (PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 7094, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the reference, so only the latest tip can be closed through
        // dismissPermissionTips.
        tipsDialogRef = new WeakReference<>(PermissionTipsDialog.build(context, title, content));
        tipsDialogRef.get().show();
    }

    public static void showPermissionTips(Context context, String[] perms) {
        if (PatchProxy.proxy(new Object[]{context, perms}, null, changeQuickRedirect, true, 7093, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Group names are collected without duplicates, in first-seen order; if both perms map to
        // the same group name, the list holds one entry. Only the first group's title and
        // description are shown, and an empty perms array shows nothing.
        List<String> permissionGroup = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            String group = PermissionUtils.getPermissionGroupName(perms[i]);
            if (!permissionGroup.contains(group)) {
                permissionGroup.add(group);
            }
        }
        if (permissionGroup.size() > 0) {
            String content = PermissionUtils.getPermissionDescription(permissionGroup.get(0));
            showPermissionTipsDialog(context, PermissionUtils.getPermissionTitle(permissionGroup.get(0)), content);
        }
    }

    public static void dismissPermissionTips() {
        // Returns early when patched, when no tip was shown or when the dialog has already been
        // collected; clearing the field afterwards makes a second call a no-op.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7095, new Class[0], Void.TYPE).isSupported || tipsDialogRef == null || tipsDialogRef.get() == null) {
            return;
        }
        tipsDialogRef.get().dismiss();
        tipsDialogRef = null;
    }

    /**
     * Both consent routes end the same way. On agreement, the initializer/privacy route runs and
     * perms are either reported granted or requested again through the matching Internal method.
     * On refusal, all perms are reported denied.
     */
    private static void showPrivacyThenRequest(final Object target, final String reason, final int requestCode, final boolean enableRationale,
                                               final boolean useHeGuiDrawer, final String... perms) {
        if (PatchProxy.proxy(new Object[]{target, reason, new Integer(requestCode), new Byte(enableRationale ? (byte) 1 : 0), new Byte(useHeGuiDrawer ? (byte) 1 : 0), perms}, null, changeQuickRedirect, true, 7083, new Class[]{Object.class, String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // When the filter returns null, no consent dialog is shown and this method reports
        // nothing, beyond what the filter itself may have reported.
        String[] deniedPerms = findPermissionsToRequest(target, requestCode, perms, useHeGuiDrawer);
        if (deniedPerms != null) {
            // A Fragment target uses its activity's FragmentManager; any other target type leaves
            // it null, and the method ends without a dialog or callback.
            FragmentManager fragmentManager = null;
            if (target instanceof Activity) {
                fragmentManager = ((Activity) target).getFragmentManager();
            } else if (target instanceof Fragment) {
                fragmentManager = ((Fragment) target).getActivity().getFragmentManager();
            }
            if (fragmentManager != null) {
                // isElongApp() selects the in-library consent dialog; otherwise the consent page
                // is opened through the router from the current top activity, and with no top
                // activity nothing is shown.
                if (BaseAppInfoUtil.isElongApp()) {
                    UserPrivacyPolicyDialogFragment.newInstance(new IActions() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7125, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Cancelling reports every requested permission as denied. Through
                            // dispatchPermissionResult, this also starts the 48-hour window for
                            // each unless isDeviceAvailable() is still true.
                            ElongPermissions.denyPermissions(target, requestCode, perms);
                        }

                        @Override
                        public void onConfirm() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7126, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (target instanceof Activity) {
                                // The initializer/privacy route runs before the re-check. The
                                // re-request goes through the Internal entry point, which for a
                                // fragment consults isDeviceAvailable() again.
                                URLBridge.createInnerRouter("initializer", "privacy").routeFromContext((Activity) target);
                                if (ElongPermissions.hasPermissions((Activity) target, perms)) {
                                    ElongPermissions.grantPermissions(target, requestCode, perms);
                                } else {
                                    ElongPermissions.requestActivityPermissionsInternal((Activity) target, reason, requestCode, enableRationale, useHeGuiDrawer, perms);
                                }
                            } else if (target instanceof Fragment) {
                                URLBridge.createInnerRouter("initializer", "privacy").routeFromContext(((Fragment) target).getContext());
                                if (ElongPermissions.hasPermissions(((Fragment) target).getContext(), perms)) {
                                    ElongPermissions.grantPermissions(target, requestCode, perms);
                                } else {
                                    ElongPermissions.requestFragmentPermissionsInternal((Fragment) target, reason, requestCode, enableRationale, useHeGuiDrawer, perms);
                                }
                            }
                        }
                    }).show(fragmentManager, "UserPrivacyPolicyDialogFragment");
                } else if (BaseAppInfoUtil.getTopActivity() != null) {
                    URLBridge.createInnerRouter("privacy", "privacyDialog").setCallback(new Callback<Boolean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Boolean data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7127, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // true means consent was given: proceed as onConfirm does and then
                            // leave guest mode. Otherwise, guest mode is turned on and every
                            // permission is reported denied.
                            if (data) {
                                if (target instanceof Activity) {
                                    URLBridge.createInnerRouter("initializer", "privacy").routeFromContext((Activity) target);
                                    if (ElongPermissions.hasPermissions((Activity) target, perms)) {
                                        ElongPermissions.grantPermissions(target, requestCode, perms);
                                    } else {
                                        ElongPermissions.requestActivityPermissionsInternal((Activity) target, reason, requestCode, enableRationale, useHeGuiDrawer, perms);
                                    }
                                } else if (target instanceof Fragment) {
                                    URLBridge.createInnerRouter("initializer", "privacy").routeFromContext(((Fragment) target).getContext());
                                    if (ElongPermissions.hasPermissions(((Fragment) target).getContext(), perms)) {
                                        ElongPermissions.grantPermissions(target, requestCode, perms);
                                    } else {
                                        ElongPermissions.requestFragmentPermissionsInternal((Fragment) target, reason, requestCode, enableRationale, useHeGuiDrawer, perms);
                                    }
                                }
                                BaseAppInfoUtil.setGuestMode(false);
                                return;
                            }
                            BaseAppInfoUtil.setGuestMode(true);
                            ElongPermissions.denyPermissions(target, requestCode, perms);
                        }
                    }).routeFromContext(BaseAppInfoUtil.getTopActivity());
                }
            }
        }
    }

    public static boolean hasPermissions(Context context, String... perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, perms}, null, changeQuickRedirect, true, 7076, new Class[]{Context.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null context throws. filterPermissionsToRequest reaches this when there is no top
        // activity, and its catch turns the throw into a null result.
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        } else if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            // From API 23 on, while isDeviceAvailable() is true, every check reports not held
            // regardless of the real state.
            if (BaseAppInfoUtil.isDeviceAvailable()) {
                return false;
            }
            // For a non-Activity context, each permission is checked with PermissionChecker. An
            // empty perms array yields true on this path.
            if (!(context instanceof Activity)) {
                for (String perm : perms) {
                    if (PermissionChecker.checkSelfPermission(context, perm) != PermissionChecker.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
            // An Activity is checked through PermissionsDispatcher.getPermissionStates. A null or
            // empty state array counts as not held, and any state other than 0
            // (PERMISSION_GRANTED) fails the whole check.
            int[] results = new PermissionsDispatcher().getPermissionStates((Activity) context, perms);
            if (results == null || results.length <= 0) {
                return false;
            }
            for (int granted : results) {
                if (granted != 0) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean shouldRequestPermissions(Activity activity, String[] perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, perms}, null, changeQuickRedirect, true, 7078, new Class[]{Activity.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The filter runs with no target and filterNotFirstAsk false, so it only selects. It is
        // non-null only when some permission is outside its 48-hour window and not held by the top
        // activity; the final check then uses the given activity.
        if (findDeniedPermissions(null, 0, perms) == null) {
            return false;
        }
        return !hasPermissions(activity, perms);
    }

    public static boolean hasActivityPermissions(Activity activity, String... perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, perms}, null, changeQuickRedirect, true, 7116, new Class[]{Activity.class, String[].class}, Boolean.TYPE);
        // These per-host checks each build a new PermissionHelper for the activity or fragment and
        // return its answer.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PermissionHelper.newInstance(activity).hasPermissions(perms);
    }

    public static boolean hasFragmentPermissions(Fragment fragment, String... perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, perms}, null, changeQuickRedirect, true, 7117, new Class[]{Fragment.class, String[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PermissionHelper.newInstance(fragment).hasPermissions(perms);
    }

    public static boolean hasActivityPermissionList(Activity activity, List<String> perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, perms}, null, changeQuickRedirect, true, 7112, new Class[]{Activity.class, List.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PermissionHelper.newInstance(activity).hasPermissionList(perms);
    }

    public static boolean hasFragmentPermissionList(Fragment fragment, List<String> perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, perms}, null, changeQuickRedirect, true, 7113, new Class[]{Fragment.class, List.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PermissionHelper.newInstance(fragment).hasPermissionList(perms);
    }

    public static boolean hasActivityPermission(Activity activity, String perm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, perm}, null, changeQuickRedirect, true, 7114, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PermissionHelper.newInstance(activity).hasPermission(perm);
    }

    public static boolean hasFragmentPermission(Fragment fragment, String perm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, perm}, null, changeQuickRedirect, true, 7115, new Class[]{Fragment.class, String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : PermissionHelper.newInstance(fragment).hasPermission(perm);
    }

    /**
     * Public wrappers with no patch check; the privacy consent callbacks use them to send
     * synthetic results to the target.
     */
    public static void denyPermissions(Object target, int requestCode, String[] perms) {
        notifyPermissionsDenied(target, requestCode, perms);
    }

    public static void grantPermissions(Object target, int requestCode, String[] perms) {
        notifyPermissionsGranted(target, requestCode, perms);
    }

    /**
     * Guest mode is cleared before BaseAppInfoUtil.initialize(). The router has no action form, so
     * other hosts open the same route.
     */
    public static void initPrivacyPolicy(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7084, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseAppInfoUtil.setGuestMode(false);
        BaseAppInfoUtil.initialize();
        if (BaseAppInfoUtil.isElongApp()) {
            URLBridge.createInnerRouter("initializer", "privacy").routeFromContext(context);
        } else {
            URLBridge.createInnerRouter("initializer", "privacy").routeFromContext(context);
        }
    }

    public static boolean canDrawOverlays(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7120, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // From API 23 the platform answer is used; earlier releases fall back to the AppOps check.
        return Build.VERSION.SDK_INT >= 23 ? Settings.canDrawOverlays(context) : checkAppOp(context, OP_SYSTEM_ALERT_WINDOW);
    }

    private static boolean checkAppOp(Context context, int op) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(op)}, null, changeQuickRedirect, true, 7121, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        boolean allowed = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // AppOpsManager arrived in API 19, so on older releases overlay drawing counts as allowed.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // AppOpsManager.checkOp is hidden, so it is called via reflection
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            // Only MODE_ALLOWED counts as allowed and any other mode returns false, while a
            // reflection failure in the catches below returns true.
            if (((Integer) method.invoke(manager, new Object[]{Integer.valueOf(op), Integer.valueOf(android.os.Process.myUid()), context.getPackageName()})).intValue() == AppOpsManager.MODE_ALLOWED) {
                allowed = true;
            }
            return allowed;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return true;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void openOverlaySettings(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7122, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
            // from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // resolveActivity keeps startActivity from throwing ActivityNotFoundException on devices
        // without a handler for this settings action.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Log.e(TAG, "No activity to handle intent");
        }
    }

    public static int checkSelfPermissionCode(Context context, String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 7077, new Class[]{Context.class, String.class}, Integer.TYPE);
        // A null permission returns -1, the value of PackageManager.PERMISSION_DENIED; otherwise
        // the check uses this process's own pid and uid.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : permission == null ? -1 : context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    private static String[] findDeniedPermissions(Object target, int requestCode, String[] perms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7106, new Class[]{Object.class, Integer.TYPE, String[].class}, String[].class);
        // Filter with filterNotFirstAsk false: returns the permissions to request or null, without
        // reporting or showing anything.
        return proxy.isSupported ? (String[]) proxy.result : findPermissionsToRequest(target, requestCode, perms, false);
    }

    public static String[] findPermissionsToRequest(Object target, int requestCode, String[] perms, boolean filterNotFirstAsk) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target, new Integer(requestCode), perms, new Byte(filterNotFirstAsk ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 7107, new Class[]{Object.class, Integer.TYPE, String[].class, Boolean.TYPE}, String[].class);
        // skipRationale is false, so with filterNotFirstAsk set, the system rationale state
        // decides between returning perms and reporting a denial.
        return proxy.isSupported ? (String[]) proxy.result : filterPermissionsToRequest(target, requestCode, perms, filterNotFirstAsk, false);
    }

    public static String[] filterPermissionsToRequest(Object target, int requestCode, String[] perms, boolean filterNotFirstAsk, boolean skipRationale) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target, new Integer(requestCode), perms, new Byte(filterNotFirstAsk ? (byte) 1 : 0), new Byte(skipRationale ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 7108, new Class[]{Object.class, Integer.TYPE, String[].class, Boolean.TYPE, Boolean.TYPE}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        try {
            // Permission state is read from the current top activity, not from the target; with no
            // top activity, hasPermissions throws and the catch below makes the result null.
            Activity activity = BaseAppInfoUtil.getTopActivity();
            List<String> needRequest = new ArrayList<>();
            boolean needCheckShouldShowRationale = false;
            int length = perms.length;
            for (int i = 0; i < length; i++) {
                String permission = perms[i];
                if (!TextUtils.isEmpty(permission)) {
                    String permissionKey = permission;
                    if (!TextUtils.isEmpty(PermissionUtils.getPermissionKey(permission))) {
                        permissionKey = PermissionUtils.getPermissionKey(permission);
                    }
                    // The pref key is the PermissionUtils key when one exists, so permissions
                    // sharing a key share one timestamp. The default 0 means never denied and
                    // always lies outside the window.
                    long denyTimestamp = BasePrefUtil.getValue(permissionKey + "_perm_req_time", Long.valueOf(0)).longValue();
                    // A permission denied within the last 48 hours is not requested again
                    if (System.currentTimeMillis() - denyTimestamp > 172800000L) {
                        if (!hasPermissions(activity, permission)) {
                            needRequest.add(permission);
                        } else {
                            BasePrefUtil.remove(permissionKey + "_perm_req_time");
                        }
                    } else {
                        needCheckShouldShowRationale = true;
                    }
                }
            }
            // Example: CAMERA denied 10 hours ago, and RECORD_AUDIO never denied and not held,
            // returns [RECORD_AUDIO] only. If RECORD_AUDIO were held instead, its timestamp key is
            // removed, this list stays empty and CAMERA's window sends control to the rationale
            // check.
            if (needRequest.size() > 0) {
                return needRequest.toArray(new String[0]);
            }
            // Reached when nothing outside a window needs requesting. With filterNotFirstAsk false
            // or no permission inside a window, the result is null. A return here hands back the
            // full perms array, held ones included.
            if (needCheckShouldShowRationale && filterNotFirstAsk) {
                if (skipRationale || shouldShowRationale(activity, perms)) {
                    return perms;
                }
                // The target hears this denial directly, bypassing dispatchPermissionResult, so no
                // timestamps or first-run flags change and the tips dialog stays as it is.
                if (target instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) target).onPermissionsDenied(requestCode, Arrays.asList(perms));
                }
                showSettingsDialogForDenied(target, perms);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseRemoteService.logException(TAG, e);
        }
        return null;
    }

    /**
     * Returns false as soon as one permission has been asked before and the system offers no
     * rationale for it. A first-time permission passes whatever the system answers. For example,
     * [CAMERA], asked before with the system rationale false, gives false.
     */
    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, permissions}, null, changeQuickRedirect, true, 7109, new Class[]{Activity.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (String permission : permissions) {
            String key = PermissionUtils.getPermissionKey(permission);
            // The flag defaults to true, so a permission never marked by
            // markPermissionsNotFirstRun counts as a first request.
            boolean isFirstRequest = BasePrefUtil.getValue(key + "_First", Boolean.TRUE).booleanValue();
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (!isFirstRequest && !shouldShowRationale) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs for every dispatched result, synthetic ones included, so after any result for a
     * permission, shouldShowRationale depends on the system rationale answer; a null array is
     * ignored.
     */
    private static void markPermissionsNotFirstRun(String[] perms) {
        if (PatchProxy.proxy(new Object[]{perms}, null, changeQuickRedirect, true, 7110, new Class[]{String[].class}, Void.TYPE).isSupported || perms == null) {
            return;
        }
        for (String perm : perms) {
            StringBuilder sb = new StringBuilder();
            sb.append(PermissionUtils.getPermissionKey(perm));
            sb.append("_First");
            BasePrefUtil.putValue(sb.toString(), Boolean.FALSE);
        }
    }

    /**
     * Scans permissions in order and returns [title resource id, body formatted with the app name]
     * for the first one that has text. Unlisted permissions are skipped, and null means none
     * matched. Both storage permissions share one text, as do both location permissions.
     */
    private static List<Object> buildRationaleMessage(Activity activity, String... permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, permissions}, null, changeQuickRedirect, true, 7082, new Class[]{Activity.class, String[].class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        for (String permission : permissions) {
            String message = null;
            int titleResId = 0;
            if ("android.permission.READ_CONTACTS".equals(permission)) {
                titleResId = R.string.base_permissions_read_contacts_title;
                message = String.format(activity.getResources().getString(R.string.base_permissions_read_contacts_body), BaseAppInfoUtil.getAppName());
            } else if ("android.permission.CAMERA".equals(permission)) {
                titleResId = R.string.base_permissions_camera_title;
                message = String.format(activity.getResources().getString(R.string.base_permissions_camera_body), BaseAppInfoUtil.getAppName());
            } else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) || "android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                titleResId = R.string.base_permissions_storage_title;
                message = String.format(activity.getResources().getString(R.string.base_permissions_storage_body), BaseAppInfoUtil.getAppName());
            } else if ("android.permission.READ_PHONE_STATE".equals(permission)) {
                titleResId = R.string.base_permissions_device_title;
                message = String.format(activity.getResources().getString(R.string.base_permissions_device_body), BaseAppInfoUtil.getAppName());
            } else if ("android.permission.ACCESS_FINE_LOCATION".equals(permission) || "android.permission.ACCESS_COARSE_LOCATION".equals(permission)) {
                titleResId = R.string.base_permissions_gps_title;
                message = String.format(activity.getResources().getString(R.string.base_permissions_gps_body), BaseAppInfoUtil.getAppName());
            } else if ("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS".equals(permission)) {
                titleResId = R.string.base_permissions_background_title;
                message = String.format(activity.getResources().getString(R.string.base_permissions_background_body), BaseAppInfoUtil.getAppName());
            } else if ("android.permission.RECORD_AUDIO".equals(permission)) {
                titleResId = R.string.base_permissions_record_title;
                message = String.format(activity.getResources().getString(R.string.base_permissions_record_body), BaseAppInfoUtil.getAppName());
            }
            // instanceof is false for null, so only a matched permission returns here and the loop
            // moves on otherwise.
            if (message instanceof String) {
                // [title resource id, formatted body]
                List<Object> info = new ArrayList<>();
                info.add(Integer.valueOf(titleResId));
                info.add(message);
                return info;
            }
        }
        return null;
    }

    private static void notifyPermissionsGranted(Object target, int requestCode, String[] perms) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7118, new Class[]{Object.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED, set for every entry so the whole perms array
        // lands in the granted list.
        int[] grantResults = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            grantResults[i] = 0;
        }
        // Boolean.TRUE travels as an extra receiver; it is not a PermissionCallbacks, so only the
        // target gets callbacks.
        onRequestPermissionsResult(requestCode, perms, grantResults, Boolean.TRUE, target);
    }

    private static void notifyPermissionsDenied(Object target, int requestCode, String[] perms) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(requestCode), perms}, null, changeQuickRedirect, true, 7119, new Class[]{Object.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 is PackageManager.PERMISSION_DENIED. Because this route tracks denials, each
        // permission here starts its 48-hour window unless isDeviceAvailable() is true.
        int[] grantResults = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            grantResults[i] = -1;
        }
        onRequestPermissionsResult(requestCode, perms, grantResults, Boolean.TRUE, target);
    }

    /**
     * Public result entry used by the HeGuiService callbacks and the notify helpers; denials are
     * always tracked on this route.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults, Object... receivers) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), perms, grantResults, receivers}, null, changeQuickRedirect, true, 7103, new Class[]{Integer.TYPE, String[].class, int[].class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        dispatchPermissionResult(requestCode, perms, grantResults, false, receivers);
    }

    public static void dispatchPermissionResult(int requestCode, String[] perms, int[] grantResults, boolean skipDeniedTracking, Object[] receivers) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), perms, grantResults, new Byte(skipDeniedTracking ? (byte) 1 : 0), receivers}, null, changeQuickRedirect, true, 7104, new Class[]{Integer.TYPE, String[].class, int[].class, Boolean.TYPE, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The tip is dismissed first, so a tip shown by the check methods closes even when no
            // receiver handles the result.
            dismissPermissionTips();
            markPermissionsNotFirstRun(perms);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // grantResults is indexed in step with perms. If it is shorter, the exception is
            // caught below after the tip was dismissed and the first-run flags written, and no
            // receiver is called.
            for (int i = 0; i < perms.length; i++) {
                String perm = perms[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perm);
                } else {
                    denied.add(perm);
                    if (!skipDeniedTracking) {
                        recordDeniedPermission(perm);
                    }
                }
            }
            int length = receivers.length;
            for (int i = 0; i < length; i++) {
                Object receiver = receivers[i];
                // Each receiver gets the granted list, then the denied list, each only when
                // non-empty. For example, perms [CAMERA, RECORD_AUDIO] with results [0, -1] give
                // onPermissionsGranted([CAMERA]) and then onPermissionsDenied([RECORD_AUDIO]).
                if (!granted.isEmpty() && (receiver instanceof PermissionCallbacks)) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty() && (receiver instanceof PermissionCallbacks)) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseRemoteService.logException(TAG, e);
        }
    }

    public static void recordDeniedPermission(String perm) {
        if (PatchProxy.proxy(new Object[]{perm}, null, changeQuickRedirect, true, 7105, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is recorded while isDeviceAvailable() is true. Example: a denial at time T
        // writes T; another denial one hour later is not written because 1 h is under 48 h; a
        // filter run at T+47 h still skips the permission, and at T+49 h it may be requested
        // again.
        if (!BaseAppInfoUtil.isDeviceAvailable()) {
            LogUtil.info("denied perm " + perm);
            if (!TextUtils.isEmpty(PermissionUtils.getPermissionKey(perm))) {
                perm = PermissionUtils.getPermissionKey(perm);
            }
            String prefPermName = perm + "_perm_req_time";
            // Written on the first denial and again once the 48-hour window has passed, so a new
            // denial starts a new window.
            if (System.currentTimeMillis() - BasePrefUtil.getValue(prefPermName, Long.valueOf(0)).longValue() > 172800000L) {
                BasePrefUtil.putValue(prefPermName, System.currentTimeMillis());
            }
        }
    }

    private static void showSettingsDialogForDenied(Object target, String[] perms) {
        if (PatchProxy.proxy(new Object[]{target, perms}, null, changeQuickRedirect, true, 7111, new Class[]{Object.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            // Debounce example: a call at t=1000 passes and stores 1000; one at t=1300 is dropped
            // (300 < 500); one at t=1600 passes. The time is stored even if no dialog ends up
            // shown.
            if (now - lastDialogTime >= 500) {
                lastDialogTime = now;
                // Starts with the first permission and moves to the first one not held. An empty
                // perms array throws here, and the catch below logs it.
                String perm = perms[0];
                List<Object> rationaleMsg = null;
                Activity actInner = null;
                if (target instanceof Activity) {
                    actInner = (Activity) target;
                } else if (target instanceof Fragment) {
                    actInner = ((Fragment) target).getActivity();
                }
                if (actInner != null) {
                    for (String p : perms) {
                        if (!hasPermissions(actInner, p)) {
                            perm = p;
                            break;
                        }
                    }
                }
                // An Activity target gets text for the chosen permission alone; a Fragment target
                // gets text for the first permission in perms that has any, which may be a
                // different permission.
                Activity activity = null;
                if (target instanceof Activity) {
                    activity = (Activity) target;
                    rationaleMsg = buildRationaleMessage(activity, perm);
                } else if (target instanceof Fragment) {
                    activity = ((Fragment) target).getActivity();
                    rationaleMsg = buildRationaleMessage(activity, perms);
                }
                if (rationaleMsg != null) {
                    // The title resource text has a fixed phrase removed and is placed inside a
                    // fixed prompt that points the user to the system settings page.
                    String summary = activity.getResources().getString(Integer.parseInt(rationaleMsg.get(0).toString()));
                    String result = "您已经拒绝了" + summary.replace("申请访问", "") + ",为了保证功能的正常使用，请前往系统设置页面开启";
                    if (target instanceof Activity) {
                        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder((Activity) target).setRationale(result);
                        // Cancelling reports a denial with requestCode -1 and an empty list, so
                        // handlers see neither the original code nor the permissions.
                        builder.setTitle("应用需要授权").setNegativeButton(android.R.string.cancel).setPositiveButton("去设置").setCancelAction(new IAction() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void action() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7128, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                Object obj = target;
                                if (obj instanceof PermissionCallbacks) {
                                    ((PermissionCallbacks) obj).onPermissionsDenied(-1, new ArrayList<>());
                                }
                            }
                        }).build().show();
                    } else if (target instanceof Fragment) {
                        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder((Fragment) target).setRationale(result);
                        builder.setTitle("应用需要授权").setNegativeButton(android.R.string.cancel).setPositiveButton("去设置").setCancelAction(new IAction() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void action() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7129, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                Object obj = target;
                                if (obj instanceof PermissionCallbacks) {
                                    ((PermissionCallbacks) obj).onPermissionsDenied(-1, new ArrayList<>());
                                }
                            }
                        }).build().show();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an activity-less fragment or an empty perms array, is logged
            // locally and through BaseRemoteService, and no dialog is shown.
            e.printStackTrace();
            BaseRemoteService.logException(TAG, e);
        }
    }
}
