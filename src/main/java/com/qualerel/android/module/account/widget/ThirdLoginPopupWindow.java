/*
 * A full-width popup panel that dims its host activity while shown. The constructor inflates the
 * layout, and initView wires a cancel view, the popup settings and a touch listener that dismisses
 * when a touch is released above the pop_layout panel. showAtLocation dims the activity window
 * after showing, and the overridden dismiss restores it after hiding. The cancel view and the
 * touch listener both close through that dismiss, so both restore the window. getContentView
 * returns the inner panel rather than the whole inflated view.
 */
package com.qualerel.android.module.account.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.account.R;

public class ThirdLoginPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity whose window is dimmed and restored; the popup holds it for as long as the
     * popup exists.
     */
    private Activity mContext;
    /**
     * Inflated with a null parent, so its size comes from setWidth and setHeight below rather than
     * from a container.
     */
    private View mMenuView;
    /**
     * The panel inside mMenuView; getContentView returns it.
     */
    private View ll_content;
    private LayoutInflater inflater;

    public ThirdLoginPopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMenuView = this.inflater.inflate(R.layout.account_third_login_popupwindow, null);
        initView();
    }

    private void dimWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20411, new Class[0], Void.TYPE).isSupported) {
            this.mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = this.mContext.getWindow().getAttributes();
            // Sets the whole activity window to half opacity; lightWindow sets it back to 1.0.
            lp.alpha = 0.5f;
            this.mContext.getWindow().setAttributes(lp);
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20409, new Class[0], Void.TYPE).isSupported) {
            ll_content = this.mMenuView.findViewById(R.id.pop_layout);
            this.mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20414, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ThirdLoginPopupWindow.this.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            setContentView(this.mMenuView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable, so the popup receives key events such as back while it is shown.
            setFocusable(true);
            setAnimationStyle(R.style.AnimBottom);
            setBackgroundDrawable(new ColorDrawable(this.mContext.getResources().getColor(android.R.color.transparent)));
            this.mMenuView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 20415, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // The panel's top is read on every touch and compared with the touch y in
                    // mMenuView; if the panel starts at 400 px, a release at y = 120 dismisses,
                    // while one at y = 500 does not.
                    int height = ThirdLoginPopupWindow.this.mMenuView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                        ThirdLoginPopupWindow.this.dismiss();
                    }
                    // Returns true for every event, so mMenuView takes every touch that reaches
                    // it, not only releases above the panel.
                    return true;
                }
            });
        }
    }

    private void lightWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20412, new Class[0], Void.TYPE).isSupported) {
            this.mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = this.mContext.getWindow().getAttributes();
            lp.alpha = 1.0f;
            this.mContext.getWindow().setAttributes(lp);
        }
    }

    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20413, new Class[0], Void.TYPE).isSupported) {
            // The popup is hidden first and then the activity window is restored, and lightWindow
            // runs on every dismiss call, including repeated ones.
            super.dismiss();
            lightWindow();
        }
    }

    public View getContentView() {
        // Returns the pop_layout panel, not the root view passed to setContentView.
        return ll_content;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 20410, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.showAtLocation(parent, gravity, x, y);
            // Dimming follows showing; when PatchProxy handles the call, the popup is neither
            // shown nor dimmed.
            dimWindow();
        }
    }
}
