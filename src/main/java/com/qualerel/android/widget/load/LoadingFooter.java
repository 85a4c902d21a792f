/*
 * Shows a loading footer with a progress spinner and one line of status text, driven by a small
 * integer state. switchState(int) stores the state and picks the matching text, showing the
 * spinner only while loading, and switchState(ErrorInfo) maps a request error to the no-network or
 * network-error state. Every constructor inflates the layout through init, so the view fields are
 * ready before any setter runs. Each guarded method first calls PatchProxy.proxy and returns early
 * when the result reports isSupported, skipping its own body.
 */
package com.qualerel.android.widget.load;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.core.R;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.utils.ui.ViewHolder;

/**
 * Each state change goes through switchState, so loadingState and the visible text stay in step
 * unless setStateText overrides the text alone.
 */
public class LoadingFooter extends LinearLayout {

    public static final int STATE_LOADING = 1;

    public static final int STATE_NO_NETWORK = 2;

    public static final int STATE_NETWORK_ERROR = 3;

    public static final int STATE_NO_RESULT = 4;

    /**
     * A static hook shared by all instances and handed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as loading before any switchState call, whatever text the inflated layout shows at
     * first.
     */
    private int loadingState = STATE_LOADING;

    /**
     * Instantiates a new loading footer.
     * 
     * @param context the context
     */
    public LoadingFooter(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new loading footer.
     * 
     * @param context the context
     * @param attrs the attrs
     */
    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new loading footer.
     * 
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * These fields are declared after the constructors but are assigned only in init, which every
     * constructor calls.
     */
    private ProgressBar pbImage;
    private TextView tvText;

    /**
     * Inflates the layout and binds the views.
     */
    private void init() {

        // When the proxy reports the call as handled, the layout is not inflated here and both
        // view fields remain unassigned.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32400, new Class[0], void.class).isSupported) {
            return;
        }

        // Inflating with this as the root attaches the layout's views as children of this footer,
        // so the cached lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.loading_footer_layout, this);
        pbImage = (ProgressBar) ViewHolder.getCachedView(this, R.id.pb_loading_footer_image);
        tvText = (TextView) ViewHolder.getCachedView(this, R.id.tv_loading_footer_text);
    }

    public int getLoadingState() {
        return loadingState;
    }

    public TextView getTextView() {
        return tvText;
    }

    /**
     * Forwards to the status text, for example to make links in custom state text respond to taps.
     */
    public void setMovementMethod(MovementMethod method) {

        if (PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 32404,
                new Class[]{MovementMethod.class}, void.class).isSupported) {
            return;
        }

        tvText.setMovementMethod(method);
    }

    /**
     * Replaces only the text; loadingState and the spinner's visibility stay as they were.
     */
    public void setStateText(CharSequence text) {

        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 32403,
                new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }

        tvText.setText(text);
    }

    /**
     * Switch state.
     *
     * @param state the state
     */
    public void switchState(int state) {

        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 32401,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        // The raw value is stored before the switch, so getLoadingState returns it even when it
        // matches no constant.
        loadingState = state;
        switch (state) {
            case STATE_LOADING:
                tvText.setText(R.string.pull_to_refresh_refreshing_label);
                pbImage.setVisibility(View.VISIBLE);
                break;
            case STATE_NETWORK_ERROR:
                tvText.setText(R.string.pull_to_refresh_network_error);
                pbImage.setVisibility(View.GONE);
                break;
            case STATE_NO_NETWORK:
                tvText.setText(R.string.pull_to_refresh_no_network);
                pbImage.setVisibility(View.GONE);
                break;
            // STATE_NO_RESULT and any unknown value land here; switchState(7) shows the no-result
            // text, hides the spinner and leaves getLoadingState returning 7.
            default:
                tvText.setText(R.string.pull_to_refresh_no_result);
                pbImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Switch state.
     *
     * @param error the error
     */
    public void switchState(ErrorInfo error) {

        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 32402,
                new Class[]{ErrorInfo.class}, void.class).isSupported) {
            return;
        }

        // A null error leaves the state, text and spinner unchanged.
        if (error == null)
            return;
        // Only code -50 is treated as no network; any other code, such as 500, becomes
        // STATE_NETWORK_ERROR.
        if (error.getCode() == -50) {
            loadingState = STATE_NO_NETWORK;
            tvText.setText(R.string.pull_to_refresh_no_network);
            pbImage.setVisibility(View.GONE);
        } else {
            loadingState = STATE_NETWORK_ERROR;
            tvText.setText(R.string.pull_to_refresh_network_error);
            pbImage.setVisibility(View.GONE);
        }
    }

}
