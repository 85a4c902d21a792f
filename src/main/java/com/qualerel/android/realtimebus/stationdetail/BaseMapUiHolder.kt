/*
 * Base binding holder that ties a subclass's MapView to the hosting page. bindView creates and
 * configures the map, onSaveInstanceState2 forwards saved state to it, and the init block
 * registers observers that destroy it with the page lifecycle and resume or pause it with page
 * visibility. Because init reads mapView while the base class is still being constructed, a
 * subclass must provide mapView through a getter that already works at that point, for example one
 * that reads from binding, rather than through a property initializer, which would not have run
 * yet.
 */
package com.qualerel.android.realtimebus.stationdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.midaza.android.framework.lifecycle.DefaultFullLifecycleObserver
import com.midaza.android.framework.lifecycle.FullLifecycleObserverAdapter
import com.midaza.android.framework.pagevisibility.DefaultPageVisibilityObserver
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner
import com.qualerel.map.util.AMapsPrivacyUtil
import com.qualerel.poet.android.framework.app.viewbinding.BaseAppFragmentBindingHolder
import androidx.lifecycle.LifecycleOwner

abstract class BaseMapUiHolder<ViewBinding, VM : BaseViewModel>
constructor(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    container: ViewGroup?
) : BaseAppFragmentBindingHolder<ViewBinding, VM>(owner, inflater, container) {

    abstract val mapView: MapView

    /**
     * Reads mapView.map on every access and keeps no cached copy.
     */
    val map: AMap get() = mapView.map

    /**
     * Subclasses that override this must call super, because the MapView is only created here.
     */
    @CallSuper
    override fun bindView(outState: Bundle?) {
        super.bindView(outState)
        // Skipped when there is no context. Otherwise it runs before mapView.onCreate, so whatever
        // the privacy update does is already in place when the map is created.
        if (context != null) {
            AMapsPrivacyUtil.updatePrivacy(context.applicationContext)
        }

        // Must come before any map settings below. The Bundle passed in is the saved state being
        // restored, despite its name.
        mapView.onCreate(outState)

        mapView.map.uiSettings.isRotateGesturesEnabled = false
        mapView.map.uiSettings.isMyLocationButtonEnabled = true
        // Rotation gestures are turned off, while the location button and the location layer are
        // turned on.
        mapView.map.isMyLocationEnabled = true

        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        mapView.map.myLocationStyle = myLocationStyle

        // Both callbacks return null for every marker, so this adapter supplies no custom
        // info-window views.
        mapView.map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {

            override fun getInfoWindow(marker: Marker?): View? {
                return null
            }

            override fun getInfoContents(marker: Marker?): View? {
                return null
            }
        })
    }

    @CallSuper
    override fun onSaveInstanceState2(outState: Bundle?) {
        super.onSaveInstanceState2(outState)
        // Runs after the holder's own save, so the map's state goes into the same Bundle.
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Both observers are registered once, at construction, before bindView has called
     * mapView.onCreate.
     */
    init {
        // 观察者持有构造时取到的 MapView
        val view = mapView
        pageOwner.lifecycle.addObserver(FullLifecycleObserverAdapter(object : DefaultFullLifecycleObserver() {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                view.onDestroy()
            }
        }))

        // Resume and pause follow page visibility rather than lifecycle events, so a page that
        // stays alive but is hidden still pauses its map.
        pageOwner.pageVisibility.addObserver(object : DefaultPageVisibilityObserver() {
            override fun onVisible(owner: PageVisibilityOwner, isFirstTime: Boolean) {
                super.onVisible(owner, isFirstTime)
                view.onResume()
            }

            override fun onInvisible(owner: PageVisibilityOwner) {
                super.onInvisible(owner)
                view.onPause()
            }
        })
    }
}
