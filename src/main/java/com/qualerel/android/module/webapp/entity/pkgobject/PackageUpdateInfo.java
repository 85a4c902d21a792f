/*
 * Collects result and timing fields for one module package update and formats them into one
 * caret-separated log line. lastTime is set when the object is built. Each getTime call returns
 * the milliseconds since the previous mark and moves the mark, so successive intervals chain.
 * toString takes updateType from eUpdateType. For _updateCancel it also fills the first
 * still-empty stage timer and appends that stage's digit.
 */
package com.qualerel.android.module.webapp.entity.pkgobject;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.LogCat;

public class PackageUpdateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isLocalUnZip;
    public int localPackageSize;
    public boolean bSave = false;
    public String modelName;
    public String updateType = "";
    public String version;
    public String checkTime = "";//检查更新耗时
    public String serviceVersion = "";//接口返回最新版本号
    public String downTime = "";
    public String zipSize;
    public String unzipTime;
    public String uzType;
    public String downUnzipTime = "";
    public EUpdateType eUpdateType = EUpdateType._success;
    /**
     * This is the starting mark for the first getTime interval, so the first interval includes all
     * time since construction.
     */
    public long lastTime = SystemClock.elapsedRealtime();

    private String splitStr = "^";//分割符号

    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes. Example:
     * with lastTime 1000 and now 1450, this returns "450" and lastTime becomes 1450.
     */
    public String getTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30671, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long time = SystemClock.elapsedRealtime();
        long intervalTime = time - lastTime;
        lastTime = time;
        return String.valueOf(intervalTime);
    }

    /**
     * This is not a pure formatter. It resets updateType, may fill one timer, moves lastTime and
     * logs the line, so a second call can return a different string.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30672, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        updateType = eUpdateType.getUpdateType();
        // Example: a cancel with unzipTime set and checkTime empty gives checkTime the interval
        // and makes updateType "42". If all four timers are already set, updateType stays "4".
        if (eUpdateType == EUpdateType._updateCancel) {
            if (TextUtils.isEmpty(unzipTime)) {//解析列表
                unzipTime = getTime();
                updateType += "1";
            } else if (TextUtils.isEmpty(checkTime)) {//检查更新
                checkTime = getTime();
                updateType += "2";
            } else if (TextUtils.isEmpty(downTime)) {//下载更新
                downTime = getTime();
                updateType += "3";
            } else if (TextUtils.isEmpty(downUnzipTime)) {//下载与解压之间
                downUnzipTime = getTime();
                updateType += "4";
            }
        }
        // The field order fixes the format: modelName, unzipTime, checkTime, updateType, version,
        // serviceVersion, downTime, downUnzipTime, zipSize. A null field other than zipSize is
        // appended as the text null.
        StringBuilder extBuilder = new StringBuilder();
        extBuilder.append(modelName);
        extBuilder.append(splitStr);
        extBuilder.append(unzipTime);
        extBuilder.append(splitStr);
        extBuilder.append(checkTime);
        extBuilder.append(splitStr);
        extBuilder.append(updateType);
        extBuilder.append(splitStr);
        extBuilder.append(version);
        extBuilder.append(splitStr);
        extBuilder.append(serviceVersion);
        extBuilder.append(splitStr);
        extBuilder.append(downTime);
        extBuilder.append(splitStr);
        extBuilder.append(downUnzipTime);
        extBuilder.append(splitStr);
        extBuilder.append(TextUtils.isEmpty(zipSize) ? "" : zipSize);
        String ext = extBuilder.toString();
        LogCat.e("wrn PackageUpdateInfo", ext);
        return ext;
    }

    /**
     * Codes are not unique: _success, _downFinish and _unzipFinish all map to "0", so the logged
     * digit cannot tell them apart.
     */
    public enum EUpdateType {
        _success("0"),//成功
        _hasntUpdate("1"),//无更新
        _getUpdateErr("2"),//取得更新失败
        _downErr("3"), //下载失败
        _updateCancel("4"),//更新取消
        _unzipErr("5"), //解压失败
        _downFinish("0"), //下载成功
        _unzipFinish("0"), //解压完成
        _md5CheckErr("6"), //md5校验失败
        _2GIgnoreCheke("7"), //2G网络忽略文件校验
        _checkTimeOut("8"), //检查更新接口超时
        _perCheckFinish("9"), //检查更新
        _downTimeoutIgnoreCheck("11"), //下载超时，忽略校验
        _downConnectTimeout("12"), //下载连接超时
        _downConnectWithoutNetwork("13");//下载时无网络

        public static ChangeQuickRedirect changeQuickRedirect;
        private String type;

        EUpdateType(String type) {
            this.type = type;
        }

        public String getUpdateType() {
            return type;
        }
    }
}
