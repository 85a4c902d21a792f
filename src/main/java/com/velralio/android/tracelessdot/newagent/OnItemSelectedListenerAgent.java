/*
 * Forwards item-selected and nothing-selected callbacks to the wrapped listener with nothing
 * recorded. onItemSelected is also bracketed by an enter/exit measurement, which is closed on both
 * the patch path and the normal path.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @Title: OnItemSelectedListenerAgent
 * @Description: 用来劫持 AdapterView<?> 的Item Selected事件
 */
@NBSInstrumented
public class OnItemSelectedListenerAgent implements AdapterView.OnItemSelectedListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private AdapterView.OnItemSelectedListener onItemSelectedListener;

	public OnItemSelectedListenerAgent(AdapterView.OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
        // The exit is called here too, so the measurement is closed when the patch dispatcher
        // handles the call.
        if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 4998, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            NBSActionInstrumentation.onItemSelectedExit();
            return;
        }

		// The wrapped listener is not null-checked, so it must be non-null.
		onItemSelectedListener.onItemSelected(parent, view, position, id);
        NBSActionInstrumentation.onItemSelectedExit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (PatchProxy.proxy(new Object[] {parent}, this, changeQuickRedirect, false, 4999, new Class[] {AdapterView.class}, void.class).isSupported) {
			return;
		}

		// Only the patch dispatcher check comes before this call, and no measurement is taken.
		onItemSelectedListener.onNothingSelected(parent);
	}
}
