/*
 * A FrameLayout that inflates layout_loading into itself and switches between three overlapping
 * panels: a loading progress area, a network-error panel and a no-result panel. The show methods
 * funnel into showComponent, which sets all three visibilities at once, so one panel is VISIBLE
 * and the other two INVISIBLE. updateErrorUI maps an integer error code to a network-error text,
 * icon and button state before switching panels, falling back to the no-result panel. Clicks on
 * the two panel buttons go through onClick to an optional ErrorClickListener set with
 * setErrorClickListener. Most public methods first call PatchProxy.proxy and return early when its
 * result isSupported.
 */
package com.qualerel.android.widget.load.error;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.netframe.entity.ResponseContent;

@Deprecated
@NBSInstrumented
public class LoadingLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Passed as the redirect argument to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Child views looked up once in the constructor from the inflated layout; being final, they
     * keep pointing at the same views for the life of this layout.
     */
    private final RelativeLayout loadingProgress;
    private final TextView loadingTipText;
    private final View nowifiLayout;
    private final View noresultLayout;
    private final TextView noresultText;
    private final TextView noresultTipsText;
    private final TextView nowifiText;
    private final Button nowifiButton;
    private final Button noresultButton;
    /**
     * Optional receiver of button clicks; while it is null, onClick ignores both buttons.
     */
    private ErrorClickListener errorClickListener;

    /**
     * Chains to the three-argument constructor with null attributes and default style 0.
     */
    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come before the findViewById calls, because each lookup searches the
        // children that inflate adds under this view; a missing id would return null and the
        // setOnClickListener calls below would throw.
        FrameLayout.inflate(context, R.layout.layout_loading, this);

        loadingProgress = (RelativeLayout) findViewById(R.id.load_pb_loading);
        loadingTipText = (TextView) findViewById(R.id.loading_tips);
        nowifiLayout = findViewById(R.id.include_nowifi);
        noresultLayout = findViewById(R.id.include_noresult);

        noresultText = (TextView) findViewById(R.id.load_tv_noresult);
        noresultTipsText = (TextView) findViewById(R.id.load_tv_tips);
        nowifiText = (TextView) findViewById(R.id.load_tv_nowifi);

        nowifiButton = (Button) findViewById(R.id.load_btn_refresh_net);
        noresultButton = (Button) findViewById(R.id.load_btn_retry);

        // Both buttons share this view as their listener, and onClick tells them apart by view id.
        nowifiButton.setOnClickListener(this);
        noresultButton.setOnClickListener(this);
    }

    /**
     * Takes View visibility constants for the progress, network-error and no-result panels, in
     * that order, and applies them directly. INVISIBLE panels still take up layout space, unlike
     * GONE.
     */
    private void showComponent(int showProgress, int showNoWifi, int showNoResult) {
        if (PatchProxy.proxy(new Object[]{new Integer(showProgress), new Integer(showNoWifi), new Integer(showNoResult)}, this, changeQuickRedirect, false, 32464, new Class[]{int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        loadingProgress.setVisibility(showProgress);
        nowifiLayout.setVisibility(showNoWifi);
        noresultLayout.setVisibility(showNoResult);
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showComponent(VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void showNoWifi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showComponent(INVISIBLE, VISIBLE, INVISIBLE);
    }

    public void showNoResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showComponent(INVISIBLE, INVISIBLE, VISIBLE);
    }

    public void hideNoWifiButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE lets the button give up its space in the panel; only the button changes, not which
        // panel is shown.
        nowifiButton.setVisibility(GONE);
    }

    public void showNoWifiButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nowifiButton.setVisibility(VISIBLE);
    }

    public void hideNoResultButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noresultButton.setVisibility(GONE);
    }

    public void showNoResultButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noresultButton.setVisibility(VISIBLE);
    }

    /**
     * Always switches to the no-result panel; the header is only passed on to PatchProxy.
     */
    public void updateErrorUI(ResponseContent.Header header) {
        if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 32461, new Class[]{ResponseContent.Header.class}, Void.TYPE).isSupported) {
            return;
        }
        showNoResult();
    }

    /**
     * Maps a code to a panel. -50 sets the connect-failed text, the network icon and a visible
     * refresh button; -51 sets the server-error text and melt icon and hides the button; -2 sets
     * the no-network text and melt icon with the button shown. Any other code, 0 included, shows
     * the no-result panel without changing its text.
     */
    public void updateErrorUI(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 32462, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (errorCode == -50) {
            // This branch resolves the string itself and uses the String overload, which skips
            // empty text; the other branches pass the resource id. The text, icon and button are
            // set before showNoWifi, so the panel already has its new content when it becomes
            // visible.
            setNoWifiText(getResources().getString(R.string.common_network_connect_failed_msg));
            setNoWifiIcon(R.drawable.icon_no_result_network);
            showNoWifiButton();
            showNoWifi();
        } else if (errorCode == -51) {
            setNoWifiText(R.string.common_server_error_msg);
            setNoWifiIcon(R.drawable.icon_no_result_melt);
            hideNoWifiButton();
            showNoWifi();
        } else if (errorCode == -2) {
            setNoWifiText(R.string.common_no_network_msg);
            setNoWifiIcon(R.drawable.icon_no_result_melt);
            showNoWifiButton();
            showNoWifi();
        } else {
            showNoResult();
        }
    }

    public void setNoResultTipsText(int rid) {
        if (PatchProxy.proxy(new Object[]{new Integer(rid)}, this, changeQuickRedirect, false, 32454, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A rid of 0 is ignored, keeping the current tip text and visibility. A nonzero id sets
        // the text and makes the tip view VISIBLE, and nothing in this class hides it again.
        if (rid != 0) {
            noresultTipsText.setText(rid);
            noresultTipsText.setVisibility(VISIBLE);
        }
    }

    public void setNoResultTipsText(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 32451, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty tips are ignored, since TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(tips)) {
            noresultTipsText.setText(tips);
            noresultTipsText.setVisibility(VISIBLE);
        }
    }

    public void setNoResultText(int rid) {
        if (PatchProxy.proxy(new Object[]{new Integer(rid)}, this, changeQuickRedirect, false, 32453, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the tips setters, these change only the text and never visibility; an id of 0 or
        // an empty string keeps the previous text.
        if (rid != 0) {
            noresultText.setText(rid);
        }
    }

    public void setNoResultText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 32450, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            noresultText.setText(text);
        }
    }

    public void setNoWifiText(int rid) {
        if (PatchProxy.proxy(new Object[]{new Integer(rid)}, this, changeQuickRedirect, false, 32455, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard rules as the no-result setters, applied to the network-error message.
        if (rid != 0) {
            nowifiText.setText(rid);
        }
    }

    public void setNoWifiText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 32452, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            nowifiText.setText(text);
        }
    }

    public void setNoResultButtonText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 32456, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text keeps the button's current label.
        if (!TextUtils.isEmpty(text)) {
            noresultButton.setText(text);
        }
    }

    public void setNoWifiButtonText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 32457, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            nowifiButton.setText(text);
        }
    }

    public void setLoadingTipText(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 32458, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty tips leave the loading message unchanged.
        if (!TextUtils.isEmpty(tips)) {
            loadingTipText.setText(tips);
        }
    }

    public void setNoResultIcon(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 32459, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Puts the drawable above the text through the top slot; an id of 0 clears that slot,
        // because 0 means no drawable there.
        noresultText.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
    }

    public void setNoWifiIcon(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 32460, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        nowifiText.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
    }

    public void onClick(View v) {
        // onClickEventEnter and onClickEventExit bracket the handler, so the early return after
        // the PatchProxy check also calls onClickEventExit to keep the pair matched. The retry
        // button goes to noResultState and the refresh button to noWifiState; with no listener
        // set, clicks do nothing.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32465, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.load_btn_retry) {
            if (this.errorClickListener != null) {
                this.errorClickListener.noResultState(v);
            }
        } else if (viewId == R.id.load_btn_refresh_net && this.errorClickListener != null) {
            this.errorClickListener.noWifiState(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public boolean isInEditMode() {
        return true;
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    /**
     * True only while the network-error panel is VISIBLE; the no-result panel does not count, and
     * this layout's own visibility is not checked.
     */
    public boolean isShowError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32466, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            // When the proxy handles the call, its result is unboxed and returned instead.
            return (Boolean) result.result;
        }
        return this.nowifiLayout.getVisibility() == VISIBLE;
    }

    /**
     * Needs both this layout and the progress area to be VISIBLE, so hiding the whole
     * LoadingLayout makes this false even right after showLoading.
     */
    public boolean isShowLoading() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32467, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getVisibility() == VISIBLE && this.loadingProgress.getVisibility() == VISIBLE;
    }

    /**
     * Applies the same gravity and top margin to both error panels but leaves the loading area
     * alone. Each panel's existing params object is edited and passed back through
     * setLayoutParams, so the view requests a new layout with the changed values.
     */
    public void setErrorPageLayoutParams(int gravity, int topMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(gravity), new Integer(topMargin)}, this, changeQuickRedirect, false, 32463, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.noresultLayout.getLayoutParams();
        params.gravity = gravity;
        params.topMargin = topMargin;
        this.noresultLayout.setLayoutParams(params);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) this.nowifiLayout.getLayoutParams();
        params2.gravity = gravity;
        params2.topMargin = topMargin;
        this.nowifiLayout.setLayoutParams(params2);
    }

    /**
     * Callback for the two panel buttons; each method receives the button view that was clicked.
     */
    public interface ErrorClickListener {
        void noResultState(View view);

        void noWifiState(View view);
    }
}
