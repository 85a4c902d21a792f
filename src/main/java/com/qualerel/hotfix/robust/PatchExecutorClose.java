/*
 * Undoes an applied Robust patch. After the manipulator verifies it, the patch dex is loaded and
 * its PatchesInfo class lists the patched classes. For each listed class, the static
 * ChangeQuickRedirect field it declares is set to null. A failure on one class is reported and the
 * loop moves on. The method returns true once the list is walked, even if no field was cleared.
 */
package com.qualerel.hotfix.robust;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.PatchedClassInfo;
import com.meituan.robust.PatchesInfo;
import com.meituan.robust.RobustCallBack;
import com.qualerel.hotfix.HotFixManager;
import com.qualerel.hotfix.utils.HotFixLog;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 用来关闭补丁，则删除新的代码;很简单就是将需要删除的类对应的changQuickRedrirect置空
 */
public class PatchExecutorClose extends PatchExecutor {

    private static final String LOG_TAG = "PatchExecutorClose";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by patch() to verify the patch before any dex is loaded.
     */
    private PatchManipulateImp patchManipulator;

    public PatchExecutorClose(Context context, PatchManipulateImp patchManipulator, RobustCallBack robustCallBack) {
        super(context, patchManipulator, robustCallBack);
        this.patchManipulator = patchManipulator;
    }

    @Override
    public boolean patch(Context context, Patch patch) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, patch}, this, changeQuickRedirect, false, 33634, new Class[]{Context.class, Patch.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A patch that fails verification is rejected before anything is loaded.
        if ((!this.patchManipulator.verifyPatch(context, patch))) {
            HotFixLog.getInstance().debugWithTag(LOG_TAG, "no patch");
            return false;
        }
        // With parent delegation, loadClass below returns a class from PatchExecutor's loader when
        // that loader has it, so the field cleared is the one the running code reads.
        DexClassLoader classLoader = new DexClassLoader(patch.getTempPath(), context.getCacheDir().getAbsolutePath(), null, PatchExecutor.class.getClassLoader());
        // The temp file is deleted once the loader has been built, before any class is loaded from
        // it.
        patch.delete(patch.getTempPath());
        PatchesInfo patchesInfo = null;
        try {
            HotFixLog.getInstance().debugWithTag(LOG_TAG, "PatchsInfoImpl name:" + patch.getPatchesInfoImplClassFullName());
            // Any load, cast or instantiation error is logged and leaves patchesInfo null, which
            // makes the method return false.
            patchesInfo = (PatchesInfo) classLoader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
            HotFixLog.getInstance().debugWithTag(LOG_TAG, "PatchsInfoImpl ok");
        } catch (Throwable loadError) {
            HotFixLog.getInstance().errorWithTag(LOG_TAG, "PatchsInfoImpl failed,cause of" + loadError.toString());
        }
        if (null == patchesInfo) {
            return false;
        }
        List<PatchedClassInfo> patchedClasses = patchesInfo.getPatchedClassesInfo();
        // A null or empty list returns false.
        if ((null == patchedClasses) || (patchedClasses.isEmpty())) {
            HotFixLog.getInstance().debugWithTag(LOG_TAG, "patchedClasses null");
            return false;
        }
        for (PatchedClassInfo patchedClassInfo : patchedClasses) {
            String patchedClassName = patchedClassInfo.patchedClassName;
            String patchClassName = patchedClassInfo.patchClassName;
            // Entries without a target class name are skipped; patchClassName only appears in log
            // messages.
            if (TextUtils.isEmpty(patchedClassName)) {
                continue;
            }
            HotFixLog.getInstance().debugWithTag(LOG_TAG, "current path:" + patchedClassName);
            try {
                Class patchedClass = classLoader.loadClass(patchedClassName.trim());
                Field[] declaredFields = patchedClass.getDeclaredFields();
                HotFixLog.getInstance().debugWithTag(LOG_TAG, "oldClass :" + patchedClass + "     fields " + declaredFields.length);
                Field tempField = null;
                // Types are matched by canonical name rather than by Class identity, and the first
                // match wins; a class with no match is skipped.
                for (Field f : declaredFields) {
                    if (TextUtils.equals(f.getType().getCanonicalName(), ChangeQuickRedirect.class.getCanonicalName()) && TextUtils.equals(f.getDeclaringClass().getCanonicalName(), patchedClass.getCanonicalName())) {
                        tempField = f;
                        break;
                    }
                }
                Field redirectField = tempField;
                if (null == redirectField) {
                    continue;
                }
                HotFixLog.getInstance().debugWithTag(LOG_TAG, "current path:" + patchedClassName + " find:ChangeQuickRedirect " + patchClassName);
                try {
                    redirectField.setAccessible(true);
                    // The instance argument is null because the field is static; a null redirect
                    // makes PatchProxy.proxy report unsupported, so the original method bodies
                    // run.
                    redirectField.set(null, null);
                    HotFixLog.getInstance().debugWithTag(LOG_TAG, "changeQuickRedirectField remove sucess " + patchClassName);
                } catch (Throwable removeError) {
                    HotFixLog.getInstance().errorWithTag(LOG_TAG, "remove failed! ");
                    // Errors here and when loading the class are reported with a null PatchInfo,
                    // and the loop continues with the next class.
                    HotFixManager.getInstance().repprtException(removeError, null);
                }
            } catch (Throwable classError) {
                HotFixManager.getInstance().repprtException(classError, null);
            }
        }
        return true;
    }
}
