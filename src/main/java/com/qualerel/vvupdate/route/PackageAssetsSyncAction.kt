/*
 * Route action that syncs bundled VirtualView packages with their unpacked copies. It reads the
 * "project" array from the asset config into a PackageInfo list, optionally narrows the list to
 * one vvid, then either deletes each project's root directory or re-unpacks its zip from assets. A
 * project is re-unpacked when no installed config exists, when the asset version is newer, or when
 * it is one of the home projects and the app version code has changed. mContext and the cached
 * home check are set per actEvent, and the helpers rely on them.
 */
package com.qualerel.vvupdate.route

import android.content.Context
import android.text.TextUtils
import com.qualerel.cache.io.FileUtils
import com.qualerel.cache.io.ZipUtils
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.utils.LogCat
import com.qualerel.utils.storage.SharedPreferencesHelper
import com.qualerel.vvupdate.ConfigHelper
import com.qualerel.vvupdate.PackageManager
import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.utils.StatusReporter
import com.qualerel.vvupdate.utils.VVPathUtils
import com.google.mytcjson.reflect.TypeToken

@Router(module = "syncAsset", project = "virtualview", visibility = Visibility.INNER)
class PackageAssetsSyncAction : ContextAction() {

    /**
     * Set first thing in actEvent; the helpers dereference it with !!, so they may only run after
     * that.
     */
    private var mContext: Context? = null

    // Result of the app-version check, kept for the rest of one actEvent call.
    private var mHomeVersionChanged: Boolean? = null

    override fun actEvent(context: Context, bridgeData: BridgeData) {
        mContext = context
        // Cleared so that a new call checks the app version again.
        mHomeVersionChanged = null
        val projectId = bridgeData.getString(BUNDLE_VVID)
        val mode = bridgeData.getString(BUNDLE_MODE)
        // Returns quietly when the asset config or its "project" array is missing.
        val json = ConfigHelper.loadAssetConfigJson(context) ?: return
        val items = json.optJSONArray("project") ?: return
        var packageTmps: List<PackageInfo> = JsonHelper.getInstance().fromJson(items.toString(), object : TypeToken<List<PackageInfo>>() {

        }.type) as List<PackageInfo>
        // A null or empty vvid keeps every project; an unknown one leaves nothing to process.
        if (!TextUtils.isEmpty(projectId)) {
            packageTmps = packageTmps.filter { it.vvId == projectId }
        }
        // Any other mode, including null, syncs.
        if (mode == MODE_DELETE) {
            packageTmps.forEach { deleteProject(it) }
        } else {
            val start = System.currentTimeMillis()
            packageTmps.forEach { trySyncAsset(it) }
            LogCat.e("VirtualViewTag", "SyncAsset time : ${System.currentTimeMillis() - start} ms")
        }
    }

    // 删除 vv 相关包
    private fun deleteProject(assetInfo: PackageInfo) {
        val desDir = VVPathUtils.getVvRootDir(assetInfo.vvId)
        FileUtils.delete(desDir)
    }

    // 试图解压 asset（必要时），并进行版本检查和判断
    private fun trySyncAsset(assetInfo: PackageInfo) {
        // A project with no asset config is skipped.
        val current = ConfigHelper.getConfig(mContext!!, assetInfo.vvId, false)
        val asset = ConfigHelper.getAssetConfig(mContext!!, assetInfo.vvId)
        if (asset != null) {
            // Short-circuiting means isHomeNewVersion, and its write to preferences, runs only
            // when an installed config exists and the asset version is not newer.
            if (current == null || PackageManager.isNewer(asset.version, current.version)|| isHomeNewVersion(asset)) {
                syncAsset(assetInfo, true)
            }
        }
    }

    //特例，首页覆盖升级
    private fun isHomeNewVersion(assetInfo: PackageInfo): Boolean {
        // Only these three vvIds qualify; any other returns false before preferences are read.
        if ("10022" != assetInfo.vvId && "10023" != assetInfo.vvId && "1009" != assetInfo.vvId) {
            return false
        }
        mHomeVersionChanged?.let { return it }
        val sharedPreferencesHelper = SharedPreferencesHelper.getInstance(mContext, "vv_check_sp")
        // Defaults to "", so the first check ever made counts as changed, for example "" against
        // 57.
        val versionName = sharedPreferencesHelper.getString("version_code", "")
        val packageInfo = mContext!!.packageManager.getPackageInfo(mContext!!.packageName,0)
        val currentVersionCode = packageInfo.versionCode
        // The current code is stored here; the result is kept for the rest of this run, so every
        // one of these projects checked in the run sees the change.
        sharedPreferencesHelper.putString("version_code", currentVersionCode.toString()).commit()
        //如果版本号与本地存的值不一致，表明版本升级，需要覆盖更新升级首页
        val changed = versionName != currentVersionCode.toString()
        mHomeVersionChanged = changed
        return changed
    }

    // 同步指定 asset
    private fun syncAsset(assetInfo: PackageInfo, retry: Boolean) {
        // The old copy is deleted before unzipping, so a failed unzip leaves the project without
        // files.
        deleteProject(assetInfo)
        try {
            val desDir = VVPathUtils.getVvRootDir(assetInfo.vvId)
            val b = ZipUtils.unzipStream(mContext!!.assets.open(VVPathUtils.getVvZipPath(assetInfo.vvId)), desDir)
            // A false result is reported but not retried.
            if (!b) {
                StatusReporter.report(StatusReporter.Status.UPDATE_ERR_ZIP, assetInfo, "path contains '../' ")
            }
        } catch (e: Exception) {
            // An exception leads to a single retry with retry=false, which deletes and unzips
            // again, so there are at most two attempts.
            if (retry) {
                StatusReporter.report(StatusReporter.Status.UPDATE_ERR_ZIP, assetInfo, "first try unzip failed")
                syncAsset(assetInfo, false)
            } else {
                StatusReporter.report(StatusReporter.Status.UPDATE_ERR_ZIP, assetInfo, "second try unzip failed")
            }
        }

    }

    companion object {
        /**
         * These keys are read from the BridgeData in actEvent.
         */
        const val BUNDLE_VVID = "vvid"

        const val BUNDLE_MODE = "mode"
        // mode that deletes the unpacked packages instead of syncing them
        const val MODE_DELETE = "delete"
    }
}
