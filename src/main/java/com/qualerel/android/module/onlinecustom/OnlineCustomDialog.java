/*
 * Decides how to offer online customer service for one project and page. The constructor picks a
 * matching switch config from SettingUtil. show() then either routes straight to the config's url
 * or lists its service entries in a ListDialog. The setters only store values, and show() reads
 * them through buildParams() to fill bracketed placeholders, so they must be called before show().
 * reset() and ensureSwitchObj() reload the config, and updateRedPoint() edits the listed entries
 * in place.
 */
package com.qualerel.android.module.onlinecustom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.OnlineServiceSwitchObj;
import com.qualerel.android.module.setting.entity.obj.ServiceSwitchListObj;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.string.StringBoolean;
import com.qualerel.widget.dialog.list.ListDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 目前外部请保证context不为空
 *
 */
public class OnlineCustomDialog {
    /**
     * Static hook read by each PatchProxy.proxy call in this class. When an installed patch claims
     * a method, result.isSupported is true and the method returns the patch's result (or simply
     * returns) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String projectType;
    private final String pageType;
    private final Activity context;
    /**
     * Null when no config matched or projectType or pageType was empty. Every public check treats
     * null as disabled or empty, and the mutators then do nothing.
     */
    private OnlineServiceSwitchObj switchObj;
    /**
     * Defaults are empty strings, so an unset placeholder such as [resourceId] is replaced by
     * nothing. A null passed through a setter is skipped by UrlUtils, and the bracketed text stays
     * in the url.
     */
    private String resourceId = "";
    public String orderId = "";
    public String orderSerialId = "";
    private String extendInfo = "";
    private HashMap<String, String> extraParams;
    private OnLineCustomDialogError errorListener;
    /**
     * Built by the first show() that reaches the list branch and reused afterwards, so
     * updateRedPoint() can refresh an open dialog through it.
     */
    private CommonOnlineCustomDialogAdapter adapter = null;
    private boolean showTitle=true;

    public OnlineCustomDialog(Activity context, String projectType, String pageType) {
        this.context = context;
        this.projectType = projectType;
        this.pageType = pageType;
        // The config is looked up once here. Later changes in SettingUtil are picked up only
        // through reset(), or through ensureSwitchObj() while nothing has matched.
        loadSwitchObj();
    }

    // Placeholder values substituted into the configured service urls
    private HashMap<String, String> buildParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23409, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        } else {
            HashMap<String, String> params = new HashMap();
            params.put("[resourceId]", resourceId);
            params.put("[orderId]", orderId);
            params.put("[orderSerialId]", orderSerialId);
            // Member id is read from MemoryCache on every call rather than stored, so it reflects
            // the value current at show() time.
            params.put("[memberId]", MemoryCache.Instance.getExternalMemberId());
            params.put("[projectType]", projectType);
            params.put("[pageType]", pageType);
            params.put("[extendInfo]", extendInfo);
            // Extra params are added last, so a key that repeats a built-in one wins. With orderId
            // "B2" and extraParams {"[orderId]":"A1"}, urls get A1.
            if (extraParams != null && !extraParams.isEmpty()) {
                params.putAll(extraParams);
            }

            return params;
        }
    }

    // Picks the switch config whose project and page tags match this dialog
    private void loadSwitchObj() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without both tags nothing can match, so switchObj keeps its current value, which is null
        // after construction or reset().
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(pageType)) {
            return;
        }

        List<OnlineServiceSwitchObj> list = SettingUtil.getInstance().getOnlineServiceSwitchList();
        if (ListUtils.isEmpty(list)) {
            return;
        }

        // The first entry whose tags equal both values wins, and later duplicates are ignored.
        // pageType is non-empty here, so pageType.equals cannot throw.
        for (OnlineServiceSwitchObj obj : list) {
            if (TextUtils.equals(projectType, obj.projectTag) && pageType.equals(obj.pageTag)) {
                switchObj = obj;
                return;
            }
        }
    }

    private boolean isLinkEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23407, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // isLink is a string flag, interpreted through StringBoolean.isTrue.
            return switchObj != null && StringBoolean.isTrue(switchObj.isLink);
        }
    }

    public void addServiceSwitch(ServiceSwitchListObj serviceSwitch) {
        if (PatchProxy.proxy(new Object[]{serviceSwitch}, this, changeQuickRedirect, false, 23410, new Class[]{ServiceSwitchListObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entry is appended to the list held by the current config, so it shows up in the next
        // show() and in containsServiceSwitch().
        if (switchObj != null && switchObj.serviceSwitchList != null && serviceSwitch != null) {
            switchObj.serviceSwitchList.add(serviceSwitch);
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards the use of context below for inflating, routing and tracking, and logs instead of
        // failing.
        if (context == null) {
            LogCat.error("OnlineCustom_Log", "OnlineCustomDialog构造函数中Context==null,请项目自己排查原因");
            return;
        }

        // With display off or no config, nothing is shown and the error listener is not called.
        if (!isDisplayEnabled()) {
            return;
        }
        HashMap<String, String> params = buildParams();

        // Direct-link mode takes priority over the list. With isLink on and a non-empty url,
        // placeholders are filled, the page is opened and a tracking event carrying the config's
        // tags is sent, with no dialog. With isLink on but an empty url, control falls through to
        // the list.
        if (isLinkEnabled() && !TextUtils.isEmpty(switchObj.url)) {
            String linkUrl = UrlUtils.buildUrl(switchObj.url, params);
            openUrl(linkUrl);
            Track.getInstance(context).trackActivity(context, "a_1099", Track.joinParams(new String[]{"2001", "zhijietiaozhuan", switchObj.projectTag, switchObj.pageTag}));
            return;
        }

        // This is the only path that calls the error listener. It happens when display is on but
        // there is neither a usable link nor any service entry.
        if (isServiceListEmpty()) {
            if (errorListener != null) {
                errorListener.onLineCustomDialogError();
            }
            return;
        }

        if (adapter == null) {
            adapter = new CommonOnlineCustomDialogAdapter(context, projectType, pageType);
        }
        // Params and data are set again on every show(), so values changed through setters since
        // the last call take effect.
        adapter.setParams(params);
        adapter.setData(switchObj.serviceSwitchList);
        ListDialog dialog = new ListDialog.Builder(context).setAdapter2(adapter).build();
        // The title view shows the resource id itself as its text. Without a resource id, or after
        // setShowTitle(false), the list appears without a title.
        if (!TextUtils.isEmpty(resourceId) && !"3".equals(pageType) && showTitle) {
            View title = LayoutInflater.from(context).inflate(R.layout.item_online_custom_title, null);
            TextView titleTv = title.findViewById(R.id.tv_title);
            titleTv.setText(resourceId);
            dialog.setTitleView(title);
        }
        dialog.show();
    }


    public boolean containsServiceSwitch(ServiceSwitchListObj serviceSwitch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceSwitch}, this, changeQuickRedirect, false, 23411, new Class[]{ServiceSwitchListObj.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Membership uses List.contains, so it depends on how ServiceSwitchListObj defines
            // equals.
            return switchObj != null && switchObj.serviceSwitchList != null && serviceSwitch != null && switchObj.serviceSwitchList.contains(serviceSwitch);
        }
    }

    public void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 23405, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Routing starts from the dialog's activity. Null or empty urls are ignored.
        URLBridge.createOuterRouter(url).routeFromContext(context);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23403, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clearing first means a failed lookup leaves switchObj null rather than keeping the old
        // config.
        switchObj = null;
        loadSwitchObj();
    }

    public boolean isDisplayEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23406, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return switchObj != null && StringBoolean.isTrue(switchObj.isDisplay);
        }
    }

    public boolean isServiceListEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23400, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return switchObj == null || ListUtils.isEmpty(switchObj.serviceSwitchList);
        }
    }

    public void ensureSwitchObj() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23402, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Unlike reset(), this keeps a config that was already found and only retries when there
        // is none.
        if (switchObj == null) {
            loadSwitchObj();
        }
    }


    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setErrorListener(OnLineCustomDialogError onLineCustomDialogError) {
        this.errorListener = onLineCustomDialogError;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSerialId(String orderSerialId) {
        this.orderSerialId = orderSerialId;
    }

    public void updateRedPoint(String isShowRedPoint) {
        if (PatchProxy.proxy(new Object[]{isShowRedPoint}, this, changeQuickRedirect, false, 23401, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isServiceListEmpty()) {
            return;
        }

        // The flag is written into each entry of the config's list, so it also holds for the next
        // show(). The adapter refresh affects only a dialog that is already built.
        for (ServiceSwitchListObj obj : switchObj.serviceSwitchList) {
            obj.isShowRedPoint = isShowRedPoint;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setExtraParams(HashMap<String, String> params) {
        this.extraParams = params;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Callback for show() when display is enabled but there is nothing to open or list.
     */
    public interface OnLineCustomDialogError {
        void onLineCustomDialogError();
    }

}
