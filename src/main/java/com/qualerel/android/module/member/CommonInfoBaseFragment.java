/*
 * Base for member info tab fragments that load their data lazily: loadData runs at most once, and
 * only after a content view has been set and the fragment is visible to the user. Both
 * onActivityCreated and setUserVisibleHint call loadDataWhenVisible, so whichever of them comes
 * last with all conditions met starts the load. The class also keeps a LoadingState and reports
 * each change to a single optional listener, and it builds a floating anchor click listener that
 * asks the subclass for its operations. A subclass that never calls setContentView never loads.
 */
package com.qualerel.android.module.member;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.fragment.BaseFragment;
import com.qualerel.android.widget.FloatingActionController;

public abstract class CommonInfoBaseFragment extends BaseFragment {

	public static ChangeQuickRedirect changeQuickRedirect;
	private View contentView;
	/**
	 * Set to true only after loadData returns and never cleared in this class, so later visibility
	 * changes do not load again.
	 */
	private boolean dataLoaded;
	private LoadingState loadingState;
	private LoadingStateChangeListener loadingStateChangeListener;

	private void loadDataWhenVisible() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22937, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// For example, setUserVisibleHint(true) arriving before the content view is set does
		// nothing, and the later onActivityCreated performs the load.
		if (contentView != null && !dataLoaded && getUserVisibleHint()) {
			loadData();
			dataLoaded = true;
		}
	}

	/**
	 * 提供标签名称
	 */
	public abstract String getTabTitle();

	/**
	 * Empty hook; subclasses override it when they need it.
	 */
	public void setNeedEncrypt(boolean needEncrypt) {
	}

	public abstract void loadData();

	/**
	 * 获取Fragment的浮标点击事件监听器
	 */
	public FloatingActionController.OnAnchorClickListener createAnchorClickListener(final FloatingActionController floatingActionController) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{floatingActionController}, this, changeQuickRedirect, false, 22938, new Class[]{FloatingActionController.class}, FloatingActionController.OnAnchorClickListener.class);
		if (proxy.isSupported) {
			return (FloatingActionController.OnAnchorClickListener) proxy.result;
		}
		return new FloatingActionController.OnAnchorClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onAnchorClick() {
				PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22940, new Class[0], Boolean.TYPE);
				if (proxy.isSupported) {
					return ((Boolean) proxy.result).booleanValue();
				}
				// The operations are read at click time, so the controller gets whatever the
				// subclass returns at that moment, null by default.
				floatingActionController.setOperations(getPrimaryOperationInfo(), getSecondaryOperationInfo());
				return false;
			}
		};
	}

	/**
	 * Defaults to null; subclasses override this and the primary variant to offer operations.
	 */
	public FloatingActionController.OperationInfo getSecondaryOperationInfo() {
		return null;
	}

	public FloatingActionController.OperationInfo getPrimaryOperationInfo() {
		return null;
	}

	public LoadingState getLoadingState() {
		return loadingState;
	}

	public void setLoadingState(LoadingState loadingState) {
		if (PatchProxy.proxy(new Object[]{loadingState}, this, changeQuickRedirect, false, 22939, new Class[]{LoadingState.class}, Void.TYPE).isSupported) {
			return;
		}
		this.loadingState = loadingState;
		// Only the last listener set is notified, and it is called on every set even when the
		// state is unchanged.
		if (loadingStateChangeListener != null) {
			loadingStateChangeListener.onChange(loadingState);
		}
	}

	public void setLoadingStateChangeListener(LoadingStateChangeListener loadingStateChangeListener) {
		this.loadingStateChangeListener = loadingStateChangeListener;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22935, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityCreated(savedInstanceState);
		// Runs after super so the activity is ready before any load starts.
		loadDataWhenVisible();
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22936, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.setUserVisibleHint(isVisibleToUser);
		// Re-checks the load conditions each time visibility changes; dataLoaded keeps this to one
		// load.
		loadDataWhenVisible();
	}

	/**
	 * 加载状态
	 */
	public enum LoadingState {

		LOADING,  //正在加载
		SUCCESS,  //加载成功
		FAIL;    //加载失败

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	/**
	 * 状态变化监听器
	 */
	public interface LoadingStateChangeListener {
		void onChange(LoadingState loadingState);
	}
}
