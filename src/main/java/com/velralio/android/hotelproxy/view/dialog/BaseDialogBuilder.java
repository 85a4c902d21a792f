/*
 * Base for fluent dialog builders: each setter writes one public field and returns the builder
 * cast to its own subtype T, so calls on a subclass chain without casts. Code that builds the
 * dialog reads the public fields directly. The resource-id overloads of setTitle and setInfo
 * resolve text through context, so context must be assigned before they are called. If a resource
 * id is not found, the error is logged and the field keeps its earlier value.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The (T) this casts are unchecked because T is only bounded by the raw BaseDialogBuilder, so a
 * subclass has to declare itself as T for chaining to return the right type.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> {
    private static final String TAG = "BaseDialogBuilder";
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean canceledOnTouchOutside;
    public boolean showClose;
    public boolean cancelable;
    public int gravity;

    // 标题
    public CharSequence title;
    // 信息
    public CharSequence info;

    // 上下文
    public Context context;

    public float widthPercent;
    public float heightPercent;
    public float maxHeightPercent;

    /**
     * 设置是否可以被取消
     */
    public T setCancelable(boolean b) {
        this.cancelable = b;
        return (T) this;
    }

    /**
     * 设置是否可以被点击周边取消
     */
    public T setCanceledOnTouchOutside(boolean b) {
        this.canceledOnTouchOutside = b;
        return (T) this;
    }

    /**
     * 设置高度占屏幕高度的百分比
     */
    public T setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
        return (T) this;
    }

    /**
     * 设置信息
     */
    public T setInfo(@StringRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4797, new Class[]{Integer.TYPE}, BaseDialogBuilder.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // getString throws Resources.NotFoundException for an unknown id. The catch logs it,
        // leaves info unchanged and still returns the builder, so a chain is not interrupted.
        try {
            this.info = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return (T) this;
    }

    /**
     * 设置信息
     */
    public T setInfo(CharSequence title) {
        this.info = title;
        return (T) this;
    }

    /**
     * 设置最大高度占屏幕高度的百分比
     */
    public T setMaxHeightPercent(float heightPercent) {
        this.maxHeightPercent = heightPercent;
        return (T) this;
    }

    /**
     * 设置展示Gravity方向
     */
    public T setGravity(int gravity) {
        this.gravity = gravity;
        return (T) this;
    }

    /**
     * 设置标题
     */
    public T setTitle(@StringRes int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4796, new Class[]{Integer.TYPE}, BaseDialogBuilder.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Same lookup as setInfo(int): a missing id leaves title unchanged and chaining continues.
        try {
            this.title = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return (T) this;
    }

    /**
     * 设置标题
     */
    public T setTitle(CharSequence title) {
        this.title = title;
        return (T) this;
    }

    /**
     * 设置宽度占屏幕宽度的百分比
     */
    public T setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
        return (T) this;
    }

    public T setShowClose(boolean showClose) {
        this.showClose = showClose;
        return (T) this;
    }

}
