/*
 * Wraps an existing RadioGroup checked-change listener so each selection is both passed on and
 * recorded as a click event. The agent builds a NodeSavior for the checked child and lets
 * InjectFilter exclude the group or hand the event to the config tool. Otherwise it calls the
 * wrapped listener first, then attaches custom data and passes the node to SaviorRecorder and
 * Savior.
 */
package com.velralio.android.tracelessdot.newagent;

import android.widget.RadioGroup;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnRadioGroupCheckedChangeListenerAgent implements RadioGroup.OnCheckedChangeListener{

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The wrapped listener; it may be null, in which case the agent only records.
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
	
	public OnRadioGroupCheckedChangeListenerAgent(RadioGroup.OnCheckedChangeListener onCheckedChangeListener)
	{
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// When PatchProxy reports the call as supported, the patched path replaces this whole
		// method.
		if(PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 5003,new Class[]{RadioGroup.class, int.class},Void.TYPE).isSupported){
			return ;
		}

		long start = System.currentTimeMillis();
		// Position is the checked child's index among the group's direct children. If the
		// selection was cleared (checkedId -1), no child is found, the index is -1 and no position
		// is added.
		NodeSavior nodeSavior = ViewUtils.buildNodeSaviorAt(group,group.indexOfChild(group.findViewById(checkedId)));
		LogUtil.infoWithTag("Savior", "onCheckedChanged-RadioGroup record in " + (System.currentTimeMillis() - start) + "ms");
		if (InjectFilter.isFilteredView(group)) {
			if(onCheckedChangeListener != null)
			{
				onCheckedChangeListener.onCheckedChanged(group, checkedId);
			}
			return;
		}
		// When the config tool takes the event, the wrapped listener is not called and nothing is
		// recorded.
		if (InjectFilter.openConfigTool(group, nodeSavior)) {
			return;
		}
		if (onCheckedChangeListener != null) {

			onCheckedChangeListener.onCheckedChanged(group, checkedId);
		}
		try {
			start = System.currentTimeMillis();
			ViewUtils.attachCustomData(group.findViewById(checkedId),nodeSavior);
			SaviorRecorder.recordEvent(nodeSavior, null);
			LogUtil.infoWithTag("Savior", "onCheckedChanged-RadioGroup record in " + (System.currentTimeMillis() - start) + "ms");
			Savior.getInstance().onEvent(nodeSavior, EventType.click);
		} catch (Exception e) {
		}
	}
	
	
}
