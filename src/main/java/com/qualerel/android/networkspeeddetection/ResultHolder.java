/*
 * Collects the network trail records of a detection run. Every record is appended to trailInfos.
 * Records that succeeded and carry a response time are also grouped by domain as RouteSpeed
 * entries in routeSpeeds. Both collections can be turned into JSON through JsonHelper, and
 * getTrailInfos hands out the live list, not a copy.
 */
package com.qualerel.android.networkspeeddetection;

import android.text.TextUtils;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.networkspeeddetection.entity.NetworkTrailInfo;
import com.qualerel.android.networkspeeddetection.entity.RouteSpeed;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultHolder {

    /**
     * Maps a domain to the speeds measured on each of its lines, filled only by addTrailInfo.
     */
    public final HashMap<String, ArrayList<RouteSpeed>> routeSpeeds = new HashMap<>();

    public final ArrayList<NetworkTrailInfo> trailInfos = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;
    public  String sessionTag;

    /**
     * Keeps every record, but adds a speed only when resptime is non-empty, status is exactly
     * "200" and the route splits into two parts. For example, route "api.example.com_2" with
     * resptime "120" adds RouteSpeed("2", 120) under "api.example.com".
     */
    public void addTrailInfo(NetworkTrailInfo trailInfo) {
        if (PatchProxy.proxy(new Object[]{trailInfo}, this, changeQuickRedirect, false, 31264, new Class[]{NetworkTrailInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        trailInfos.add(trailInfo);
        if(TextUtils.isEmpty(trailInfo.resptime)){
            return;
        }
        if(!"200".equals(trailInfo.status)){
            return;
        }
        // route is "<domain>_<line>"
        String[] parts=trailInfo.route.split("_");
        // A domain or line that itself contains "_" yields more than two parts, so such routes are
        // left out of routeSpeeds.
        if(parts.length!=2){
            return;
        }
        String domain=parts[0];
        // A domain's list is created on the first speed recorded for it.
        if (!routeSpeeds.containsKey(domain)){
            routeSpeeds.put(domain,new ArrayList<RouteSpeed>());
        }

        // A resptime that is not a whole number still adds an entry, with speed 0, after the parse
        // error is printed.
        long speed=0;
        try{
            speed=Long.parseLong(trailInfo.resptime);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        RouteSpeed routeSpeed=new RouteSpeed(parts[1],speed);
        routeSpeeds.get(domain).add(routeSpeed);
    }

    public String getTrailInfosJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31266, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The anonymous TypeToken keeps the generic element type so every entry is serialized as a
        // NetworkTrailInfo.
        return JsonHelper.getInstance().toJson(trailInfos, new TypeToken<ArrayList<NetworkTrailInfo>>() {
        }.getType());
    }

    public ArrayList<NetworkTrailInfo> getTrailInfos() {
        return trailInfos;
    }

    public String getRouteSpeedsJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31265, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return JsonHelper.getInstance().toJson(routeSpeeds, new TypeToken<HashMap<String, ArrayList<RouteSpeed>>>() {
        }.getType());
    }
}
