/*
 * Wraps a ViewPager.OnPageChangeListener and forwards all three page callbacks to the delegate.
 * Only onPageSelected is bracketed by an enter/exit measurement. Each callback first lets the
 * patch dispatcher handle the call, and each has its own dispatcher id.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @Title: OnPageChangeListenerAgent
 * @Description: 用来劫持 ViewPager 的Page Changed事件
 */
@NBSInstrumented
public class OnPageChangeListenerAgent implements ViewPager.OnPageChangeListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Must be non-null, since each callback calls it with no check.
	 */
	private ViewPager.OnPageChangeListener delegate;
	/**
	 * Stored at construction, though none of the shown callbacks read it.
	 */
	private View pageView;

	public OnPageChangeListenerAgent(ViewPager.OnPageChangeListener delegate, View pageView) {
		this.delegate = delegate;
		this.pageView = pageView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (PatchProxy.proxy(new Object[] { state }, this, changeQuickRedirect, false, 5002, new Class[] { int.class }, void.class).isSupported) {
			return;
		}

		delegate.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (PatchProxy.proxy(new Object[] { position, positionOffset, positionOffsetPixels }, this, changeQuickRedirect, false, 5000,
				new Class[] { int.class, float.class, int.class }, void.class).isSupported) {
			return;
		}

		delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
        // Opens a measurement that both return paths close with onPageSelectedExit.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5001, new Class[]{int.class}, void.class).isSupported) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }

		delegate.onPageSelected(position);
        NBSActionInstrumentation.onPageSelectedExit();
	}
}
