/*
 * Pages recommendation data for a fragment through OrderRecommendViewModel into
 * OrderRecommendAdapter, caching each tab's items. loadNextPage sends a body for currentPage and
 * remembers it; the LiveData observer accepts only a success carrying that body, and
 * handleResponse applies it only if it is the current page, replacing items for page 0 and
 * appending otherwise, then advances the page. reset rewinds paging and clears the adapter.
 */
package com.qualerel.android.module.order.recommend

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import kotlinx.coroutines.Job
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * 功能：订单推荐 Manager
 */
class OrderRecommendManager(val fragment: Fragment) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Created on first use, which happens in init; this and vvManager's requireContext both need
     * the fragment attached when the manager is constructed.
     */
    private val viewModel: OrderRecommendViewModel by lazy {
        ViewModelProvider(fragment).get(OrderRecommendViewModel::class.java)
    }
    private var requestJob: Job? = null

    var onError: (() -> Unit)? = null
    var onDataLoaded: ((String) -> Unit)? = null

    /**
     * Starting at 1 lets the first loadNextPage run; currentPage is the zero-based page to request
     * next and only grows through incrementPage.
     */
    private var totalPages = 1
    private var currentPage = 0
    var tabType: String? = null

    var orderStatus: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 23695, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    private val vvManager: OrderRecommendVVManager by lazy {
        OrderRecommendVVManager(fragment.requireContext())
    }

    val adapter: OrderRecommendAdapter by lazy {
        OrderRecommendAdapter(fragment.requireContext(), vvManager)
    }

    private val cache = HashMap<String, ArrayList<JSONObject>>()

    private var requestBody: OrderRecommendReqBody? = null

    init {
        observeViewModel()

        // Adds the current orderStatus as status to each JSON parameter string; input that fails
        // to parse passes through unchanged.
        vvManager.setParamsTransformer {
            return@setParamsTransformer try {
                JSONObject(it).put("status", orderStatus).toString()
            } catch (e: Exception) {
                it
            }
        }
    }

    private fun isCurrentPage(pageIndex: Int): Boolean {
        return this.currentPage == pageIndex
    }

    private fun isFirstPage(pageIndex: Int): Boolean {
        return pageIndex == 0
    }

    private fun handleResponse(json: JSONObject) {
        if (PatchProxy.proxy(arrayOf(json), this, changeQuickRedirect, false, 23700, arrayOf(JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        val resKey = OrderRecommendResKey
        totalPages = resKey.getTotalPage(json)

        val pageIndex = resKey.getPageIndex(json)

        // Responses for any other page are ignored without advancing, though totalPages above is
        // already updated.
        if (!isCurrentPage(pageIndex)) return

        val data = resKey.getItemList(json)
        data?.let {
            if (isFirstPage(pageIndex)) {
                adapter.replaceItems(it)
            } else {
                adapter.appendItems(it)
            }
            // Without a tabType the adapter still updates, but nothing is cached or reported.
            tabType?.let { key ->
                cache[key] = adapter.getItems()
                onDataLoaded?.invoke(key)
            }
        }
        // Runs even when the item list is null, so that page counts as consumed.
        incrementPage()
    }

    private fun observeViewModel() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23696, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        viewModel.getResultLiveData().observe(fragment, Observer {
            // 业务成功返回...
            if (it is WrapperResult.Success) {
                val value = it.contentValue
                val requestBody = value.requestInfo?.requester?.payload
                // 同一个请求 payload，才是该页面的请求
                if (requestBody is OrderRecommendReqBody && this.requestBody == requestBody) {
                    value.jsonResponse?.responseContent?.let {
                        OrderRecommendResKey.parseResponse(it)?.let { json ->
                            handleResponse(json)
                        }
                    }
                }
            }

            // 业务报错...
            if (it is WrapperResult.BizError) {
                onError?.invoke()
            }

            // 异常情况...
            if (it is WrapperResult.Error) {
                onError?.invoke()
            }
        })
    }

    private fun incrementPage() {
        // E.g. totalPages 3: currentPage goes 0, 1, 2, 3, after which isFinished is true and
        // loadNextPage stops.
        if (currentPage < totalPages) currentPage += 1
    }

    fun getItemInfo(tabType: String, position: Int): JSONObject? {
        val result = PatchProxy.proxy(arrayOf(tabType, position), this, changeQuickRedirect, false, 23701, arrayOf(String::class.java, Int::class.java), JSONObject::class.java)
        if (result.isSupported) {
            return result.result as JSONObject?
        }
        // An unknown tab or out-of-range position yields null.
        val info = cache[tabType]?.takeIf { position in it.indices }?.get(position)
        if (info != null) {
            Log.e("zhangsan", "getItemInfo: tabType - $tabType, position - $position, data - ${info}")
        }

        return info
    }

    val isFinished: Boolean
        get() = currentPage >= totalPages

    fun loadNextPage() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23698, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        if (isFinished) return
        // Cancels the previous job and records the new body so the observer accepts only this
        // page's response.
        requestJob?.cancel()
        requestBody = OrderRecommendReqBody(tabType, currentPage.toString(), vvManager.getTrackData().getUserId())
        requestJob = viewModel.requestRecommend(requestBody!!)
    }

    fun reset() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23699, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The cache is kept; the next loadNextPage asks for page 0, whose response replaces the
        // adapter items.
        currentPage = 0
        totalPages = 1
        adapter.clearItems()
    }

    fun scrollToPosition(startPosition: Int) {
        if (PatchProxy.proxy(arrayOf(startPosition), this, changeQuickRedirect, false, 23697, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        adapter.setPositionOffset(startPosition)
    }
}
