/*
 * Abstract base for custom Dialogs. The constructor picks a theme from the gravity string, then
 * inflates and installs the subclass layout from getLayoutId(). onCreate then calls the subclass
 * init(), and show() resizes the window afterwards if initSize was called beforehand. Each
 * non-abstract method with a body first asks Robust's PatchProxy whether a patch handles it, and
 * returns early if so.
 */
package com.fenvadex.module.car.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.car.R;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.utils.ui.UiKit;

/**
 * 自定义dialog的基类
 */

public abstract class BaseDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TOP = "top";
    public static final String BOTTOM = "bottom";
    /**
     * Either TOP, BOTTOM or null; the one-argument constructor never sets it. Any other value gets
     * no window gravity or background change.
     */
    private String gravity;
    private View mContentView;
    public Context mContext;
    public float mWidthScale;
    public float mHeightScale;
    /**
     * Set only by initSize(). While it is false, show() leaves the window size as the theme and
     * initDialog set it.
     */
    private boolean initSize;

    public BaseDialog(@NonNull Context context, String gravity) {
        // Only BOTTOM selects YC_BottomDialog; TOP, null and any other string use YC_BaseDialog.
        // Calling equals on the constant keeps a null gravity from throwing.
        super(context, BOTTOM.equals(gravity) ? R.style.YC_BottomDialog : R.style.YC_BaseDialog);
        this.gravity = gravity;
        initDialog(context);
    }

    public BaseDialog(@NonNull Context context, String gravity, @StyleRes int themeResId) {
        super(context, themeResId);
        this.gravity = gravity;
        initDialog(context);
    }

    public BaseDialog(@NonNull Context context) {
        super(context,R.style.YC_BaseDialog);
        initDialog(context);
    }

    /**
     * 指定弹窗的宽高，在 show 时生效。值为 -1 （-1为 MATCH_PARENT） 或 -2 （-2 为 WRAP_CONTENT）时直接使用，
     * 否则按屏幕宽高的比例计算
     */
    public void initSize(float widthScale,float heightScale){
        initSize = true;
        mWidthScale = widthScale;
        mHeightScale = heightScale;
    }

    public void initDialog(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7343, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        // getLayoutId() runs from the constructor, before subclass field initializers run, so
        // implementations must not depend on subclass instance fields.
        mContentView = View.inflate(context, getLayoutId(), null);
        setContentView(mContentView);
        // Window gravity and background are set only for the two known values: TOP maps to
        // Gravity.TOP and BOTTOM to Gravity.BOTTOM.
        if (BOTTOM.equals(gravity) || TOP.equals(gravity)) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            getWindow().setGravity(BOTTOM.equals(gravity)  ? Gravity.BOTTOM : Gravity.TOP);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7342, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The content view was already set at construction, so init()
        // can look up views.
        init();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        if (initSize) {
            // When initSize was called, mContext must be a BaseActivity, or this cast throws
            // ClassCastException.
            Display d = ((BaseActivity)mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // A scale of exactly -1 or -2 passes through as MATCH_PARENT or WRAP_CONTENT. Any
            // other value is a fraction of the display: 0.6 on a display 2000 px tall gives 1200
            // px, truncated by the int cast.
            lp.height = (int) (mHeightScale  == ViewGroup.LayoutParams.WRAP_CONTENT || mHeightScale  == ViewGroup.LayoutParams.MATCH_PARENT ? mHeightScale : d.getHeight() * mHeightScale);
            lp.width = (int) (mWidthScale  == ViewGroup.LayoutParams.WRAP_CONTENT || mWidthScale  == ViewGroup.LayoutParams.MATCH_PARENT ? mWidthScale : d.getWidth() * mWidthScale);
            // Applied after super.show(), so the new size replaces whatever size the window had
            // when it first appeared.
            getWindow().setAttributes(lp);
        }
    }

    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7344, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UiKit.showShortToast(msg, mContext);
    }

    public void showToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 7345, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string through mContext and delegates to the String overload, so both
        // overloads end in the same UiKit toast.
        showToast(mContext.getString(resId));
    }
}
