/*
 * One shared request callback that, when a settings request succeeds, saves the dynamic config's
 * emergency notice list. It also records a tag and an event with Reporter, using the copy-writing
 * list's tips and URL chosen by that list's dataLevel. The instance is built through a holder
 * class, and LoadingInitializer registers it with SettingUtil.
 */
package com.qualerel.android.initializer.load.settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.CopyWritingList;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.android.widget.emergencyview.EmergencyData;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class GlobalConfigLoadListener extends IRequestCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JVM initializes this holder class, and so creates INSTANCE, only on first use. Class
     * initialization runs just once, so every caller gets the same object.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final GlobalConfigLoadListener INSTANCE = new GlobalConfigLoadListener();

        private SingletonHolder() {
        }

        public static GlobalConfigLoadListener getInstance() {
            return INSTANCE;
        }
    }

    public static GlobalConfigLoadListener getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18478, new Class[0], GlobalConfigLoadListener.class);
        return proxy.isSupported ? (GlobalConfigLoadListener) proxy.result : SingletonHolder.getInstance();
    }

    /**
     * The constructor is private, so the holder is the only place an instance is created.
     */
    private GlobalConfigLoadListener() {
    }

    @Override // com.qualerel.netframe.IRequestCallback
    public void onSuccess(JsonResponse response, RequestInfo info) {
        if (PatchProxy.proxy(new Object[]{response, info}, this, changeQuickRedirect, false, 18479, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the settings from SettingUtil at callback time; the response argument itself is
        // not used.
        EmergencyData.saveEmergencyList(SettingUtil.getInstance().getConfigDynamic().projectEmergencyNoticeList);
        CopyWritingList copyWritingList = SettingUtil.getInstance().getCopyWritingList();
        // Tips and URL are both looked up with the same dataLevel, so the tag and the event come
        // from the same level.
        Reporter.getInstance().recordTag(copyWritingList.getTips(copyWritingList.dataLevel));
        Reporter.getInstance().recordEvent(copyWritingList.getUrl(copyWritingList.dataLevel));
    }
}
