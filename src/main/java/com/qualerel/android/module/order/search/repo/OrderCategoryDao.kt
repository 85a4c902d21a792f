/*
 * Supplies the order search category JSON. A value saved in shared preferences takes priority, and
 * a bundled asset file is the fallback when nothing is saved. saveCategoryJson writes the
 * preference that later reads return.
 */
package com.qualerel.android.module.order.search.repo

import android.text.TextUtils
import com.google.mytcjson.JsonSyntaxException
import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.android.module.order.search.sp.OrderSearchSpUtils
import com.qualerel.cache.io.IOUtils

object OrderCategoryDao {
    private val cachedCategoryJson: String?
        get() {
            return OrderSearchSpUtils.getCategory()
        }
    private val defaultCategoryJson: String?
        get() {
            return try {
                // Only JsonSyntaxException is caught, so an error opening or reading the asset
                // reaches the caller of categoryJson.
                IOUtils.readString(TongChengApplication.getApplication().resources.assets.open("ordersearch/order_search_category_default.json"))
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }

        }
    val categoryJson: String?
        get() {
            // Null and empty saved values both fall back to the asset. Each access of
            // cachedCategoryJson queries preferences again.
            if (TextUtils.isEmpty(cachedCategoryJson)) {
                return defaultCategoryJson
            }

            return cachedCategoryJson
        }

    fun saveCategoryJson(json: String?) {
        OrderSearchSpUtils.saveCategory(json)
    }
}
