/*
 * Static entry points that turn tracked nodes, Flutter events and Flutter page enter and exit into
 * upload records. Each record method that takes a node or Flutter object first lets PatchProxy
 * take over the call. It then builds the record with UploadDataFactory and passes it to the
 * SaviorEventManager obtained with the context saved by Savior.init, so init must run before these
 * are called. The startup and outer-source events are built as EventData here and sent through
 * EventRecorder instead.
 */
package com.velralio.android.tracelessdot;

import android.view.View;

import com.velralio.android.tracelessdot.db.SaviorEventManager;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.FlutterSavior;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.newagent.ViewUtils;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.android.tracelessdot.utils.UploadDataFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaviorRecorder {

    /**
     * Patch redirect for the PatchProxy checks below; while it is null, the method bodies run as
     * written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SaviorRecorder";

    public static void init() {

    }

    public static void startSession() {

    }

    public static void endSession() {

    }

    public static void onResume() {

    }

    public static void onPause() {

    }

    public static void trackUrl(String url) {

    }

    public static void trackIdentifier(String indentifier) {

    }

    public static void trackProperties(String indentifier, Object properties) {

    }

    public static void trackEvent(String indentifier) {

    }

    public static void trackView(String biz, View view) {

    }

    public static void recordEvent(NodeSavior nodeSavior, EventData eventData) {
        if (PatchProxy.proxy(new Object[]{nodeSavior, eventData}, null, changeQuickRedirect, true, 4912, new Class[]{NodeSavior.class, EventData.class}, Void.TYPE).isSupported) return;
        // The record is built from both the node and the event data; each record method in this
        // class passes false as the manager's second argument.
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(UploadDataFactory.createEventData(nodeSavior, eventData), false);
    }

    public static void recordNodeEvent(NodeSavior nodeSavior) {
        if (PatchProxy.proxy(new Object[]{nodeSavior}, null, changeQuickRedirect, true, 4913, new Class[]{NodeSavior.class}, Void.TYPE).isSupported) return;
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(UploadDataFactory.createNodeEventData(nodeSavior), false);
    }

    public static void recordFlutterEvent(FlutterSavior flutterSavior) {
        if (PatchProxy.proxy(new Object[]{flutterSavior}, null, changeQuickRedirect, true, 4915, new Class[]{FlutterSavior.class}, Void.TYPE).isSupported) return;
        if (flutterSavior == null)
            return;
        // A Flutter event is dropped when InjectFilter.openConfigTool returns true for its
        // identifier; no view is passed, hence the null.
        if (InjectFilter.openConfigTool(null, UploadDataFactory.getFlutterIdentifier(flutterSavior)))
            return;
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(UploadDataFactory.createFlutterEventData(flutterSavior), false);
    }

    public static void recordFlutterPageEnter(FlutterSavior flutterSavior) {
        if (PatchProxy.proxy(new Object[]{flutterSavior}, null, changeQuickRedirect, true, 4917, new Class[]{FlutterSavior.class}, Void.TYPE).isSupported) return;
        if (flutterSavior == null)
            return;
        // Overwrites the caller's identifier with getShowPageHash of the page name before the
        // enter record is built, so the passed object is changed.
        flutterSavior.setIndentifier(ViewUtils.getShowPageHash(flutterSavior.getPageName()));
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(UploadDataFactory.createFlutterPageEnterData(flutterSavior), false);
    }

    public static void recordFlutterPageExit(FlutterSavior flutterSavior) {
        if (PatchProxy.proxy(new Object[]{flutterSavior}, null, changeQuickRedirect, true, 4916, new Class[]{FlutterSavior.class}, Void.TYPE).isSupported) return;
        if (flutterSavior == null)
            return;
        // Exit counterpart of the enter record: the identifier is replaced with getClosePageHash
        // of the page name, again changing the passed object.
        flutterSavior.setIndentifier(ViewUtils.getClosePageHash(flutterSavior.getPageName()));
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(UploadDataFactory.createFlutterPageExitData(flutterSavior), false);
    }

    public static void recordNodeData(NodeSavior nodeSavior) {
        if (PatchProxy.proxy(new Object[]{nodeSavior}, null, changeQuickRedirect, true, 4914, new Class[]{NodeSavior.class}, Void.TYPE).isSupported) return;
        // Same path as recordNodeEvent, but the record is built with createNodeData.
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(UploadDataFactory.createNodeData(nodeSavior), false);
    }

    /**
     * The app's start, recorded as the app coming to the foreground.
     */
    public static void recordStartUp() {
        // Unlike the record methods above, this has no PatchProxy check and no page node, and goes
        // through EventRecorder.
        EventData data = new EventData();
        data.setEventname("startup");
        data.setEventType(EventType.foreground);
        EventRecorder.recordEvent(data);
    }

    /**
     * Where the app was opened from (the "of" of the link that opened it), as an info event.
     */
    public static void recordOF() {
        EventData data = new EventData();
        data.setEventname("of");
        // Null if setOuterfrom was never called; sent through recordInfoEvent rather than
        // recordEvent.
        data.setValue(Savior.getInstance().getOuterfrom());
        EventRecorder.recordInfoEvent(data);
    }

    public static void flushEvents() {

    }

    public static void clearEvents() {

    }

    public static void trackExperiment(String expId, String varid, String mvtvalue) {

    }

}
