/*
 * Activity base that wires a shared header once a layout is set. setContentView inflates the
 * layout and then looks up the title text and back icon, so setTitle and setBackIcon only work
 * after setContentView has run. When the layout has a back view, clicking it calls onBackPressed.
 */
package com.qualerel.android.module.account.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.account.R;

/**
 * 包含通用头部activity
 */

public class BackgroundActivity extends BaseAccountActivity {

    /**
     * Patch hook read by each PatchProxy guard in this class; when a patch reports a call as
     * supported, the guarded method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitleView;
    private ImageView mBackIcon;

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 19036, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(layoutResID);
        // init must come after super.setContentView, because findViewById finds nothing until the
        // layout is attached.
        init();
    }

    public void setBackIcon(int resID) {
        if (PatchProxy.proxy(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, 19040, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mBackIcon.setImageResource(resID);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleView = (TextView) findViewById(R.id.title);
        mBackIcon = (ImageView) findViewById(R.id.back);
        // A layout without the back view gets no click handler and raises no error, but a later
        // setBackIcon would then have no view to update.
        if (mBackIcon != null)
            mBackIcon.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // Both return paths call onClickEventExit, so every enter call is paired with
                    // an exit call.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19041, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
    }

    public void setTitle(CharSequence pTitle) {
        if (PatchProxy.proxy(new Object[]{pTitle}, this, changeQuickRedirect, false, 19038, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }

        mTitleView.setText(pTitle);
    }

    public void setTitle(int pTitle) {
        if (PatchProxy.proxy(new Object[]{new Integer(pTitle)}, this, changeQuickRedirect, false, 19039, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource and reuses the CharSequence overload, so both overloads set
        // the same view.
        setTitle(getString(pTitle));
    }
}
