/*
 * Wraps a row view holding a checkbox so that a tap anywhere on the row flips the box, and only
 * changes that differ from the last accepted state reach an outside listener. The constructor
 * wires both listeners at once. Callers then use setCheckedWithListener to set the starting state
 * and register the listener, and that setting is not reported back to them.
 */
package com.qualerel.android.module.comment.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.comment.R;

/**
 * 仅显示本线路勾选
 */
public class CommentCurrentLineOnlyView {
    /**
     * Static hook read by PatchProxy at the top of each method; when the proxy reports the call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 仅显示本线路勾选
    private CheckBox checkBox;
    private View rootView;
    /**
     * Last state this wrapper accepted; each checked-change event is compared with it, so an event
     * that matches is swallowed instead of forwarded.
     */
    private boolean checked;
    private OnCheckedChangeListener checkedChangeListener;

    public CommentCurrentLineOnlyView(View rootView) {
        this.rootView = rootView;
        initListeners();
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The checkbox must exist under the root view with this id, or the
        // setOnCheckedChangeListener call below throws a NullPointerException.
        checkBox = rootView.findViewById(R.id.cb_current_line_only);
        rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21590, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Toggling the box fires the checked-change listener below, which decides whether
                // the change is forwarded.
                checkBox.setChecked(!checkBox.isChecked());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // 解决设置setChecked()引起的onCheckedChanged事件
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21591, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: setCheckedWithListener(true, l) stores true before calling
                // setChecked(true), so the resulting event arrives with isChecked true, matches,
                // and l is not called.
                if (checked == isChecked) {
                    return;
                }
                // With no listener registered the stored state is left unchanged; it only advances
                // together with a forward.
                if (checkedChangeListener != null) {
                    checked = isChecked;
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    /**
     * 设置CheckBox的状态和监听，此次设置不回调监听
     */
    public void setCheckedWithListener(boolean checked, OnCheckedChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 21587, new Class[]{Boolean.TYPE, OnCheckedChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.checked = checked;
        checkedChangeListener = listener;
        // The field and listener are assigned before setChecked, so any event this triggers sees
        // an equal state and returns early.
        checkBox.setChecked(checked);
    }

    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 21588, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rootView.setVisibility(visibility);
    }

}
