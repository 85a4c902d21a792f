/*
 * Builds the view for one tab header from a JSON object. create makes an item and binds it; bind
 * reads the template name stored under a given key, obtains a view for it, stretches it to full
 * width in mode 1 and hands the JSON to its virtual view. Both getters return null when the data
 * was not a JSONObject.
 */
package com.qualerel.andorid.virtualview.view.scrollertab;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

public class ScrollTabItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View holderView;
    private ViewBase virtualView;
    private VafContext vafContext;

    public ScrollTabItem(VafContext context){
        vafContext = context;
    }

    /**
     * mode is the tab layout's mode at the moment of the call; ScrollerTabImpl passes
     * tabLayout.getTabMode().
     */
    public static ScrollTabItem create(VafContext context, Object itemData, String type, int mode){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, itemData, type, new Integer(mode)}, null, changeQuickRedirect, true, 17137, new Class[]{VafContext.class, Object.class, String.class, Integer.TYPE}, ScrollTabItem.class);

        if(proxyResult.isSupported) {
            return (ScrollTabItem)proxyResult.result;
        }

        ScrollTabItem item = new ScrollTabItem(context);
        item.bind(itemData, type, mode);
        return item;
    }

    public View getHolderView() {
        return holderView;
    }

    public ViewBase getVirtualView() {
        return virtualView;
    }

    public void bind(Object data, String type, int mode) {
        if(PatchProxy.proxy(new Object[]{data, type, new Integer(mode)}, this, changeQuickRedirect, false, 17138, new Class[]{Object.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(data instanceof JSONObject) {
            // type is the key, not the template name: with type "tabType" and data
            // {"tabType":"X"}, the view is made for "X".
            String typeStr = ((JSONObject) data).optString(type);
            IContainer holder = (IContainer) vafContext.j().c(typeStr);

            holderView = holder.getHolderView();
            // fixed tab mode: let the tab view fill its width
            if (mode == 1) {
                ViewGroup.LayoutParams params = holderView.getLayoutParams();
                // -1 equals MATCH_PARENT; the changed params are set back on the view so it lays
                // out again with the new width.
                params.width = -1;
                holderView.setLayoutParams(params);
            }
            virtualView = holder.getVirtualView();
            // The virtual view receives the whole JSON object, including keys such as dyPostion
            // added by ScrollerTab, before y1(0, 32) runs.
            virtualView.U1(data);
            virtualView.y1(0, 32);
        }
    }
}
