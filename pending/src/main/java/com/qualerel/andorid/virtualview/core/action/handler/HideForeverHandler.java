/*
 * Handles a "hide forever" action on a view node: it first calls b2(2) on the node, then branches
 * on the string from e0(). If TextUtils.b rejects that string, the string is saved through
 * VVSPUtil under the name k0 builds from it. Otherwise, if the node is a Layout, s2() is called on
 * each of its direct Page children.
 */
package com.qualerel.andorid.virtualview.core.action.handler;

import com.libra.TextUtils;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.view.page.Page;
import com.qualerel.andorid.virtualview.utils.VVSPUtil;
import com.qualerel.utils.ListUtils;

import java.util.List;

/**
 * 永久隐藏动作处理类
 *
 */
public class HideForeverHandler implements IActionHandler {
    @Override
    public void handle(ViewBase viewBase) {
        // A null node gets no b2 call and nothing is stored.
        if (viewBase == null) {
            return;
        }

        // This runs before the branch, so the node gets b2(2) even when neither branch below
        // stores or visits anything.
        viewBase.b2(2);

        //组件的id
        String hiddenKey = viewBase.e0();

        /**
         自己的id不为空时直接存储永久隐藏的状态；
         否则若为Layout，遍历其子元素，对其中的page进行处理
         */
        if (!TextUtils.b(hiddenKey)) {
            // The stored value is the key itself, written through the object from Q() under the
            // name k0 derives from the key.
            VVSPUtil.putString(viewBase.Q(), viewBase.k0(hiddenKey), hiddenKey);
        } else if (viewBase instanceof Layout) {
            List<ViewBase> viewBases = ((Layout) viewBase).o2();
            // A Layout with no children ends here, after b2(2) has already been applied.
            if (ListUtils.isEmpty(viewBases)) {
                return;
            }

            for (ViewBase v : viewBases) {
                // Only direct Page children get s2(); other child types, and anything nested
                // inside them, are skipped.
                if (v instanceof Page) {
                    ((Page) v).s2();
                }
            }
        }

    }
}
