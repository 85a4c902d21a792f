/*
 * Adds a tappable left area to the selectable action bar and reports taps to an
 * OnActionbarLeftSelectListener. Each of the three constructors shows the arrow and attaches the
 * same click handler to the layout from getLeftSelectedLayout. The handler fires only while
 * leftSelectable is true and a listener is set. setArrowVisible keeps leftSelectable equal to the
 * arrow's visibility, so hiding the arrow also stops callbacks. Calls first go to PatchProxy,
 * which can handle them in place of the body.
 */
package com.qualerel.android.widget.tcactionbar;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TCActionbarLeftSelectedView extends TCActionbarSelectedView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout leftLayout;
    private OnActionbarLeftSelectListener leftSelectListener;
    /**
     * Mirrors the last value passed to setArrowVisible.
     */
    private boolean leftSelectable = false;

    public TCActionbarLeftSelectedView(Activity activity) {
        super(activity);
        // Field initializers run after the super constructor, so this call is what leaves
        // leftSelectable true once construction ends.
        this.setArrowVisible(true);
        leftLayout = getLeftSelectedLayout();
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit calls bracket the handler, and the exit also runs on the early
                // return taken when the patch handles the click.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,32546,new Class[]{View.class},Void.TYPE).isSupported){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Both conditions are checked on each tap, so a listener set later, or an arrow
                // hidden later, takes effect without re-registering.
                if (leftSelectable && leftSelectListener != null) {
                    leftSelectListener.onActionBarLeftSelect();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setLeftSelectListener(OnActionbarLeftSelectListener leftSelectListener) {
        if(PatchProxy.proxy(new Object[]{leftSelectListener},this,changeQuickRedirect,false,32544,new Class[]{OnActionbarLeftSelectListener.class},Void.TYPE).isSupported){
            return;
        }
        this.leftSelectListener = leftSelectListener;
        // Setting a listener turns the arrow back on, so it also re-enables taps after an earlier
        // setArrowVisible(false).
        this.setArrowVisible(true);
    }

    @Override
    public void setArrowVisible(boolean canLeftSelected) {
        // The boolean is boxed as byte 1 or 0 to be passed to the patch.
        if(PatchProxy.proxy(new Object[]{new Byte(canLeftSelected ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,32545,new Class[]{Boolean.TYPE},Void.TYPE).isSupported)
               return;
        super.setArrowVisible(canLeftSelected);
        // Updated right after the arrow changes, so tap handling and the arrow's visibility always
        // agree.
        leftSelectable = canLeftSelected;
    }


    /**
     * The callback takes no arguments; a receiver learns only that the left area was tapped while
     * it was selectable.
     */
    public interface OnActionbarLeftSelectListener {
        void onActionBarLeftSelect();
    }

    public TCActionbarLeftSelectedView(Activity activity, boolean isNeedImmersion, boolean isLightMode) {
        super(activity, isNeedImmersion, isLightMode);
        // Repeats the first constructor's setup after super has run with the immersion and
        // light-mode flags.
        this.setArrowVisible(true);
        leftLayout = getLeftSelectedLayout();
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,32547,new Class[]{View.class},Void.TYPE).isSupported){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (leftSelectable && leftSelectListener != null) {
                    leftSelectListener.onActionBarLeftSelect();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public TCActionbarLeftSelectedView(Activity activity, View headView) {
        super(activity, headView);
        // Repeats the first constructor's setup after super has run with the given head view.
        this.setArrowVisible(true);
        leftLayout = getLeftSelectedLayout();
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32548, new Class[]{View.class}, Void.TYPE).isSupported){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (leftSelectable && leftSelectListener != null) {
                    leftSelectListener.onActionBarLeftSelect();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
