/*
 * Wraps an AdapterView.OnItemClickListener so item clicks are recorded as click events. The node
 * is built from the clicked row view and its position. A filtered view forwards without recording.
 * When openConfigTool takes the event, the app listener is skipped. Otherwise the app listener
 * runs first, and then the node gets custom data, is recorded by SaviorRecorder and is sent to
 * Savior. Every return path closes the item-click measurement opened on entry.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;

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
 * @Title: OnItemClickListenerAgent
 * @Description: 用来劫持item的点击事件
 */
@NBSInstrumented
public class OnItemClickListenerAgent implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AdapterView.OnItemClickListener onItemClickListener;


    public OnItemClickListenerAgent(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Opens a measurement that each return path below must close with onItemClickExit.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (PatchProxy.proxy(new Object[] {parent, view, position, id}, this, changeQuickRedirect, false, 4996, new Class[] {AdapterView.class, View.class,
                int.class, long.class}, void.class).isSupported) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        long start = System.currentTimeMillis();
        // Uses the position so the node refers to this item of the adapter view. nodeSavior is not
        // checked for null before the steps below.
        NodeSavior nodeSavior = ViewUtils.buildNodeSaviorAt(view, position);
        LogUtil.infoWithTag("Savior", "onItemClick getNode in " + (System.currentTimeMillis() - start) + "ms");
        // The filter looks at the row view, not at the parent AdapterView.
        if (InjectFilter.isFilteredView(view)) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (InjectFilter.openConfigTool(view, nodeSavior)) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // The wrapped listener may be null, and then the item click is only recorded.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parent, view, position, id);
        }
        // Exceptions while recording are caught so the exit call below still runs.
        try {
            start = System.currentTimeMillis();
            ViewUtils.attachCustomData(view, nodeSavior);
            SaviorRecorder.recordEvent(nodeSavior, null);
            LogUtil.infoWithTag("Savior", "onItemClick record in " + (System.currentTimeMillis() - start) + "ms");
            Savior.getInstance().onEvent(nodeSavior, EventType.click);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
