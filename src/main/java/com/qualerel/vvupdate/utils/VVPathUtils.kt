/*
 * Builds the paths used for packages. On-disk paths sit under VVConfig's packageDir, one folder
 * per vvId, so VVConfig.init must have run first. Relative paths under "virtualview/" name the
 * zips, directories and package_config.json.
 */
package com.qualerel.vvupdate.utils

import android.text.TextUtils
import com.qualerel.vvupdate.entity.obj.PackageInfo

class VVPathUtils {

    companion object {

        @JvmStatic
        fun getVvRootDir(vvId: String): String {
            return VVConfig.getInstance().packageDir + "/" + vvId + "/"
        }

        /**
         * dir 非空时取 dir 下的配置文件，否则取 vvId 目录下的配置文件
         */
        @JvmStatic
        fun resolveConfigPath(vvId: String = "", dir: String? = null): String {
            if (!TextUtils.isEmpty(dir)) {
                // Adds a separator only when dir lacks a trailing '/', so both "a/b" and "a/b/"
                // give "a/b/vv_config.json".
                val separator: String = if (dir?.endsWith('/')!!) "" else "/"
                return dir + separator + VVConfig.getInstance().configFileName
            }
            // An empty or null dir falls back to the vvId folder; with the default empty vvId this
            // gives packageDir + "//vv_config.json".
            return getVvRootDir(vvId) + VVConfig.getInstance().configFileName
        }

        @JvmStatic
        fun getVirtualViewDir(): String {
            return "virtualview/"
        }

        /**
         * 获取压缩包路径。
         *
         * @param vvId 模板id
         */
        @JvmStatic
        fun getVvZipPath(vvId: String): String {
            // For example, vvId "abc" gives "virtualview/vv_abc.zip".
            return getVirtualViewDir() + "vv_" + vvId + ".zip"
        }

        @JvmStatic
        fun getVvDir(vvId: String): String {
            // Unlike getVvRootDir, this result has no trailing slash.
            return getVirtualViewDir() + vvId
        }

        @JvmStatic
        private fun getPackageRootDir(packageInfo: PackageInfo): String {
            return getVvRootDir(packageInfo.vvId)
        }

        /**
         * The getter rebuilds the path on every read.
         */
        @JvmStatic
        val packageConfigPath: String
            get() {
                return getVirtualViewDir() + "package_config.json"
            }
    }

}
