/*
 * Wraps an app's OnCheckedChangeListener so check changes are recorded as click events. A node is
 * built only when the button becomes checked. Unchecking, a filtered view or a null node just
 * forwards to the wrapped listener. Otherwise, unless InjectFilter.openConfigTool takes the event,
 * the wrapped listener runs first, and then the node gets custom data, is recorded by
 * SaviorRecorder and is sent to Savior as a click.
 */
package com.velralio.android.tracelessdot.newagent;

import android.widget.CompoundButton;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Title: OnCheckedChangeListenerAgent
 * @Description: 用来劫持 CompoundButton 的点击事件
 */
public class OnCheckedChangeListenerAgent implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; each call checks it before forwarding.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public OnCheckedChangeListenerAgent(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[] {buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4994, new Class[] {CompoundButton.class, boolean.class}, void.class).isSupported) {
            return;
        }

        // The timing is used only for the log lines.
        long start = System.currentTimeMillis();
        NodeSavior nodeSavior = null;
        if (isChecked) {
            nodeSavior = ViewUtils.buildNodeSavior(buttonView);
        }
        LogUtil.infoWithTag("Savior", "onCheckedChanged getNode in " + (System.currentTimeMillis() - start) + "ms");
        // Both an unchecking event and a failed node build leave nodeSavior null, so they take
        // this forward-only path.
        if (InjectFilter.isFilteredView(buttonView) || nodeSavior == null) {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
            return;
        }

        // When the config tool takes the event, the wrapped listener is not called, so the app
        // does not see this change.
        if (InjectFilter.openConfigTool(buttonView, nodeSavior)) {
            return;
        }
        // The app's handler runs before recording. Exceptions from the recording steps below are
        // caught and dropped, so they never reach the app.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        try {
            start = System.currentTimeMillis();
            ViewUtils.attachCustomData(buttonView, nodeSavior);
            // 记录事件
            SaviorRecorder.recordEvent(nodeSavior, null);
            LogUtil.infoWithTag("Savior", "onCheckedChanged record in " + (System.currentTimeMillis() - start) + "ms");
            // Check changes are reported as EventType.click, the same type the click agents use.
            Savior.getInstance().onEvent(nodeSavior, EventType.click);
        } catch (Exception e) {
        }
    }

}
