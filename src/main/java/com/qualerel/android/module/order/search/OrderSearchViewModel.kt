/*
 * Backs the order search screen. Home data is first built from the cached category and history
 * flows. Later history edits and network fetches patch single fields of that snapshot. Search
 * results go out through a separate LiveData that carries every WrapperResult state. Field patches
 * use applyReducer, which does nothing until the first combined snapshot exists.
 */
package com.qualerel.android.module.order.search

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.qualerel.android.module.order.entity.resbody.GetOrderListResBody
import com.qualerel.android.module.order.search.ktx.handleResponseBody
import com.qualerel.android.module.order.search.repo.OrderCategoryDao
import com.qualerel.android.module.order.search.repo.OrderHistoryDao
import com.qualerel.android.module.order.search.repo.OrderSearchRepo
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.asLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class OrderSearchViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {

    companion object {
        private const val FROM_KEY = "mFrom"
        private const val TAB_KEY = "mTab"
    }

    @Keep
    data class OrderSearchHomeData(
        val type: String = "orderSearchHome",
        val searchHistory: String?,
        val searchCategory: String?,
        val searchOftenBuyList: String?
    )

    @Keep
    data class OrderSearchParams(
        val eventFromType: String?,
        val eventTabType: String?
    )

    /**
     * Both values come from the saved-state keys and are null when the caller did not supply them.
     */
    val params = OrderSearchParams(
        savedStateHandle[FROM_KEY],
        savedStateHandle[TAB_KEY]
    )

    private val mutableHomeData: MutableLiveData<OrderSearchHomeData> = MutableLiveData()

    val homeLiveData: LiveData<OrderSearchHomeData> = mutableHomeData.asLiveData()

    private val mutableSearchResult: MutableLiveData<WrapperResult<GetOrderListResBody>> =
        MutableLiveData()
    val searchResult: LiveData<WrapperResult<GetOrderListResBody>> =
        mutableSearchResult.asLiveData()

    init {
        loadCacheData()
    }

    /**
     * combine emits only after both flows have emitted once, then again on each change to either
     * flow. Each emission rebuilds the whole snapshot with searchOftenBuyList set to null.
     */
    private fun loadCacheData() = viewModelScope.launch {
        combine(
            OrderSearchRepo.categoryFlow,
            OrderSearchRepo.historyFlow
        ) { category, history ->
            OrderSearchHomeData(
                searchCategory = category,
                searchHistory = history,
                searchOftenBuyList = null
            )
        }.collect {
            mutableHomeData.value = it
        }
    }

    /**
     * Runs the reducer only when a current value exists. On a null value the call is a no-op, so
     * the patch is lost rather than queued.
     */
    private fun <T : Any> MutableLiveData<T>.applyReducer(reducer: (T) -> T) {
        value?.let { value = reducer(it) }
    }

    /**
     * Each call launches its own collection of historyFlow in viewModelScope and writes the latest
     * history string into the existing snapshot.
     */
    private fun refreshHistoryData() = viewModelScope.launch {
        OrderSearchRepo.historyFlow.collectLatest {
            mutableHomeData.applyReducer { data ->
                data.copy(searchHistory = it)
            }
        }
    }

    fun addSearchHistory(keyword: String?) {
        // The DAO write comes before the refresh, so the re-read of historyFlow can include the
        // new keyword.
        OrderHistoryDao.addKeyword(keyword)
        refreshHistoryData()
    }

    fun clearSearchHistory() {
        OrderHistoryDao.clearHistory()
        refreshHistoryData()
    }

    fun loadCategoryData() = viewModelScope.launch {
        OrderSearchRepo.fetchSearchCategory().collectLatest {
            // Results that are not Success are ignored, and the cached category stays on screen.
            if (it is WrapperResult.Success) {
                it.contentValue.jsonResponse?.handleResponseBody { category ->
                    mutableHomeData.applyReducer { data ->
                        data.copy(
                            searchCategory = category
                        )
                    }
                    // Persisting the category means later reads of the cached category flow start
                    // from this fetched value.
                    OrderCategoryDao.saveCategoryJson(category)
                }
            }
        }
    }

    fun loadOftenBuyList(dynamicVersion: String?) = viewModelScope.launch {
        OrderSearchRepo.fetchOftenBuyList(dynamicVersion).collectLatest {
            if (it is WrapperResult.Success) {
                // The often-buy list is only held in memory here; nothing persists it.
                it.contentValue.jsonResponse?.handleResponseBody { oftenBuyItems ->
                    mutableHomeData.applyReducer { data ->
                        data.copy(
                            searchOftenBuyList = oftenBuyItems
                        )
                    }
                }
            }
        }
    }

    fun querySearchResult(keyword: String?, projectTag: String?, dynamicVersion: String?) =
        viewModelScope.launch {
            OrderSearchRepo.fetchOrderList(
                keyword,
                projectTag,
                dynamicVersion
            ).collectLatest {
                // Every emitted state, not only Success, is forwarded so observers can react to
                // each state.
                mutableSearchResult.value = it
            }
        }
}
