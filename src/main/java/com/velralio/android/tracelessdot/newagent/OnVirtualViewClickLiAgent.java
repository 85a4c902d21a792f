/*
 * Records clicks on virtual views, which arrive as event-data objects through the static
 * trackClick entry point. Only objects of one named event-data class are accepted, and rapid
 * repeats are dropped. The backing View is read by reflection and checked by InjectFilter. The
 * node is then enriched and passed to SaviorRecorder and Savior as a click.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnVirtualViewClickLiAgent {
    private static final int clickInterval = 100;
    /**
     * Shared by every call, so the 100 ms window applies across all virtual views, not per view.
     */
    private static long lastClickTime;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackClick(Object virtualView)
    {
        if(PatchProxy.proxy(new Object[]{virtualView},null,changeQuickRedirect,true,5004,new Class[]{Object.class},Void.TYPE).isSupported){
            return ;
        }

        if (virtualView == null || !virtualView.getClass().getName().equals("com.tmall.wireless.vaf.virtualview.event.EventData")) {
            return;
        }
        long current = System.currentTimeMillis();
        // ignore repeated clicks within the interval
        if (current - lastClickTime < clickInterval) {
            return;
        }
        lastClickTime = current;

        final View v;
        NodeSavior nodeSavior;
        try {
            // getField only finds public fields, inherited ones included. Any reflection, cast or
            // filter exception is printed and aborts without recording.
            v = (View) virtualView.getClass().getField("mView").get(virtualView);
            nodeSavior = ViewUtils.buildNodeSavior(v);
            LogUtil.infoWithTag("Savior", "onClick getNode in " + (System.currentTimeMillis() - current) + "ms");
            if (InjectFilter.isFilteredView(v)) {
                return;
            }
            if (InjectFilter.openConfigTool(v, nodeSavior)) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            long start = System.currentTimeMillis();
            ViewUtils.attachCustomData(v,nodeSavior);
			SaviorRecorder.recordEvent(nodeSavior, null);
			LogUtil.infoWithTag("Savior", "onClick record in " + (System.currentTimeMillis() - start) + "ms");
			Savior.getInstance().onEvent(nodeSavior, EventType.click);
        } catch (Exception e) {
        }

    }

}
