/*
 * Base for dialogs that inflate one layout chosen by a subclass and guard show and dismiss against
 * a finishing Activity. Each constructor runs init during construction. init stores the context,
 * calls setParentView so the subclass can set parentViewId, drops the title bar and makes the
 * window background transparent. It then inflates the layout and sets it as the content. show and
 * dismiss act only when the context is an Activity that is not finishing, so a dialog built on any
 * other context is never shown or dismissed by these methods.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.velralio.android.hotelproxy.common.LogWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseHttpDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View mainView;
    private Context context;
    public int parentViewId;

    /**
     * The one-argument init is overridable, and HttpLoadingDialog overrides it, so a subclass's
     * init runs from here before the subclass's own constructor body.
     */
    public BaseHttpDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseHttpDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public BaseHttpDialog(Context context, int theme, boolean apkRes) {
        super(context, theme);
        init(context, apkRes);
    }

    public BaseHttpDialog(Context context, boolean apkRes) {
        super(context);
        init(context, apkRes);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4801, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // With a non-Activity context, dismiss does nothing at all.
            if ((this.context instanceof Activity)) {
                if (((Activity) this.context).isFinishing()) {
                    return;
                }
                try {
                    // Exceptions from the platform dismiss are logged through LogWriter rather
                    // than thrown to the caller.
                    super.dismiss();
                } catch (Exception e) {
                    LogWriter.logException("BaseHttpDialog", 0, e);
                }

            }
        }
    }

    /**
     * Defaults apkRes to true, so the layout is inflated through the application context.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4798, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        } else {
            init(context, true);
        }
    }

    public void init(Context context, boolean apkRes) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(apkRes ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4799, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            this.context = context;
            // Must run before inflation, because parentViewId is read right after it. Subclasses
            // set the id here, since this happens during the superclass constructor, before their
            // own field initializers.
            setParentView();
            // Value 1 is Window.FEATURE_NO_TITLE. requestWindowFeature has to come before
            // setContentView, or the platform throws.
            requestWindowFeature(1);
            // Color 0 is fully transparent, so only the inflated layout is visible as the dialog's
            // shape.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            if (apkRes) {
                // Inflating with the application context uses its resources and theme instead of
                // the Activity's.
                this.mainView = LayoutInflater.from(context.getApplicationContext())
                        .inflate(context.getApplicationContext().getResources().getLayout(this.parentViewId), null);
            } else {
                this.mainView = LayoutInflater.from(context)
                        .inflate(context.getResources().getLayout(parentViewId), null);
            }
            setContentView(this.mainView);
            setCancelable(true);
        }
    }

    public abstract void setParentView();

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4800, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // As with dismiss, a non-Activity context means the dialog is never shown.
            if ((this.context instanceof Activity)) {
                if (!(((Activity) this.context).isFinishing())) {
                    super.show();
                }
            }
        }
    }
}
