/*
 * Maps tab ids to Fragment classes and turns a list of tab models into the pages of the bus and
 * metro main screen. buildPagerItems first empties two maps shared in BusMetroUtil and marks the
 * current city code in them for QR-code and real-time bus tabs. It then adds one page per model
 * whose id has a registered fragment, in list order. Each page gets its own bundle holding the
 * model and a unique tag made by withUniqueTag. Both methods first call PatchProxy, which can hand
 * back another result in place of the body.
 */
package com.qualerel.android.busmetro.main.helper

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.midaza.android.framework.purejava.util.toNonNullString
import com.midaza.android.framework.ui.viewpager2.FragmentPagerItems
import com.midaza.android.framework.util.BundleUtil
import com.qualerel.android.busmetro.common.util.BusMetroUtil
import com.qualerel.android.busmetro.main.BusMetroMainModel
import com.qualerel.android.busmetro.qrcode.BusMetroQrCodeFragment
import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.android.realtimebus.main.RealTimeBusMainFragment
import com.qualerel.android.routeplanning.list.RoutePlanningListFragment

object BusMetroMainUiHelper {

    /**
     * Compared with TabItem.tabId by string equality; any other id has no fragment and adds no
     * page.
     */
    const val TAB_QR_CODE = "1"
    const val TAB_REAL_TIME_BUS = "2"
    const val TAB_ROUTE_PLANNING = "7"

    /**
     * Read by PatchProxy on each call below; while it is null, the method bodies run as written.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // Fragment class shown for each tab id
    private val tabFragments = ArrayMap<String, Class<out Fragment>>()

    /**
     * Runs once, on first use of the object; lookups in buildPagerItems return null for any id
     * other than these three.
     */
    init {
        tabFragments[TAB_QR_CODE] = BusMetroQrCodeFragment::class.java
        tabFragments[TAB_REAL_TIME_BUS] =
            RealTimeBusMainFragment::class.java
        tabFragments[TAB_ROUTE_PLANNING] =
            RoutePlanningListFragment::class.java
    }

    @NonNull
    fun withUniqueTag(@Nullable extras: Bundle?, uniqueTag: String): Bundle {
        // If a patch claims this call, its Bundle is returned and the tagging below is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(extras, uniqueTag),
            this,
            BusMetroMainUiHelper.changeQuickRedirect,
            false,
            17742,
            arrayOf<Class<*>>(Bundle::class.java, String::class.java),
            Bundle::class.java
        )
        if (result.isSupported) {
            return result.result as Bundle
        }
        // Adds the tag under _item_unique_tag; buildPagerItems passes the tab id, so the real-time
        // bus page gets "2".
        return BundleUtil.newBundle(extras).apply { putString("_item_unique_tag", uniqueTag) }
    }

    @NonNull
    fun buildPagerItems(
        @NonNull activity: Context?,
        extras: Bundle?,
        modelList: List<BusMetroMainModel.TabItem>?
    ): FragmentPagerItems? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(activity, extras, modelList),
            this,
            BusMetroMainUiHelper.changeQuickRedirect,
            false,
            17743,
            arrayOf<Class<*>>(
                Context::class.java, Bundle::class.java,
                List::class.java
            ),
            FragmentPagerItems::class.java
        )
        if (result.isSupported) {
            return result.result as FragmentPagerItems?
        }
        // Pages are added in list order; when modelList is null, create() still runs and yields
        // items with no pages.
        val creator = FragmentPagerItems.with(activity)
        // Both maps are cleared on every build, so afterwards they hold only what the current
        // modelList marks; a list without a QR tab leaves cityEnabledMap empty.
        BusMetroUtil.cityEnabledMap.clear()
        BusMetroUtil.cityAvailableMap.clear()
        if (modelList != null) {
            for (model in modelList) {
                // A QR-code tab marks the current city enabled, a real-time bus tab marks it
                // available; both use the current city code as the key.
                if (model.tabId == TAB_QR_CODE) {
                    val application: Application = TongChengApplication.getApplication()
                    BusMetroUtil.cityEnabledMap[toNonNullString(BusMetroUtil.getCurrentCityCode(application))] = true
                } else if (model.tabId == TAB_REAL_TIME_BUS) {
                    val application: Application = TongChengApplication.getApplication()
                    BusMetroUtil.cityAvailableMap[toNonNullString(BusMetroUtil.getCurrentCityCode(application))] = true
                }
                // The lookup decides whether a page is added: id "7" gets
                // RoutePlanningListFragment, while an unregistered id such as "3" is skipped.
                val clazz: Class<out Fragment?>? = tabFragments[model.tabId]
                if (clazz == null) continue
                // putSerializable requires TabItem to be Serializable; each page gets its own
                // bundle, so the models do not overwrite each other.
                val tabExtras: Bundle =
                    BundleUtil.newBundle(extras).apply { putSerializable("page_model", model) }
                // The tab id doubles as the unique tag, so two models with the same id get the
                // same tag.
                creator.add(model.tabName, clazz, withUniqueTag(tabExtras, model.tabId))
            }
        }
        return creator.create()
    }
}
