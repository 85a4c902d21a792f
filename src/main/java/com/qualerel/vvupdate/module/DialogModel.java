/*
 * Shows a VVDialog filled from an event. bindContent splits the event string on underscores and
 * takes the second piece as a key. It registers a click listener under that key, fetches a
 * container for the same key from the VafContext, binds the event's JSON to the container's
 * virtual view and gives the view to the dialog. bindContent must run before the first show,
 * because VVDialog attaches its content only when it is first created. Clicks whose event string
 * contains dialogCancel or dialogSure both cancel the dialog.
 */
package com.qualerel.vvupdate.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.qualerel.vvupdate.event.ClickProcessor;
import com.qualerel.vvupdate.interfaces.IContainerEvent;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class DialogModel {

    /**
     * Each guarded method passes its arguments and an id to PatchProxy.proxy with this field. When
     * the result reports isSupported, the method returns at once (with that result, if it has one)
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Created once in the constructor and shared by bindContent, show, dismissDialog and the click
     * listener.
     */
    private VVDialog dialog;

    /**
     * Registered with the ClickProcessor in bindContent, so it receives clicks from the content
     * view.
     */
    private IContainerEvent containerEventListener = new IContainerEvent() {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean onClick(@NotNull String pp, @NotNull EventData eventData) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pp, eventData}, this, changeQuickRedirect, false, 37530, new Class[]{String.class, EventData.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            // A null or empty event string returns false without touching the dialog.
            String ev = eventData.e.W;
            if (TextUtils.isEmpty(ev)) return false;
            // Matching uses contains, so any event string holding either word triggers a cancel;
            // dialogCancel is tested first.
            if (ev.contains("dialogCancel")) {//取消
                dialog.cancel();
            } else if (ev.contains("dialogSure")) {//确定
                dialog.cancel();
            }

            // Returns false in every case, including after cancelling.
            return false;
        }
    };


    public DialogModel(Context context) {
        this.context = context;
        dialog = new VVDialog(this.context);
    }

    /**
     * 关闭弹框
     */
    public void dismissDialog() {

        // Dismisses only while showing, so calling this before show, or twice, does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Example: an event string of "x_Card" splits into {"x", "Card"}, so both the listener and the
     * container use the key "Card". With no underscore, evs[1] throws and the catch below swallows
     * it.
     */
    public void bindContent(EventData event, VafContext mVafContext, ClickProcessor clickProcessor) {
        if (PatchProxy.proxy(new Object[]{event, mVafContext, clickProcessor}, this, changeQuickRedirect, false, 37527, new Class[]{EventData.class, VafContext.class, ClickProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        try {

            JSONObject jsonData = (JSONObject) event.e.s0();

            String ev = event.e.W;
            String[] evs = ev.split("_");
            ev = evs[1];
            clickProcessor.registerProcessor(ev, containerEventListener);

            // The lookup uses the same key the listener was registered under.
            IContainer iContainer = (IContainer) mVafContext.j().c(ev);
            iContainer.getVirtualView().U1(jsonData);
            dialog.setContent((View) iContainer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog.show();
    }


}
