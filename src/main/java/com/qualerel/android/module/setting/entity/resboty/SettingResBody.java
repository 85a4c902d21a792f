/*
 * Models the settings response as two parts: a static model with share text, config matchers,
 * copy-writing entries and trust hosts, and a dynamic model with the customer flag, the startup
 * ad, switches, notices and preload settings. Everything is plain serializable data except
 * ConfigDynamic.isNewCustomer, which reads the customer string. Neither part has defaults, so any
 * group that was never assigned stays null and callers must null-check before going deeper.
 */
package com.qualerel.android.module.setting.entity.resboty;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.setting.entity.obj.AssistantRedPointObject;
import com.qualerel.android.module.setting.entity.obj.Coie;
import com.qualerel.android.module.setting.entity.obj.ConfigEntity;
import com.qualerel.android.module.setting.entity.obj.CopyWritingList;
import com.qualerel.android.module.setting.entity.obj.FlightPreload;
import com.qualerel.android.module.setting.entity.obj.OnlineServiceSwitchObj;
import com.qualerel.android.module.setting.entity.obj.ProjectEmcObject;
import com.qualerel.android.module.setting.entity.obj.ProjectMatchObject;
import com.qualerel.android.module.setting.entity.obj.PushInfoObject;
import com.qualerel.android.module.setting.entity.obj.ScreenCaptureObj;
import com.qualerel.android.module.setting.entity.obj.ShareInfoObject;
import com.qualerel.android.module.setting.entity.obj.SwitchObject;
import com.qualerel.android.module.setting.entity.obj.ThirdWebTrustHost;
import com.qualerel.android.module.setting.entity.obj.TrendConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配置结果
 *
 */
public class SettingResBody implements Serializable {

    /**
     * Null until assigned; callers go through staticModel to reach writeList, shareInfo and the
     * other static groups.
     */
    public ConfigStatic staticModel;
    public ConfigDynamic dynamicModel;

    public static class ConfigDynamic implements Serializable {
        /**
         * Checked by the Robust patch framework in isNewCustomer to decide whether a patch
         * replaces that method.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String customer;
        public String locationActiveTime;
        // 开机广告
        public Coie startupImage;
        public SwitchObject switchList;// 各种开关

        /**
         * 配置为0表示新客
         */
        private static final String CUSTOMER_NEW = "0";
        // 首页紧急通告
        public ArrayList<ProjectEmcObject> projectEmergencyNoticeList;
        // 机票预加载
        public FlightPreload flightPreload;
        //启动页图片循环展示次数
        public String popImageTimes;
        //GooglePlay评分接口
        public String androidReview;
        //安卓跳转回退应用URL
        public String redPacketRedirectUrl;

        /**
         * Holds whatever AssistantRedPointObject data was received; this class only stores it.
         */
        public AssistantRedPointObject jARedPoint;

        // 目的地animation和草地背景动画
        public TrendConfig trendConfig;



        public boolean isNewCustomer() {
            // A hot patch for isNewCustomer returns its own answer here and skips the string
            // check.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27597,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // True only when customer is exactly "0". Example: "0" gives true, while "1", "" or
            // null give false, because TextUtils.equals handles null without throwing.
            return TextUtils.equals(CUSTOMER_NEW, customer);
        }
    }

    /**
     * Only data: it has no methods, so all interpretation of these fields happens in the code that
     * reads them.
     */
    public static class ConfigStatic implements Serializable {
        public ScreenCaptureObj screenCapture;
        public String version; // 表示客户端自身的资源（如广告）是否需要更新，不同版本肯定不同
        public ShareInfoObject shareInfo;// 客户端默认的分享文案
        public ArrayList<ProjectMatchObject> projectMatchers;// 客户端配置匹配
        public CopyWritingList writeList; // 客户端配置 文案类（分享文案除外）

        public ArrayList<OnlineServiceSwitchObj> onlineServiceSwitchList;
        public ThirdWebTrustHost thirdWebTrustHost; // 第三方APP配置的信任主机列表(用于第三方APP调用TCWebActivity时指定内置webView)
        public ConfigEntity config;
        public PushInfoObject modifyNickNamePushInfo;
    }
}
