/*
 * Holds the settings every dialog builder shares: title, info text, close button, cancel
 * behaviour, gravity and screen-fraction sizes. Subclasses must implement build(). Each setter
 * stores one value and returns this cast to T, so a chain of calls on a subclass keeps the
 * subclass type. The two resource setters read strings through context, so context must be set
 * before they run. A missing resource is only logged, and the field keeps its previous value.
 */
package com.velralio.lib.ui.view.dialog.te;

import com.velralio.base.dialog.BaseDialogFragment;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> {
	private static final String TAG = BaseDialogBuilder.class.getSimpleName();
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Must be non-null before setTitleRes or setInfoRes is called. None of the setters here
	 * assigns it.
	 */
	public Context context;

	public CharSequence title;
	public CharSequence info;

	public boolean showClose;

	public boolean cancelable;
	public boolean canceledOnTouchOutside;

	/**
	 * 弹窗位置
	 */
	public int gravity;

	/**
	 * 弹窗宽度占屏比
	 */
	public float widthPercent;

	/**
	 * 弹窗高度占屏比
	 */
	public float heightPercent;

	/**
	 * 弹窗可用的最大高度占屏比
	 */
	public float maxHeightPercent;

	public T setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return (T) this;
	}

	public T setCanceledOnTouchOutside(boolean cancelable) {
		this.canceledOnTouchOutside = cancelable;
		return (T) this;
	}


	/**
	 * 弹窗高度占屏比
	 * @param heightPercent 0.0-1
	 */
	public T setHeightPercent(float heightPercent) {
		this.heightPercent = heightPercent;
		return (T) this;
	}

	/**
	 * 根据传入的资源id设置弹窗信息
	 */
	public T setInfoRes(@StringRes int infoRes) {
		// When the hot-patch proxy reports isSupported for this method, its result is returned and
		// the body below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(infoRes)}, this, changeQuickRedirect, false,
				6721, new Class[]{int.class}, BaseDialogBuilder.class);
		if (result.isSupported) {
			return (T) result.result;
		}
		try {
			this.info = context.getResources().getString(infoRes);
		} catch (Resources.NotFoundException e) {
			// An unknown id is only logged. info keeps whatever it held before, and the builder is
			// still returned, so the chain continues.
			Log.e(TAG, e.getMessage());
		}
		return (T) this;
	}

	public T setInfo(CharSequence info) {
		this.info = info;
		return (T) this;
	}


	/**
	 * 弹窗可用的最大高度占屏比
	 */
	public T setMaxHeightPercent(float maxHeightPercent) {
		this.maxHeightPercent = maxHeightPercent;
		return (T) this;
	}

	/**
	 * 设置弹窗显示位置，如：Gravity.CENTER
	 */
	public T setShowGravity(int gravity){
		this.gravity = gravity;
		return (T) this;
	}

	/**
	 * 根据传入的资源id设置弹窗标题
	 */
	public T setTitleRes(@StringRes int titleRes) {
		// Same patch check as setInfoRes, under its own numeric key.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(titleRes)}, this, changeQuickRedirect, false,
				6720, new Class[]{int.class}, BaseDialogBuilder.class);
		if (result.isSupported) {
			return (T) result.result;
		}
		try {
			this.title = context.getResources().getString(titleRes);
		} catch (Resources.NotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return (T) this;
	}

	public T setTitle(CharSequence title) {
		this.title = title;
		return (T) this;
	}

	public T setWidthPercent(float widthPercent) {
		this.widthPercent = widthPercent;
		return (T) this;
	}

	public T setShowClose(boolean showClose) {
		this.showClose = showClose;
		return (T) this;
	}

    /**
     * Builds the dialog from the settings and shows it.
     */
    public abstract BaseDialogFragment build();
}
