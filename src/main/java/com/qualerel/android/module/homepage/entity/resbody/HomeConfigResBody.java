/*
 * Home configuration response covering background and focus images, activity tips, a tab list and
 * permanent place info. Most of its logic sits in TabInfo. Its getters lowercase the tab and
 * module types, so values from the response compare in lower case. Its helpers gather icon URLs
 * for preloading and pair each URL with its MD5. Every TabInfo method first calls PatchProxy with
 * changeQuickRedirect and returns the proxied result when it is marked supported; otherwise it
 * runs its own body.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.homepage.entity.obj.EventItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HomeConfigResBody {

    public String bgImgUrl;//背景图URL

    public String focusImgUrl;//焦点图URL

    public String focusImgMd5;//焦点图MD5

    public TipsInfo activityTips;

    /**
     * No default, so it is null unless the response sets it.
     */
    public ArrayList<TabInfo> menuList;//tab列表

    public PermanentPlaceInfo permanentPlaceInfo; //长住地信息

    /**
     * Fields hold raw response values; compare through getType and getModuleType rather than the
     * fields, since only those normalise case.
     */
    public static class TabInfo{
        /**
         * Static hook handed to PatchProxy by every method of this class; the plain body runs only
         * when the returned result is not marked supported.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String type; //tab类型
        public String configType;
        public String moduleType; //配置的类型
        public String title; //tab标题
        public EventItem eventTag; //跳转目标对象
        public String iconUrl; //未选中时的图标
        public String iconUrlMd5; //未选中时的图标MD5
        public String iconSelectedUrl; //选中时的图标
        public String iconSelectedUrlMd5; //选中时的图标MD5
        public String url; //webview类型时的url
        public String textColor; //Tab文字颜色
        public String textSelectedColor; //Tab选中时文字颜色
        public String image;
        public String frequency;
        public String content;
        public String markId; //markId
        public String defaultTitle; // 非 tab 的默认标题

        public String iconGoToTopUrl;
        public String iconGoToTopUrlMd5;
        public String iconGoToTopSelectedUrl;
        public String iconGoToTopSelectedMd5;
        public String iconHomeToGoToTopUrl; // 首页-回到顶部
        public String iconHomeToGoToTopMd5;
        public String iconGoToTopToHomeUrl; // 回到顶部-首页
        public String iconGoToTopToHomeMd5;

        public String getModuleType() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22135,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Locale.ROOT keeps lowercasing independent of the device language; null or empty
            // values come back unchanged, so "Home" becomes "home" and null stays null.
            return !TextUtils.isEmpty(moduleType) ? moduleType.toLowerCase(Locale.ROOT) : moduleType;
        }

        public String getType() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22136,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Same normalisation as getModuleType, applied to type.
            return !TextUtils.isEmpty(type) ? type.toLowerCase(Locale.ROOT) : type;
        }
        public boolean isTab(String currentTabType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentTabType}, this, changeQuickRedirect, false, 22137,
                    new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            // Compares the lowercased type, so currentTabType must be lower case to match: type
            // "Mine" matches "mine" but not "Mine". TextUtils.equals also treats two nulls as
            // equal, so a tab without a type matches a null argument.
            return TextUtils.equals(getType(), currentTabType);
        }

        public boolean hasIcon() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22138,
                    new Class[0], Boolean.TYPE);
            // True only when both the normal and the selected icon URLs are non-empty.
            return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue()
                    : (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(iconSelectedUrl)) ? false : true;
        }

        public ArrayList<String> obtainPreloadImageList() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22139,
                    new Class[0], ArrayList.class);
            if (proxyResult.isSupported) {
                return (ArrayList) proxyResult.result;
            }
            // The normal and selected icons are added only as a pair, then each go-to-top variant
            // is added on its own. Example: iconUrl set, iconSelectedUrl empty and iconGoToTopUrl
            // set yields a one-element list holding iconGoToTopUrl. Duplicate URLs are kept.
            ArrayList<String> arrayList = new ArrayList<>();
            if (hasIcon()) {
                arrayList.add(iconUrl);
                arrayList.add(iconSelectedUrl);
            }
            if (!TextUtils.isEmpty(iconGoToTopUrl)) {
                arrayList.add(iconGoToTopUrl);
            }
            if (!TextUtils.isEmpty(iconGoToTopSelectedUrl)) {
                arrayList.add(iconGoToTopSelectedUrl);
            }
            if (!TextUtils.isEmpty(iconHomeToGoToTopUrl)) {
                arrayList.add(iconHomeToGoToTopUrl);
            }
            if (!TextUtils.isEmpty(iconGoToTopToHomeUrl)) {
                arrayList.add(iconGoToTopToHomeUrl);
            }
            return arrayList;
        }

        public HashMap<String, String> obtainMD5Map() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22140,
                    new Class[0], HashMap.class);
            if (proxyResult.isSupported) {
                return (HashMap) proxyResult.result;
            }
            // Keyed by URL, so when two fields share a URL the later put wins.
            HashMap<String, String> hashMap = new HashMap<>();
            // The first four entries need both a URL and its MD5.
            if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(iconUrlMd5)) {
                hashMap.put(iconUrl, iconUrlMd5);
            }
            if (!TextUtils.isEmpty(iconSelectedUrl) && !TextUtils.isEmpty(iconSelectedUrlMd5)) {
                hashMap.put(iconSelectedUrl, iconSelectedUrlMd5);
            }
            if (!TextUtils.isEmpty(iconGoToTopUrl) && !TextUtils.isEmpty(iconGoToTopUrlMd5)) {
                hashMap.put(iconGoToTopUrl, iconGoToTopUrlMd5);
            }
            if (!TextUtils.isEmpty(iconGoToTopSelectedUrl) && !TextUtils.isEmpty(iconGoToTopSelectedMd5)) {
                hashMap.put(iconGoToTopSelectedUrl, iconGoToTopSelectedMd5);
            }
            // These last two need only the URL, so their MD5 value may be null or empty in the
            // map.
            if (!TextUtils.isEmpty(iconHomeToGoToTopUrl)) {
                hashMap.put(iconHomeToGoToTopUrl, iconHomeToGoToTopMd5);
            }
            if (!TextUtils.isEmpty(iconGoToTopToHomeUrl)) {
                hashMap.put(iconGoToTopToHomeUrl, iconGoToTopToHomeMd5);
            }
            return hashMap;
        }
    }

    public static class TipsInfo {
        public String imageUrl; //弹窗图片url
        public EventItem eventTag;//跳转目标对象
        public String redirectUrl; //跳转的值
        public String positionType;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing HomeConfigResBody, unlike
     * the static TipsInfo.
     */
    public class PermanentPlaceInfo {
        public String changZhuProvinceId;   //长住地省份ID
        public String changZhuProvinceName; //长住地省份名字
        public String changZhuCityId;       //长住地城市ID
        public String changZhuCityName;     //长住地城市名字
    }
}
