/*
 * Static helpers for the hotel map screens built on the Baidu map SDK: they wrap route data in
 * overlays, format distances and durations, convert dp to pixels, reverse-geocode a coordinate and
 * open the hotel details map activity. The zoom helpers share one path: each gathers step entrance
 * locations or plain points into a LatLngBounds.Builder and passes it to zoomToBounds or
 * zoomToBoundsWithPadding, which add any extra points and animate the camera to fit them. Every
 * method first asks the Robust PatchProxy whether a patch replaces it. The class-level geoCoder
 * and the lazily built distanceFormat are shared by all callers.
 */
package com.fenvadex.module.hotel.baidulbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.activity.hoteldetailmap.NewHotelDetailsMapActivity2;
import com.fenvadex.module.hotel.baidulbs.overlay.DrivingRouteOverlay;
import com.fenvadex.module.hotel.baidulbs.overlay.GlobalRouteOverlay;
import com.fenvadex.module.hotel.baidulbs.overlay.TransitRouteOverlay;
import com.fenvadex.module.hotel.baidulbs.overlay.WalkingRouteOverlay;

import java.text.DecimalFormat;
import java.util.List;

public class MapUtils {
    /**
     * Patch hook consulted by the PatchProxy.proxy guard at the top of every method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first formatDistance call and reused afterwards.
     */
    private static DecimalFormat distanceFormat;

    /**
     * Created once when the class loads and shared by every reverseGeocode call.
     */
    public static GeoCoder geoCoder = GeoCoder.newInstance();

    public static final DrivingRouteOverlay createDrivingRouteOverlay(BaiduMap baiduMap, DrivingRouteLine drivingRouteLine) {
        // If a Robust patch in changeQuickRedirect handles this call, its result is returned and
        // the body below is skipped; the same guard opens every method in this class.
        PatchProxyResult localMeituanRobustPatchProxyResult = PatchProxy.proxy(new Object[]{baiduMap, drivingRouteLine}, null, changeQuickRedirect, true, 11527, new Class[]{BaiduMap.class, DrivingRouteLine.class}, DrivingRouteOverlay.class); if (localMeituanRobustPatchProxyResult.isSupported) { return (DrivingRouteOverlay) localMeituanRobustPatchProxyResult.result;}

        // The overlay is built on the given map and then given the route line, so the returned
        // object already carries that route.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(baiduMap);
        drivingRouteOverlay.k(drivingRouteLine);
        return drivingRouteOverlay;
    }

    public static final TransitRouteOverlay createTransitRouteOverlay(BaiduMap baiduMap, TransitRouteLine transitRouteLine) {
        PatchProxyResult localMeituanRobustPatchProxyResult = PatchProxy.proxy(new Object[]{baiduMap, transitRouteLine}, null, changeQuickRedirect, true, 11526, new Class[]{BaiduMap.class, TransitRouteLine.class}, TransitRouteOverlay.class); if (localMeituanRobustPatchProxyResult.isSupported) { return (TransitRouteOverlay) localMeituanRobustPatchProxyResult.result;}

        TransitRouteOverlay transitRouteOverlay = new TransitRouteOverlay(baiduMap);
        transitRouteOverlay.k(transitRouteLine);
        return transitRouteOverlay;
    }

    public static final WalkingRouteOverlay createWalkingRouteOverlay(BaiduMap baiduMap, WalkingRouteLine walkingRouteLine) {
        PatchProxyResult localMeituanRobustPatchProxyResult = PatchProxy.proxy(new Object[]{baiduMap, walkingRouteLine}, null, changeQuickRedirect, true, 11528, new Class[]{BaiduMap.class, WalkingRouteLine.class}, WalkingRouteOverlay.class); if (localMeituanRobustPatchProxyResult.isSupported) { return (WalkingRouteOverlay) localMeituanRobustPatchProxyResult.result;}

        WalkingRouteOverlay walkingRouteOverlay = new WalkingRouteOverlay(baiduMap);
        walkingRouteOverlay.k(walkingRouteLine);
        return walkingRouteOverlay;
    }
    public static final GlobalRouteOverlay createGlobalRouteOverlay(BaiduMap baiduMap, List<LatLng> points) {
        PatchProxyResult localMeituanRobustPatchProxyResult = PatchProxy.proxy(new Object[]{baiduMap, points}, null, changeQuickRedirect, true, 11529, new Class[]{BaiduMap.class, List.class}, GlobalRouteOverlay.class); if (localMeituanRobustPatchProxyResult.isSupported) { return (GlobalRouteOverlay) localMeituanRobustPatchProxyResult.result;}

        // Unlike the three route overlays above, this one is given a raw list of points rather
        // than an SDK route line.
        GlobalRouteOverlay globalRouteOverlay = new GlobalRouteOverlay(baiduMap);
        globalRouteOverlay.i(points);
        return globalRouteOverlay;
    }
    public static String formatDistance(double d) {
        PatchProxyResult localMeituanRobustPatchProxyResult = PatchProxy.proxy(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 11530, new Class[]{Double.TYPE}, String.class); if (localMeituanRobustPatchProxyResult.isSupported) { return (String) localMeituanRobustPatchProxyResult.result;}

        if (distanceFormat == null) {
            // The pattern "#.0" always prints one decimal and drops a zero integer part: 12.34
            // gives "12.3", 3 gives "3.0" and 0.5 gives ".5".
            distanceFormat = new DecimalFormat("#.0");
        }
        return distanceFormat.format(d);
    }

    public static String formatDuration(int minute) {
        PatchProxyResult localMeituanRobustPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(minute)}, null, changeQuickRedirect, true, 11532, new Class[]{Integer.TYPE}, String.class); if (localMeituanRobustPatchProxyResult.isSupported) { return (String) localMeituanRobustPatchProxyResult.result;}

        // Minutes are turned into hours before formatting: 90 gives 1.5 and "1.5", while 45 gives
        // 0.75 and ".8".
        return formatDistance(minute / 60.0d);
    }

    public static int dpToPx(Context context, float dp) {
        PatchProxyResult localMeituanRobustPatchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 11531, new Class[]{Context.class, Float.TYPE}, Integer.TYPE); if (localMeituanRobustPatchProxyResult.isSupported) { return (Integer) localMeituanRobustPatchProxyResult.result;}
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 15 dp at
        // density 1.5 is 22.5, plus 0.5 is 23.0, giving 23.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static void zoomToWalkingSteps(
            BaiduMap baiduMap, List<WalkingRouteLine.WalkingStep> steps, LatLng... additionalPoints) {
        if (PatchProxy.proxy(new Object[]{baiduMap, steps, additionalPoints}, null, changeQuickRedirect, true, 11538, new Class[]{BaiduMap.class, List.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (WalkingRouteLine.WalkingStep step : steps) {
            // Only each step's entrance is included, so the far end of the last step is framed
            // only if the caller passes it as an additional point.
            builder.include(step.getEntrance().getLocation());
        }
        zoomToBounds(baiduMap, builder, additionalPoints);
    }

    /**
     * height is the pixel height of the area the route is fitted into; see
     * zoomToBoundsWithPadding.
     */
    public static void zoomToWalkingStepsWithPadding(
            int height, MapView mapView, BaiduMap baiduMap, List<WalkingRouteLine.WalkingStep> steps,
            LatLng... additionalPoints) {
        if (PatchProxy.proxy(new Object[]{new Integer(height), mapView, baiduMap, steps, additionalPoints}, null, changeQuickRedirect, true, 11539, new Class[]{Integer.TYPE, MapView.class, BaiduMap.class, List.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (WalkingRouteLine.WalkingStep step : steps) {
            builder.include(step.getEntrance().getLocation());
        }
        zoomToBoundsWithPadding(height, mapView, baiduMap, builder, additionalPoints);
    }

    public static void zoomToLatLngs(BaiduMap baiduMap, List<LatLng> latLngs, LatLng... additionalPoints) {
        if (PatchProxy.proxy(new Object[]{baiduMap, latLngs, additionalPoints}, null, changeQuickRedirect, true, 11540, new Class[]{BaiduMap.class, List.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Every point in the list is added in order; the builder only keeps the box that encloses
        // them, so duplicates change nothing.
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        zoomToBounds(baiduMap, builder, additionalPoints);
    }

    public static void zoomToBounds(BaiduMap baiduMap, LatLngBounds.Builder builder, LatLng... additionalPoints) {
        if (PatchProxy.proxy(new Object[]{baiduMap, builder, additionalPoints}, null, changeQuickRedirect, true, 11541, new Class[]{BaiduMap.class, LatLngBounds.Builder.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        // With a null map nothing is added or animated, although the caller's step loop has
        // already run.
        if (baiduMap != null) {
            // The varargs array is empty when the caller passes no extra points, so this loop then
            // adds nothing.
            for (LatLng point : additionalPoints) {
                builder.include(point);
            }
            // The camera moves with animation until every included point fits inside the whole map
            // view.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
    public static void startHotelDetailsMap(Context context, Intent intent, boolean isGlobal) {
        if (PatchProxy.proxy(new Object[]{context, intent, new Byte((byte) (isGlobal ? 1 :(byte)0))}, null, changeQuickRedirect, true, 11543, new Class[]{Context.class, Intent.class, Boolean.TYPE}, Void.TYPE).isSupported) { return;}
        // setClass replaces any component already set on the caller's intent while its extras and
        // flags are kept.
        intent.setClass(context, NewHotelDetailsMapActivity2.class);
        // If context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK to be set on the
        // intent before this call.
        context.startActivity(intent);
    }
    public static void startHotelDetailsMapForResult(
            Activity activity, boolean isGlobal, Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte((byte) (isGlobal ? 1 :(byte)0)), intent, new Integer(requestCode)}, null, changeQuickRedirect, true, 11544, new Class[]{Activity.class, Boolean.TYPE, Intent.class, Integer.TYPE}, Void.TYPE).isSupported) { return;}
        intent.setClass(activity, NewHotelDetailsMapActivity2.class);
        // The outcome comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void reverseGeocode(double lng, double lat, OnGetGeoCoderResultListener listener) {
        if (PatchProxy.proxy(new Object[]{new Double(lng), new Double(lat), listener}, null, changeQuickRedirect, true, 11533, new Class[]{Double.TYPE, Double.TYPE, OnGetGeoCoderResultListener.class}, Void.TYPE).isSupported) { return;}
        // Because geoCoder is shared, this replaces the listener set by any earlier call, and
        // results are delivered through whichever listener was set last.
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // Arguments arrive longitude first, but LatLng takes latitude first, so they are swapped
        // here: reverseGeocode(116.4, 39.9, l) builds LatLng(39.9, 116.4).
        LatLng point = new LatLng(lat, lng);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }

    public static void zoomToTransitSteps(
            BaiduMap baiduMap, List<TransitRouteLine.TransitStep> steps, LatLng... additionaPoints) {
        if (PatchProxy.proxy(new Object[]{baiduMap, steps, additionaPoints}, null, changeQuickRedirect, true, 11534, new Class[]{BaiduMap.class, List.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (TransitRouteLine.TransitStep step : steps) {
            // Transit steps are framed the same way as walking steps: entrances only, then the
            // extra points.
            builder.include(step.getEntrance().getLocation());
        }
        zoomToBounds(baiduMap, builder, additionaPoints);
    }

    public static void zoomToDrivingSteps(
            BaiduMap baiduMap, List<DrivingRouteLine.DrivingStep> steps, LatLng... additionalPoints) {
        if (PatchProxy.proxy(new Object[]{baiduMap, steps, additionalPoints}, null, changeQuickRedirect, true, 11536, new Class[]{BaiduMap.class, List.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DrivingRouteLine.DrivingStep step : steps) {
            // Driving steps follow the same rule, so the last step's end needs passing as an
            // additional point to be shown.
            builder.include(step.getEntrance().getLocation());
        }
        zoomToBounds(baiduMap, builder, additionalPoints);
    }

    public static void zoomToTransitStepsWithPadding(
            int height, MapView mapView, BaiduMap baiduMap, List<TransitRouteLine.TransitStep> steps,
            LatLng... additionalPoints) {
        if (PatchProxy.proxy(new Object[]{new Integer(height), mapView, baiduMap, steps, additionalPoints}, null, changeQuickRedirect, true, 11535, new Class[]{Integer.TYPE, MapView.class, BaiduMap.class, List.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (TransitRouteLine.TransitStep step : steps) {
            // Same entrance-only gathering as the transit zoom above, but fitted into a box of the
            // given height.
            builder.include(step.getEntrance().getLocation());
        }
        zoomToBoundsWithPadding(height, mapView, baiduMap, builder, additionalPoints);
    }

    public static void zoomToDrivingStepsWithPadding(
            int height, MapView mapView, BaiduMap baiduMap, List<DrivingRouteLine.DrivingStep> steps,
            LatLng... additionalPoints) {
        if (PatchProxy.proxy(new Object[]{new Integer(height), mapView, baiduMap, steps, additionalPoints}, null, changeQuickRedirect, true, 11537, new Class[]{Integer.TYPE, MapView.class, BaiduMap.class, List.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DrivingRouteLine.DrivingStep step : steps) {
            // Driving steps gathered the same way, then handed to the height-limited fit below.
            builder.include(step.getEntrance().getLocation());
        }
        zoomToBoundsWithPadding(height, mapView, baiduMap, builder, additionalPoints);
    }

    public static void zoomToBoundsWithPadding(int height, MapView mapView, BaiduMap baiduMap,
                                               LatLngBounds.Builder builder, LatLng... additionalPoints) {
        if (PatchProxy.proxy(new Object[]{new Integer(height), mapView, baiduMap, builder, additionalPoints}, null, changeQuickRedirect, true, 11542, new Class[]{Integer.TYPE, MapView.class, BaiduMap.class, LatLngBounds.Builder.class, LatLng[].class}, Void.TYPE).isSupported) { return;}
        // As in zoomToBounds, a null map skips both the extra points and the animation.
        if (baiduMap != null) {
            for (LatLng point : additionalPoints) {
                builder.include(point);
            }
            // The bounds are fitted into a box mapView.getWidth() wide and height tall rather than
            // the full view; getWidth is 0 until the view is laid out, so call this after layout.
            // With a 1080-pixel-wide view and height 600, the points are framed in 1080 by 600.
            baiduMap.animateMapStatus(
                    MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), height));
        }
    }
}
