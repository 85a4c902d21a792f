/*
 * Stacks the header, the pulled view and the footer in a column, and uses negative padding to hide
 * the header and footer beyond the edges, so they show only when this layout's own scroll moves
 * past 0. Touches are intercepted once a move beyond the touch slop goes in an enabled direction
 * while the subclass reports the view is at that end. onTouchEvent then scrolls by half the
 * finger's travel and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH at the header
 * height. Letting go in the release state starts a refresh, which holds REFRESHING until
 * onRefreshComplete scrolls back to 0.
 */
package com.qualerel.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerel.widget.R;

/**
 * A view of type T with a header above it (and a footer below it) that the user pulls out to refresh.
 * Modes are bits: {@link #MODE_PULL_DOWN_TO_REFRESH} pulls the header down at the top,
 * {@link #MODE_PULL_UP_TO_REFRESH} pulls the footer up at the end, and {@link #MODE_AUTO_REFRESH}
 * (used by the lists) refreshes by itself when the end is reached. A refresh calls the
 * {@link OnRefreshListener} with the mode that started it and lasts until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public static final int MODE_DISABLED = 0;
    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    public static final int MODE_PULL_UP_TO_REFRESH = 2;
    public static final int MODE_BOTH = 3;
    public static final int MODE_AUTO_REFRESH = 4;

    /**
     * These are the values of state: a pull not yet past the header height, a pull past it, and a
     * refresh under way.
     */
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;

    /**
     * The content moves one pixel for every FRICTION pixels of finger travel.
     */
    private static final float FRICTION = 2.0f;
    /**
     * The length of each animated scroll, in milliseconds.
     */
    private static final int SCROLL_DURATION = 190;

    public interface OnRefreshListener {
        /** @param curMode the mode that started the refresh */
        boolean onRefresh(int curMode);
    }

    protected T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private int headerHeight;
    private int mode = MODE_PULL_DOWN_TO_REFRESH;
    /**
     * pullEvent and setRefreshingInternal read this to choose between the header and the footer.
     */
    private int currentMode;
    private int state = PULL_TO_REFRESH;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean pullToRefreshEnabled = true;
    private boolean isBeingDragged;
    private float initialMotionY;
    private float lastMotionY;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, MODE_PULL_DOWN_TO_REFRESH);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mode = mode;
        init(context, null);
    }

    /**
     * This constructor keeps the field's default mode, MODE_PULL_DOWN_TO_REFRESH.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the view all the height that the header and footer leave.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        String release = context.getString(R.string.tcw__pull_to_refresh_release_label);
        String refreshing = context.getString(R.string.tcw__pull_to_refresh_refreshing_label);
        headerLayout = new LoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH, release,
                context.getString(R.string.tcw__pull_to_refresh_pull_label), refreshing);
        addView(headerLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerLayout = new LoadingLayout(context, MODE_PULL_UP_TO_REFRESH, release,
                context.getString(R.string.tcw__pull_to_refresh_pull_up_label), refreshing);
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring with UNSPECIFIED gives the header's natural height before any layout. That
        // single height is used for the header and the footer alike: for the padding, the scroll
        // targets and the release threshold.
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        // This must run after the measure, because the padding it sets depends on headerHeight.
        updateUIForMode();
    }

    /** Makes the view that is pulled: called once, from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view is at its start, so pulling down shows the header. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the view is at its end, so pulling up shows the footer. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    /** The mode of the refresh that runs (or ran last). */
    public final int getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public final boolean isRefreshing() {
        return state == REFRESHING;
    }

    /** Shows the header refreshing, without calling the listener (the caller is refreshing already). */
    public final void setRefreshing() {
        // currentMode is forced to pull-down so the header, not the footer, shows the refresh.
        if (!isRefreshing()) {
            currentMode = MODE_PULL_DOWN_TO_REFRESH;
            setRefreshingInternal();
        }
    }

    /** Ends the refresh: the header or footer slides away and is ready for the next pull. */
    public final void onRefreshComplete() {
        // When no pull or refresh is in progress, this does nothing.
        if (state != PULL_TO_REFRESH) {
            state = PULL_TO_REFRESH;
            isBeingDragged = false;
            headerLayout.reset();
            footerLayout.reset();
            // Scrolling back to 0 hides the header and footer under the padding again.
            smoothScrollTo(0);
        }
    }

    /** Starts a refresh by mode and tells the listener, as letting go of a pull does. */
    protected void startRefresh(int curMode) {
        currentMode = curMode;
        setRefreshingInternal();
        if (onRefreshListener != null) {
            // The listener's boolean result is ignored.
            onRefreshListener.onRefresh(curMode);
        }
    }

    private void setRefreshingInternal() {
        state = REFRESHING;
        // For MODE_AUTO_REFRESH neither branch runs: state becomes REFRESHING, which blocks
        // further auto refreshes, but nothing scrolls into view.
        if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
            headerLayout.refreshing();
            // This scrolls just far enough to show the whole header; for example, a 60-pixel
            // header scrolls to -60.
            smoothScrollTo(-headerHeight);
        } else if (currentMode == MODE_PULL_UP_TO_REFRESH) {
            footerLayout.refreshing();
            smoothScrollTo(headerHeight);
        }
    }

    private void updateUIForMode() {
        headerLayout.setVisibility((mode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? View.VISIBLE : View.GONE);
        footerLayout.setVisibility((mode & MODE_PULL_UP_TO_REFRESH) != 0 ? View.VISIBLE : View.GONE);
        // the header and footer sit outside the view until they are pulled in
        int top = (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? -headerHeight : 0;
        // The footer is sized by headerHeight too; for example, MODE_BOTH with a 60-pixel header
        // pads -60 at the top and -60 at the bottom.
        int bottom = (mode & MODE_PULL_UP_TO_REFRESH) != 0 ? -headerHeight : 0;
        setPadding(0, top, 0, bottom);
    }

    private boolean isReadyForPull() {
        return ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown())
                || ((mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled) {
            return false;
        }
        // While a refresh runs, this layout takes every touch if scrolling is disabled, so the
        // inner view cannot scroll.
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later move stays with this layout.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                // The start point is recorded only when the view is at an end; otherwise the
                // previous values stay.
                lastMotionY = initialMotionY = event.getY();
            }
            isBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && isReadyForPull() && !isRefreshing()) {
            // Example: with a touch slop of 8, a move 10 pixels down from the down point gives dy
            // = 10 > 8, and with the view at its top the pull-down begins.
            float dy = event.getY() - lastMotionY;
            if (Math.abs(dy) > touchSlop) {
                if (dy > 0 && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
                    currentMode = MODE_PULL_DOWN_TO_REFRESH;
                    // initialMotionY keeps the down point, so pullEvent measures the pull from
                    // where the finger first landed, including the slop.
                    lastMotionY = event.getY();
                    isBeingDragged = true;
                } else if (dy < 0 && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
                    currentMode = MODE_PULL_UP_TO_REFRESH;
                    lastMotionY = event.getY();
                    isBeingDragged = true;
                }
            }
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on a down keeps the rest of the gesture coming to this layout.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A release past the header height refreshes with the direction that was
                    // pulled; otherwise the layout slides back to 0.
                    if (state == RELEASE_TO_REFRESH) {
                        startRefresh(currentMode);
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Follows the finger at half its distance and tells the header or footer how far it is out. */
    private void pullEvent() {
        int newHeight;
        if (currentMode == MODE_PULL_UP_TO_REFRESH) {
            // Pulling up gives a positive scroll; for example, a finger 150 pixels above its start
            // scrolls round(150 / 2) = 75. Pulling down takes only negative values, so a finger
            // that moves back past its start is clamped to 0.
            newHeight = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
        } else {
            newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        }
        scrollTo(0, newHeight);
        LoadingLayout layout = currentMode == MODE_PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
        int pulled = Math.abs(newHeight);
        layout.refreshProgressBar(headerHeight, pulled);
        // With a 60-pixel header, a 65-pixel scroll passes the threshold and enters the release
        // state; going back to 60 (60 <= 60) returns to the pull state.
        if (state == PULL_TO_REFRESH && pulled > headerHeight) {
            state = RELEASE_TO_REFRESH;
            layout.releaseToRefresh();
        } else if (state == RELEASE_TO_REFRESH && pulled <= headerHeight) {
            state = PULL_TO_REFRESH;
            layout.pullToRefresh();
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            // The earlier animation is cancelled so it cannot keep setting scrollY against the new
            // one.
            scrollAnimator.cancel();
        }
        // When the layout is already at y, no animator is started.
        if (getScrollY() == y) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Touch listeners go to the inner view, so this layout's own touch handling is never
        // replaced.
        refreshableView.setOnTouchListener(listener);
    }
}
