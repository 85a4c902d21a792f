/*
 * A frame layout holding exactly two children, with index 0 treated as the retracted item and
 * index 1 as the deployed item. Each b() call, and collapse when the deployed child's t0() is 1,
 * calls v0 on whichever child has t0() equal to 1 and e2 on the other. Each toggle also flips a
 * "0"/"1" flag in the JSON object returned by s0(), under the key set through attribute
 * -334189777. It then calls j2 with "click" or "show", depending on the retracted child's earlier
 * state. With any child count other than two, nothing happens.
 */
package com.qualerel.andorid.virtualview.view.fold;

import android.text.TextUtils;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.view.nlayout.NFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class FoldLayout extends NFrameLayout {
    private String foldKey;
    
    public FoldLayout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
    
    private void toggleItems() {
        if (L0.size() != 2) return;
        // The flag flips first: "1" becomes "0", and any other value, including a missing key,
        // becomes "1".
        toggleFoldState();
        ViewBase retractedItem = H(0);
        ViewBase deployedItem = H(1);
        // 1: visible
        if (retractedItem.t0() == 1) {
            retractedItem.v0();
            j2(2, "click");
        } else {
            retractedItem.e2();
            j2(2, "show");
        }
        if (deployedItem.t0() == 1) {
            deployedItem.v0();
        } else {
            deployedItem.e2();
        }
    }
    
    /** Folds the items back when the deployed one shows. */
    public void collapse() {
        // Acts only when the deployed child's t0() is 1, so calling this on an already folded
        // layout changes nothing.
        if (L0.size() == 2 && H(1).t0() == 1) {
            toggleItems();
        }
    }

    private void toggleFoldState() {
        // Nothing is stored when no fold key has been set or s0() returns null.
        if (TextUtils.isEmpty(foldKey) || s0() == null) return;
        try {
            JSONObject jsonObject = (JSONObject) s0();
            String foldState = jsonObject.optString(foldKey);
            jsonObject.put(foldKey, "1".equals(foldState) ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void b() {
        super.b();
        toggleItems();
    }
    
    @Override
    public boolean k1(int key, String value) {
        boolean used = super.k1(key, value);
        if (!used) {
            switch (key) {
                case -334189777:
                    // foldKey stays null until this attribute arrives, and until then
                    // toggleFoldState does nothing.
                    foldKey = value;
                    used = true;
                    break;
            }
        }
        return used;
    }
    
    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new FoldLayout(context, viewCache);
        }
    }
}
