/*
 * Maps the device manufacturer to a known app-store package and reads that package's version code
 * through PackageManager. getStoreVersion drives the path: storePackageName lowercases
 * Build.MANUFACTURER, adjustManufacturerKey may add a suffix, the map lookup picks the package,
 * and getPackageVersion returns its version as a string or null.
 */
package com.qualerel.android.global

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

object AdAppStoreUtil {
    /**
     * Keys are lowercase manufacturer names; the _q variant is reached only through
     * adjustManufacturerKey, and a manufacturer absent from the map yields no store package.
     */
    val storePackages = mapOf(
        "vivo" to "com.bbk.appstore",
        "oppo" to "com.oppo.market",
        "oppo_q" to "com.heytap.market"
    )

    private val storePackageName: String?
        get() {
            val manufacturer = Build.MANUFACTURER?.toLowerCase(Locale.ROOT) ?: return null
            val mKey = adjustManufacturerKey(manufacturer)
            return storePackages[mKey]
        }

    private fun adjustManufacturerKey(manufacturer: String): String {
        // Compares the raw Build.MANUFACTURER ignoring case, so "OPPO" on API 29 (Q) or later
        // becomes "oppo_q" and resolves to com.heytap.market, while older OPPO builds stay on
        // "oppo"; other makers pass through unchanged.
        return if ("oppo".equals(Build.MANUFACTURER, true)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ) "${manufacturer}_q" else manufacturer
    }

    /**
     *  获取当前系统应用市场的版本号
     */
    fun getStoreVersion(context: Context): String? {
        val storeName = storePackageName
        return if (storeName == null) null else getPackageVersion(context, storeName)
    }

    /**
     * @param context     Context for {@link PackageManager}.
     * @param packageName Target package.
     * @return Version of the specific package or null if there is an error.
     */
    fun getPackageVersion(context: Context, packageName: String): String? {
        var versionCode = -1
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                packageName, 0
            )
            // A null PackageInfo leaves the -1 sentinel in place.
            versionCode = packageInfo?.versionCode ?: -1
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // A missing package or null info gives null; otherwise a code such as 312 becomes "312". A
        // genuine version code of -1 also returns null.
        return if (versionCode == -1) null else versionCode.toString()
    }
}
