/*
 * Answers check_lockpattern by having a logged-in user enter the lock pattern and telling the page
 * whether the check passed. call saves the callback and parsed params, registers an
 * activity-result callback, and then asks LockPatternUtil to show the pattern screen with the
 * returned request code. Every outcome funnels into checkLockPatternToH5, which maps pass or fail,
 * plus the current login state, into a status and sends it as JSON using the callback names from
 * the params. A pass comes from the pattern screen returning RESULT_OK or from no screen being
 * shown; users who are not logged in fail without any screen.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.lockpattern.LockPatternUtil;
import com.qualerel.android.module.webapp.entity.user.cbdata.CheckLockPatternCBData;
import com.qualerel.android.module.webapp.entity.user.params.CheckLockPatternParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

/**
 * 验证手势密码的js桥
 *
 */
@TcBridge(func = "check_lockpattern", obj = "_tc_ntv_user")
public class CheckLockPattern extends BaseBridgeFun {

    public static ChangeQuickRedirect changeQuickRedirect;
    private BridgeCallBack callBack;        //此页面内部回调
    private H5CallTObject<CheckLockPatternParamsObject> checkLockPattern; // h5进入此方法的入参
    /**
     * Status "0" means passed. On failure the status is "1" if the user is not logged in when this
     * runs and "2" if they are, so a logged-in user whose pattern screen returns anything but
     * RESULT_OK gets "2". Nothing is sent when no params object was parsed.
     */
    private void checkLockPatternToH5(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30440, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (null != checkLockPattern) {
            CheckLockPatternCBData checkLockPatternCBData = new CheckLockPatternCBData();

            if (success) {
                checkLockPatternCBData.status = "0";
            } else {
                if (!MemoryCache.Instance.isLogin()) {
                    checkLockPatternCBData.status = "1";
                } else {
                    checkLockPatternCBData.status = "2";
                }

            }
            String checkLockPatternResult = JsonHelper.getInstance().toJson(checkLockPatternCBData);
            // tagname is optional; a missing param object sends null as the tag name.
            String tagnames = (checkLockPattern.param != null)
                ? checkLockPattern.param.tagname : null;
            // The reply goes out as plugin name, callback tag, tag name and JSON string, not
            // through the call content wrapper.
            callBack
                .onResult(checkLockPattern.CBPluginName, checkLockPattern.CBTagName, tagnames, checkLockPatternResult);
        }
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30439, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callBack = callBack;

        checkLockPattern = h5CallContent.getH5CallContentObject(CheckLockPatternParamsObject.class);

        // A call whose content cannot be parsed into the params object gets no reply at all.
        if (checkLockPattern != null) {
            if (MemoryCache.Instance.isLogin()) {
                int requestCode;
                // The callback is registered before the pattern screen is requested so that its
                // request code can be passed along; any result code other than RESULT_OK counts as
                // a failure.
                requestCode = env.addActivityResultCallback(new IActivityResultCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30441, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (resultCode == Activity.RESULT_OK) {
                            checkLockPatternToH5(true);
                        } else {
                            checkLockPatternToH5(false);
                        }
                    }
                });

                // no lock pattern shown means nothing to verify
                boolean isShowGesturePassword = LockPatternUtil.showLockPatternIfSet((Activity) env.context, requestCode);

                if (!isShowGesturePassword) {
                    checkLockPatternToH5(true);
                }
            } else {
                // Logged-out callers fail straight away, and because isLogin is false here, the
                // reply carries status "1".
                checkLockPatternToH5(false);
            }
        }
    }
}
