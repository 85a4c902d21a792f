/*
 * Holds the outcome of one permission request: the activity, request code, listener and three
 * lists of permission names. checkPermissions fills the granted and denied lists from the current
 * grant state. collectNeverAskPermissions then picks, from the denied list, those for which no
 * rationale would be shown, so it must run after checkPermissions.
 */
package com.qualerel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/* 权限请求结果实体
*/
public class PermissionEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored only through the setter; the two check methods take their context and activity as
     * arguments instead of using this field.
     */
    private Activity activity;
    /**
     * 请求code
     */
    private int requestCode;
    /**
     * 允许的权限
     */
    private ArrayList<String> grantedPermissions = new ArrayList<>();
    /**
     * 拒绝的权限
     */
    private ArrayList<String> deniedPermissions = new ArrayList<>();
    /**
     * 不再询问的权限
     */
    private ArrayList<String> neverAskPermissions = new ArrayList<>();
    /**
     * 权限回调接口
     */
    private PermissionListener listener;

    /**
     * 分别判断权限集合的每一个权限
     *
     * @param permissions 待判断的权限集合
     * @param context     上下文
     */
    public void checkPermissions(String[] permissions, Context context) {
        if (PatchProxy.proxy(new Object[]{permissions, context}, this, changeQuickRedirect, false, 34878, new Class[]{String[].class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves every list as it is.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Results are appended, so calling again with the same permissions adds duplicates rather
        // than replacing earlier entries.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }
    }

    /**
     * 收集不再询问的权限
     *
     * @param activity 当前activity
     */
    public void collectNeverAskPermissions(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 34879, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String permission : deniedPermissions) {
            // A denied permission counts as never-ask whenever the platform would show no
            // rationale, which on Android is also true before the permission was ever requested.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskPermissions.add(permission);
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * The getters return the live lists themselves, so changes made by callers show up in this
     * entity.
     */
    public ArrayList<String> getGrantedPermissions() {
        return grantedPermissions;
    }

    public ArrayList<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public ArrayList<String> getNeverAskPermissions() {
        return neverAskPermissions;
    }

    public PermissionListener getListener() {
        return listener;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }
}
