/*
 * Shows a dialog listing installed map apps, a copy-name action and, when no map app is found, an
 * in-page navigation action, then launches the chosen app with the route held in navigationInfo.
 * showNavigationDialog builds the option labels and hands them to ListItemAdapter for display. On
 * click it dispatches by label text to one of the route methods, the clipboard copy, or the
 * NavigationCallBack. The route methods convert coordinates according to navigationInfo.coordType
 * before building each app's launch request. The Amap, Google and Tencent paths write the
 * converted values back into the shared navigationInfo.
 */
package com.qualerel.android.module.map.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.qualerel.android.module.map.R;
import com.qualerel.android.module.map.entity.NavigationInfo;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;
import java.util.List;

public class ChooseNavigationAppDialogHelper {

    /**
     * Parallel to appNames: the package at index i is shown under the label at index i. The click
     * handler later matches these labels by text, so the arrays must stay aligned and the labels
     * must equal the strings compared in showNavigationDialog.
     */
    private final String[] packageNames = {"com.tencent.map", "com.baidu.BaiduMap", "com.google.android.apps.maps", "com.autonavi.minimap"};
    private final String[] appNames = {"腾讯地图", "百度地图", "谷歌地图", "高德地图"};

    private Context context;
    private NavigationInfo navigationInfo;
    private NavigationCallBack callBack;

    /**
     * Only stores the references; nothing is read until showNavigationDialog runs.
     */
    public ChooseNavigationAppDialogHelper(Context context, NavigationInfo navigationInfo, NavigationCallBack callBack) {
        this.context = context;
        this.navigationInfo = navigationInfo;
        this.callBack = callBack;
    }

    /**
     * Adds a label, in packageNames order, for each installed app, then always appends exactly one
     * copy label as the last entry, which showNavigationDialog relies on. For example, with Baidu
     * and Amap installed and copyType "1", the result is 百度地图, 高德地图, 复制景点名.
     */
    private String[] buildOptionNames() {
        List<String> optionNames = new ArrayList<>();
        for (int i = 0; i < packageNames.length; i++) {
            if (isAppInstalled(packageNames[i])) {
                optionNames.add(appNames[i]);
            }
        }
        // copyType "0" and "1" pick hotel or sight wording, while null, empty or any other value
        // gets the combined wording. Only the label changes; the copied text is always endName.
        if (!TextUtils.isEmpty(navigationInfo.copyType)) {
            if ("0".equals(navigationInfo.copyType)) {
                optionNames.add("复制酒店名");
            } else if ("1".equals(navigationInfo.copyType)) {
                optionNames.add("复制景点名");
            } else {
                optionNames.add("复制酒店/景点名");
            }
        } else {
            optionNames.add("复制酒店/景点名");
        }
        // A size of 1 means no map app was found, so the in-page option goes first, giving 当前页面导航
        // then the copy label; without a callback the list holds only the copy label.
        if (optionNames.size() == 1 && callBack != null) {
            optionNames.add(0, "当前页面导航");
        }
        return optionNames.toArray(new String[optionNames.size()]);
    }

    //调用百度地图
    private void routeWithBaiduMap() {
        LatLng startLatLng = new LatLng(navigationInfo.startLat, navigationInfo.startLon);
        LatLng endLatLng = new LatLng(navigationInfo.endLat, navigationInfo.endLon);
        // coordType 1 and 2 are converted from the COMMON type into Baidu coordinates; for 0 the
        // raw values are passed through. Each point uses its own converter, and navigationInfo is
        // left unchanged here, unlike the other route methods.
        if (navigationInfo.coordType == 1 || navigationInfo.coordType == 2) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(new LatLng(navigationInfo.startLat, navigationInfo.startLon));
            startLatLng = converter.convert();
            converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(new LatLng(navigationInfo.endLat, navigationInfo.endLon));
            endLatLng = converter.convert();
        }
        RouteParaOption para = new RouteParaOption()
                .startPoint(startLatLng)
                .endPoint(endLatLng)
                .endName(navigationInfo.endName)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        // If the Baidu call throws, a toast asks the user to pick another option instead of
        // letting the exception escape the click handler.
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, context);
            BaiduMapRoutePlan.finish(context);
        } catch (Exception e) {
            UiKit.showShortToast("百度地图调起失败，请尝试其他方式", context);
        }
    }

    // 调用高德地图
    private void routeWithAmap() {
        // coordType 0 is converted from BAIDU and 2 from GPS, while 1 skips conversion. Results
        // are written only after both points convert, so an exception in either leaves all four
        // fields with their previous values, and the request then uses those.
        if (navigationInfo.coordType == 0 || navigationInfo.coordType == 2) {
            try {
                com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
                com.amap.api.location.CoordinateConverter.CoordType coordType = navigationInfo.coordType == 0 ? com.amap.api.location.CoordinateConverter.CoordType.BAIDU : com.amap.api.location.CoordinateConverter.CoordType.GPS;
                converter.from(coordType);
                converter.coord(new DPoint(navigationInfo.startLat, navigationInfo.startLon));
                DPoint startPoint = converter.convert();

                converter.from(coordType);
                converter.coord(new DPoint(navigationInfo.endLat, navigationInfo.endLon));
                DPoint endPoint = converter.convert();
                navigationInfo.startLat = startPoint.getLatitude();
                navigationInfo.startLon = startPoint.getLongitude();
                navigationInfo.endLat = endPoint.getLatitude();
                navigationInfo.endLon = endPoint.getLongitude();
            } catch (Exception e) {
            }
        }
        // Names are URL-encoded because they go into query parameters, and coordinates are
        // appended as Java double text. setPackage limits the intent to the Amap package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=softname" +
                "&slat=" + navigationInfo.startLat +
                "&slon=" + navigationInfo.startLon +
                "&sname=" + Uri.encode(navigationInfo.startName) +
                "&dlat=" + navigationInfo.endLat +
                "&dlon=" + navigationInfo.endLon +
                "&dname=" + Uri.encode(navigationInfo.endName) + "&dev=0&m=0&t=2&showType=1"));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    // 调用谷歌地图
    private void routeWithGoogleMaps() {
        // Same conversion as routeWithAmap, overwriting the shared navigationInfo coordinates with
        // the converted values.
        if (navigationInfo.coordType == 0 || navigationInfo.coordType == 2) {
            try {
                com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
                com.amap.api.location.CoordinateConverter.CoordType coordType = navigationInfo.coordType == 0 ? com.amap.api.location.CoordinateConverter.CoordType.BAIDU : com.amap.api.location.CoordinateConverter.CoordType.GPS;
                converter.from(coordType);
                converter.coord(new DPoint(navigationInfo.startLat, navigationInfo.startLon));
                DPoint startPoint = converter.convert();

                converter.from(coordType);
                converter.coord(new DPoint(navigationInfo.endLat, navigationInfo.endLon));
                DPoint endPoint = converter.convert();
                navigationInfo.startLat = startPoint.getLatitude();
                navigationInfo.startLon = startPoint.getLongitude();
                navigationInfo.endLat = endPoint.getLatitude();
                navigationInfo.endLon = endPoint.getLongitude();
            } catch (Exception e) {
            }
        }

        // Start and destination go in saddr and daddr as lat,lon pairs, and setClassName targets
        // the Maps activity of the Google Maps package directly.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&saddr=" +
                navigationInfo.startLat + "," + navigationInfo.startLon + "&daddr=" + navigationInfo.endLat + "," + navigationInfo.endLon));
        intent.addFlags(0);
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }

    // 调用腾讯地图
    private void routeWithTencentMap() {
        if (navigationInfo.coordType == 0 || navigationInfo.coordType == 2) {
            try {
                com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
                com.amap.api.location.CoordinateConverter.CoordType coordType = navigationInfo.coordType == 0 ? com.amap.api.location.CoordinateConverter.CoordType.BAIDU : com.amap.api.location.CoordinateConverter.CoordType.GPS;
                converter.from(coordType);
                converter.coord(new DPoint(navigationInfo.startLat, navigationInfo.startLon));
                DPoint startPoint = converter.convert();

                converter.from(coordType);
                converter.coord(new DPoint(navigationInfo.endLat, navigationInfo.endLon));
                DPoint endPoint = converter.convert();
                navigationInfo.startLat = startPoint.getLatitude();
                navigationInfo.startLon = startPoint.getLongitude();
                navigationInfo.endLat = endPoint.getLatitude();
                navigationInfo.endLon = endPoint.getLongitude();
            } catch (Exception e) {
            }
        }
        // No package is set, so any app that handles the qqmap scheme can receive this. from and
        // to carry the encoded names, and fromcoord and tocoord carry lat,lon pairs.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive" +
                "&from=" + Uri.encode(navigationInfo.startName) +
                "&fromcoord=" + navigationInfo.startLat +
                "," + navigationInfo.startLon +
                "&to=" + Uri.encode(navigationInfo.endName) +
                "&tocoord=" + navigationInfo.endLat +
                "," + navigationInfo.endLon));
        context.startActivity(intent);
    }

    // 判断 用户是否安装客户端
    private boolean isAppInstalled(String packageName) {
        // Fetches the whole installed package list on every call, so buildOptionNames queries the
        // package manager once per candidate app; a null list counts as not installed.
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    public void showNavigationDialog() {
        // Kept final so the click listener can map the clicked index back to its label.
        final String[] options = buildOptionNames();
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle("选择导航方式");
        ListItemAdapter adapter = new ListItemAdapter();
        adapter.textContent = options;
        alertBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The last index is always the copy option, whatever its wording. Below HONEYCOMB
                // the older android.text clipboard is used, because
                // android.content.ClipboardManager with ClipData only exists from that API level
                // up.
                if (which == options.length - 1) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(navigationInfo.endName);
                        UiKit.showShortToast("复制成功", context);
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("content", navigationInfo.endName);
                        clipboard.setPrimaryClip(clip);
                        UiKit.showShortToast("复制成功", context);
                    }
                } else {
                    // Dispatch is by label text rather than index, because the positions shift
                    // with which apps are installed and whether the in-page option was inserted.
                    if ("腾讯地图".equals(options[which])) {
                        routeWithTencentMap();
                    } else if ("百度地图".equals(options[which])) {
                        routeWithBaiduMap();
                    } else if ("谷歌地图".equals(options[which])) {
                        routeWithGoogleMaps();
                    } else if ("高德地图".equals(options[which])) {
                        routeWithAmap();
                    } else if ("当前页面导航".equals(options[which])) {
                        if (null != callBack) {
                            callBack.onCallBack();
                        }
                    }
                }
            }

        });
        Dialog dialog = alertBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Touching outside closes the dialog without running any option.
        dialog.show();
    }

    /**
     * Shows each option as a plain TextView. textContent must be set before the dialog is
     * displayed, and imgIds is optional.
     */
    public class ListItemAdapter extends BaseAdapter {
        public int[] imgIds;
        public String[] textContent;

        @Override
        public int getCount() {
            // With no textContent the list is empty.
            return textContent == null ? 0 : textContent.length;
        }

        @Override
        public Object getItem(int position) {
            return textContent == null ? null : textContent[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, and convertView is not reused.
            TextView textView = new TextView(context);
            textView.setText(textContent[position]);
            textView.setTextSize(18);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMinHeight(65);
            textView.setTextColor(context.getResources().getColor(R.color.main_primary));
            // Horizontal padding is 10dp converted to pixels, while the vertical 30 and the
            // minimum height of 65 are raw pixels.
            textView.setPadding(DimenUtils.dpToPx(context, 10f), 30, DimenUtils.dpToPx(context, 10f), 30);
            // An icon is drawn on the left only when imgIds has an entry for this position.
            if (imgIds != null && imgIds.length >= position + 1) {
                textView.setCompoundDrawablesWithIntrinsicBounds(imgIds[position], 0, 0, 0);
                textView.setCompoundDrawablePadding(15);
            }
            return textView;
        }
    }

    public interface NavigationCallBack {
        void onCallBack();
    }
}
