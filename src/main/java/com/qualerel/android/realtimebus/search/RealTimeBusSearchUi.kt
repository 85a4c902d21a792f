/*
 * A search page fragment: each text change runs a search through RealTimeBusSearchViewModel, and
 * an empty keyword shows stored history instead. search keeps only the newest request in
 * searchDisposable, and show replaces the whole adapter list and sets the empty message. A row
 * click reads the holder's current model and calls open, which adds the item to history and routes
 * to line or station detail with the city code. ItemHolder renders the name, highlighted when
 * there is a keyword, and a description.
 */
package com.qualerel.android.realtimebus.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.app.page.inflaterExt
import com.midaza.android.framework.exception.UserTipsException
import com.midaza.android.framework.ui.recyclerview.BaseRecyclerAdapter
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.busmetro.common.util.BusMetroUtil
import com.qualerel.android.busmetro.databinding.TcRealTimeBusSearchGroupItemBinding
import com.qualerel.android.busmetro.databinding.TcRealTimeBusSearchUiBinding
import com.qualerel.android.realtimebus.search.data.entity.RealTimeBusSearchHistoryEntity
import com.qualerel.android.realtimebus.search.data.repo.RealTimeBusSearchRepo
import com.qualerel.poet.android.framework.app.viewbinding.BaseAppFragmentBindingHolder
import com.qualerel.urlroute.URLBridge
import io.reactivex.disposables.Disposable

/**
 * 实时公交搜索页UI：输入关键字即搜索线路、站点和地点；关键字为空时列出搜索历史。
 * 选中线路或站点记入历史并打开其详情
 */
class RealTimeBusSearchUi(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    container: ViewGroup?
) : BaseAppFragmentBindingHolder<TcRealTimeBusSearchUiBinding, RealTimeBusSearchViewModel>(owner, inflater, container) {

    /**
     * The one search in flight; it is disposed before each new keyword so an older response cannot
     * replace newer results.
     */
    private var searchDisposable: Disposable? = null

    private val adapter = object : BaseRecyclerAdapter<RealTimeBusSearchItemModel, ItemHolder>(mPageOwner) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val holder = ItemHolder(mPageOwner, parent)
            // The model is read at click time, so a recycled holder opens the item it shows now,
            // and an unbound holder does nothing.
            holder.mBinding.root.setOnClickListener { holder.mModel?.let { open(it) } }
            return holder
        }
    }

    /**
     * 页面参数中的城市，没有时为当前城市
     */
    private val cityCode: String?
        get() = mPageOwner.requireActivity().intent.getStringExtra("cityCode")
            ?: BusMetroUtil.getCurrentCityCode(mPageOwner.requireContext())

    override fun getViewModelClass(): Class<RealTimeBusSearchViewModel> = RealTimeBusSearchViewModel::class.java

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // The service is fetched once, when the factory is built, and captured for the repo.
        val service = getHttpService()
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This view model is returned whatever modelClass is requested.
                return RealTimeBusSearchViewModel(RealTimeBusSearchRepo(service)) as T
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): TcRealTimeBusSearchUiBinding =
        TcRealTimeBusSearchUiBinding.inflate(inflater, parent, false)

    override fun createView(binding: TcRealTimeBusSearchUiBinding): View = binding.root

    override fun setUp() {
        mBinding.resultList.layoutManager = LinearLayoutManager(context)
        mBinding.resultList.adapter = adapter
        mBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Input is trimmed, so text of only spaces counts as empty and brings back
                // history.
                search(s?.toString()?.trim().orEmpty())
            }
        })
    }

    override fun loadData() {
        showHistory()
    }

    /**
     * 只保留最后一次输入的搜索
     */
    private fun search(keyword: String) {
        // Disposing first also stops a pending search when the field is cleared.
        searchDisposable?.dispose()
        if (keyword.isEmpty()) {
            showHistory()
            return
        }
        searchDisposable = mViewModel.search(cityCode, keyword)
            .compose(bindUntilOnTargetInvalid())
            .subscribe({ show(it, "未找到相关线路、站点") }, {
                // A failure clears the list and shows the server's user tips when the error is a
                // UserTipsException, or a generic message otherwise.
                show(RealTimeBusSearchModel(keyword, emptyList()), (it as? UserTipsException)?.userTips ?: "搜索失败，请稍后重试")
            })
    }

    private fun showHistory() {
        // History passes empty text, so having no history shows nothing rather than a message.
        show(RealTimeBusSearchModel.fromHistory(BusMetroUtil.getSearchHistory(mPageOwner.requireContext())), "")
    }

    private fun show(model: RealTimeBusSearchModel, emptyText: String) {
        adapter.items = model.items
        adapter.notifyDataSetChanged()
        mBinding.emptyView.text = emptyText
        // The empty view shows only when there are no rows and there is text to show.
        mBinding.emptyView.visibility = if (model.items.isEmpty() && emptyText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun open(item: RealTimeBusSearchItemModel) {
        val ctx = mPageOwner.requireContext()
        // History is read before adding and is handed to addSearchHistory together with the new
        // entry.
        val history = BusMetroUtil.getSearchHistory(ctx)
        // Place rows match no branch here, so tapping one neither records history nor opens a
        // page.
        when (item.type) {
            RealTimeBusSearchItemModel.TYPE_LINE -> {
                val line = item.line!!.line
                // The direction is stored as text; fromHistory parses it back with toIntOrNull.
                BusMetroUtil.addSearchHistory(ctx, RealTimeBusSearchHistoryEntity(line.lineId, item.type, line.lineName, line.direction?.toString()), history)
                URLBridge.route("realtimebus", "lineDetail")
                    .putExtras(Bundle().apply {
                        putString("lineId", line.lineId)
                        putString("direction", line.direction?.toString())
                        putString("cityCode", cityCode)
                    })
                    .routeFromContext(ctx)
            }
            RealTimeBusSearchItemModel.TYPE_STATION -> {
                val station = item.station!!.station
                // Stations are stored with no direction and are opened by name and city only.
                BusMetroUtil.addSearchHistory(ctx, RealTimeBusSearchHistoryEntity(station.stationId, item.type, station.stationName, null), history)
                URLBridge.route("realtimebus", "stationDetail")
                    .putExtras(Bundle().apply {
                        putString("stationName", station.stationName)
                        putString("cityCode", cityCode)
                    })
                    .routeFromContext(ctx)
            }
        }
    }

    /**
     * 搜索结果行：名称（关键字高亮）和说明
     */
    class ItemHolder(pageOwner: AppPageOwner, parent: ViewGroup?) :
        RViewBindingHolder<TcRealTimeBusSearchGroupItemBinding, RealTimeBusSearchItemModel>(
            pageOwner,
            TcRealTimeBusSearchGroupItemBinding.inflate(pageOwner.inflaterExt(), parent, false)
        ) {

        override fun bind(model: RealTimeBusSearchItemModel?, position: Int, offsetTotal: Int, payloads: List<Any>?) {
            // A null model returns early and leaves the row's views as they were.
            if (model == null) return
            val (name, description) = when (model.type) {
                // Example: a line ending at station X gets the description 开往 X; with no end
                // station it is still 开往 followed by a space, so the description stays visible.
                RealTimeBusSearchItemModel.TYPE_LINE -> model.line!!.name to "开往 ${model.line!!.endStationName}"
                RealTimeBusSearchItemModel.TYPE_STATION -> model.station!!.name to model.station!!.lineNames
                RealTimeBusSearchItemModel.TYPE_POI -> (model.poi!!.poi.name ?: "") to (model.poi!!.poi.address ?: "")
                else -> "" to ""
            }
            val keyword = model.keyword.orEmpty()
            // History rows have an empty keyword, so their names are shown plain.
            mBinding.titleView.text = if (keyword.isEmpty()) name else BusMetroUtil.highlightKeyword(name, keyword)
            mBinding.descriptionView.text = description
            // An empty description hides the view, so the row shows only the title.
            mBinding.descriptionView.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
