/*
 * Works out which vv packages need refreshing and starts their updates, and also deletes and
 * preloads packages. isNewer compares two version ids numerically, and PackagePreLoader reuses it.
 * doUpdate takes the package configs from ConfigHelper. In debug mode it drops any package that
 * RealTimePackageLoader can load live, then passes the rest to PackageUpdater.
 */
package com.qualerel.vvupdate

import android.content.Context
import android.text.TextUtils
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.utils.ListUtils
import com.qualerel.utils.string.StringConversionUtil
import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.interfaces.UpdateCallback
import com.qualerel.vvupdate.provider.VVUpdateProvider
import com.qualerel.vvupdate.realtime.RealTimePackageLoader
import com.qualerel.vvupdate.utils.StatusReporter
import com.qualerel.vvupdate.utils.VVPathUtils
import java.io.File
import org.json.JSONException

object PackageManager {
    /**
     * An empty old id always counts as older, and identical strings never count as newer.
     * Otherwise both ids are parsed as floats, with 0 as the fallback passed in, so "1.10" against
     * "1.9" compares 1.1 with 1.9 and gives false.
     */
    fun isNewer(newId: String, oldId: String): Boolean {
        if (TextUtils.isEmpty(oldId)) return true
        if (TextUtils.equals(
                newId,
                oldId
            )
        ) return false
        val nIdF = StringConversionUtil.parseFloat(newId, 0f)
        val oIdF = StringConversionUtil.parseFloat(oldId, 0f)
        return nIdF > oIdF
    }

    /**
     * Any JSONException from reading the bundled asset config reaches the caller.
     */
    @Throws(JSONException::class)
    fun preload(context: Context) {
        PackagePreLoader().load(context)
    }

    /**
     * 删除包
     */
    fun deleteVvFiles(vvId: String): Boolean {
        // Only the direct children are removed before the directory itself. The result reflects
        // just the root directory delete, and is false when the directory never existed.
        val path = VVPathUtils.getVvRootDir(vvId)
        val vvFile = File(path)
        if (vvFile.exists()) {
            val deletedList: MutableList<Boolean> = ArrayList()
            for (childFile in vvFile.listFiles()) {
                deletedList.add(childFile.delete())
            }
            return vvFile.delete()
        }
        return false
    }

    /**
     * 更新vv包
     */
    fun update(
        context: Context,
        wantedVvIds: ArrayList<String>,
        netParams: IParameter
    ) {
        // Public entry that always asks ConfigHelper to include asset configs, whereas doUpdate
        // defaults to leaving them out.
        doUpdate(context, wantedVvIds, netParams, true)
    }

    fun doUpdate(
        context: Context,
        wantedVvIds: List<String>,
        netParams: IParameter,
        needAsset: Boolean = false
    ) {
        val configs =
            ConfigHelper.getConfigs(context, wantedVvIds, needAsset)
        if (VVUpdateProvider.debug()) {
            // 调试模式下，可实时加载的包不检测更新
            val realTimeLoader = RealTimePackageLoader()
            // An explicit iterator lets entries be removed during the loop without a
            // ConcurrentModificationException.
            val iterator = configs.iterator()
            while (iterator.hasNext()) {
                val packageInfo = iterator.next()
                val supportRealTime = realTimeLoader.loadRealTime(context, packageInfo.vvId)
                if (supportRealTime) iterator.remove()
            }
        }
        // Nothing is checked when no package was configured or every one was taken for real-time
        // loading.
        if (!ListUtils.isEmpty(configs)) {
            // PackageUpdater receives a callback that does not act on its results here.
            val updater = PackageUpdater(object : UpdateCallback {
                override fun success(info: PackageInfo?) {}
                override fun error(packageInfo: PackageInfo, status: StatusReporter.Status) {}
            })
            updater.checkUpdates(context, netParams, configs)
        }
    }
}
