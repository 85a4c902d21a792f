/*
 * Base dialog that inflates a layout chosen by the subclass into a title-less window with a
 * transparent background. Each constructor runs init, which calls the subclass's setParentView to
 * get parentViewId before inflating. show and dismiss go through only when the stored context is
 * an Activity that is not finishing.
 */
package com.velralio.lib.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @ClassName: BaseHttpDialog
 * @Description: 父类dialog
 */
public abstract class BaseHttpDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    public int parentViewId;
    public View mainView;

    /**
     * init runs from the constructor, before subclass fields are initialised, so an override of
     * setParentView or init can rely only on constants and static state.
     */
    public BaseHttpDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseHttpDialog(Context context, boolean isApkContext) {
        super(context);
        init(context, isApkContext);
    }

    public BaseHttpDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public BaseHttpDialog(Context context, int theme, boolean isApkContext) {
        super(context, theme);
        init(context, isApkContext);
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6707, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        init(context, true);
    }

    public void init(Context context, boolean isApkContext) {
        if (PatchProxy.proxy(new Object[]{context, isApkContext ? (byte) 1 : 0}, this, changeQuickRedirect, false, 6708, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // setParentView must come first because the inflation below reads parentViewId.
        setParentView();
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
        // setContentView, so this call stays ahead of it.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With isApkContext, which the one-argument init always passes as true, the layout is
        // inflated from the application context's resources instead of the given context.
        if (isApkContext) {
            mainView = LayoutInflater.from(context.getApplicationContext()).inflate(context.getApplicationContext().getResources().getLayout(parentViewId), null);
        } else {
            mainView = LayoutInflater.from(context).inflate(context.getResources().getLayout(parentViewId), null);
        }
        setContentView(mainView);
        setCancelable(true);
    }

    public abstract void setParentView();

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Activity 支持 is finish判断
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Activity 支持 is finish判断
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            // Any exception from the platform dismiss is caught and dropped.
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
