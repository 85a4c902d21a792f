/*
 * Adds pull-to-refresh to a LinearLayout whose header view sits at index 0 with a negative top
 * margin and whose content sits at index 1. onInterceptTouchEvent takes over a downward drag only
 * when that content is at its top. onTouchEvent then feeds each move, up and cancel to
 * handleHeadElastic, which moves the header margin by half the finger distance. It also steps an
 * int state: 1 pulling, 0 pulled far enough to release, 2 refreshing, 3 idle. Every state change
 * goes through changeHeaderViewByState to update the header's tips, icons and arrow animation.
 * Releasing in state 0 calls the RefreshListener, and the caller ends that refresh with
 * finishRefresh.
 */
package com.qualerel.widget.scrollview.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PullDownScrollView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    /**
     * Top margin that hides the header; -60 is only a placeholder until setPullDownElastic sets it
     * to minus the header height.
     */
    private int refreshTargetTop = -60;
    /**
     * Header height in pixels; the pull counts as far enough once half the finger distance reaches
     * it.
     */
    private int headContentHeight;
    /**
     * Y where the pull was intercepted; every later distance in handleHeadElastic is measured from
     * here.
     */
    private int startY;
    /**
     * Field default is 0, so before any transition the code treats the view as being in the
     * release state.
     */
    private int state;

    private String note_release_to_refresh = "松开查看更多精彩内容";
    private String note_pull_to_refresh = "下拉查看更多精彩内容";
    private String note_refreshing = "加载中...";

    /**
     * The header moves at half the finger's speed, e.g. a 200 px drag shifts it 100 px.
     */
    private static final int RATIO = 2;
    private RefreshListener refreshListener;
    private IPullDownElastic mElastic;
    /**
     * Y of the last ACTION_DOWN, used only for the interception slop.
     */
    private int preY = 0;
    /**
     * True from interception until up or cancel; it stops a second interception during the same
     * pull.
     */
    private boolean isElastic = false;

    private boolean isScroll = true;

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullDownScrollView(Context context) {
        super(context);
        init();
    }

    /**
     * Returns true when the content at index 1 is scrolled to its top; index 0 is the header.
     */
    private boolean canScroll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39006, new Class[0], Boolean.TYPE);
        boolean atTop = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With the header alone or nothing added, the public overload decides, which returns
        // false.
        if (getChildCount() <= 1) {
            return canScroll(this);
        }
        View childAt = getChildAt(1);
        if (childAt instanceof AbsListView) {
            AbsListView absListView = (AbsListView) childAt;
            // an empty list counts as scrolled to the top
            if (absListView.getChildCount() == 0
                    || (Math.abs(absListView.getChildAt(0).getTop() - absListView.getListPaddingTop()) < 3 && absListView.getFirstVisiblePosition() == 0)) {
                atTop = true;
            }
            return atTop;
        } else if (!(childAt instanceof ScrollView)) {
            // Content that is neither a list nor a ScrollView never allows a pull unless a
            // subclass overrides canScroll(PullDownScrollView).
            return canScroll(this);
        } else {
            if (childAt.getScrollY() == 0) {
                atTop = true;
            }
            return atTop;
        }
    }

    public boolean canScroll(PullDownScrollView obj) {
        return false;
    }

    private void changeHeaderViewByState(int state, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), new Byte(isBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 39003, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mElastic.changeElasticState(state, isBack);
        // Release state: arrow visible (0 is VISIBLE), spinner gone (8 is GONE) and the arrow
        // flips to point the other way.
        if (state == 0) {
            mElastic.showArrow(0);
            mElastic.showProgressBar(8);
            mElastic.showLastUpdate(0);
            mElastic.setTips(note_release_to_refresh);
            mElastic.clearAnimation();
            mElastic.startAnimation(animation);
        } else if (state == 1) {
            mElastic.showArrow(0);
            mElastic.showProgressBar(8);
            mElastic.showLastUpdate(0);
            mElastic.setTips(note_pull_to_refresh);
            mElastic.clearAnimation();
            // The reverse flip plays only when dropping back from state 0, so a fresh pull keeps
            // the arrow still.
            if (isBack) {
                mElastic.startAnimation(reverseAnimation);
            }
        } else if (state != 2) {
            // Idle state only hides the spinner and stops the arrow; tips and arrow visibility
            // stay as they were.
            if (state == 3) {
                mElastic.showProgressBar(8);
                mElastic.clearAnimation();
            }
        } else {
            mElastic.showArrow(8);
            mElastic.showProgressBar(0);
            mElastic.showLastUpdate(8);
            mElastic.setTips(note_refreshing);
            mElastic.clearAnimation();
        }
    }

    private void handleHeadElastic(MotionEvent event) {
        // Without a listener or header, touch events pass through untouched.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39001, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || refreshListener == null || mElastic == null) {
            return;
        }
        int action = event.getAction();
        // ACTION_UP.
        if (action == 1) {
            int currentState = this.state;
            // During a refresh, or if no pull was intercepted, the release only clears isElastic.
            if (!(currentState == 2 || !isElastic)) {
                if (currentState == 3) {
                    setMargin(refreshTargetTop);
                }
                if (this.state == 1) {
                    this.state = 3;
                    setMargin(refreshTargetTop);
                    changeHeaderViewByState(this.state, false);
                }
                if (this.state == 0) {
                    this.state = 2;
                    // Margin 0 shows the whole header while the listener works.
                    setMargin(0);
                    changeHeaderViewByState(this.state, false);
                    onRefresh();
                }
            }
            isElastic = false;
        } else if (action == 3) {
            // ACTION_CANCEL. An unfinished pull is dropped and the header hides again.
            if (this.state != 2 && isElastic) {
                this.state = 3;
                setMargin(refreshTargetTop);
                changeHeaderViewByState(this.state, false);
            }
            isElastic = false;
        } else if (action == 2) {
            int y = (int) event.getY();
            int currentState = this.state;
            if (currentState != 2 && isElastic) {
                if (currentState == 0) {
                    int startY = this.startY;
                    // With a 138 px header, a 200 px drag gives 100 < 138, so the state drops back
                    // to pulling.
                    if ((y - startY) / RATIO < this.headContentHeight && y - startY > 0) {
                        this.state = 1;
                        changeHeaderViewByState(1, true);
                    } else if (y - startY <= 0) {
                        this.state = 3;
                        changeHeaderViewByState(this.state, false);
                    }
                }
                // The checks run in sequence, so one move can step 3 to 1 and then 1 to 0.
                if (this.state == 3 && y - this.startY > 0) {
                    this.state = 1;
                    changeHeaderViewByState(this.state, false);
                }
                if (this.state == 1) {
                    int startY = this.startY;
                    // Release is reached at a drag of at least 276 px for a 138 px header, since
                    // 276 / 2 = 138.
                    if ((y - startY) / RATIO >= this.headContentHeight) {
                        this.state = 0;
                        changeHeaderViewByState(this.state, false);
                    } else if (y - startY <= 0) {
                        this.state = 3;
                        changeHeaderViewByState(this.state, false);
                    }
                }
                if (y - this.startY > 0) {
                    // A 100 px drag gives 50 - 138 = -88, with the header partly shown; at 276 px
                    // the margin reaches 0, and beyond that it goes positive and pushes the header
                    // lower.
                    setMargin((y - this.startY) / RATIO + refreshTargetTop);
                }
            }
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pivot type 1 is relative to the view itself, at 0.5 on each axis, so the arrow turns
        // about its centre; fill-after keeps it flipped when the animation ends.
        this.animation = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
        this.animation.setInterpolator(new LinearInterpolator());
        this.animation.setDuration(250);
        this.animation.setFillAfter(true);
        this.reverseAnimation = new RotateAnimation(-180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.reverseAnimation.setInterpolator(new LinearInterpolator());
        this.reverseAnimation.setDuration(200);
        this.reverseAnimation.setFillAfter(true);
    }

    private void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RefreshListener listener = this.refreshListener;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * The cast holds because setPullDownElastic adds the header with LinearLayout.LayoutParams;
     * mElastic must already be set.
     */
    private void setMargin(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 39002, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mElastic.getElasticLayout().getLayoutParams();
        layoutParams.topMargin = top;
        mElastic.getElasticLayout().setLayoutParams(layoutParams);
        mElastic.getElasticLayout().invalidate();
    }

    @Override
    public void computeScroll() {
    }

    /**
     * Ends a refresh: returns to idle, optionally updates the last-update text and hides the
     * header again. A null message keeps the previous text.
     */
    public void finishRefresh(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 39005, new Class[]{String.class}, Void.TYPE).isSupported || this.mElastic == null) {
            return;
        }
        this.state = 3;
        if (message != null) {
            this.mElastic.setLastUpdateText(message);
        }
        changeHeaderViewByState(this.state, false);
        // State 3 leaves the arrow untouched, so it is shown again here after state 2 hid it.
        this.mElastic.showArrow(0);
        this.mElastic.showLastUpdate(0);
        setMargin(refreshTargetTop);
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 38999, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // ACTION_DOWN.
        if (event.getAction() == 0) {
            this.preY = (int) event.getY();
        }
        // The gesture is taken over only on a move that meets all of these: scrolling enabled, not already pulling,
        // content at its top, at least one sixth of the header height downward (23 px for 138),
        // and both listener and header set. Otherwise the children keep the event.
        if (event.getAction() != 2 || !this.isScroll || this.isElastic || !canScroll() || ((int) event.getY()) - this.preY < this.headContentHeight / 6 || this.refreshListener == null || this.mElastic == null) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning true sends the rest of the gesture to onTouchEvent, and the pull distance is
        // measured from this point.
        this.isElastic = true;
        this.startY = (int) event.getY();
        return true;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39000, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.isScroll) {
            handleHeadElastic(event);
        }
        // The result comes from the LinearLayout default, not from the pull handling.
        return super.onTouchEvent(event);
    }

    /**
     * Intended to be called once; each call adds another view at index 0.
     */
    public void setPullDownElastic(IPullDownElastic elastic) {
        if (PatchProxy.proxy(new Object[]{elastic}, this, changeQuickRedirect, false, 38997, new Class[]{IPullDownElastic.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mElastic = elastic;
        this.headContentHeight = this.mElastic.getElasticHeight();
        // A margin of minus the full height places the header exactly out of view.
        this.refreshTargetTop = -this.headContentHeight;
        // The header is inserted at index 0, which shifts the content to index 1 as canScroll
        // expects.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.headContentHeight);
        layoutParams.topMargin = this.refreshTargetTop;
        addView(this.mElastic.getElasticLayout(), 0, layoutParams);
    }

    /**
     * Until a listener is set, no pull is intercepted or handled.
     */
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * New tips take effect on the next state change, not on the header as currently shown.
     */
    public void setRefreshTips(String pullTipsText, String releaseTipsText, String refreshingTipsText) {
        this.note_pull_to_refresh = pullTipsText;
        this.note_release_to_refresh = releaseTipsText;
        this.note_refreshing = refreshingTipsText;
    }

    /**
     * When false, new pulls are not intercepted and touch events skip the pull handling.
     */
    public void setScrollEnabled(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setShowLastUpdate(boolean isShowLastUpdate) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowLastUpdate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 38998, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // mElastic is used without a check, so setPullDownElastic must be called first.
        mElastic.setShowLastUpdate(isShowLastUpdate);
    }
}
