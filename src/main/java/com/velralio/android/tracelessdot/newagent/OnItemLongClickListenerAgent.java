/*
 * Forwards item long clicks to the wrapped listener with nothing recorded, unless the patch
 * dispatcher supplies the result. The returned boolean tells AdapterView whether the long click
 * was consumed.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Title: OnItemLongClickListenerAgent
 * @Description: 用来劫持item的长按事件
 */
public class OnItemLongClickListenerAgent implements AdapterView.OnItemLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AdapterView.OnItemLongClickListener onItemLongClickListener;

    public OnItemLongClickListenerAgent(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {parent, view, position, id}, this, changeQuickRedirect, false, 4997, new Class[] {AdapterView.class, View.class,
                        int.class, long.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // No null check is made, so a null wrapped listener throws NullPointerException on the
        // first long click.
        return onItemLongClickListener.onItemLongClick(parent, view, position, id);
    }
}
