/*
 * Runs Android runtime permission requests behind a privacy-policy dialog, a location-switch check
 * and a 48-hour re-request cooldown, and reports the outcome to listeners. requestPermission shows
 * the privacy dialog, then openLocationSwitch, then the seven-argument doRequestPermission, which
 * checks grants and the cooldown before the six-argument overload calls
 * ActivityCompat.requestPermissions and stores the listener by request code. The host must forward
 * system results to onRequestPermissionsResult, which resets the shared static state, writes the
 * preferences and hands the codes to onPermissionResult to split them into granted and denied
 * lists. ActivityPaused and ActivityResumed must be called for the requesting activity, because
 * they schedule or cancel a tips dialog that competes with the delayed settings dialog. While a
 * system request is in flight, permissionRequestState makes any further request fail at once with
 * -9.
 */
package com.fenvadex.tct.hegui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.fenvadex.tct.hegui.interfaces.IPrivacyPolicyListener;
import com.fenvadex.tct.hegui.interfaces.PermissionCallBack;
import com.fenvadex.tct.hegui.location.LocationPermissionUtil;
import com.fenvadex.tct.hegui.utils.DensityUtil;
import com.fenvadex.tct.hegui.utils.HeGuiUtil;
import com.fenvadex.tct.hegui.utils.PermissionUtils;
import com.fenvadex.tct.hegui.utils.SpUtils;
import com.fenvadex.tct.hegui.widget.PermissionTipsDialog;
import com.fenvadex.tct.hegui.widget.PrivacyDialog;
import com.fenvadex.tct.hegui.widget.PrivacyDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class PermissionService {
    /**
     * Passed to every PatchProxy.proxy call below; whenever the returned result reports
     * isSupported, the method returns that result (or nothing) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 48 h in milliseconds: 48*3,600,000 = 172,800,000. This is computed in int arithmetic but
     * stays below Integer.MAX_VALUE, so it does not overflow before widening to long.
     */
    private static final long reqInternal = 48 * 60 * 60 * 1000;
    /**
     * Listeners keyed by request code, put when the system prompt is requested and removed when
     * onRequestPermissionsResult gets a non-empty result. A new request with the same code
     * replaces the older listener.
     */
    private static SparseArray<IPermissionListener> permissionCallBacks = new SparseArray<>();
    private static WeakReference<PrivacyDialog> settingDialog;
    /**
     * Created lazily on the first system request from that activity's main looper; until then
     * showSettings and ActivityPaused do nothing.
     */
    private static Handler mainHandler;
    /**
     * Pending delayed show of the settings dialog; while non-null, showSettings will not schedule
     * another.
     */
    private static Runnable settingRunnable;
    /**
     * Pending tips-dialog task posted on pause; cancelled on resume of the same activity class or
     * when the result arrives.
     */
    private static Runnable permissionRunnable;
    private static WeakReference<Dialog> permissionDialog;
    /**
     * 0 means idle and 1 means a system request is in flight; only onRequestPermissionsResult sets
     * it back to 0.
     */
    private static int permissionRequestState;
    /**
     * Class name of the activity that started the in-flight request; empty disables the pause and
     * resume handling.
     */
    private static String currentActivityName = "";
    private static String currentReqDescTitle, currentReqDesc;

    /**
     * Suffix for the key that stores "true" once a permission has been recorded as denied with
     * never-ask-again.
     */
    private static final String NEVER_ASKED = "NEVER_ASKED";

    public static boolean hasPermissions(Context context, String... perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Context.class, String[].class};
        Object[] args = {context, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16721, parameterTypes, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null context throws, but null perms just yield false.
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        if (perms == null) {
            return false;
        }
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Reports not granted whenever privacy consent is still pending, whatever the system
        // actually holds.
        if (HeGuiService.isPrivacyNeeded()) {
            return false;
        }
        // A permission that is granted still counts as missing while the location switch requires
        // attention.
        if (LocationPermissionUtil.INSTANCE.isLocationSwitchRequired(context, perms)) {
            return false;
        }
        // Every permission must be granted; an empty array skips the loop and yields true.
        for (String perm : perms) {
            int mode = PermissionChecker.checkSelfPermission(context, perm);
            if (mode != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(final Activity activity, int requestCode, final String permissionDesc, final boolean useSetting, final IPermissionListener permissionListener, final boolean click, final String... perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class, int.class, String.class, Boolean.TYPE, IPermissionListener.class, Boolean.TYPE, String[].class};
        Object[] args = {activity, requestCode, permissionDesc, useSetting ? (byte) 1 : (byte) 0, permissionListener, click ? (byte) 1 : (byte) 0, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16701, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // These early returns send no callback at all, so the listener never hears about a null
        // activity or an empty permission list.
        if (activity == null || perms == null || perms.length < 1) {
            return;
        }
        // 展示隐私弹窗
        HeGuiService.showPrivacyPolicy(activity, new IPrivacyPolicyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void agree() {
                ChangeQuickRedirect patch = changeQuickRedirect;
                Class[] parameterTypes = {};
                Object[] args = {};
                PatchProxyResult proxyResult = PatchProxy.proxy(args, this, patch, false, 16724, parameterTypes, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                // Agreeing and the next callback both continue the same way into the
                // location-switch step.
                openLocationSwitch(activity, requestCode, permissionDesc, useSetting, permissionListener, click, perms);
            }

            @Override
            public void disAgree() {
                ChangeQuickRedirect patch = changeQuickRedirect;
                Class[] parameterTypes = {};
                Object[] args = {};
                PatchProxyResult proxyResult = PatchProxy.proxy(args, this, patch, false, 16725, parameterTypes, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                // Passes the single code -3; onPermissionResult copies it to every permission, so
                // each lands in the denied list with -3.
                onPermissionResult(requestCode, perms, permissionListener, -3);
            }

            @Override
            public void next() {
                ChangeQuickRedirect patch = changeQuickRedirect;
                Class[] parameterTypes = {};
                Object[] args = {};
                PatchProxyResult proxyResult = PatchProxy.proxy(args, this, patch, false, 16726, parameterTypes, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                openLocationSwitch(activity, requestCode, permissionDesc, useSetting, permissionListener, click, perms);
            }
        });
    }

    /**
     * 打开定位开关
     */
    private static void openLocationSwitch(final Activity activity, int requestCode, final String permissionDesc, boolean useSetting, IPermissionListener permissionListener, boolean click, String[] perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class, int.class, String.class, Boolean.TYPE, IPermissionListener.class, Boolean.TYPE, String[].class};
        Object[] args = {activity, requestCode, permissionDesc, useSetting ? (byte) 1 : (byte) 0, permissionListener, click ? (byte) 1 : (byte) 0, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16703, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (activity != null && perms != null && perms.length > 0) {
            // Each permission request waits here until ensureLocationEnabled answers: true goes on
            // to the request, false reports PERMISSION_DENIED (-1) for every permission without
            // prompting.
            LocationPermissionUtil.INSTANCE.ensureLocationEnabled(activity, perms, granted -> {
                ChangeQuickRedirect innerPatch = changeQuickRedirect;
                Class[] innerParameterTypes = {Activity.class, int.class, String.class, Boolean.TYPE, IPermissionListener.class, Boolean.TYPE, String[].class, Boolean.class};
                Object[] innerArgs = {activity, requestCode, permissionDesc, useSetting ? (byte) 1 : (byte) 0, permissionListener, click ? (byte) 1 : (byte) 0, perms, granted};
                PatchProxyResult innerResult = PatchProxy.proxy(innerArgs, null, innerPatch, true, 16723, innerParameterTypes, Unit.class);
                if (innerResult.isSupported) {
                    return (Unit) innerResult.result;
                }
                if (granted) {
                    doRequestPermission(activity, requestCode, permissionDesc, useSetting, permissionListener, click, perms);
                } else {
                    onPermissionResult(requestCode, perms, permissionListener, PackageManager.PERMISSION_DENIED);
                }
                // The callback is a Kotlin function type returning Unit, so returning null
                // satisfies its Java signature.
                return null;
            });
        }
    }

    private static void doRequestPermission(Activity activity, int requestCode, String permissionDesc, boolean useSetting, IPermissionListener permissionListener, boolean click, String... perms) {
        // 如果是直接点击按钮或从未拒绝过则忽略时间限制
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class, int.class, String.class, Boolean.TYPE, IPermissionListener.class, Boolean.TYPE, String[].class};
        Object[] args = {activity, requestCode, permissionDesc, useSetting ? (byte) 1 : (byte) 0, permissionListener, click ? (byte) 1 : (byte) 0, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16702, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Already-granted sets report PERMISSION_GRANTED, padded to every permission, and never
        // show a prompt.
        if (hasPermissions(activity, perms)) {
            onPermissionResult(requestCode, perms, permissionListener, PackageManager.PERMISSION_GRANTED);
        } else {
            // For example, with perms {A, B}, A denied and last requested 10 h ago and B denied
            // with no stored time, results is {-2, -1}. With click false this is reported as-is,
            // both denied; with click true the system is asked anyway.
            int[] results = check48(activity, perms);
            if (click || !hasPermissionIn48(results)) {
                doRequestPermission(activity, requestCode, permissionDesc, useSetting, permissionListener, perms);
            } else {
                onPermissionResult(requestCode, perms, permissionListener, results);
            }
        }
    }

    /**
     * 是否已选择不再询问
     *
     * @param click true : 直接点击按钮
     */
    private static boolean isNeverAsked(boolean click, String... perms) {
        // Only a direct button click bypasses the stored never-ask flags.
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Boolean.TYPE, String[].class};
        Object[] args = {click ? (byte) 1 : (byte) 0, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16704, parameterTypes, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (click == true) {
            return false;
        }
        return isNeverAsked(perms);
    }

    private static boolean isNeverAsked(String... perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {String[].class};
        Object[] args = {perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16705, parameterTypes, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returns false as soon as any permission still reads "false" (the default when unset), so
        // it is true only when all carry another stored value; an empty array also yields true.
        for (String perm : perms) {
            String firstPerm = SpUtils.getPreference(PermissionUtils.toPermissionKey(perm) + NEVER_ASKED, "false");
            if ("false".equals(firstPerm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sole path by which listeners hear an outcome. perms must be non-null, and when it is
     * non-empty grantResults needs at least one code, because padding reads grantResults[0].
     */
    private static void onPermissionResult(int requestCode, String[] perms, IPermissionListener permissionListener, int... grantResults) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Integer.TYPE, String[].class, IPermissionListener.class, int[].class};
        Object[] args = {requestCode, perms, permissionListener, grantResults};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16706, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (permissionListener != null) {
            if (perms.length > 0) {
                // Shorter code arrays are padded from the first code: perms {A, B, C} with codes
                // {-3} becomes {-3, -3, -3}. A longer array is left as it is.
                if (grantResults.length < perms.length) {
                    int[] gr = new int[perms.length];
                    for (int i = 0; i < perms.length; i++) {
                        if (i < grantResults.length) {
                            gr[i] = grantResults[i];
                        } else {
                            gr[i] = grantResults[0];
                        }
                    }
                    grantResults = gr;
                }

                List<String> permList = new ArrayList<>();
                List<String> disPermList = new ArrayList<>();
                List<Integer> grantList = new ArrayList<>();
                for (int i = 0; i < perms.length; i++) {
                    int index = 0;
                    // After padding, the lengths differ only when grantResults is longer than
                    // perms; then every permission is judged by grantResults[0].
                    if (perms.length == grantResults.length) {
                        index = i;
                    } else {
                        index = 0;
                    }
                    // A grant clears the 48-hour timestamp and the first-request mark, so the
                    // cooldown no longer applies and the permission stops counting as asked-before
                    // until a later non-granted result marks it again.
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        permList.add(perms[i]);
                        //报点—位置权限选择
                        HeGuiUtil.reportLocationAuthClick(perms, "允许");

                        //清除请求时间
                        String groupKey = PermissionUtils.toPermissionKey(perms[index]);
                        // The key falls back to the raw permission name when toPermissionKey
                        // returns empty, matching the derivation in savePermissionGroupReqTime and
                        // check48 so all three address the same entry.
                        SpUtils.removePreference(HeGuiService.getApplication(), get48Key(TextUtils.isEmpty(groupKey) ? perms[index] : groupKey));
                        //清除首次请求标记
                        SpUtils.removePreference(HeGuiService.getApplication(), PermissionUtils.toPermissionKey(perms[index]) + "_First");
                    } else {
                        boolean hasClick = false;
                        // Only PERMISSION_DENIED (-1) goes through the never-ask check and the
                        // denial reports; custom codes such as -2, -3, -5, -6 or -9 go straight to
                        // the denied list unreported.
                        if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                            // A denied permission that the system has asked for before, and for
                            // which the top activity reports no rationale, is recorded as
                            // never-ask-again. When there is no top activity, it is reported as a
                            // plain denial.
                            if (HeGuiService.getTopActivity() != null && "false".equals(SpUtils.getPreference(PermissionUtils.toPermissionKey(perms[i]) + "_First", "")) && !ActivityCompat.shouldShowRequestPermissionRationale(HeGuiService.getTopActivity(), perms[i])) {
                                //报点-定位权限-拒绝且不再提示
                                hasClick = true;
                                HeGuiUtil.reportLocationAuthClick(perms, "拒绝且不再提示");
                                // Writes into grantResults in place. A PermissionCallBack then
                                // receives -7 instead of PERMISSION_DENIED, and when nothing was
                                // padded, the caller's array sees it too.
                                // savePermissionFirstRequest has already run before this point.
                                grantResults[index] = -7;
                                SpUtils.savePreference(PermissionUtils.toPermissionKey(perms[index]) + NEVER_ASKED, "true");
                            }
                            //报点-定位权限-拒绝
                            if (!hasClick) {
                                HeGuiUtil.reportLocationAuthClick(perms, "拒绝");
                            }
                        }

                        // The two lists stay parallel: grantList.get(k) is the code for
                        // disPermList.get(k).
                        disPermList.add(perms[i]);
                        grantList.add(grantResults[index]);
                    }
                }
                // When some permissions are granted and others denied, both callbacks fire for one
                // request, the granted one first and always with 0 as its third argument.
                if (permList.size() > 0) {
                    permissionListener.onPermissionGranted(requestCode, permList, 0);
                }
                if (disPermList.size() > 0) {
                    permissionListener.onPermissionDenied(requestCode, disPermList, grantList);
                }
            } else {
                // An empty perms array still yields one denial callback, with two empty lists.
                permissionListener.onPermissionDenied(requestCode, new ArrayList<>(), new ArrayList<>());
            }
            // After the list callbacks, a PermissionCallBack also gets the whole code array,
            // padded when that happened.
            if (permissionListener instanceof PermissionCallBack) {
                PermissionCallBack callBack = (PermissionCallBack) permissionListener;
                callBack.onPermissionResult(requestCode, perms, grantResults);
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Integer.TYPE, String[].class, int[].class};
        Object[] args = {requestCode, permissions, grantResults};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16716, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // State is reset before anything else so the next request is allowed even when no listener
        // is registered for this code.
        currentActivityName = "";
        currentReqDescTitle = "";
        currentReqDesc = "";
        permissionRequestState = 0;
        clearPermissionRunnable();
        if (permissionDialog != null && permissionDialog.get() != null) {
            try {
                permissionDialog.get().dismiss();
                permissionDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must stay before onPermissionResult, whose never-ask check reads the first-request marks
        // written here.
        savePermissionFirstRequest(permissions, grantResults);
        IPermissionListener permissionListener = permissionCallBacks.get(requestCode);
        // An empty grantResults sends no callback and leaves the listener in the map.
        if (grantResults.length > 0 && permissionListener != null) {
            permissionCallBacks.remove(requestCode);
            onPermissionResult(requestCode, permissions, permissionListener, grantResults);
        }
        // Runs after onPermissionResult, so every permission in the result, granted or not, ends
        // with a fresh timestamp.
        savePermissionGroupReqTime(permissions);
    }

    private static void showSettings(Activity activity, int requestCode, String permissionDesc, IPermissionListener permissionListener, String[] perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class, int.class, String.class, IPermissionListener.class, String[].class};
        Object[] args = {activity, requestCode, permissionDesc, permissionListener, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16708, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Posts the settings dialog 500 ms after the request. If the activity pauses first, the
        // tips task posted 350 ms after the pause removes this one: a pause at 50 ms fires the
        // tips at 400 ms, before the settings show at 500 ms.
        if (mainHandler != null && settingRunnable == null) {
            settingRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect patch = changeQuickRedirect;
                    Class[] parameterTypes = {};
                    Object[] args = {};
                    PatchProxyResult proxyResult = PatchProxy.proxy(args, this, patch, false, 16727, parameterTypes, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    showAppSettingDialog(activity, requestCode, permissionDesc, permissionListener, perms);
                }
            };
            mainHandler.postDelayed(settingRunnable, 500);
        }
    }

    private static void savePermissionFirstRequest(String[] perms, int[] grantResults) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {String[].class, int[].class};
        Object[] args = {perms, grantResults};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16712, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Each permission whose result is not granted is marked "false" under its _First key;
        // entries beyond grantResults' length are skipped.
        if (perms != null) {
            for (int i = 0; i < perms.length; i++) {
                if (i < grantResults.length && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    SpUtils.savePreference(PermissionUtils.toPermissionKey(perms[i]) + "_First", "false");
                }
            }
        }
    }

    private static void savePermissionGroupReqTime(String[] permissions) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {String[].class};
        Object[] args = {permissions};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16717, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (permissions != null) {
            for (String perm : permissions) {
                String groupKey = PermissionUtils.toPermissionKey(perm);
                // The time is stored as a decimal string of System.currentTimeMillis().
                SpUtils.savePreference(get48Key(TextUtils.isEmpty(groupKey) ? perm : groupKey), System.currentTimeMillis() + "");
            }
        }
    }

    private static void clearPermissionRunnable() {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {};
        Object[] args = {};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16713, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Cancels only the pending tips task; the settings task is left alone.
        if (mainHandler != null && permissionRunnable != null) {
            mainHandler.removeCallbacks(permissionRunnable);
            permissionRunnable = null;
        }
    }

    public static void ActivityResumed(Activity activity) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class};
        Object[] args = {activity};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16711, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Matching is by class name, so any instance of the requesting activity's class cancels
        // the tips task; a resume within 350 ms of the pause means the tips never show.
        if (!TextUtils.isEmpty(currentActivityName) && currentActivityName.equals(activity.getClass().getName())) {
            clearPermissionRunnable();
        }
    }

    public static void ActivityPaused(final Activity activity) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class};
        Object[] args = {activity};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16710, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Schedules at most one tips task, and only for the requesting activity's class while a
        // request is recorded.
        if (mainHandler != null && !TextUtils.isEmpty(currentActivityName) && currentActivityName.equals(activity.getClass().getName()) && permissionRunnable == null) {
            permissionRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect patch = changeQuickRedirect;
                    Class[] parameterTypes = {};
                    Object[] args = {};
                    PatchProxyResult proxyResult = PatchProxy.proxy(args, this, patch, false, 16728, parameterTypes, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    // Clears the settings task and any settings dialog first, so the tips dialog
                    // and the settings dialog are not both on screen.
                    mainHandler.removeCallbacks(settingRunnable);
                    settingRunnable = null;
                    if (settingDialog != null) {
                        try {
                            settingDialog.get().dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        settingDialog = null;
                    }
                    showPermissionTips(activity, currentReqDescTitle, currentReqDesc);
                }
            };
            mainHandler.postDelayed(permissionRunnable, 350);
        }
    }

    private static void showPermissionTips(Context context, String title, String cont) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Context.class, String.class, String.class};
        Object[] args = {context, title, cont};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16709, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // The dialog is held weakly and is read straight back to show it; exceptions from show are
        // printed, not rethrown.
        permissionDialog = new WeakReference<>(PermissionTipsDialog.build(context, title, cont));
        if (permissionDialog.get() != null) {
            try {
                permissionDialog.get().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void showAppSettingDialog(final Activity activity, final int requestCode, String desc, final IPermissionListener permissionListener, final String[] perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class, int.class, String.class, IPermissionListener.class, String[].class};
        Object[] args = {activity, requestCode, desc, permissionListener, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16714, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Cleared first so a later showSettings can schedule again, even when the permissions turn
        // out to be granted.
        settingRunnable = null;
        // Re-checks at fire time, 500 ms after the request, and shows nothing if everything was
        // granted meanwhile.
        if (!hasPermissions(activity, perms)) {
            TextView descView = new TextView(activity);
            descView.setText(desc);
            descView.setTextColor(descView.getResources().getColor(R.color.hegui_desc));
            descView.setGravity(Gravity.CENTER);
            descView.setPadding(DensityUtil.dip2px(activity, 20.0F), 0, DensityUtil.dip2px(activity, 20.0F), 0);

            PrivacyDialogBuilder builder = new PrivacyDialogBuilder()
                    .setTitle(PermissionUtils.formatPermissionRequest(perms))
                    .setTitleTextColor(R.color.hegui_setting_title)
                    .setTitleTextSize(16)
                    .setDisAgreeBtnText("取消")
                    .setAgreeBtnText("去设置")
                    .setDisAgreeBtnTextColor(R.color.hegui_blue)
                    .setAgreeBtnTextColor(R.color.hegui_blue)
                    .setDisAgreeBtnTextSize(16)
                    .setAgreeBtnTextSize(16)
                    .setDivider(true)
                    .setButtonStyle(PrivacyDialog.ButtonStyle.Horizontal)
                    .setButtonType(PrivacyDialog.ButtonType.NO2YES)
                    .setDisAgreeBtnBackground(R.drawable.hegui_shape_privacy_dialog_btn_d_bg)
                    .setAgreeBtnBackground(R.drawable.hegui_shape_privacy_dialog_btn_d_bg)
                    .setDisAgreeBtnListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            // The instrumentation enter and exit calls bracket each click on both
                            // the patched and the normal path.
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            ChangeQuickRedirect patch = changeQuickRedirect;
                            Class[] parameterTypes = {View.class};
                            Object[] args = {v};
                            PatchProxyResult proxyResult = PatchProxy.proxy(args, this, patch, false, 16730, parameterTypes, void.class);
                            if (proxyResult.isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // Cancel reports -5 for every permission. The listener stays in
                            // permissionCallBacks, so it can hear this code and later the system
                            // result for the same request code.
                            onPermissionResult(requestCode, perms, permissionListener, -5);
                            settingDialog = null;
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setAgreeBtnListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            ChangeQuickRedirect patch = changeQuickRedirect;
                            Class[] parameterTypes = {View.class};
                            Object[] args = {v};
                            PatchProxyResult proxyResult = PatchProxy.proxy(args, this, patch, false, 16729, parameterTypes, void.class);
                            if (proxyResult.isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // The result -6 is reported before leaving for the settings screen.
                            onPermissionResult(requestCode, perms, permissionListener, -6);
                            // 跳转到app管理页面
                            gotoSettings(activity);
                            settingDialog = null;
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
            PrivacyDialog dialog = builder.buildDialog(activity, descView);
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored after show even if show threw, so ActivityPaused's task can still try to
            // dismiss it.
            settingDialog = new WeakReference<>(dialog);
        }
    }

    // 进入app管理页面
    private static void gotoSettings(Activity activity) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class};
        Object[] args = {activity};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16715, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Opens the system app-details screen for the package name that HeGuiUtil.getPackageName
        // returns.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", HeGuiUtil.getPackageName(activity), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    private static void doRequestPermission(Activity activity, int requestCode, String permissionDesc, boolean useSetting, IPermissionListener permissionListener, String... perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Activity.class, int.class, String.class, Boolean.TYPE, IPermissionListener.class, String[].class};
        Object[] args = {activity, requestCode, permissionDesc, useSetting ? (byte) 1 : (byte) 0, permissionListener, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16707, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // An empty description falls back to the text built from the permission names.
        if (TextUtils.isEmpty(permissionDesc)) {
            permissionDesc = PermissionUtils.describePermissions(perms);
        }
        // Below API 23 no prompt is shown and every permission is reported granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mainHandler == null) {
                // The handler is built once from the first requesting activity's main looper and
                // reused for all later requests.
                mainHandler = new Handler(activity.getMainLooper());
            }
            // Only one system request may run at a time; any other request while state is 1
            // reports -9 for every permission.
            if (permissionRequestState == 0) {
                permissionRequestState = 1;
                if (useSetting) {
                    // Scheduled before the system prompt so the 500 ms delay starts at request
                    // time.
                    showSettings(activity, requestCode, permissionDesc, permissionListener, perms);
                }
                // These three fields feed ActivityPaused and the tips dialog until the result
                // resets them.
                currentActivityName = activity.getClass().getName();
                currentReqDescTitle = PermissionUtils.formatPermissionRequest(perms);
                currentReqDesc = permissionDesc;
                ActivityCompat.requestPermissions(activity, perms, requestCode);
                // The listener is stored right after the prompt is requested; the result arrives
                // later through onRequestPermissionsResult, which looks it up by this code.
                permissionCallBacks.put(requestCode, permissionListener);

                //报点-定位功能-位置权限弹窗
                HeGuiUtil.reportLocationAuthShow(perms);
            } else {
                onPermissionResult(requestCode, perms, permissionListener, -9);
            }
        } else {
            onPermissionResult(requestCode, perms, permissionListener, PackageManager.PERMISSION_GRANTED);
        }
    }

    private static int[] check48(Context context, String... perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Context.class, String[].class};
        Object[] args = {context, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16719, parameterTypes, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // Starts from the live grant codes and overlays -2 for any permission requested within the
        // cooldown.
        int[] results = checkPermissions(context, perms);
        for (int i = 0; i < perms.length; i++) {
            String perm = perms[i];
            if (TextUtils.isEmpty(perm)) {
                continue;
            }
            if (!TextUtils.isEmpty(PermissionUtils.toPermissionKey(perm))) {
                perm = PermissionUtils.toPermissionKey(perm);
            }
            String key = get48Key(perm);
            // A missing entry reads as 0, so now minus 0 exceeds the window and the branch only
            // removes the absent key.
            long savedTime = (long) SpUtils.getPreference(key, 0L);
            // 48小时内请求过的权限标记为 -2，过期则清除记录
            if (System.currentTimeMillis() - savedTime < reqInternal) {
                results[i] = -2;
            } else {
                SpUtils.removePreference(context, key);
            }
        }
        return results;
    }

    private static int[] checkPermissions(Context context, String... perms) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Context.class, String[].class};
        Object[] args = {context, perms};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16718, parameterTypes, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // A null array yields an empty result instead of throwing.
        if (perms != null) {
            int[] results = new int[perms.length];
            for (int i = 0; i < perms.length; i++) {
                results[i] = PermissionChecker.checkSelfPermission(context, perms[i]);
            }
            return results;
        }
        return new int[0];
    }

    /**
     * True if any code is the cooldown marker -2; an empty array gives false.
     */
    private static boolean hasPermissionIn48(int... grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == -2) {
                return true;
            }
        }
        return false;
    }

    public static String get48Key(String perm) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {String.class};
        Object[] args = {perm};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16720, parameterTypes, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, a group key "X" becomes "X_perm_req_time".
        return perm + "_perm_req_time";
    }

    /**
     * Shows a permission explanation dialog whose buttons run only the caller's listeners; it
     * touches no shared state and is not stored, so ActivityPaused cannot dismiss it.
     */
    public static void showPermissionDescDialog(Context context, String permissionDesc, String[] perms, View.OnClickListener disAgreeListener, View.OnClickListener agreeListener) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Class[] parameterTypes = {Context.class, String.class, String[].class, View.OnClickListener.class, View.OnClickListener.class};
        Object[] args = {context, permissionDesc, perms, disAgreeListener, agreeListener};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patch, true, 16722, parameterTypes, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // A null context shows nothing and calls neither listener.
        if (context == null) {
            return;
        }
        TextView titlebody = new TextView(context);
        titlebody.setText(permissionDesc);
        titlebody.setGravity(Gravity.CENTER);
        PrivacyDialogBuilder builder = new PrivacyDialogBuilder()
                .setTitle(PermissionUtils.formatPermissionRequest(perms))
                .setDisAgreeBtnText("取消")
                .setAgreeBtnText("去授权")
                .setDisAgreeBtnTextColor(R.color.hegui_black)
                .setAgreeBtnTextColor(R.color.hegui_blue)
                .setDisAgreeBtnTextSize(17)
                .setAgreeBtnTextSize(17)
                .setDivider(true)
                .setButtonStyle(PrivacyDialog.ButtonStyle.Horizontal)
                .setButtonType(PrivacyDialog.ButtonType.NO2YES)
                .setDisAgreeBtnBackground(R.drawable.hegui_shape_privacy_dialog_btn_d_bg)
                .setAgreeBtnBackground(R.drawable.hegui_shape_privacy_dialog_btn_d_bg)
                .setDisAgreeBtnListener(disAgreeListener)
                .setAgreeBtnListener(agreeListener);
        PrivacyDialog dialog = builder.buildDialog(context, titlebody);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
