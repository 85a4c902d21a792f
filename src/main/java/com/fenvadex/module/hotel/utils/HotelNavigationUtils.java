/*
 * Offers a full-screen popup for choosing a map app to navigate to a hotel, and holds
 * coordinate-string helpers. Each public method first asks the Robust PatchProxy and returns the
 * patch's result when it is reported as supported. showNavigationDialog passes null start values
 * to showNavigationPopup, which checks three app packages with isPackageInstalled and shows only
 * their rows. The static navigationPopup is the only popup state: it blocks a second popup while
 * one is showing, and its dismiss listener sets it back to null. Each row's click handler builds a
 * URL from the given start point or the current location, starts the app and dismisses the popup.
 */
package com.fenvadex.module.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.base.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.qualerel.location.CoordConverter;

import java.util.ArrayList;
import java.util.List;

public class HotelNavigationUtils {
    /**
     * Shared by every call: non-null only from creation until dismissal, because the dismiss
     * listener clears it.
     */
    public static PopupWindow navigationPopup = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fetches the full installed-package list with no flags, copies each package name into a list,
     * and then checks that list for an exact, case-sensitive match. The scan is linear and runs
     * every time, even for repeated checks of the same package.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true,
                16160, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        // Guards against a null list from the package manager; the method then returns false
        // instead of throwing.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 百度toGCJ坐标系转换
     *
     * @return String
     */
    public static String convertBdToGcjString(final double latitude, final double longitude) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude)}, null,
                changeQuickRedirect, true, 16161, new Class[]{Double.TYPE, Double.TYPE},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        double tempLon = longitude - 0.0065;
        double tempLat = latitude - 0.006;
        double z = Math.sqrt(tempLon * tempLon + tempLat * tempLat) - 0.00002 * Math.sin(tempLat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(tempLat, tempLon) - 0.000003 * Math.cos(tempLon * Math.PI * 3000.0 / 180.0);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        // Joined with plain double-to-string conversion, so the digits are not rounded or fixed in
        // count.
        return "" + gcjLng + "," + gcjLat;
    }

    /**
     * Converts the whole pair through CoordConverter and returns only the longitude as text;
     * getLatString converts the same pair again for the latitude.
     */
    public static String getLonString(double lat, double lon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(lat), new Double(lon)}, null,
                changeQuickRedirect, true, 16162, new Class[]{Double.TYPE, Double.TYPE},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "" + CoordConverter.convert(lat, lon).lon;
    }

    public static String getLatString(double lat, double lon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(lat), new Double(lon)}, null,
                changeQuickRedirect, true, 16163, new Class[]{Double.TYPE, Double.TYPE},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "" + CoordConverter.convert(lat, lon).lat;
    }
    /**
     * Without a start point, every app row routes from the device's current location.
     */
    public static void showNavigationDialog(final Context context, View anchor, final LatLng hotelPoint, final String hotelName) {
        if (PatchProxy.proxy(new Object[]{context, anchor, hotelPoint, hotelName},
                null, changeQuickRedirect, true, 16158, new Class[]{Context.class,
                        View.class, LatLng.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        showNavigationPopup(context, anchor, hotelPoint, hotelName, null, null);
    }

    /**
     * The start point is used only when fromName is non-empty and fromPoint is non-null; otherwise
     * the current location, labelled "我的位置", is the start. Nothing is inflated while a popup is
     * already showing.
     */
    public static void showNavigationPopup(final Context context, View anchor, final LatLng hotelPoint, final String hotelName, final LatLng fromPoint, final String fromName) {
        if (PatchProxy.proxy(new Object[]{context, anchor, hotelPoint, hotelName, fromPoint, fromName},
                null, changeQuickRedirect, true, 16159, new Class[]{Context.class,
                        View.class, LatLng.class, String.class, LatLng.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (navigationPopup != null && navigationPopup.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_navigation_choose_popupwindow, null);
        // Counts the app rows left visible; a zero count ends the method before any popup exists,
        // so navigationPopup stays null.
        int availableApp = 0;
        if (isPackageInstalled(context, "com.baidu.BaiduMap")) {
            contentView.findViewById(R.id.baidu_map).setVisibility(View.VISIBLE);
            availableApp++;
        } else {
            contentView.findViewById(R.id.baidu_map).setVisibility(View.GONE);
        }
        if (isPackageInstalled(context, "com.autonavi.minimap")) {
            contentView.findViewById(R.id.gaode_map).setVisibility(View.VISIBLE);
            availableApp++;
        } else {
            contentView.findViewById(R.id.gaode_map).setVisibility(View.GONE);
        }
        if (isPackageInstalled(context, "com.tencent.map")) {
            contentView.findViewById(R.id.tencent_map).setVisibility(View.VISIBLE);
            availableApp++;
        } else {
            contentView.findViewById(R.id.tencent_map).setVisibility(View.GONE);
        }

        if(availableApp<=0){
            ToastUtil.showTextAtCenter(context, "未安装任何导航软件，请先进行安装");
            return;
        }

        // The popup fills the screen, and clipping is turned off so its content is not held inside
        // the screen bounds.
        navigationPopup = new PopupWindow(contentView);
        navigationPopup.setClippingEnabled(false);
        navigationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                navigationPopup = null;
            }
        });
        navigationPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        navigationPopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // The popup is only shown here when at least one app row is visible, because the
        // zero-count case has already returned.
        if (!navigationPopup.isShowing()) {
            if (contentView.findViewById(R.id.tencent_map).getVisibility() == View.GONE
                    && contentView.findViewById(R.id.baidu_map).getVisibility() == View.GONE
                    && contentView.findViewById(R.id.gaode_map).getVisibility() == View.GONE) {
                DialogUtils.showNetworkUnavailableDialog((Activity) context);
            } else {
                navigationPopup.showAtLocation(anchor, Gravity.CENTER, RelativeLayout
                        .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                        .MATCH_PARENT);
            }
        }

        // Click listeners are attached after the popup is shown. This is safe because clicks
        // arrive later on the UI thread, and each listener reads navigationPopup again instead of
        // holding the instance.
        contentView.findViewById(R.id.hotel_map_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        16164, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (navigationPopup != null && navigationPopup.isShowing()) {
                    navigationPopup.dismiss();
                }

            }
        });

        contentView.findViewById(R.id.baidu_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        16165, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Checks the package again at click time. If the app is gone, the popup just
                // closes.
                if (isPackageInstalled(context, "com.baidu.BaiduMap")) {
                    try {
                        String startURL = "";
                        // Uses the caller's start point only when both name and point are present,
                        // the same rule in all three handlers.
                        if (!StringUtils.isEmpty(fromName) && fromPoint != null) {
                            startURL = HotelGetNavigationURL.getBaiduNavigationUrl(fromPoint, fromName, hotelPoint, hotelName, CityUtils.getCurrentCity());
                        } else {
                            HotelLocationManager.Companion locationManager = HotelLocationManager.Companion;
                            // Builds the point from separate latitude and longitude reads, while
                            // the other two handlers use getLatLng directly.
                            LatLng currentPt = new LatLng(locationManager.getInstance().getLatitude(),
                                    locationManager.getInstance().getLongitude());
                            startURL = HotelGetNavigationURL.getBaiduNavigationUrl(currentPt, "我的位置", hotelPoint, hotelName, CityUtils.getCurrentCity());
                        }
                        // An empty or null URL returns at once and leaves the popup open.
                        if (startURL == null || startURL.length() == 0) {
                            return;
                        }
                        // Parses the URL string into an Intent. A bad URI or no matching activity
                        // throws, lands in the catch, and leaves the popup open, because dismissal
                        // runs only after startActivity returns.
                        Intent intent = Intent.getIntent(startURL);
                        context.startActivity(intent);
                        if (navigationPopup != null && navigationPopup.isShowing()) {
                            navigationPopup.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (navigationPopup != null && navigationPopup.isShowing()) {
                        navigationPopup.dismiss();
                    }
                }
            }
        });

        contentView.findViewById(R.id.tencent_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        16166, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                Intent intent = new Intent();
                // When the package is missing, this handler does nothing and the popup stays open.
                if (isPackageInstalled(context, "com.tencent.map")) {
                    try {
                        String startEnd = "";
                        if (!StringUtils.isEmpty(fromName) && fromPoint != null) {
                            startEnd = HotelGetNavigationURL.getTencentNavigationUrl(fromPoint, fromName, hotelPoint, hotelName, CityUtils.getCurrentCity());
                        } else {
                            LatLng currentPt = HotelLocationManager.Companion.getInstance().getLatLng();
                            startEnd = HotelGetNavigationURL.getTencentNavigationUrl(currentPt, "我的位置", hotelPoint, hotelName, CityUtils.getCurrentCity());
                        }
                        // Same early return as the other URL handler: the popup stays visible when
                        // no URL was built.
                        if (startEnd == null || startEnd.length() == 0) {
                            return;
                        }
                        intent = Intent.getIntent(startEnd);
                        context.startActivity(intent);
                        if (navigationPopup != null && navigationPopup.isShowing()) {
                            navigationPopup.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        contentView.findViewById(R.id.gaode_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        16167, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (isPackageInstalled(context, "com.autonavi.minimap")) {
                    try {
                        Intent intent;
                        // Builds a VIEW intent from the URL. Unlike the other two handlers, it has
                        // no empty-URL check.
                        if (!StringUtils.isEmpty(fromName) && fromPoint != null) {
                            intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(HotelGetNavigationURL.getGaodeNavigationUrl(fromPoint, fromName, hotelPoint, hotelName, CityUtils.getCurrentCity())));
                        } else {
                            LatLng currentPt = HotelLocationManager.Companion.getInstance().getLatLng();
                            intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(HotelGetNavigationURL.getGaodeNavigationUrl(currentPt, "我的位置", hotelPoint, hotelName, CityUtils.getCurrentCity())));
                        }
                        // Restricts the VIEW intent to this one package, so no other app that
                        // handles the URL scheme can take it.
                        intent.setPackage("com.autonavi.minimap");
                        context.startActivity(intent);
                        if (navigationPopup != null && navigationPopup.isShowing()) {
                            navigationPopup.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (navigationPopup != null && navigationPopup.isShowing()) {
                        navigationPopup.dismiss();
                    }

                }
            }
        });
    }
}
