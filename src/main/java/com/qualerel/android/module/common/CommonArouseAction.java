/*
 * Handles an outer "arouse" route: it tries to open another app from the route's scheme URL or
 * package name, and opens the redirect URL through the router when neither works. actEvent drives
 * the flow: arouse checks the scheme's prefix against a whitelist read from service config or the
 * built-in list, tries an ACTION_VIEW intent, then tries the package's launch intent. Afterwards
 * an ad click event is built from the same data and sent through ADRequestHelper, whichever path
 * was taken. Each method first asks PatchProxy whether a patch handles it and, if so, returns the
 * patched result instead of running its own body.
 */
package com.qualerel.android.module.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.global.ADRequestHelper;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Router(module = "arouse", visibility = Visibility.OUTER, project = "common")
public class CommonArouseAction extends ContextAction {
    /**
     * Shared static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_VERSION = 10;
    /**
     * Built-in whitelist as a JSON array of scheme names, used only when the service config
     * returns an empty value; entries are trimmed and compared without regard to case.
     */
    private static final String DEFAULT = "[\"jdmobile\",\"openapp.jdmobile\",\"suning\",\"taobao\",\"itaobao\",\"dianping\","
            + "\"youku\",\"imeituan\",\"alipays\",\"alipay\",\"vipshop\",\"tmall\",\"market\",\"kaola\",\"yanxuan\",\"wbmain\","
            + "\"eleme\",\"hwpps\",\"oppobrowser\",\"vivobrowser\",\"qqnews\",\"weixin\",\"mqqapi\",\"qqsports\",\"qqnewslit\","
            + "\"tenvideo2\",\"videolite\",\"farfetchCN\",\"farfetch\",\"uclink\",\"iqiyi\",\"dangdang\",\"igetapp\",\"gengmei\","
            + "\"pddopen\",\"tbopen\",\"app.soyoung\",\"inke\",\"cmblife\",\"qqmusic\",\"snssdk141\",\"beibeiapp\",\"dongjia\","
            + "\"snssdk1128\",\"dydeeplink\",\"douyutvtest\",\"snssdk1112\",\"xgjpjopen\",\"jumeimall\",\"kfcapplinkurl\","
            + "\"kuaikan\",\"lizhifm\",\"miguvideo\",\"migulive\",\"mogujie\",\"qtt\",\"qmkege\",\"qnreading\",\"womaiapp\","
            + "\"fleamarket\",\"yi23app\",\"lls\",\"zhihu\",\"com.huawei.intelligent\",\"itmall\",\"sinaweibo\",\"kwai\","
            + "\"ksnebula\",\"jumei\",\"yhd\",\"shopbop\",\"koubei\",\"lianjiabeike\",\"shuqi\",\"hwmycenter\",\"sogoumse\","
            + "\"yidui\",\"com.zengame.30009\",\"pinduoduo\",\"iting\",\"weread\",\"tcsecure\",\"txvideo\",\"qqmap\",\"taobaolite\","
            + "\"xiaosouti\",\"snssdk36\",\"snssdk35\",\"sohuvideo\",\"uniteqqreader\",\"tantanapp\",\"oppostore\",\"oaps\","
            + "\"travelguide\",\"linkedin\",\"kugou\",\"momochatfast\",\"yidian\",\"wallet\",\"snssdk1370\",\"openbook\",\"yoli\","
            + "\"wltt\",\"vivomarket\",\"ireader\",\"weishi\",\"sinanews\",\"bilibili\",\"snssdk32\",\"yymobile\",\"sogousearch\","
            + "\"f6e834d92018d17cf\",\"dragon1967\",\"baiduboxapp\",\"snssdk143\",\"wireless1688\",\"dreaderapp\","
            + "\"bitauto.yicheapp\",\"openanjuke\",\"xhsdiscover\",\"taoumaimai\",\"txcomicout\",\"mdwz\",\"huajiao\",\"tnow\",\"lianjia\",\"snssdk2329\"]";
    private static final String KEY_SCHEME = "schemeWhiteList";

    @Override
    public void actEvent(Context context, BridgeData data) {
        // When a patch supports this call, it replaces the whole body, including the event
        // tracking.
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 21896, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported)
            return;
        String scheme = data.getString("schemeUrl");
        String url = data.getString("redirectUrl");
        String packName = data.getString("bundleName");
        // Tracking below runs after either branch, so a click is reported even when no app opened
        // and the redirect URL was empty, because the result of redirectWithH5 is ignored.
        if (arouse(context, scheme, packName)) {
            LogCat.e("CommonArouseAction", "arouse");
        } else {
            redirectWithH5(context, url);
            LogCat.e("CommonArouseAction", "redirectWithH5");
        }
        ADRequestHelper.ADEventEntity eventEntity = createADEventEntity(data);
        ADRequestHelper.sendEventTracks(context, eventEntity);
    }

    private ADRequestHelper.ADEventEntity createADEventEntity(BridgeData data) {
        ADRequestHelper.ADEventEntity eventEntity = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21897, new Class[]{BridgeData.class}, ADRequestHelper.ADEventEntity.class);
        if (proxyResult.isSupported)
            return (ADRequestHelper.ADEventEntity) proxyResult.result;
        // Without clickUrls the method returns null, and actEvent still passes that to
        // sendEventTracks.
        String urlString = data.getString("clickUrls");
        if (null == urlString) {
            return eventEntity;
        }
        // clickUrls holds URLs joined by '|', so "a|b" gives [a, b]; the escape is needed because
        // split takes a regex, and a bare | would match the empty string and split between every
        // character.
        List<String> urls = Arrays.asList(urlString.split("\\|"));
        String posId = data.getString("posId");
        String adId = data.getString("adId");
        String option = data.getString("dspCode");
        eventEntity = new ADRequestHelper.ADEventEntity();
        eventEntity.label = posId;
        eventEntity.eventAction = "2";
        eventEntity.category = "outAD";
        ADRequestHelper.ADEntity entity = new ADRequestHelper.ADEntity();
        entity.action = adId;
        entity.type = option;
        // Copied because Arrays.asList returns a fixed-size list backed by the split array.
        entity.urls = new ArrayList<>(urls);
        eventEntity.adEntity = entity;
        return eventEntity;
    }

    private boolean arouse(Context context, String scheme, String bundleName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, scheme, bundleName}, this, changeQuickRedirect, false, 21898, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        // An empty scheme goes straight to the package attempt, but a non-empty scheme outside the
        // whitelist returns false at once without trying the package.
        if (!TextUtils.isEmpty(scheme)) {
            if (!isInWhiteList(scheme)) {
                return false;
            }
            // falls back to launching the package when the scheme cannot be opened
            if (redirectWithScheme(context, scheme, bundleName)) {
                return true;
            }
        }
        // Reached with a whitelisted scheme that failed to open, or with no scheme at all.
        return !TextUtils.isEmpty(bundleName) && redirectWithPackage(context, bundleName);
    }

    private boolean isInWhiteList(String scheme) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scheme}, this, changeQuickRedirect, false, 21902, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        String[] schemes = scheme.split(":");
        if (schemes.length >= 1 && !TextUtils.isEmpty(schemes[0])) {
            String sv = ServiceConfigUtil.getInstance().getServiceData(KEY_SCHEME, DEFAULT_VERSION);
            if (TextUtils.isEmpty(sv)) {
                sv = DEFAULT;
            }
            // The whitelist is read and parsed again on every call; nothing is cached.
            List<String> list = JsonHelper.getInstance().fromJson(sv, new TypeToken<ArrayList<String>>() {
            }.getType());
            for (String s : list) {
                // Blank entries are skipped so they cannot match.
                if (!TextUtils.isEmpty(s) && schemes[0].equalsIgnoreCase(s.trim())) return true;
            }
        }
        return false;
    }

    private boolean redirectWithH5(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 21901, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        // An empty URL opens nothing; actEvent does not check this result.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        URLBridge.createOuterRouter(url).open(context);
        return true;
    }

    private boolean redirectWithPackage(Context context, String bundleName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundleName}, this, changeQuickRedirect, false, 21900, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        try {
            // The package is launched only while HeGuiService.isPrivacyNeeded() is false;
            // otherwise this reports failure and actEvent falls back to the redirect URL.
            if (!HeGuiService.isPrivacyNeeded()) {
                PackageManager packageManager = context
                        .getPackageManager();
                Intent itent = packageManager
                        .getLaunchIntentForPackage(bundleName);
                // Any exception while resolving or starting the launch intent becomes false, which
                // sends actEvent to the redirect URL.
                context.startActivity(itent);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private boolean redirectWithScheme(Context context, String scheme, String bundleName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, scheme, bundleName}, this, changeQuickRedirect, false, 21899, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        try {
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the context may not be an Activity; SINGLE_TOP avoids
            // stacking a second copy of a target activity already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // If no installed app handles the URI, startActivity throws, and the false result lets
            // arouse try the package name.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
