/*
 * Header view for pull-to-refresh that shows a label, an indeterminate ProgressBar and a
 * CustomProgressBar ring, and switches them as callers invoke pullToRefresh, releaseToRefresh,
 * refreshing and reset. During a pull, refreshProgressBar turns the scroll distance into a
 * percentage that the ring draws. isShowRefreshView decides whether the two indicators swap
 * between VISIBLE and INVISIBLE or stay GONE. invisibleRefreshIcon, set by setUpPullRefreashEmpty,
 * holds the header on its no-more-content text by making the state methods return early, and a
 * ReleaseToRefreshListener, when set, replaces the built-in release handling.
 */
package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.widget.R;

/**
 * Loading View，提供向上刷新/向下刷新的功能
 */
public class LoadingLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;
    /**
     * Indeterminate spinner shown only while refreshing; it starts INVISIBLE, so it keeps its
     * layout space.
     */
    private final ProgressBar headerImage;
    private final TextView headerText;
    private LinearLayout ll_refresh_tip;
    private ReleaseToRefreshListener rtrListener;
    private CustomProgressBar customProgressBar;
    /**
     * When false, every state method sets the spinner and the ring GONE instead of swapping them.
     */
    private boolean isShowRefreshView = true;
    /**
     * 没有更多内容时不再切换刷新状态的图标和文字
     */
    private boolean invisibleRefreshIcon = false;

    /**
     * 构造函数
     *
     * @param context              Context上下文
     * @param mode                 Mode模式
     * @param releaseLabel         ReleaseLabel释放时显示
     * @param pullLabel            PullLabel拉动时显示
     * @param refreshingLabel      RefreshingLabel刷新中显示
     */
    public LoadingLayout(Context context,
                         final int mode,
                         String releaseLabel,
                         String pullLabel,
                         String refreshingLabel) {
        super(context);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // With a non-null root the inflated layout is attached to this FrameLayout and the root is
        // returned, so rootView is this view and the lookups below search its new children.
        ViewGroup rootView = (ViewGroup) mLayoutInflater.inflate(R.layout.tcw__pull_to_refresh_header, this);

        headerText = (TextView) rootView.findViewById(R.id.tcw__pull_to_refresh_header_text);
        headerImage = (ProgressBar) rootView.findViewById(R.id.tcw__pull_to_refresh_header_pb);
        headerImage.setVisibility(View.INVISIBLE);
        ll_refresh_tip = (LinearLayout) rootView.findViewById(R.id.tcw__pull_to_refresh_header_tip_ll);
        customProgressBar = (CustomProgressBar) rootView.findViewById(R.id.tcw__pull_to_refresh_header_custom_pb);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // The header starts with the pull label; the spinner was hidden above and the ring keeps
        // the visibility from its layout.
        headerText.setText(pullLabel);
    }

    public CustomProgressBar getCustomProgressBar() {
        return customProgressBar;
    }

    public TextView getHeaderTextView() {
        return this.headerText;
    }

    public ProgressBar getProgressBar() {
        return this.headerImage;
    }

    public ReleaseToRefreshListener getRtrListener() {
        return rtrListener;
    }

    public void hideRefreshTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ll_refresh_tip.setVisibility(INVISIBLE);
    }

    public void pullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (invisibleRefreshIcon) {
            return;
        }
        headerText.setText(pullLabel);
        // In the pull state the ring is visible to show pull distance and the spinner stays
        // INVISIBLE so the layout does not shift.
        headerImage.setVisibility(isShowRefreshView ? View.INVISIBLE : View.GONE);
        customProgressBar.setVisibility(isShowRefreshView ? View.VISIBLE : View.GONE);
    }

    public void refreshProgressBar(int containerHeight, int scrollY) {
        if (PatchProxy.proxy(new Object[]{containerHeight, scrollY}, this, changeQuickRedirect, false, 38469, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float temp = 0.0f;
        // A negative scrollY leaves progress at 0, so the ring draws nothing. For example,
        // containerHeight 200 and scrollY 50 give 25.0, stored as 25, and a scrollY past
        // containerHeight gives more than 100, which the ring draws as a full circle.
        if (scrollY >= 0) {
            temp = (scrollY / (float) containerHeight) * 100;
        }
        int pro = (int) temp;
        customProgressBar.setProgress(pro);
    }

    public void refreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (invisibleRefreshIcon) {
            return;
        }
        headerText.setText(refreshingLabel);
        // Refreshing swaps the indicators, making the spinner VISIBLE and the ring INVISIBLE.
        headerImage.setVisibility(isShowRefreshView ? View.VISIBLE : View.GONE);
        customProgressBar.setVisibility(isShowRefreshView ? View.INVISIBLE : View.GONE);
    }

    public void releaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A listener takes over completely: the label and indicators stay as they are, and because
        // this check comes before invisibleRefreshIcon the listener is called even in the
        // no-more-content state.
        if (this.rtrListener != null) {
            rtrListener.releaseToRefresh();
            return;
        }
        if (invisibleRefreshIcon) {
            return;
        }
        headerText.setText(releaseLabel);
        headerImage.setVisibility(isShowRefreshView ? View.INVISIBLE : View.GONE);
        customProgressBar.setVisibility(isShowRefreshView ? View.VISIBLE : View.GONE);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (invisibleRefreshIcon) {
            return;
        }
        headerText.setText(pullLabel);
        headerImage.setVisibility(isShowRefreshView ? View.INVISIBLE : View.GONE);
        customProgressBar.setVisibility(isShowRefreshView ? View.VISIBLE : View.GONE);
    }

    public void setGone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing in this class sets headerText back to VISIBLE; later state calls reassign
        // visibility only for the two indicators.
        this.headerText.setVisibility(GONE);
        headerImage.setVisibility(GONE);
        customProgressBar.setVisibility(GONE);
    }

    public void setInvisibleRefreshIcon(boolean invisibleRefreshIcon) {
        this.invisibleRefreshIcon = invisibleRefreshIcon;
    }

    /**
     * The label setters only store the text, which appears on the next state call that uses it.
     */
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setRtrListener(ReleaseToRefreshListener rtrListener) {
        this.rtrListener = rtrListener;
    }

    public void setShowRefreshView(boolean showRefreshView) {
        this.isShowRefreshView = showRefreshView;
    }

    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 38466, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        headerText.setTextColor(color);
    }

    public void setUpPullRefreashEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set first, so later pullToRefresh, refreshing, reset and listener-less
        // releaseToRefresh calls leave this text and color in place.
        setInvisibleRefreshIcon(true);
        if (headerText != null) {
            headerText.setText("没有更多内容");
            headerText.setTextColor(getResources().getColor(R.color.tcw__hint));
        }
        if (headerImage != null) {
            headerImage.setVisibility(View.GONE);
        }
        if (customProgressBar != null) {
            customProgressBar.setVisibility(View.GONE);
        }
    }

    public void setUpPullUnRefreashEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the flag is cleared; the next state call rewrites the label, but the hint text
        // color stays until setTextColor is called.
        setInvisibleRefreshIcon(false);
    }

    public void showRefreshTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tip container is toggled only by these two methods; none of the state methods touch
        // it.
        ll_refresh_tip.setVisibility(VISIBLE);
    }
}
