/*
 * Factory that turns a tracked node or a Flutter report into an UploadData. Every public method
 * goes through create, which fills the base from the Savior singleton and its SaviorSupport, the
 * page from the node or the static PageData, and the event with a type and the current time.
 * Callers then add times or business fields. The Flutter methods first convert their input with
 * toNode.
 */
package com.velralio.android.tracelessdot.utils;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.FlutterSavior;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;
import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.android.tracelessdot.support.SaviorSupport;

/**
 * Builds the stored form of an event from a tracked node (native views and pages) or from a Flutter
 * widget or page.
 */
public class UploadDataFactory {

    /**
     * A tap on a view, with the business data of the tap when the caller has some.
     */
    public static UploadData createEventData(NodeSavior nodeSavior, EventData eventData) {
        UploadData data = create(nodeSavior, EventType.click);
        if (eventData != null) {
            data.getEvent().eventid = eventData.getEventId();
            data.getEvent().eventname = eventData.getEventname();
            // The whole EventData rides along as custom data. With null eventData, only the node's
            // identifier and title describe the tap.
            data.getEvent().custom = eventData;
        }
        return data;
    }

    /**
     * A page shown.
     */
    public static UploadData createNodeEventData(NodeSavior nodeSavior) {
        UploadData data = create(nodeSavior, EventType.show);
        // The entry time comes from the static PageData, so it reflects the page last recorded
        // there, not anything in the node.
        data.getPage().entertime = PageData.enterTime;
        return data;
    }

    /**
     * A page closed.
     */
    public static UploadData createNodeData(NodeSavior nodeSavior) {
        UploadData data = create(nodeSavior, EventType.close);
        data.getPage().entertime = PageData.enterTime;
        // The leave time is the moment of this call.
        data.getPage().leavetime = System.currentTimeMillis();
        return data;
    }

    /**
     * The node that identifies a Flutter widget: its identifier, page and place.
     */
    public static NodeSavior getFlutterIdentifier(FlutterSavior flutterSavior) {
        return toNode(flutterSavior);
    }

    /**
     * flutterSavior must not be null, here and in the other Flutter methods, since toNode reads it
     * directly.
     */
    public static UploadData createFlutterEventData(FlutterSavior flutterSavior) {
        return create(toNode(flutterSavior), EventType.click);
    }

    public static UploadData createFlutterPageEnterData(FlutterSavior flutterSavior) {
        UploadData data = create(toNode(flutterSavior), EventType.show);
        // A Flutter entry time of "1500" becomes 1500; an empty or unparsable one becomes 0.
        data.getPage().entertime = toLong(flutterSavior.getEnterTime());
        return data;
    }

    public static UploadData createFlutterPageExitData(FlutterSavior flutterSavior) {
        UploadData data = create(toNode(flutterSavior), EventType.close);
        data.getPage().entertime = toLong(flutterSavior.getEnterTime());
        data.getPage().leavetime = toLong(flutterSavior.getLeaveTime());
        return data;
    }

    private static NodeSavior toNode(FlutterSavior flutterSavior) {
        NodeSavior node = new NodeSavior();
        node.setIdentifier(flutterSavior.getIndentifier());
        node.setPageName(flutterSavior.getPageName());
        node.setPrePageName(flutterSavior.getOrgPageName());
        node.setViewId(flutterSavior.getWidgetKey());
        node.setTitle(flutterSavior.getTitle());
        node.setX(flutterSavior.getX());
        node.setY(flutterSavior.getY());
        node.setWidth(flutterSavior.getWidth());
        node.setHeight(flutterSavior.getHeight());
        return node;
    }

    private static UploadData create(NodeSavior nodeSavior, EventType type) {
        Savior savior = Savior.getInstance();
        UploadData.Base base = new UploadData.Base();
        base.platid = savior.getPlatid();
        base.refchid = savior.getRefChId();
        base.channel = savior.getChannel();
        base.deviceid = savior.getDeviceid();
        base.sessionid = savior.getSessionId();
        base.firsttime = savior.getFirstTime();
        base.lasttime = savior.getLastTime();
        base.thistime = savior.getThisTime();
        SaviorSupport support = savior.getSaviorSupport();
        if (support != null) {
            // A device id from Savior wins; SaviorSupport's id is used only when Savior's is null
            // or empty.
            if (TextUtils.isEmpty(base.deviceid)) {
                base.deviceid = support.getDeviceId();
            }
            // The member id is set only for a logged-in user. Without a SaviorSupport, member,
            // city and location stay null or 0.
            base.memberid = support.isLogin() ? support.getMemberId() : null;
            base.cityid = support.getCityId();
            base.lat = support.getLatitude();
            base.lng = support.getLongitude();
        }
        UploadData.Page page = new UploadData.Page();
        // A non-null node decides the page name even if its own name is null; only a null node
        // falls back to PageData.
        page.pagename = nodeSavior != null ? nodeSavior.getPageName() : PageData.pageName;
        page.prepagename = nodeSavior != null && nodeSavior.getPrePageName() != null
                ? nodeSavior.getPrePageName() : PageData.orgPageName;
        // Every upload built here is marked as auto-tracked with "1".
        page.isauto = "1";
        UploadData.Event event = new UploadData.Event();
        // The enum constant's name is sent, so a tap gives "click".
        event.type = type.name();
        event.time = System.currentTimeMillis();
        if (nodeSavior != null) {
            event.identifier = nodeSavior.getIdentifier();
            event.title = nodeSavior.getTitle();
        }
        UploadData data = new UploadData();
        data.setBase(base);
        data.setPage(page);
        data.setEvent(event);
        data.setSaviorExtension(nodeSavior);
        return data;
    }

    /**
     * Parses a decimal long. Null or empty gives 0, and so does text such as "12.5", which throws
     * NumberFormatException.
     */
    private static long toLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
