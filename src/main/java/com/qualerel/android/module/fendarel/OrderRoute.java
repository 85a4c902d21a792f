/*
 * Turns an order into a page jump. The order's projectTag is looked up in a fixed table of module
 * and business names. When it is found, the order and the caller's button type are bundled as
 * extras and opened through URLBridge's inner router. SingletonHolder makes one shared instance
 * lazily, and that first use runs the constructor, which fills the table once. Each patched method
 * first calls PatchProxy.proxy: when the result is supported, the patched result is used and the
 * body below is skipped.
 */
package com.qualerel.android.module.fendarel;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.urlroute.URLBridge;

public class OrderRoute {
    /**
     * Robust hook passed to every PatchProxy.proxy call in this class; the original bodies run
     * only while those calls report no supported result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lookup from projectTag to target. Only initBridges writes it, during construction, and it is
     * only read afterwards. Keys are distinct but targets repeat, so several tags open the same
     * page.
     */
    private final ArrayMap<String, BridgeData> bridges = new ArrayMap<>();

    /**
     * Returns the patched instance when a patch handles this call, otherwise the holder's
     * instance, which is created on first use.
     */
    public static OrderRoute getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24055, new Class[0], OrderRoute.class);
        if (result.isSupported) {
            return (OrderRoute) result.result;
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Private, so the only instance comes from SingletonHolder. The table must be filled here
     * because route never fills it.
     */
    private OrderRoute() {
        initBridges();
    }

    private void initBridges() {
        // If a patch takes over this call, the puts are skipped and the table stays empty as far
        // as this code goes, so every route call then opens nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24057, new Class[0], Void.TYPE).isSupported) {
            // Example: an order tagged "minsu" opens module "hotel" with business "minsuBusiness",
            // while "jiudian" and "eljiudian" both resolve to "hotel" and "hotelBusiness".
            bridges.put("jingqu", new BridgeData("scenery", "orderBusiness"));
            bridges.put("jiudian", new BridgeData("hotel", "hotelBusiness"));
            bridges.put("minsu", new BridgeData("hotel", "minsuBusiness"));
            bridges.put("guojijiudian", new BridgeData("internationalHotel", "hotelInternationalBusiness"));
            bridges.put("eljiudian", new BridgeData("hotel", "hotelBusiness"));
            bridges.put("duanzu", new BridgeData("hotel", "homeStayBusiness"));
            bridges.put("jiudiantuangou", new BridgeData("hotel", "hotelGroupBusiness"));
            bridges.put("guoneijipiao", new BridgeData("flight", "orderBusiness"));
            bridges.put("zhoumoyou", new BridgeData("travel", "orderBusiness"));
            bridges.put("bashigentuan", new BridgeData("travelGroup", "orderBusiness"));
            bridges.put("guojijipiao", new BridgeData("iFlight", "orderBusiness"));
            bridges.put("jipiaoduocheng", new BridgeData("flightMulti", "orderBusiness"));
            bridges.put("huoche", new BridgeData("train", "orderBusiness"));
            bridges.put("chujing", new BridgeData("vacation", "orderBusiness"));
            bridges.put("haiwaiwanle", new BridgeData("disport", "orderBusiness"));
            bridges.put("youlun", new BridgeData("cruise", "orderBusiness"));
            bridges.put("guoneiyou", new BridgeData("inland", "orderBusiness"));
            bridges.put("qianzheng", new BridgeData("visa", "orderBusiness"));
            bridges.put("fangchezulin", new BridgeData("scenery", "orderBusiness"));
            bridges.put("zuche", new BridgeData("car", "carRentalBusiness"));
            bridges.put("yongche", new BridgeData("orderCenter", "useCarBusiness"));
            bridges.put("guojiyongche", new BridgeData("orderCenter", "carInternationalBusiness"));
            bridges.put("dianying", new BridgeData("orderCenter", "movieBusiness"));
            bridges.put("daoyou", new BridgeData("orderCenter", "guideBusiness"));
            bridges.put("chuanpiao", new BridgeData("orderCenter", "defaultBusiness"));
            bridges.put("baoxian", new BridgeData("orderCenter", "insuranceBusiness"));
            bridges.put("huiyuanka", new BridgeData("orderCenter", "platinumCardBusiness"));
            bridges.put("guojihuoche", new BridgeData("orderCenter", "trainInternationalBusiness"));
            bridges.put("lvyouka", new BridgeData("orderCenter", "tourCardBusiness"));
            bridges.put("viphuiyuanchanpin", new BridgeData("orderCenter", "vipProductBusiness"));
            bridges.put("jingquzhitongche", new BridgeData("orderCenter", "sceneryThroughBusBusiness"));
            bridges.put("lvju", new BridgeData("orderCenter", "residenceBusiness"));
            bridges.put("shoujidaoyou", new BridgeData("orderCenter", "mobileGuideBusiness"));
            bridges.put("huixing", new BridgeData("orderCenter", "throughTrafficBusiness"));
            bridges.put("dingzhishanglv", new BridgeData("orderCenter", "customTravelBusiness"));
            bridges.put("jingqukaifangpingtai", new BridgeData("orderCenter", "sceneryOpenPlatformBusiness"));
            bridges.put("fengkuangmiandan", new BridgeData("orderCenter", "crazyFreeBusiness"));
            bridges.put("qiche", new BridgeData("orderCenter", "defaultBusiness"));
            bridges.put("dangdiren", new BridgeData("orderCenter", "defaultBusiness"));
            bridges.put("nongjiale", new BridgeData("orderCenter", "defaultBusiness"));
            bridges.put("jifenshangcheng", new BridgeData("orderCenter", "defaultBusiness"));
            bridges.put("fufeiquanyi", new BridgeData("orderCenter", "defaultBusiness"));
            bridges.put("changyouka", new BridgeData("orderCenter", "changYouBusiness"));
            bridges.put("rechargecenter", new BridgeData("orderCenter", "rechargeCenterBusiness"));
        }
    }

    /**
     * Opens the page for the order's projectTag. The object must be non-null because its tag is
     * read at once. A tag missing from the table, null included, makes the call return without
     * opening or reporting anything.
     */
    public void route(String source, BaseActivity context, OrderCombObject object) {
        if (!PatchProxy.proxy(new Object[]{source, context, object}, this, changeQuickRedirect, false, 24056, new Class[]{String.class, BaseActivity.class, OrderCombObject.class}, Void.TYPE).isSupported) {
            BridgeData data = bridges.get(object.projectTag);
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", object);
                // The source string travels as "buttonType" next to the whole order under "data";
                // these two keys are the only extras the opened page gets from here.
                bundle.putString("buttonType", source);
                URLBridge.createInnerRouter(BridgeData.getModule(data), BridgeData.getBusiness(data)).putExtras(bundle).open(context);
            }
        }
    }

    /**
     * Holds nothing to free; the table lives as long as the singleton.
     */
    public void release() {
    }

    /**
     * Immutable module and business pair. Its constructor is private, so only the enclosing
     * OrderRoute can build one, and the static getters take the pair as an argument.
     */
    public static class BridgeData {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String module;
        private String business;

        public static String getModule(BridgeData data) {
            return data.module;
        }

        public static String getBusiness(BridgeData data) {
            return data.business;
        }

        private BridgeData(String module, String business) {
            this.module = module;
            this.business = business;
        }
    }

    /**
     * Lazy holder: the JVM creates the instance once, when this class is first initialised on the
     * first getInstance call, even under concurrent callers.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final OrderRoute instance = new OrderRoute();

        private SingletonHolder() {
        }

        public static OrderRoute getInstance() {
            return instance;
        }
    }
}
