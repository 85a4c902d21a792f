/*
 * Base activity for pages that show a Baidu map. onCreate lets the subclass set its layout, then
 * gets the MapView from the subclass and turns off scale, zoom, rotation, overlooking and compass.
 * The MapView also receives the resume, pause, destroy and save-state lifecycle calls, each
 * skipped when no map view was found. The map view must be in the layout set by initContentView,
 * since findMapView runs after it.
 */
package com.qualerel.android.module.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActionBarActivity;

public abstract class BaseMapActivity extends BaseActionBarActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three are filled by initMapView and initMapUiSettings, and stay null when findMapView
     * returns null.
     */
    public MapView mMapView;
    public BaiduMap mMapManager;
    public UiSettings mMapUiSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22598, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Order matters. initContentView must set the layout before initMapView looks up the view,
        // and initMapView must fill mMapManager before initMapUiSettings, which returns early when
        // either is null.
        initContentView();
        initMapView();
        initMapUiSettings();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fragment on the back stack is popped first, and the activity finishes only when there
        // was nothing to pop. The slide-out transition is applied in both cases.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
        overridePendingTransition(0, R.anim.map_slide_out_right);
    }

    public abstract void initContentView();

    public abstract MapView findMapView();

    public void initMapView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mMapView = findMapView();
        // A subclass returning null leaves mMapManager null too, so every later map call in this
        // class is skipped.
        if (mMapView == null) {
            return;
        }
        mMapManager = mMapView.getMap();
        // 隐藏比例尺控件
        mMapView.showScaleControl(false);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
    }

    public void initMapUiSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMapView == null || mMapManager == null) {
            return;
        }
        mMapUiSettings = mMapManager.getUiSettings();
        // 禁止地图旋转
        mMapUiSettings.setRotateGesturesEnabled(false);
        // 禁止俯视
        mMapUiSettings.setOverlookingGesturesEnabled(false);
        // 隐藏指南针
        mMapUiSettings.setCompassEnabled(false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 22605, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Map state goes into the same bundle, after the activity's own state.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }
}
