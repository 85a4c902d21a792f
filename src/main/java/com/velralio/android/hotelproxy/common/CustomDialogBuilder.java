/*
 * Builds a title-less Dialog with a transparent background from a caller-supplied layout and
 * close-button id, then shows and dismisses it under guards. The constructor inflates and wires
 * everything once; show() sizes the window by type, and dismiss() checks an optional Observer,
 * whether the dialog is showing and whether the host Activity is finishing before acting. Clicks
 * on the close button reach onClick, which calls any listener from setCloseButton and then
 * dismisses. The same Dialog object is reused across show and dismiss calls.
 */
package com.velralio.android.hotelproxy.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.common.interfaces.ICustomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 自定义弹出提示(支持不同样式)
 */
@NBSInstrumented
public class CustomDialogBuilder implements ICustomDialog, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CustomDialogBuilder";
    // view模式 ************************************
    public static final int MODE_MARGIN = 0;
    public static final int MODE_FULL_WIDTH = 1;
    // 弹框样式 ********************************************************
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    // **************************************************************
    private Context context;// 上下文，等同于activity
    private Dialog dialog;// 弹出框
    // dialog最顶层界面
    private View dialogView;
    /**
     * Read only in show(), so setType changes the width applied at the next show.
     */
    private int type;
    private View closeButton;
    private LottieAnimationView loadingView;
    private DialogInterface.OnClickListener closeListener;
    private Validator validator;
    private Observer observer;
    /**
     * Default componentIds pair: index 0 is the layout to inflate, index 1 the id of the close
     * button inside it.
     */
    public final static int[] LAYOUT_IDS = new int[]{R.layout.hc_proxy_loading_dialog, R.id.dialog_close_button};

    /**
     * @param context      context
     * @param type         弹窗类型
     * @param componentIds componentIds
     */
    public CustomDialogBuilder(Context context, int[] componentIds, int type) {
        // componentIds needs at least two entries, because indexes 0 and 1 are read directly.
        initDialog(context, componentIds, type);
        initNothing();
    }

    /**
     * @param context      context
     * @param type         弹窗类型
     * @param componentIds componentIds
     */
    private void initDialog(Context context, int[] componentIds, int type) {
        if (PatchProxy.proxy(new Object[]{context, componentIds, type}, this, changeQuickRedirect, false, 3053, new Class[]{Context.class, int[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.type = type;
        Log.v(TAG, "CustomDialogBuilder==init");
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 has alpha 0, so only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with no parent, so the layout_ attributes on the root view in XML are not
        // applied.
        dialogView = LayoutInflater.from(this.context).inflate(componentIds[0],
                null);
        dialog.setContentView(dialogView);
        closeButton = dialogView.findViewById(componentIds[1]);
        // The close button is optional: a layout without it simply gets no click wiring here.
        if (null != closeButton) {
            closeButton.setOnClickListener(this);
        }
        // May be null when the layout has no lott_loading view; pauseLoading checks for that.
        loadingView = dialogView.findViewById(R.id.lott_loading);
        /**
         * 当弹出的时候，屏蔽搜索键
         */
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes only the search key; back and all other keys fall
                // through to normal handling.
                return keyCode == KeyEvent.KEYCODE_SEARCH;// 屏蔽搜索键
            }
        });
    }

    public void pauseLoading(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3061, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingView != null){
            loadingView.pauseAnimation();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Applies to the dialog's window immediately, independent of the width set in show.
     */
    public void setGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{gravity}, this, changeQuickRedirect, false, 3054, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.getWindow().setGravity(gravity);
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void setCancelable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3058, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.setCancelable(enable);
        }
    }

    @Override
    public void setMessage(int msgId) {

    }

    @Override
    public void setPositiveButton(int okId, DialogInterface.OnClickListener listener) {

    }

    @Override
    public void setNegativeButton(int cancelId, DialogInterface.OnClickListener listener) {

    }

    /**
     * Makes the close button visible and stores the listener that onClick calls before dismissing.
     */
    @Override
    public void setCloseButton(DialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3059, new Class[]{DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        closeButton.setVisibility(View.VISIBLE);
        closeListener = listener;
    }

    @Override
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3060, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return dialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each guard returns silently: a dead Observer, a dialog not on screen or a finishing
        // Activity host all leave the dialog as it is.
        if (null != observer && !observer.isAlive()) {
            return;
        }
        if (!dialog.isShowing()) {
            return;
        }
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            return;
        }
        // Any exception from dismiss is logged with code -1 instead of thrown.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            LogWriter.logException(TAG, -1, e);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An Observer that reports not alive blocks showing as well as dismissing; without an
        // Observer, no check is made.
        if (null != observer && !observer.isAlive()) {
            return;
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.getWindow().getAttributes();
        // Example on a display 1080 px wide: TYPE_FIRST sets width 1040, TYPE_SECOND sets 1080,
        // and TYPE_THIRD or any other value keeps the window's default width.
        switch (type) {
            case TYPE_FIRST:
            case TYPE_SECOND: {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = window.getWindowManager().getDefaultDisplay().getWidth()
                        - (type == TYPE_FIRST ? 40 : 0);
                window.setAttributes(attributes);
            }

            break;
            default:
                break;
        }
        // Exceptions from show are logged rather than propagated, so callers never see a failed
        // show.
        try {
            dialog.show();
        } catch (Exception e) {
            LogWriter.logException(TAG, MODE_MARGIN, e);
        }

    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit must stay paired, so the early patch return also calls
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3057, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the close button triggers closeListener, reported as BUTTON_NEGATIVE; any click
        // that reaches here dismisses the dialog either way.
        if (v == closeButton) {
            if (null != closeListener) {
                closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initNothing() {
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Lets an owner veto show and dismiss; isAlive is asked on each of those calls while an
     * observer is set.
     */
    public interface Observer {
        boolean isAlive();
    }

    public interface Validator {
        boolean validate(int i);
    }
}
