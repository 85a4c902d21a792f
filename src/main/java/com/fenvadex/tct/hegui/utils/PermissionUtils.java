/*
 * Builds user-facing Chinese text that explains Android runtime permissions. toPermissionKey maps
 * each manifest permission to a group key made from a fixed prefix and a group name, so several
 * permissions share one key. describePermissions and formatPermissionRequest both walk a
 * permission array through that mapping. The first emits one purpose line per distinct group, and
 * the second builds a comma-joined list of group labels inside a request sentence. Each public
 * method first lets PatchProxy.proxy supply the result and skips its own body when that result is
 * supported.
 */
package com.fenvadex.tct.hegui.utils;

import android.Manifest;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.provider.HeGuiInfoProviderWrapper;

import java.util.HashSet;
import java.util.Set;

public class PermissionUtils {

    /**
     * Every key from toPermissionKey starts with this prefix, and both builders compare against
     * the same prefix-plus-group strings, so the mapping and the matching stay in step.
     */
    private static final String permissionPrefix = "permission_";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 描述系统需要申请的权限描述
     *
     * @param permissions 权限列表
     * @return 各权限用途说明，按行分隔
     */
    public static String describePermissions(String[] permissions) {
        PatchProxyResult proxyOne = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 16845, new Class[]{String[].class}, String.class);
        if (proxyOne.isSupported) {
            return (String) proxyOne.result;
        }
        StringBuilder sb = new StringBuilder();
        if (permissions != null) {
            // Groups are deduplicated by key, so READ_CONTACTS followed by WRITE_CONTACTS adds one
            // line; an unknown permission yields a null key, which the HashSet accepts once and
            // which matches no branch.
            Set<String> permissionsSet = new HashSet<>();
            for (String permission : permissions) {
                String key = toPermissionKey(permission);
                if (permissionsSet.contains(key)) continue;
                permissionsSet.add(key);
                // Lines come out in the order their groups first appear in the input array, not in
                // the order of these branches.
                if ((permissionPrefix + "Contacts").equals(key)) {
                    sb.append("\n用于旅客添加、号码填写等，便捷又准确");
                } else if ((permissionPrefix + "Camera").equals(key)) {
                    sb.append("\n用于扫描二维码，拍照上传，AR取景等操作");
                } else if ((permissionPrefix + "Storage").equals(key)) {
                    sb.append("\n方便您进行数据缓存，图片/视频上传");
                } else if ((permissionPrefix + "Phone").equals(key)) {
                    sb.append("\n用于读取本机识别码、拨打电话等操作");
                } else if ((permissionPrefix + "Location").equals(key)) {
                    sb.append("\n");
                    // The location line is the only one not fixed here; its text comes from the
                    // HeGuiInfoProviderWrapper singleton.
                    sb.append(HeGuiInfoProviderWrapper.getInstance().getLocationContent());
                } else if ((permissionPrefix + "RecordAudio").equals(key)) {
                    sb.append("\n用于客服聊天，语音输入等操作");
                } else if ((permissionPrefix + "BodySensors").equals(key)) {
                    sb.append("\n获取情景感知，为您推荐身边的景点");
                } else if ((permissionPrefix + "SMS").equals(key)) {
                    sb.append("\n读取短信验证码，实现快捷登录");
                } else if ((permissionPrefix + "Calendar").equals(key)) {
                    sb.append("\n用于行程、签到、抢购等提醒");
                } else if ((permissionPrefix + "MediaLocation").equals(key)) {
                    sb.append("\n用于展示您分享的具体位置");
                }
            }
            // Every appended entry begins with "\n", so removing the first one strips only the
            // leading separator: CAMERA then SEND_SMS give "\ncamera\nsms" and then "camera\nsms".
            // With no matches the result stays "".
            sb = new StringBuilder(sb.toString().replaceFirst("\n", ""));
        }
        return sb.toString();
    }

    /**
     * 权限名称转换为key.
     *
     * @param permission 权限名称
     * @return key
     */
    public static String toPermissionKey(String permission) {
        PatchProxyResult proxyOne = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 16846, new Class[]{String.class}, String.class);
        if (proxyOne.isSupported) {
            return (String) proxyOne.result;
        }
        String key = null;
        // Null or empty input returns a null key, as does any permission not listed below.
        if (permission == null || "".equals(permission)) {
            return key;
        }
        if (permission.equals(Manifest.permission.BODY_SENSORS)) {
            key = permissionPrefix + "BodySensors";
        } else if (permission.equals(Manifest.permission.READ_CALENDAR) || permission.equals(Manifest.permission.WRITE_CALENDAR)) {
            key = permissionPrefix + "Calendar";
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            key = permissionPrefix + "Camera";
        } else if (permission.equals(Manifest.permission.READ_CONTACTS)
                || permission.equals(Manifest.permission.WRITE_CONTACTS)
                || permission.equals(Manifest.permission.GET_ACCOUNTS)) {
            key = permissionPrefix + "Contacts";
        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            key = permissionPrefix + "Location";
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            key = permissionPrefix + "RecordAudio";
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)
                || permission.equals(Manifest.permission.CALL_PHONE)
                || permission.equals(Manifest.permission.READ_CALL_LOG)
                || permission.equals(Manifest.permission.WRITE_CALL_LOG)
                || permission.equals(Manifest.permission.ADD_VOICEMAIL)
                || permission.equals(Manifest.permission.USE_SIP)
                || permission.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            key = permissionPrefix + "Phone";
        } else if (permission.equals(Manifest.permission.SEND_SMS)
                || permission.equals(Manifest.permission.READ_SMS)
                || permission.equals(Manifest.permission.RECEIVE_SMS)
                || permission.equals(Manifest.permission.RECEIVE_WAP_PUSH)
                || permission.equals(Manifest.permission.RECEIVE_MMS)) {
            key = permissionPrefix + "SMS";
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            key = permissionPrefix + "Storage";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permission.equals(Manifest.permission.ACCESS_MEDIA_LOCATION)) {
            key = permissionPrefix + "MediaLocation";
        }
        return key;
    }

    /**
     * 把权限转成仅适用于申请权限弹框提示语的描述
     *
     * @param permissions 权限列表
     * @return 提示语
     */
    public static String formatPermissionRequest(String[] permissions) {
        PatchProxyResult proxyOne = PatchProxy.proxy(new Object[]{permissions}, null, changeQuickRedirect, true, 16844, new Class[]{String[].class}, String.class);
        if (proxyOne.isSupported) {
            return (String) proxyOne.result;
        }
        StringBuilder sb = new StringBuilder();
        if (permissions != null) {
            // Duplicates are skipped by searching the text built so far for the label rather than
            // by key, so CAMERA, CAMERA and READ_SMS give ",相机,短信".
            for (String permission : permissions) {
                // toPermissionKey is recomputed for each branch tested. Calendar and MediaLocation
                // keys have no branch here, so those permissions add nothing.
                if ((permissionPrefix + "Contacts").equals(toPermissionKey(permission))) {
                    if (!sb.toString().contains("通讯录")) sb.append(",通讯录");
                } else if ((permissionPrefix + "Camera").equals(toPermissionKey(permission))) {
                    if (!sb.toString().contains("相机")) sb.append(",相机");
                } else if ((permissionPrefix + "Storage").equals(toPermissionKey(permission))) {
                    if (!sb.toString().contains("存储")) sb.append(",存储");
                } else if ((permissionPrefix + "Phone").equals(toPermissionKey(permission))) {
                    if (!sb.toString().contains("设备信息")) sb.append(",设备信息");
                } else if ((permissionPrefix + "Location").equals(toPermissionKey(permission))) {
                    if (!sb.toString().contains("定位")) sb.append(",定位");
                } else if (Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(permission)) {
                    if (!sb.toString().contains("后台运行")) sb.append(",后台运行");
                } else if ((permissionPrefix + "RecordAudio").equals(toPermissionKey(permission))) {
                    if (!sb.toString().contains("麦克风")) sb.append(",麦克风");
                } else if ((permissionPrefix + "BodySensors").equals(toPermissionKey(permission))) {
                    if (!sb.toString().contains("传感器")) sb.append(",传感器");
                } else if ((permissionPrefix + "SMS").equals(toPermissionKey(permission))) {
                    if (!sb.toString().contains("短信")) sb.append(",短信");
                }
            }
            // Removes only the leading comma, so ",相机,短信" becomes "相机,短信" and the result is
            // "申请访问相机,短信权限"; an empty or null list yields "申请访问权限".
            sb = new StringBuilder(sb.toString().replaceFirst(",", ""));
        }
        return String.format("申请访问%s权限", sb.toString());
    }
}
