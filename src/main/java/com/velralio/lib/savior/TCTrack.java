/*
 * Builds analytics events from optional fields and hands them to EventRecorder, through a lazily
 * created singleton. The public methods form delegation chains that pass null for every field they
 * don't take. Four of them, trackDetailedWithCity, trackRealEvent, trackSerial and
 * trackResourceNamed, call buildEvent and then recordEvent. trackPageViewAuto calls buildEvent and
 * then recordPageView, and trackDetailedWithExpand calls buildEventWithExpand and then
 * recordExpandEvent. Both builders copy only non-null arguments into a new EventData, so passing
 * null leaves that field unset. Every method first asks PatchProxy, using the shared
 * changeQuickRedirect field, whether a patch replaces it.
 */
package com.velralio.lib.savior;

import android.app.Activity;

import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.lib.savior.data.PageExtra;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 埋点工具，所有调用此类的参数均可为null，若为null字段则不会写入埋点信息
 */
public class TCTrack {
    /**
     * Shared by the singleton and the static getInstance; PatchProxy receives it at the start of
     * every method to decide whether that method is diverted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 唯一实例
     */
    private volatile static TCTrack instance;

    /**
     * Private, so outside code gets the object through getInstance.
     */
    private TCTrack() {
    }

    /**
     * 获取自定义事件埋点实例
     */
    public static TCTrack getInstance() {
        // A patch can supply the instance itself, which bypasses the lazy creation below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6360, new Class[0], TCTrack.class);
        if (proxy.isSupported) {
            return (TCTrack) proxy.result;
        }
        // Double-checked locking. The first check, outside the lock, keeps later calls lock-free.
        // The second check, inside the lock, stops two threads that both saw null from creating
        // two instances. The volatile field makes the fully constructed object visible to other
        // threads.
        if (instance == null) {
            synchronized (TCTrack.class) {
                if (instance == null) {
                    instance = new TCTrack();
                }
            }
        }
        return instance;
    }

    /**
     * Sets each argument on the event only when it is non-null, so callers pass null to leave a
     * field unset. Empty strings are non-null and are set.
     */
    private EventData buildEvent(String realeventid, String pageName, PageExtra pageExtra,
                                 String resourcedesc, String resourcename, String resourcetype, String categoryStr, String action, String serialid,
                                 String label, String value, String expandfield, String leadlabel, String orderfrom, String abtestkey, String productid
            , String channel, String resourcecityid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{realeventid, pageName, pageExtra,
                resourcedesc, resourcename, resourcetype, categoryStr, action, serialid,
                label, value, expandfield, leadlabel, orderfrom, abtestkey, productid
                , channel, resourcecityid}, this, changeQuickRedirect, false, 6380, new Class[]{String.class, String.class, PageExtra.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, EventData.class);
        // When a patch handles the build, its EventData is returned and none of the setters below
        // run.
        if (proxy.isSupported) {
            return (EventData) proxy.result;
        }
        // A new EventData is created on every call, so nothing carries over from one recorded
        // event to the next.
        EventData eventData = new EventData();

        if (realeventid != null) {
            eventData.setEventId(realeventid);
        }
        if (pageName != null) {
            eventData.setPageName(pageName);
        }
        // The three PageExtra fields are copied as they are, with no per-field null check; only a
        // null pageExtra as a whole is skipped.
        if (pageExtra != null) {
            eventData.setResourcecity(pageExtra.resourceCity);
            eventData.setResourceid(pageExtra.resourceId);
            eventData.setProductid(pageExtra.productId);
        }
        if (resourcedesc != null) {
            eventData.setResourcedesc(resourcedesc);
        }
        if (resourcename != null) {
            eventData.setResourcename(resourcename);
        }
        if (resourcetype != null) {
            eventData.setResourcetype(resourcetype);
        }

        if (serialid != null) {
            eventData.setSerialid(serialid);
        }
        if (categoryStr != null) {
            eventData.setCategoryStr(categoryStr);
        }
        if (action != null) {
            eventData.setAction(action);
        }
        if (label != null) {
            eventData.setLabel(label);
        }
        if (value != null) {
            eventData.setValue(value);
        }
        if (expandfield != null) {
            eventData.setExpandfield(expandfield);
        }
        if (leadlabel != null) {
            eventData.setLeadlabel(leadlabel);
        }
        if (orderfrom != null) {
            eventData.setOrderfrom(orderfrom);
        }
        if (abtestkey != null) {
            eventData.setAbtestkey(abtestkey);
        }
        // Runs after the pageExtra block, so a non-null productid overrides it. For example,
        // pageExtra.productId "A" with productid "B" yields "B", while productid null keeps "A".
        if (productid != null) {
            eventData.setProductid(productid);
        }
        if (channel != null) {
            eventData.setChannel(channel);
        }
        if (resourcecityid != null) {
            eventData.setResourcecityid(resourcecityid);
        }
        return eventData;
    }

    // 带拓展字段
    private EventData buildEventWithExpand(String realeventid, String pageName, PageExtra pageExtra,
                                           String resourcedesc, String resourcename, String resourcetype, String categoryStr, String action, String serialid,
                                           String label, String value, String expandfield, String leadlabel, String orderfrom, String abtestkey, String productid
            , String channel, String resourcecityid, HashMap<String, Object> expand) {


        // Follows the same copy rules and the same order as buildEvent, including the
        // pageExtra-then-productid override. A change to one builder's field handling has to be
        // mirrored here, or expand events will differ from plain ones.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{realeventid, pageName, pageExtra,
                resourcedesc, resourcename, resourcetype, categoryStr, action, serialid,
                label, value, expandfield, leadlabel, orderfrom, abtestkey, productid
                , channel, resourcecityid, expand}, this, changeQuickRedirect, false, 6382, new Class[]{String.class, String.class, PageExtra.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, HashMap.class}, EventData.class);
        if (proxy.isSupported) {
            return (EventData) proxy.result;
        }
        EventData eventData = new EventData();

        if (realeventid != null) {
            eventData.setEventId(realeventid);
        }
        if (pageName != null) {
            eventData.setPageName(pageName);
        }
        if (pageExtra != null) {
            eventData.setResourcecity(pageExtra.resourceCity);
            eventData.setResourceid(pageExtra.resourceId);
            eventData.setProductid(pageExtra.productId);
        }
        if (resourcedesc != null) {
            eventData.setResourcedesc(resourcedesc);
        }
        if (resourcename != null) {
            eventData.setResourcename(resourcename);
        }
        if (resourcetype != null) {
            eventData.setResourcetype(resourcetype);
        }

        if (serialid != null) {
            eventData.setSerialid(serialid);
        }
        if (categoryStr != null) {
            eventData.setCategoryStr(categoryStr);
        }
        if (action != null) {
            eventData.setAction(action);
        }
        if (label != null) {
            eventData.setLabel(label);
        }
        if (value != null) {
            eventData.setValue(value);
        }
        if (expandfield != null) {
            eventData.setExpandfield(expandfield);
        }
        if (leadlabel != null) {
            eventData.setLeadlabel(leadlabel);
        }
        if (orderfrom != null) {
            eventData.setOrderfrom(orderfrom);
        }
        if (abtestkey != null) {
            eventData.setAbtestkey(abtestkey);
        }
        if (productid != null) {
            eventData.setProductid(productid);
        }
        if (channel != null) {
            eventData.setChannel(channel);
        }
        if (resourcecityid != null) {
            eventData.setResourcecityid(resourcecityid);
        }
        // The map is set only when non-null, and it is independent of the expandfield string set
        // above.
        if (expand != null) {
            eventData.setExpand(expand);
        }
        return eventData;
    }

    public void trackEvent(String categoryStr, String action,
                           String opt_label, String opt_value, String pageName) {
        // If a patch replaces this method, trackRealEvent is not reached, so a patch at any level
        // cuts off the whole chain below it.
        if (PatchProxy.proxy(new Object[]{categoryStr, action, opt_label, opt_value, pageName}, this, changeQuickRedirect, false, 6365, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes realeventid as null, so the event ID field stays unset.
        trackRealEvent(categoryStr, action, opt_label, opt_value, pageName, null);
    }

    /**
     * 自定义事件埋点方法
     */
    public void trackRealEvent(String categoryStr, String action,
                               String opt_label, String opt_value, String pageName, String realeventid) {
        if (PatchProxy.proxy(new Object[]{categoryStr, action, opt_label, opt_value, pageName, realeventid}, this, changeQuickRedirect, false, 6366, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only page name, category, action, label and value come from the caller. Every other slot
        // is null and left unset, and no PageExtra is attached.
        EventData eventData = buildEvent(realeventid, pageName, null, null, null, null, categoryStr, action, null,
                opt_label, opt_value, null, null, null, null, null, null, null);
        EventRecorder.recordEvent(eventData);
    }

    /**
     * 根据Activity类名进行事件打点，页面名与Activity类名相同
     *
     * @param activity 当前Activity
     */
    public void trackActivityLabel(Activity activity, String opt_label, String opt_value) {
        if (PatchProxy.proxy(new Object[]{activity, opt_label, opt_value}, this, changeQuickRedirect, false, 6372, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes empty strings rather than null for category and action, so buildEvent does call
        // both setters, with empty values.
        trackActivityEventWithId(activity, "", "", opt_label, opt_value, null);
    }

    /**
     * 根据Activity类名进行对应埋点，页面名与Activity类名相同
     *
     * @param activity 当前Activity
     */
    public void trackActivityRealEvent(Activity activity, String opt_label, String opt_value, String realeventid) {
        if (PatchProxy.proxy(new Object[]{activity, opt_label, opt_value, realeventid}, this, changeQuickRedirect, false, 6373, new Class[]{Activity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same path as trackActivityLabel, but realeventid is carried through to the event.
        trackActivityEventWithId(activity, "", "", opt_label, opt_value, realeventid);
    }

    /**
     * 根据Activity类名进行事件打点，页面名与Activity类名相同
     *
     * @param activity 当前Activity
     */
    public void trackActivityEvent(Activity activity, String categoryStr, String action,
                                   String opt_label, String opt_value) {
        if (PatchProxy.proxy(new Object[]{activity, categoryStr, action, opt_label, opt_value}, this, changeQuickRedirect, false, 6374, new Class[]{Activity.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the two label variants, the caller's category and action pass through unchanged,
        // and no event ID is set.
        trackActivityEventWithId(activity, categoryStr, action, opt_label, opt_value, null);
    }

    /**
     * 根据Activity类名进行事件打点，页面名与Activity类名相同，Activity为null时页面名为空串
     *
     * @param activity    当前Activity
     * @param realeventid 事件ID
     */
    public void trackActivityEventWithId(Activity activity, String categoryStr, String action,
                                         String opt_label, String opt_value, String realeventid) {
        if (PatchProxy.proxy(new Object[]{activity, categoryStr, action, opt_label, opt_value, realeventid}, this, changeQuickRedirect, false, 6375, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName;
        // A null activity gives an empty page name, which is still set because it is not null.
        // Otherwise getSimpleName drops the package, so class a.b.ListActivity gives ListActivity;
        // an anonymous Activity subclass also gives an empty name.
        if (activity == null) {
            pageName = "";
        } else {
            pageName = activity.getClass().getSimpleName();
        }
        // Routes through trackPageWithId, trackDetailed and trackDetailedWithCity to buildEvent,
        // so a patch on any of those also changes Activity events.
        trackPageWithId(pageName, categoryStr, action, opt_label, opt_value, realeventid);
    }

    /**
     * 全字段埋点
     *
     * @param pageName      当前页面
     * @param pageExtra     包括resourcecity,resourceid,productid
     * @param resourcedesc  资源说明
     * @param resourcename  资源名称
     * @param resourcetype  资源类型
     * @param categoryStr   事件分类
     * @param action        事件动作
     * @param serialid      区域标识
     * @param label         事件标签
     * @param cdata         事件值
     * @param leadlabel     引流渠道
     * @param orderfrom     引单渠道
     * @param abtestkey     当前ABTest的key
     * @param productid     产品
     * @param channel       频道
     */
    public void trackDetailed(String realeventid, String pageName, PageExtra pageExtra,
                              String resourcedesc, String resourcename, String resourcetype, String categoryStr, String action,
                              String serialid, String label, String cdata,
                              String leadlabel, String orderfrom, String abtestkey, String productid, String channel) {
        if (PatchProxy.proxy(new Object[]{realeventid, pageName, pageExtra, resourcedesc, resourcename, resourcetype, categoryStr, action, serialid, label, cdata, leadlabel, orderfrom, abtestkey, productid, channel}, this, changeQuickRedirect, false, 6378, new Class[]{String.class, String.class, PageExtra.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with resourcecityid null, so the event gets no resource city ID from this
        // entry point.
        trackDetailedWithCity(realeventid, pageName, pageExtra, resourcedesc, resourcename, resourcetype, categoryStr, action, serialid, label, cdata, leadlabel, orderfrom, abtestkey, productid, channel, null);
    }

    /**
     * 全字段埋点
     *
     * @param pageName         当前页面
     * @param pageExtra        包括resourcecity,resourceid,productid
     * @param resourcedesc     资源说明
     * @param resourcename     资源名称
     * @param resourcetype     资源类型
     * @param categoryStr      事件分类
     * @param action           事件动作
     * @param serialid         区域标识
     * @param label            事件标签
     * @param cdata            事件值
     * @param leadlabel        引流渠道
     * @param orderfrom        引单渠道
     * @param abtestkey        当前ABTest的key
     * @param productid        产品
     * @param channel          频道
     * @param resourcecityid   订单所在城市
     */
    public void trackDetailedWithCity(String realeventid, String pageName, PageExtra pageExtra,
                                      String resourcedesc, String resourcename, String resourcetype, String categoryStr, String action,
                                      String serialid, String label, String cdata,
                                      String leadlabel, String orderfrom, String abtestkey, String productid, String channel, String resourcecityid) {
        if (PatchProxy.proxy(new Object[]{realeventid, pageName, pageExtra, resourcedesc, resourcename, resourcetype, categoryStr, action, serialid, label, cdata, leadlabel, orderfrom, abtestkey, productid, channel, resourcecityid}, this, changeQuickRedirect, false, 6379, new Class[]{String.class, String.class, PageExtra.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // cdata fills the value slot and expandfield is passed as null. Outside direct callers,
        // only trackPageViewAuto ever sets expandfield; no full-field entry point does.
        EventData eventData = buildEvent(realeventid, pageName, pageExtra, resourcedesc, resourcename, resourcetype, categoryStr, action, serialid, label, cdata, null, leadlabel, orderfrom, abtestkey, productid, channel, resourcecityid);
        EventRecorder.recordEvent(eventData);
    }

    /**
     * 全字段埋点，附加扩展key-value
     *
     * @param pageName         当前页面
     * @param pageExtra        包括resourcecity,resourceid,productid
     * @param resourcedesc     资源说明
     * @param resourcename     资源名称
     * @param resourcetype     资源类型
     * @param categoryStr      事件分类
     * @param action           事件动作
     * @param serialid         区域标识
     * @param label            事件标签
     * @param cdata            事件值
     * @param leadlabel        引流渠道
     * @param orderfrom        引单渠道
     * @param abtestkey        当前ABTest的key
     * @param productid        产品
     * @param channel          频道
     * @param resourcecityid   订单所在城市
     * @param expand           拓展
     */
    public void trackDetailedWithExpand(String realeventid, String pageName, PageExtra pageExtra,
                                        String resourcedesc, String resourcename, String resourcetype, String categoryStr, String action,
                                        String serialid, String label, String cdata,
                                        String leadlabel, String orderfrom, String abtestkey, String productid, String channel, String resourcecityid,
                                        HashMap<String, Object> expand) {
        if (PatchProxy.proxy(new Object[]{realeventid, pageName, pageExtra, resourcedesc, resourcename, resourcetype, categoryStr, action, serialid, label, cdata, leadlabel, orderfrom, abtestkey, productid, channel, resourcecityid, expand}, this, changeQuickRedirect, false, 6381, new Class[]{String.class, String.class, PageExtra.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built with buildEventWithExpand so that the expand map is attached. It is then recorded
        // through recordExpandEvent instead of recordEvent, with the fixed arguments true and an
        // empty string.
        EventData eventData = buildEventWithExpand(realeventid, pageName, pageExtra, resourcedesc, resourcename, resourcetype, categoryStr, action, serialid, label, cdata, null, leadlabel, orderfrom, abtestkey, productid, channel, resourcecityid, expand);
        EventRecorder.recordExpandEvent(eventData, true, "");
    }

    /**
     * 页面事件埋点
     *
     * @param page 页面ID
     */
    public void trackPage(String page, String categoryStr, String action,
                          String opt_label, String opt_value) {
        if (PatchProxy.proxy(new Object[]{page, categoryStr, action, opt_label, opt_value}, this, changeQuickRedirect, false, 6376, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same path as trackPageWithId, with realeventid null.
        trackPageWithId(page, categoryStr, action, opt_label, opt_value, null);
    }

    /**
     * 页面事件埋点
     *
     * @param pageId      页面ID
     * @param realeventid 事件ID
     */
    public void trackPageWithId(String pageId, String categoryStr, String action,
                                String opt_label, String opt_value, String realeventid) {
        if (PatchProxy.proxy(new Object[]{pageId, categoryStr, action, opt_label, opt_value, realeventid}, this, changeQuickRedirect, false, 6377, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // opt_value becomes trackDetailed's cdata, which ends up as the event value. pageExtra and
        // all resource fields stay null.
        trackDetailed(realeventid, pageId, null, null, null, null, categoryStr, action,
                null, opt_label, opt_value, null, null, null, null, null);
    }

    /**
     * 事件追踪(用户流程追踪)：serialid
     *
     * @param categoryStr 事件分类
     * @param serialid    流程唯一标志符
     */
    public void trackSerial(String categoryStr, String serialid) {
        if (PatchProxy.proxy(new Object[]{categoryStr, serialid}, this, changeQuickRedirect, false, 6364, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only categoryStr and serialid reach the event. If both are null, the recorded EventData
        // has no fields set.
        EventData eventData = buildEvent(null, null, null, null, null, null, categoryStr, null, serialid, null, null, null,
                null, null, null, null, null, null);
        EventRecorder.recordEvent(eventData);
    }

    /**
     * 资源追踪：category type  resourceid
     *
     * @param categoryStr    事件分类
     * @param type           资源类型，如HOTEL
     * @param resourceid     资源ID
     */
    public void trackResource(String categoryStr, String type, String resourceid) {
        if (PatchProxy.proxy(new Object[]{categoryStr, type, resourceid}, this, changeQuickRedirect, false, 6361, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Continues through trackResourceWithDesc to trackResourceNamed, with desc and name null.
        trackResourceWithDesc(categoryStr, type, resourceid, null);
    }

    /**
     * 资源追踪接口
     *
     * @param categoryStr 事件分类
     * @param type        资源类型，如HOTEL
     * @param resourceid  资源ID
     * @param desc        资源说明
     */
    public void trackResourceWithDesc(String categoryStr, String type, String resourceid, String desc) {
        if (PatchProxy.proxy(new Object[]{categoryStr, type, resourceid, desc}, this, changeQuickRedirect, false, 6362, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // name is passed as null, so the resource name is left unset.
        trackResourceNamed(categoryStr, type, resourceid, desc, null);
    }

    /**
     * 资源追踪完整接口
     *
     * @param categoryStr 事件分类
     * @param type        资源类型，如HOTEL
     * @param resourceid  资源ID
     * @param desc        资源说明
     * @param name        资源名称
     */
    public void trackResourceNamed(String categoryStr, String type, String resourceid, String desc, String name) {
        if (PatchProxy.proxy(new Object[]{categoryStr, type, resourceid, desc, name}, this, changeQuickRedirect, false, 6363, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A PageExtra is created only when resourceid is given. Without one, buildEvent skips the
        // whole pageExtra block, so no resource ID, city or product is set.
        PageExtra pageExtra = null;
        if (resourceid != null) {
            pageExtra = new PageExtra();
            // Only resourceId is assigned. resourceCity and productId keep whatever a new
            // PageExtra holds, and buildEvent copies those too.
            pageExtra.resourceId = resourceid;
        }
        // type fills resourcetype and desc fills resourcedesc; resource events carry no page name,
        // action or label.
        EventData eventData = buildEvent(null, null, pageExtra, desc, name, type, categoryStr, null, null, null, null, null,
                null, null, null, null, null, null);
        EventRecorder.recordEvent(eventData);
    }

    /**
     * 页面浏览
     *
     * @param pageName 页面名称
     */
    public void trackPageView(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 6367, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page view with no PageExtra and no expand field. It ends in trackPageViewAuto via
        // trackPageViewFull.
        trackPageViewFull(pageName, null, null);
    }

    /**
     * 页面浏览
     *
     * @param pageName  页面名称
     * @param pageExtra PageExtra，包括resourcecity,resourceid,productid
     */
    public void trackPageViewWithExtra(String pageName, PageExtra pageExtra) {
        if (PatchProxy.proxy(new Object[]{pageName, pageExtra}, this, changeQuickRedirect, false, 6368, new Class[]{String.class, PageExtra.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds pageExtra to the same chain through trackPageViewFull, with expandfield null.
        trackPageViewFull(pageName, pageExtra, null);
    }

    /**
     * 页面浏览
     *
     * @param pageName    页面名称
     * @param pageExtra   PageExtra，包括resourcecity,resourceid,productid
     * @param expandfield 扩展信息
     */
    public void trackPageViewFull(String pageName, PageExtra pageExtra, String expandfield) {
        if (PatchProxy.proxy(new Object[]{pageName, pageExtra, expandfield}, this, changeQuickRedirect, false, 6370, new Class[]{String.class, PageExtra.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixes isAutoTracked as an empty string. Only trackPageAuto and direct callers of
        // trackPageViewAuto supply their own marker.
        trackPageViewAuto(pageName, pageExtra, expandfield, "");
    }

    /**
     * 页面浏览
     *
     * @param pageName      页面名称
     * @param pageExtra     PageExtra，包括resourcecity,resourceid,productid
     * @param expandfield   扩展信息
     * @param isAutoTracked 自动打点标记
     */
    public void trackPageViewAuto(String pageName, PageExtra pageExtra, String expandfield, String isAutoTracked) {
        if (PatchProxy.proxy(new Object[]{pageName, pageExtra, expandfield, isAutoTracked}, this, changeQuickRedirect, false, 6371, new Class[]{String.class, PageExtra.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the page name, pageExtra and expandfield go into the event; category, action and
        // label are never set on page views.
        EventData eventData = buildEvent(null, pageName, pageExtra, null, null, null, null, null, null, null, null, expandfield,
                null, null, null, null, null, null);
        // isAutoTracked is given to recordPageView as a separate argument and is not stored in the
        // EventData.
        EventRecorder.recordPageView(eventData, isAutoTracked);
    }

    /**
     * 自动打点
     *
     * @param pageName      页面名称
     * @param isAutoTracked 自动打点标记
     */
    public void trackPageAuto(String pageName, String isAutoTracked) {
        if (PatchProxy.proxy(new Object[]{pageName, isAutoTracked}, this, changeQuickRedirect, false, 6369, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shortcut to trackPageViewAuto with no PageExtra and no expandfield, passing the caller's
        // isAutoTracked marker on unchanged.
        trackPageViewAuto(pageName, null, null, isAutoTracked);
    }
}
