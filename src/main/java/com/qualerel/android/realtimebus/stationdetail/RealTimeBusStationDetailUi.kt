/*
 * Shows the station-detail page. setUp shows the station name from the launching intent and
 * attaches the line list. loadData then asks the view model for the station by city, name and
 * current location, and bindStation fills in the line count, the list and a map marker. Errors
 * appear in the line-count text. The view model comes from a factory that gives one HTTP service
 * to both repos, and the name and city getters read the intent again on each call.
 */
package com.qualerel.android.realtimebus.stationdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.exception.UserTipsException
import com.midaza.android.framework.ui.recyclerview.BaseRecyclerAdapter
import com.qualerel.android.busmetro.common.util.BusMetroUtil
import com.qualerel.android.busmetro.databinding.TcRealTimeBusStationDetailBinding
import com.qualerel.android.realtimebus.running.data.repo.RealTimeBusRunningRepo
import com.qualerel.android.realtimebus.stationdetail.data.entity.req.RealTimeBusStationDetailReqBody
import com.qualerel.android.realtimebus.switchstation.data.repo.RealTimeBusSwitchStationRepo

/**
 * 站点详情页UI：地图上的站点，经过它的线路和各线路最近一班车
 */
class RealTimeBusStationDetailUi(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    container: ViewGroup?
) : BaseMapUiHolder<TcRealTimeBusStationDetailBinding, RealTimeBusStationDetailViewModel>(owner, inflater, container) {

    /**
     * The base map holder takes its map from this view.
     */
    override val mapView: MapView
        get() = mBinding.mapView

    /**
     * Each row is a LineViewHolder, and bindStation replaces all items at once.
     */
    private val adapter = object : BaseRecyclerAdapter<RealTimeBusStationDetailModel.Item, LineViewHolder>(mPageOwner) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineViewHolder = LineViewHolder(mPageOwner, parent)
    }

    private val stationName: String?
        get() = mPageOwner.requireActivity().intent.getStringExtra("stationName")

    /**
     * Without a cityCode extra, the city is BusMetroUtil's current city.
     */
    private val cityCode: String?
        get() = mPageOwner.requireActivity().intent.getStringExtra("cityCode")
            ?: BusMetroUtil.getCurrentCityCode(mPageOwner.requireContext())

    override fun getViewModelClass(): Class<RealTimeBusStationDetailViewModel> = RealTimeBusStationDetailViewModel::class.java

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // Both repos share this one service.
        val service = getHttpService()
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast is unchecked, so this factory returns this view model whatever class is
                // asked for.
                return RealTimeBusStationDetailViewModel(RealTimeBusSwitchStationRepo(service), RealTimeBusRunningRepo(service)) as T
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): TcRealTimeBusStationDetailBinding =
        TcRealTimeBusStationDetailBinding.inflate(inflater, parent, false)

    override fun createView(binding: TcRealTimeBusStationDetailBinding): View = binding.root

    override fun setUp() {
        // The name from the intent shows at once, before the request answers, and bindStation may
        // replace it.
        mBinding.stationNameView.text = stationName.orEmpty()
        mBinding.lineList.layoutManager = LinearLayoutManager(context)
        mBinding.lineList.adapter = adapter
    }

    override fun loadData() {
        val body = RealTimeBusStationDetailReqBody(cityCode, stationName, BusMetroUtil.getCurrentLocation(mPageOwner))
        mViewModel.fetchStationDetail(body)
            .compose(bindUntilOnTargetInvalid())
            .subscribe({ bindStation(it) }, {
                // A UserTipsException with non-empty tips, such as "未找到该站点" from the view model,
                // shows those tips. Any other error, or empty tips, shows the generic retry text.
                mBinding.lineCountView.text = (it as? UserTipsException)?.userTips?.takeIf { tips -> tips.isNotEmpty() }
                    ?: "加载失败，请稍后重试"
            })
    }

    private fun bindStation(model: RealTimeBusStationDetailModel) {
        val station = model.station
        // The server's name is used, and the intent's name is the fallback when it is null.
        mBinding.stationNameView.text = station.stationName ?: stationName.orEmpty()
        // Counts every item, one per entry of the station's lineList.
        mBinding.lineCountView.text = "${model.items.size}条线路经过"
        adapter.items = model.items
        // The whole list is redrawn because all items were replaced.
        adapter.notifyDataSetChanged()
        // The marker and camera move only when both coordinates are present, and zoom 17 centres
        // close on the station.
        if (station.latitude != null && station.longitude != null) {
            val position = LatLng(station.latitude, station.longitude)
            map.addMarker(MarkerOptions().position(position).title(station.stationName))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17f))
        }
    }
}
