/*
 * Names a fragment by storing the name as a keyed tag on its view, unless the patch dispatcher
 * handles the call. A null view throws NullPointerException.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;

import com.velralio.android.tracelessdot.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentAgent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag = "FragmentAgent";

    /**
     * 给fragment设置名字
     */
    public void setFragmentName(View view, String fragmentName) {
        if (PatchProxy.proxy(new Object[] {view, fragmentName}, this, changeQuickRedirect, false, 4993, new Class[] {View.class, String.class}, void.class).isSupported) {
            return;
        }

        // A keyed tag leaves the view's plain setTag(Object) value untouched.
        view.setTag(R.id.savior_fragment_name, fragmentName);
    }

}
