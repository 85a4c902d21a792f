/*
 * Wraps an app's View.OnClickListener so clicks are recorded as events. The node is always built.
 * Only InjectFilter.isFilteredView decides the forward-only path, and the node is not checked for
 * null here. If openConfigTool does not take the click, the delegate runs, and then the node gets
 * custom data, is recorded and is sent to Savior as a click. Every return path ends the action
 * measurement started on entry.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @Title: OnClickListenerAgent
 * @Description: 用来劫持 View 的点击事件
 */
@NBSInstrumented
public class OnClickListenerAgent implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener delegate;

    public OnClickListenerAgent(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // Each onClickEventEnter needs one matching exit, which is why every return path below
        // calls onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 4995, new Class[] {View.class}, void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        long start = System.currentTimeMillis();
        NodeSavior nodeSavior = ViewUtils.buildNodeSavior(v);

        LogUtil.infoWithTag("Savior", "OnClickListener getNode in " + (System.currentTimeMillis() - start) + "ms");
        if (InjectFilter.isFilteredView(v)) {
            if (delegate != null) {
                delegate.onClick(v);
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A click the config tool takes never reaches the delegate.
        if (InjectFilter.openConfigTool(v, nodeSavior)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The delegate may be null, and then the click is only recorded.
        if (delegate != null) {
            delegate.onClick(v);
        }
        // Recording errors are caught here, so the exit call after this block still runs.
        try {
            start = System.currentTimeMillis();
            ViewUtils.attachCustomData(v, nodeSavior);
            SaviorRecorder.recordEvent(nodeSavior, null);
            LogUtil.infoWithTag("Savior", "OnClickListener record in " + (System.currentTimeMillis() - start) + "ms");
            Savior.getInstance().onEvent(nodeSavior, EventType.click);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
