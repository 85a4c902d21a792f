/*
 * Wraps a ScrollTabView2 as a NativeViewBase so that the host framework can create it through
 * Builder and feed it JSON. The constructor builds one tab view and stores it in the inherited
 * field K0. Each call to v1 reads the "itemAll" array and passes it to the tab view in a fixed
 * order: first the tab row, then the content named by the first entry's "type", then
 * onInflateFinished, which selects tab 0 and wires the clicks.
 */
package com.qualerel.andorid.virtualview.view.scrolltab2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollTab2 extends NativeViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollTabView2 tabView;
    private static final String TAG = "ScrollTab2";

    public ScrollTab2(VafContext vafContext, ViewCache viewCache) {
        super(vafContext, viewCache);
        // One tab view is created per component and reused by every later v1 call.
        tabView = new ScrollTabView2(vafContext.c());
        K0 = tabView;
    }

    public static class Builder implements ViewBase.IBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            // PatchProxy is checked first. When its result reports isSupported, that result is
            // returned and the normal path is skipped. The number and the type arrays tell it
            // which method is being called.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, viewCache}, this, changeQuickRedirect, false, 17168, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if (proxyResult.isSupported) {

                return (ViewBase) proxyResult.result;
            }
            return new ScrollTab2(context, viewCache);
        }
    }

    @Override
    public void U0() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.U0();
    }

    @Override
    public void v1(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17166, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs before the tab view is filled, whatever the JSON contains.
        super.v1(data);
        try {
            JSONObject jsonObject = (JSONObject) data;
            // getJSONArray throws JSONException when "itemAll" is missing or is not an array. The
            // catch below then prints the error and nothing is built.
            JSONArray jsonArray = jsonObject.getJSONArray("itemAll");
            // An empty array returns early, so no tabs, content or click handlers are added.
            if (jsonArray.length() == 0) {
                return;
            }
            tabView.inflateTab(jsonArray, g0);
            // optString gives an empty string when the first item has no "type". inflateContent
            // then returns without adding content.
            tabView.inflateContent(jsonObject, jsonArray.getJSONObject(0).optString("type"), g0);
            // This must follow inflateTab, because it loops over the tab items that inflateTab
            // created.
            tabView.onInflateFinished();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
