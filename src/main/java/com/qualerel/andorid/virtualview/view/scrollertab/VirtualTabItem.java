/*
 * Builds one tab header view from a JSON object in the same way as ScrollTabItem, but without any
 * width change for fixed mode. create makes an item and calls bind, which reads the template name
 * stored under the given key, obtains a view for it and passes the JSON to its virtual view. Both
 * getters return null when the data was not a JSONObject.
 */
package com.qualerel.andorid.virtualview.view.scrollertab;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

public class VirtualTabItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View holderView;
    private ViewBase virtualView;
    private VafContext vafContext;

    public VirtualTabItem(VafContext context){
        vafContext = context;
    }

    public static VirtualTabItem create(VafContext context, Object itemData, String type){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, itemData, type}, null, changeQuickRedirect, true, 17164, new Class[]{VafContext.class, Object.class, String.class}, VirtualTabItem.class);
        if(proxyResult.isSupported) {
            return (VirtualTabItem) proxyResult.result;
        } else {
            VirtualTabItem item = new VirtualTabItem(context);
            item.bind(itemData, type);
            return item;
        }
    }

    public View getHolderView() {
        return holderView;
    }

    public ViewBase getVirtualView() {
        return virtualView;
    }

    public void bind(Object data, String type) {
        if(PatchProxy.proxy(new Object[]{data, type}, this, changeQuickRedirect, false, 17165, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(data instanceof JSONObject) {
            // The template name comes from the JSON value under the key type, so with type
            // "tabType" and data {"tabType":"X"} the view is made for "X".
            String typeStr = ((JSONObject) data).optString(type);
            IContainer holder = (IContainer) vafContext.j().c(typeStr);

            holderView = holder.getHolderView();

            virtualView = holder.getVirtualView();
            // The virtual view receives the full object before y1(0, 32) is called, the same order
            // ScrollTabItem uses.
            virtualView.U1(data);
            virtualView.y1(0, 32);
        }
    }
}
