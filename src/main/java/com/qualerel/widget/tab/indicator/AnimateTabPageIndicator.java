/*
 * Renders a horizontally scrolling row of text tabs above a thin line indicator and keeps both in
 * step with a ViewPager. setViewPager registers this view as the pager's page change listener and
 * builds one TabView per adapter page in notifyDataSetChanged. From then on, pager scroll
 * callbacks update mCurrentPage and mPositionOffset, which SlideLineIndicator reads in onDraw to
 * slide the highlight, while page selection marks the matching tab selected and posts a Runnable
 * that scrolls it to the centre. Tab clicks flow back into the pager, and tab widths computed in
 * onMeasure are shared by TabView.onMeasure and the indicator drawing.
 */
package com.qualerel.widget.tab.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.R;
import com.qualerel.widget.viewpager.PageIndicator;

/**
 * FileName: com.qualerel.widget.tab.indicator.AnimateTabPageIndicator.java
 * <p/>
 * Desc: 带动画效果的TabPageIndicator
 * <p/>
 */
@NBSInstrumented
public class AnimateTabPageIndicator extends HorizontalScrollView
        implements PageIndicator {

    /**
     * When this static is non-null and PatchProxy.isSupport accepts a call, each method below
     * hands the call to PatchProxy and skips its own body; otherwise the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";
    /**
     * ViewPager
     */
    private ViewPager mViewPager;
    /**
     * ViewPager.OnPageChangeListener
     */
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Tab Layout
     */
    private final LinearLayout mTabLayout;
    /**
     * Maximum width of a tab.
     */
    private int mMaxTabWidth;
    /**
     * Current selected tab item index
     */
    private int mSelectedTabIndex;
    /**
     * Current page
     */
    private int mCurrentPage;
    /**
     * Fraction of the swipe from mCurrentPage toward the next page as reported by the pager;
     * onDraw adds it to mCurrentPage so the indicator moves continuously between tabs.
     */
    private float mPositionOffset;

    /**
     * Scroll state.
     */
    private int mScrollState;

    /**
     * Pending runnable that scrolls to the selected tab
     */
    private Runnable mTabSelector;
    /**
     * Tab reselected listener
     */
    private OnTabReselectedListener mTabReselectedListener;

    /**
     * Border space of SlideLineIndicator when animate to selected state.
     */
    private float margin;
    /**
     * Indicator
     */
    private SlideLineIndicator mSlideLineIndicator;
    /**
     * Container of the tab layout and the indicator
     */
    private final LinearLayout mTabAndIndicator;
    /**
     * Text color
     */
    private int mTextColor;
    /**
     * Tab selected color
     */
    private int mTabSelectedColor;
    /**
     * Tab unselected color
     */
    private int mTabUnSelectedColor;
    /**
     * Text size (px)
     */
    private float mTextSize;
    /**
     * Padding left of each tab
     */
    private float mPaddingLeft;
    /**
     * Padding right of each tab
     */
    private float mPaddingRight;
    /**
     * Padding top of each tab
     */
    private float mPaddingTop;
    /**
     * Padding bottom of each tab
     */
    private float mPaddingBottom;
    /**
     * Height of the selected indicator line
     */
    private float mTabSelectedHeight;
    /**
     * Only used in onDraw, where its difference from mTabSelectedHeight sets where the thin base
     * line starts.
     */
    private float mTabUnSelectedHeight;

    /**
     * Kept for the window service lookup in getIndicatorMargin and for the DimenUtils size
     * conversions.
     */
    private Context mContext;

    /**
     * Delegates to the two-argument constructor with no attributes, so every style value falls
     * back to the resource defaults read there.
     */
    public AnimateTabPageIndicator(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * Reads defaults from resources, overrides them with any XML attributes, then builds the
     * vertical container of tab row plus indicator line inside this scroll view.
     */
    public AnimateTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        Resources res = getResources();
        int defaultSelectedColor = res.getColor(R.color.tcw__green);
        int defaultUnSelectedColor = res.getColor(R.color.tcw__line);
        float defaultTextSize = res.getDimension(R.dimen.tcw__animate_tab_indicator_text_size);
        float defaultPaddingLeft = res.getDimension(R.dimen.tcw__animate_tab_indicator_padding_left);
        float defaultPaddingRight = res.getDimension(R.dimen.tcw__animate_tab_indicator_padding_right);
        float defaultPaddingTop = res.getDimension(R.dimen.tcw__animate_tab_indicator_padding_top);
        float defaultPaddingBottom = res.getDimension(R.dimen.tcw__animate_tab_indicator_padding_bottom);
        float defaultSelectedHeight = res.getDimension(R.dimen.tcw__animate_tab_indicator_selected_height);
        float defaultUnSelectedHeight = res.getDimension(R.dimen.tcw__animate_tab_indicator_unselected_height);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimateTabPageIndicator);
        // Stored as a resource id, not a color: TabView later loads it as a ColorStateList so the
        // text color follows each tab's selected state.
        mTextColor = typedArray.getResourceId(R.styleable.AnimateTabPageIndicator_textColor, R.drawable.tcw__animate_tab_indicator_text_selector);
        mTabSelectedColor = typedArray.getColor(R
                .styleable.AnimateTabPageIndicator_tabIndicatorSelectedColor, defaultSelectedColor);
        mTabUnSelectedColor = typedArray.getColor(R.styleable
                .AnimateTabPageIndicator_tabIndicatorUnSelectedColor, defaultUnSelectedColor);
        mTextSize = typedArray.getDimension(
                R.styleable.AnimateTabPageIndicator_textSize, defaultTextSize);
        mPaddingLeft = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_paddingLeft, defaultPaddingLeft);
        mPaddingRight = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_paddingRight, defaultPaddingRight);
        mPaddingTop = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_paddingTop, defaultPaddingTop);
        mPaddingBottom = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_paddingBottom, defaultPaddingBottom);
        mTabSelectedHeight = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_selectedHeight, defaultSelectedHeight);
        mTabUnSelectedHeight = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_unSelectedHeight, defaultUnSelectedHeight);

        setHorizontalScrollBarEnabled(false);

        // Vertical container because a HorizontalScrollView holds a single child; the tab row sits
        // on top and the indicator line below it.
        mTabAndIndicator = new LinearLayout(context);
        mTabAndIndicator.setOrientation(LinearLayout.VERTICAL);

        mTabLayout = new LinearLayout(context);

        // Zero height with weight 1 lets the tab row take all height left after the fixed-height
        // indicator.
        mTabAndIndicator.addView(mTabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));
        mSlideLineIndicator = new SlideLineIndicator(context);
        // The indicator strip is exactly mTabSelectedHeight tall, which is also the bottom edge
        // used when onDraw paints both lines.
        mTabAndIndicator.addView(mSlideLineIndicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) mTabSelectedHeight, 0f));

        addView(mTabAndIndicator, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // Recycled only after every attribute has been read; reading from the TypedArray after
        // this call is not allowed.
        typedArray.recycle();
    }

    /**
     * Shared by every TabView; the clicked view is cast back to TabView to recover its page index.
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View view) {
            // The enter and exit calls bracket the whole handler, including the PatchProxy branch,
            // so both paths are reported.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 39084, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 39084, new Class[]{View.class}, Void.TYPE);
            } else {
                TabView tabView = (TabView) view;
                // Read before changing the page so a click on the already selected tab can be told
                // apart from a switch.
                final int oldSelected = mViewPager.getCurrentItem();
                final int newSelected = tabView.getIndex();
                mViewPager.setCurrentItem(newSelected);
                // The pager is still told to go to the page on reselect; only the reselect
                // listener sees the repeat, and the normal selection path runs through
                // onPageSelected.
                if (oldSelected == newSelected && mTabReselectedListener != null) {
                    mTabReselectedListener.onTabReselected(newSelected);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Centres the given tab in the scroll view by posting a Runnable, so the scroll uses tab
     * positions after layout has run.
     */
    private void animateToTab(final int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 39070, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{position}, this, changeQuickRedirect, false, 39070, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Captured now and used later by the Runnable; if position is outside the tab row this
            // is null and the Runnable would fail when it runs.
            final View selectedTab = mTabLayout.getChildAt(position);
            // Drops any scroll still pending from an earlier selection so only the latest tab is
            // scrolled to.
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
            mTabSelector = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 39085, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 39085, new Class[0], Void.TYPE);
                    } else {
                        // Left edge minus half the free space centres the tab, e.g. tab left 540,
                        // tab width 270, view width 1080 gives 540 - (1080 - 270) / 2 = 135.
                        final int scrollPos = selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2;
                        smoothScrollTo(scrollPos, 0);
                        // Cleared once done so onAttachedToWindow only re-posts a scroll that
                        // never ran.
                        mTabSelector = null;
                    }
                }
            };
            post(mTabSelector);
        }
    }

    /**
     * Builds one focusable, clickable TabView that remembers its page index and gives it an equal
     * share of the row's width.
     */
    private void addTab(int index, CharSequence text) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{index, text}, this, changeQuickRedirect, false, 39073, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{index, text}, this, changeQuickRedirect, false, 39073, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE);
        } else {
            final TabView tabView = new TabView(getContext());
            tabView.mIndex = index;
            tabView.setFocusable(true);
            tabView.setOnClickListener(mTabClickListener);
            tabView.setText(text);
            // Zero width with weight 1 makes all tabs equal when the row fills the viewport,
            // though TabView.onMeasure may force a fixed width instead.
            mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * Calculate the indicator border's real space
     */
    private float getIndicatorMargin() {


        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 39081, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 39081, new Class[0], Float.TYPE)).floatValue();
        } else {
            // Without a pager, adapter or pages there is nothing to split, so the indicator gets
            // no inset.
            if (mViewPager == null || mViewPager.getAdapter() == null) {
                return 0;
            }
            final int count = mViewPager.getAdapter().getCount();
            if (count == 0) {
                return 0;
            }
            int width;
            // Uses the full display width from the WindowManager, not this view's measured width,
            // so the inset does not depend on layout having run.
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;

            // A tenth of one page's share of the screen in integer pixels, e.g. 1080 px wide with
            // 4 pages gives 1080 / 4 = 270, then 270 / 10 = 27 px inset on each side.
            return (width / count) / 10;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 39069, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 39069, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // An EXACTLY width stretches the content to fill the viewport; the tab width for
            // TabView and the indicator is computed before measuring children.
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
            setFillViewport(lockedExpanded);

            final int childCount = mTabLayout.getChildCount();
            // With width 1080 and 4 tabs each tab gets 270; with 2 tabs 1080 / 2 = 540; one tab or
            // an UNSPECIFIED width leaves the width unforced.
            if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
                if (childCount > 2) {
                    mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount;
                } else {
                    mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
                }
            } else {
                // A negative value tells TabView.onMeasure to keep the parent's spec and onDraw to
                // skip the highlight.
                mMaxTabWidth = -1;
            }

            // Compared after measuring so a width change while filling the viewport can trigger a
            // re-scroll.
            final int oldWidth = getMeasuredWidth();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final int newWidth = getMeasuredWidth();

            // Re-selecting the current tab posts a new centring scroll based on the new width.
            if (lockedExpanded && oldWidth != newWidth) {
                // Recenter the tab display if we're at a new (scrolled) position
                setCurrentItem(mSelectedTabIndex);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 39071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 39071, new Class[0], Void.TYPE);
        } else {
            super.onAttachedToWindow();
            // A scroll posted while detached may never have run, so it is posted again once the
            // view is attached and can be measured.
            if (mTabSelector != null) {// tricky: wait for measure
                post(mTabSelector);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 39072, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 39072, new Class[0], Void.TYPE);
        } else {
            super.onDetachedFromWindow();
            // Stops a pending scroll from running after the view leaves the window.
            if (mTabSelector != null) {
                removeCallbacks(mTabSelector);
            }
        }
    }

    /**
     * page change observer
     *
     * @see androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 39075, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 39075, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Stores the pager's position and offset for onDraw, forwards the event to the client
            // listener, then redraws only the indicator strip.
            mCurrentPage = position;
            mPositionOffset = positionOffset;

            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            mSlideLineIndicator.invalidate();
        }
    }

    /**
     * page change observer
     *
     * @see androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int position) {
        // On the PatchProxy path the exit call is made before the early return so enter and exit
        // stay paired.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 39076, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{position}, this, changeQuickRedirect, false, 39076, new Class[]{Integer.TYPE}, Void.TYPE);
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        // Only when the pager is idle is the offset reset here; during a swipe onPageScrolled
        // keeps both values current, and resetting them would make the indicator jump.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0;
        }

        // Marks the matching tab selected and centres it in the scroll view.
        setCurrentItem(position);

        if (mListener != null) {
            mListener.onPageSelected(position);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * page change observer
     *
     * @see androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 39074, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{state}, this, changeQuickRedirect, false, 39074, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Kept so onPageSelected can tell whether a swipe is still in progress.
            mScrollState = state;
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 39078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 39078, new Class[0], Void.TYPE);
        } else {
            // Rebuilds every tab from scratch, using an empty title when the adapter gives none,
            // so tabs always match the adapter's count and order.
            mTabLayout.removeAllViews();
            PagerAdapter adapter = mViewPager.getAdapter();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                CharSequence title = adapter.getPageTitle(i);
                if (title == null) {
                    title = EMPTY_TITLE;
                }
                addTab(i, title);
            }
            // Keeps the remembered selection inside the new tab range; with zero pages it becomes
            // -1 and no tab is marked selected.
            if (mSelectedTabIndex >= count) {
                mSelectedTabIndex = count - 1;
            }
            // Reapplies the selection to the new tabs and asks for a new layout so tab widths are
            // recomputed.
            setCurrentItem(mSelectedTabIndex);
            requestLayout();
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 39077, new Class[]{ViewPager.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 39077, new Class[]{ViewPager.class}, Void.TYPE);
        } else {
            // Re-binding the same pager does nothing, so its listener and tabs are left as they
            // are.
            if (mViewPager == view) {
                return;
            }
            if (mViewPager != null) {
                // 取消监听事件
                mViewPager.setOnPageChangeListener(null);
            }
            // The new pager must already have an adapter; the old pager's listener is cleared
            // before this check, so a throw here leaves the old pager unlinked.
            final PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            mViewPager = view;
            // This view takes the pager's single listener slot; other code should listen through
            // setOnPageChangeListener, which receives the forwarded events.
            view.setOnPageChangeListener(this);

            // The inset is computed once per binding from the page count now; later changes in
            // page count do not update it.
            margin = getIndicatorMargin();

            notifyDataSetChanged();
        }
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(initialPosition)}, this, changeQuickRedirect, false, 39079, new Class[]{ViewPager.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(initialPosition)}, this, changeQuickRedirect, false, 39079, new Class[]{ViewPager.class, Integer.TYPE}, Void.TYPE);
        } else {
            setViewPager(view);
            // Binds first so tabs exist before the initial page is selected.
            setCurrentItem(initialPosition);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 39080, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{item}, this, changeQuickRedirect, false, 39080, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Before a pager is bound there is nothing to select, so the call is ignored.
            if (mViewPager == null) {
                return;
            }
            // Remembered so onMeasure and notifyDataSetChanged can reapply it later.
            mSelectedTabIndex = item;
            mViewPager.setCurrentItem(item);

            final int tabCount = mTabLayout.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                final View child = mTabLayout.getChildAt(i);
                // Every tab's selected state is set, which drives the text color selector; only
                // the matching tab triggers the centring scroll.
                final boolean isSelected = (i == item);
                child.setSelected(isSelected);
                if (isSelected) {
                    animateToTab(item);
                }
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives the pager events this view forwards, since the pager itself reports only to
        // this view.
        mListener = listener;
    }

    /**
     * Set onTabReselectedListener
     */
    public void setOnTabReselectedListener(OnTabReselectedListener onTabReselectedListener) {
        // Called from the click listener only when the clicked tab is the pager's current page.
        this.mTabReselectedListener = onTabReselectedListener;
    }

    /**
     * Set text size(px)
     */
    public void setTabTextSizePX(float textSizePx) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(textSizePx)}, this, changeQuickRedirect, false, 39082, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(textSizePx)}, this, changeQuickRedirect, false, 39082, new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            // Stored so that TabViews created later by notifyDataSetChanged start with the same
            // size.
            this.mTextSize = textSizePx;
            for (int i = 0; i < mTabLayout.getChildCount(); i++) {
                final TabView tabView = (TabView) mTabLayout.getChildAt(i);
                tabView.setTabViewTextSize(textSizePx);
            }
        }
    }

    /**
     * Set text size(sp)
     */
    public void setTabTextSizeSP(float textSizeSp) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(textSizeSp)}, this, changeQuickRedirect, false, 39083, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(textSizeSp)}, this, changeQuickRedirect, false, 39083, new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            // Converts sp to pixels once and reuses the pixel setter so the stored field is always
            // in pixels.
            this.mTextSize = DimenUtils.spToPx(mContext, textSizeSp);
            setTabTextSizePX(this.mTextSize);
        }
    }

    /**
     * Inner class so each tab reads the indicator's color, padding, text size and shared tab width
     * directly.
     */
    public class TabView extends TextView {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Tab view index
         */
        private int mIndex;

        public TabView(Context context) {
            super(context);
            // Loaded from the stored resource id; the selected state set in setCurrentItem picks
            // the color from this list.
            ColorStateList colorStateList = getResources().getColorStateList(mTextColor);
            setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            setTextColor(colorStateList);
            setGravity(Gravity.CENTER);
            // Fractional padding values are truncated to whole pixels.
            setPadding((int) AnimateTabPageIndicator.this.mPaddingLeft, (int) AnimateTabPageIndicator.this.mPaddingTop,
                    (int) AnimateTabPageIndicator.this.mPaddingRight, (int) AnimateTabPageIndicator.this.mPaddingBottom);
            setTabViewTextSize(mTextSize);
        }

        public int getIndex() {
            return mIndex;
        }


        /**
         * When the indicator has computed a tab width, each tab is measured at exactly that width,
         * so tabs line up with the highlight positions in onDraw.
         */
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 39087, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 39087, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                // Force each tab to the computed tab width, when one has been computed.
                super.onMeasure(
                        mMaxTabWidth > 0 ? MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY) : widthMeasureSpec,
                        heightMeasureSpec);
            }
        }

        /**
         * Takes a pixel size, converts it with DimenUtils.pxToSp and applies the result in SP
         * units.
         */
        public void setTabViewTextSize(float textSize) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 39088, new Class[]{Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 39088, new Class[]{Float.TYPE}, Void.TYPE);
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.pxToSp(AnimateTabPageIndicator.this.mContext, textSize));
            }
        }
    }

    /**
     * SlideLineIndicator, indicate the selected TabView
     */
    public class SlideLineIndicator extends View {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Two paints: one for the full-width base line and one for the sliding highlight of the
         * selected tab.
         */
        private Paint mTabSelectDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint mTabUnSelectDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Colors are copied into the paints here, so later changes to the outer color fields do
         * not reach an existing indicator.
         */
        public SlideLineIndicator(Context context) {
            super(context);
            /** Here all the View use this Paint, mTabUnSelectDividerPaint
             * may combine with mTabSelectDividerPaint
             */
            mTabSelectDividerPaint.setColor(mTabSelectedColor);
            mTabUnSelectDividerPaint.setColor(mTabUnSelectedColor);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 39086, new Class[]{Canvas.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 39086, new Class[]{Canvas.class}, Void.TYPE);
            } else {
                super.onDraw(canvas);
                // Base line spans the full width from the height difference down to the selected
                // height, e.g. selected 6 px and unselected 2 px give a line from y 4 to y 6.
                canvas.drawRect(0, Math.abs((int) mTabSelectedHeight - (int) mTabUnSelectedHeight), getWidth(), (int) mTabSelectedHeight, mTabUnSelectDividerPaint);
                // Skipped while no tab width is computed, so no highlight shows for a single tab
                // or unmeasured widths.
                if (mMaxTabWidth > 0) {
                    // Position follows the swipe, e.g. width 270, page 1, offset 0.5 gives 270 *
                    // 1.5 = 405; with a 27 px margin the highlight spans 432 to 648.
                    float _offset = mMaxTabWidth * (mCurrentPage + mPositionOffset);
                    canvas.drawRect(_offset + margin, 0, _offset + mMaxTabWidth - margin, mTabSelectedHeight, mTabSelectDividerPaint);
                }
            }
        }
    }

    /**
     * Lets clients react when the user taps the tab that is already showing.
     */
    public interface OnTabReselectedListener {
        void onTabReselected(int index);
    }
}
