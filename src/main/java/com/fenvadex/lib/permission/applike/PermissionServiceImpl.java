/*
 * Permission and privacy service that other modules reach through IPermissionService. Checks and
 * requests are passed straight to ElongPermissions, split into activity and fragment variants and,
 * within each, a rationale or prompt style. The privacy dialog entry point decides between showing
 * UserPrivacyPolicyDialogFragment and confirming at once, then starts an asynchronous fetch of the
 * current policy version. Every method first asks the Robust PatchProxy, and a supported patch
 * replaces the whole body, so the delegation and the fetch below are skipped.
 */
package com.fenvadex.lib.permission.applike;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.interfaces.IActions;
import com.velralio.base.interfaces.IPermissionService;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.utils.permissions.ElongPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.permission.api.PermissionApi;
import com.fenvadex.lib.permission.fragment.UserPrivacyPolicyDialogFragment;

public class PermissionServiceImpl implements IPermissionService {
    /**
     * Robust patch hook shared by all methods of this class; the anonymous callback holds its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the library's numeric permission code for a single permission, unchanged.
     */
    @Override
    public int checkSelfPermission(Context context, String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, 7200, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        return ElongPermissions.checkSelfPermissionCode(context, permission);
    }

    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permissions}, this, changeQuickRedirect, false, 7199, new Class[]{Context.class, String[].class}, Boolean.TYPE
        );
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        return ElongPermissions.hasPermissions(context, permissions);
    }

    /**
     * True means the dialog should be shown, which happens only when the activity lacks at least
     * one of the given permissions as ElongPermissions judges them.
     */
    @Override
    public boolean isShowFirstPermissionDialog(Activity activity, String[] permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, permissions}, this, changeQuickRedirect, false, 7206, new Class[]{Activity.class, String[].class},
         Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        return !ElongPermissions.hasActivityPermissions(activity, permissions);
    }

    /**
     * Varargs args are passed through untouched, so callers must pair them with the request that
     * produced requestCode.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult, Object... args) {
        if (PatchProxy.proxy(new Object[]{requestCode, permission, grantResult, args}, this, changeQuickRedirect, false, 7205, new Class[]{Integer.TYPE, String[].class, int[].class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }

        ElongPermissions.onRequestPermissionsResult(requestCode, permission, grantResult, args);
    }

    /**
     * Rationale-style request, with inNeedDialog choosing whether a dialog is used; the proxy gets
     * the flag as a byte 1 or 0, but the library gets the plain boolean.
     */
    @Override
    public void requestPermissions(Activity activity, String permissionTitle, int requestCode, boolean inNeedDialog, String... permissions) {
        if (PatchProxy.proxy(new Object[]{activity, permissionTitle, requestCode, new Byte(inNeedDialog ? (byte) 1 : (byte) 0), permissions}, this, changeQuickRedirect, false, 7201, new Class[]{Activity.class, String.class, Integer.TYPE, Boolean.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        ElongPermissions.requestActivityPermissionsWithRationale(activity, permissionTitle, requestCode, inNeedDialog, permissions);
    }

    /**
     * Prompt-style counterpart, used when the request is started by a click.
     */
    @Override
    public void requestPermissionsByClick(Activity activity, String permissionTitle, int requestCode, String... permissions) {
        if (PatchProxy.proxy(new Object[]{activity, permissionTitle, requestCode, permissions}, this, changeQuickRedirect, false, 7202, new Class[]{Activity.class, String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        ElongPermissions.requestActivityPermissionsWithPrompt(activity, permissionTitle, requestCode, permissions);
    }

    /**
     * Fragment overloads use the platform android.app.Fragment, not the support class, and have no
     * inNeedDialog flag.
     */
    @Override
    public void requestPermissions(Fragment fragment, String permissionTitle, int requestCode, String... permissions) {
        if (PatchProxy.proxy(new Object[]{fragment, permissionTitle, requestCode, permissions}, this, changeQuickRedirect, false, 7203, new Class[]{Fragment.class, String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        ElongPermissions.requestFragmentPermissionsWithRationale(fragment, permissionTitle, requestCode, permissions);
    }

    @Override
    public void requestPermissionsByClick(Fragment fragment, String permissionTitle, int requestCode, String... permissions) {
        if (PatchProxy.proxy(new Object[]{fragment, permissionTitle, requestCode, permissions}, this, changeQuickRedirect, false, 7204, new Class[]{Fragment.class, String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        ElongPermissions.requestFragmentPermissionsWithPrompt(fragment, permissionTitle, requestCode, permissions);
    }

    /**
     * Same initialisation the privacy route action performs when the user agrees.
     */
    @Override
    public void agreePrivacyPolicy(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7208, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        ElongPermissions.initPrivacyPolicy(context);
    }

    /**
     * The updated-policy check runs before the fetch is started, so the version the fetch returns
     * cannot change the decision made in this call.
     */
    @Override
    public void showPrivacyPolicyDialog(FragmentManager fragmentManager, IActions action) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, action}, this, changeQuickRedirect, false, 7207, new Class[]{FragmentManager.class, IActions.class}, Void.TYPE).isSupported) {
            return;
        }

        //判断是否更新，更新走弹窗型隐私协议，否则直接回调
        if (BaseAppInfoUtil.isPrivacyPolicyUpdated()) {
            // With an updated policy and a null fragment manager, neither the dialog nor onConfirm
            // runs, and the action gets no callback.
            if (fragmentManager != null) {
                UserPrivacyPolicyDialogFragment privacyPolicyDialogFragment = UserPrivacyPolicyDialogFragment.newInstance(action);
                privacyPolicyDialogFragment.show(fragmentManager, "UserPrivacyPolicyDialogFragment");
            }
        } else {
            // With no update, the caller is confirmed at once, and a null action is skipped.
            if (action != null) {
                action.onConfirm();
            }
        }

        // Runs on both branches, so every call starts one network request, provided the device
        // check lets it through.
        fetchPrivacyPolicyVersion();
    }

    /**
     * 获取隐私协议弹窗信息
     */
    private void fetchPrivacyPolicyVersion() {
        // Fetches the privacy policy version and stores it without telling the caller, who gets no
        // return value or callback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7209, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The request is built and sent only when isDeviceAvailable reports false; otherwise
        // nothing is fetched.
        if (!BaseAppInfoUtil.isDeviceAvailable()) {
            BaseRequest request = new BaseRequest();
            // The app identifier is the only request parameter; the endpoint comes from the enum
            // constant.
            request.addParam("appId", BaseAppInfoUtil.getPackageName3());
            request.setHusky(PermissionApi.getPrivacyPolicyVersion);
            NetService.getNetService().execute(request, new ResponseCallBack<BaseResponse>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(BaseResponse response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7210, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Example: {"code":0,"data":{"version":5}} stores version 5. A non-zero code
                    // leaves the stored version as it was, and a missing body, code or data throws
                    // inside the try, which prints the trace and also leaves it unchanged.
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.getRespContent());
                        if (jsonObject.getInteger("code") == 0) {
                            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                            BaseAppInfoUtil.updatePrivacyPolicyVersion(dataJsonObject.getInteger("version"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored, so the stored version stays as it was until a
                // later call succeeds.
                @Override
                public void onFailure(String message) {

                }
            });
        }
    }
}
