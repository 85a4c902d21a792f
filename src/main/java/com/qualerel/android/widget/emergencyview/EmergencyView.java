/*
 * A FrameLayout that inflates the notice layout into itself, keeps its text view and hands the
 * close button the listener given by its creator; setEmergencyText then shows the text or hides
 * the whole view.
 */
package com.qualerel.android.widget.emergencyview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;

/**
 * 定义对外使用的view
 */

public class EmergencyView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    //通告文本
    private TextView mEmergencyText;

    public EmergencyView(Context context, OnClickListener listener) {
        super(context);
        init(context, listener);
    }

    private void init(Context context, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 32349, new Class[]{Context.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.unit_emergency_layout, this);
        mEmergencyText = (TextView) findViewById(R.id.tv_show_emergency_notification);
        // The view does nothing on close by itself; the listener passed to the constructor decides
        // what happens.
        findViewById(R.id.btn_close_emergency_notification).setOnClickListener(listener);
    }

    public void setEmergencyText(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 32350, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text hides the view and leaves the previous text in place; any other text
        // also makes a hidden view visible again.
        if (TextUtils.isEmpty(content)){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            mEmergencyText.setText(content);
        }
    }
}
