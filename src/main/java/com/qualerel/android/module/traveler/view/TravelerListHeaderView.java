/*
 * Single-title header row: inflates traveler_list_header and routes a title and a click listener
 * to its tv_main text view.
 */
package com.qualerel.android.module.traveler.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;

/**
 * 出行人列表Header;
 *
 */

public class TravelerListHeaderView extends LinearLayout {

    /**
     * Title view; init must have run before setTitle or setOnClickListener, which both dereference
     * it.
     */
    private TextView mTvMain;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TravelerListHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.traveler_list_header, this);
        mTvMain = (TextView) this.findViewById(R.id.tv_main);
    }

    /**
     * Overrides the view's own click listener so that only taps on the title text fire it; the
     * surrounding LinearLayout never receives the listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 29000, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvMain.setOnClickListener(l);
    }

    /**
     * Resource-id form of setTitle; the overload below takes literal text instead.
     */
    public void setTitle(int textResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(textResId)}, this, changeQuickRedirect, false, 29001, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTvMain.setText(textResId);
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 29002, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvMain.setText(title);
    }

}
