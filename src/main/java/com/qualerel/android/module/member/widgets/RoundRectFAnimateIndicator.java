/*
 * Draws a horizontally scrollable row of equal-width text tabs over a rounded "pill" background
 * that slides under the tabs as a ViewPager scrolls, and keeps the pager and the selected tab in
 * step both ways. setViewPager must run first: it registers this view as the pager's page-change
 * listener, computes the pill's side margin and builds one TabView per adapter page through
 * notifyDataSetChanged. Pager callbacks update mCurrentPage and mPositionOffset, which
 * SlideLineIndicator reads in onDraw to place the pill, while setCurrentItem marks the selected
 * tab and posts a scroll that centres it. onMeasure shares the computed tab width through
 * mMaxTabWidth with both inner views.
 */
package com.qualerel.android.module.member.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.R;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.WindowUtils;
import com.qualerel.widget.viewpager.PageIndicator;

/**
 * 指标器
 */
@NBSInstrumented
public class RoundRectFAnimateIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Used by notifyDataSetChanged when the adapter returns a null page title, so every page still
     * gets a tab.
     */
    private static final CharSequence EMPTY_TITLE = "";
    /**
     * Passed to each PatchProxy.proxy guard in the outer class's methods; when the guard reports
     * isSupported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            // Instrumentation enter and exit calls are kept paired, which is why the early return
            // below also calls the exit method.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23244, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            TabView tabView = (TabView) view;
            // The old item is read before setCurrentItem changes it, so a tap on the tab that is
            // already showing can be told apart and reported as a reselection.
            final int oldSelected = mViewPager.getCurrentItem();
            final int newSelected = tabView.getIndex();
            mViewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && mTabReselectedListener != null) {
                mTabReselectedListener.onTabReselected(newSelected);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Kept for the dp, sp and px conversions, the system service lookup and the TabView text size;
     * both constructors assign it.
     */
    private Context mContext;
    /**
     * Holds only TabView children, which addTab creates; setTabTextSizePX and the click listener
     * cast children to TabView and rely on this.
     */
    private final LinearLayout mTabLayout;
    /**
     * Parent of both the pill view and the tab row; its padding (12dp on each side by default) is
     * subtracted in onMeasure when there are more than two tabs.
     */
    private final RelativeLayout mTabAndIndicator;
    /**
     * Pending centring scroll; it is non-null only while a post is outstanding, so attach and
     * detach can re-post or cancel it.
     */
    private Runnable mTabSelector;

    /**
     * Height of the pill in pixels; half of it is also used as the corner radius, so the ends are
     * fully round.
     */
    private float mTabSelectedHeight;
    private ColorStateList mTextColor;
    private int mTabSelectedColor;
    private float mTextSize;
    private int mTextStyle = Typeface.NORMAL;
    private float margin;

    private float mPaddingLeft;
    private float mPaddingTop;
    private float mPaddingRight;
    private float mPaddingBottom;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    /**
     * Width each tab is forced to, or -1 when tabs measure naturally; written in onMeasure and
     * read by TabView.onMeasure and SlideLineIndicator.onDraw.
     */
    private int mMaxTabWidth;
    private int mSelectedTabIndex;
    private SlideLineIndicator mSlideLineIndicator;
    private OnTabReselectedListener mTabReselectedListener;

    public RoundRectFAnimateIndicator(Context context) {
        this(context, null);
        mContext = context;
    }

    public RoundRectFAnimateIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        Resources res = getResources();

        mTabSelectedHeight = DimenUtils.dpToPx(mContext, 36);
        mTabSelectedColor = res.getColor(R.color.main_green);
        mTextSize = res.getDimensionPixelSize(R.dimen.text_size_info);
        // The selected state comes first so a selected tab gets the first colour; the empty state
        // set matches every other tab.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        int[] colors = new int[]{
                res.getColor(R.color.main_white),
                res.getColor(R.color.main_primary)
        };
        mTextColor = new ColorStateList(states, colors);

        // With the scroll bar hidden, the row is moved only by touch or by the posted
        // smoothScrollTo.
        setHorizontalScrollBarEnabled(false);

        mTabAndIndicator = new RelativeLayout(context);
        mTabAndIndicator.setPadding(DimenUtils.dpToPx(mContext, 12), 0, DimenUtils.dpToPx(mContext, 12), 0);

        mTabLayout = new LinearLayout(context);

        mSlideLineIndicator = new SlideLineIndicator(context);
        // The pill view is added before the tab row, so it is drawn first and the tab text paints
        // on top of it. Its screen-width width is replaced in SlideLineIndicator.onMeasure, which
        // forces the tab row's measured width.
        mTabAndIndicator.addView(mSlideLineIndicator, new RelativeLayout.LayoutParams
                (WindowUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.MATCH_PARENT));

        mTabAndIndicator.addView(mTabLayout, new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(mTabAndIndicator,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Appends a tab whose weight of 1 and width of 0 share the row's width equally; the index it
     * records is what the click listener passes to the pager.
     */
    private void addTab(int index, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{index, text}, this, changeQuickRedirect, false, 23231, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // The TabView constructor copies the current text colour, style, padding and size, so
        // setters called later affect only tabs built after them, apart from setTabTextSizePX,
        // which also updates existing tabs.
        final TabView tabView = new TabView(getContext());
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setText(text);

        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Posts the scroll instead of running it directly, so the tab's position is read after layout.
     * Any scroll still pending is removed first, so only the newest selection is acted on.
     */
    private void animateToTab(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 23228, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }

        mTabSelector = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23245, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Centres the tab in the visible width; for example, a tab with left 504 and width
                // 252 in a 1080px view gives 504 - (1080 - 252) / 2 = 90. The horizontal scroll
                // view limits the scroll to its content.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after running, so onAttachedToWindow does not replay a scroll that has
                // already happened.
                mTabSelector = null;
            }
        };

        post(mTabSelector);
    }

    // 根据屏幕宽度和页数计算指示器边距
    private float getIndicatorMargin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23239, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }

        // Integer divisions give the inset used on each side of the pill: a 1080px-wide screen
        // with 4 pages gives 1080 / 4 = 270, then 270 / 13 = 20px. It is 0 with no pager, no
        // adapter or no pages, which also avoids dividing by zero.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            int count = mViewPager.getAdapter().getCount();
            if (count == 0)
                return 0;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            width = width / count;
            width = width / 13;
            return width;
        } else {
            return 0;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds every tab from the adapter, so it relies on setViewPager having stored a pager
        // that has an adapter. The pill margin is not recomputed here.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; ++i) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title);
        }
        // Clamps the selection when pages were removed; for example, index 5 with 3 pages becomes
        // 2, and with 0 pages it becomes 0.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = Math.max(count - 1, 0);
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A scroll that was cancelled on detach is posted again once the view is back in a window.
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 23227, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width makes the row fill the viewport, so the weighted tabs stretch to the full
        // width.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();
        // With more than two tabs, each gets an equal share of the width minus the container
        // padding; for example, (1080 - 36 - 36) / 4 = 252. With two tabs, each takes half the
        // full width without subtracting padding. One tab, or an unspecified width, leaves the
        // tabs free to size themselves.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (MeasureSpec.getSize(widthMeasureSpec) - mTabAndIndicator.getPaddingLeft() - mTabAndIndicator.getPaddingRight()) / childCount;
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = getMeasuredWidth();

        // When the exact width changes, the selection is applied again so the selected tab is
        // centred for the new width.
        if (lockedExpanded && oldWidth != w) {
            setCurrentItem(mSelectedTabIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 23232, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Saved so onPageSelected can tell a settled selection from one that arrives during a drag
        // or settle.
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{position, new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 23233, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The page and the fraction towards the next page together give the pill's position; for
        // example, page 1 with offset 0.5 puts it halfway between the second and third tabs.
        mCurrentPage = position;
        mPositionOffset = positionOffset;

        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        // Only the pill is redrawn on each scroll step; the tabs change state only through
        // setCurrentItem.
        mSlideLineIndicator.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 23234, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        // Synchronize the indicator with the pager.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // While the pager is scrolling, onPageScrolled keeps these values current, so they are
            // snapped to the new page only when it is idle.
            mCurrentPage = position;
            mPositionOffset = 0;
        }

        // Synchronize the tab with the pager.
        setCurrentItem(position);

        if (mListener != null) {
            mListener.onPageSelected(position);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    private int mCurrentPage;
    private float mPositionOffset;
    private int mScrollState;

    /**
     * Stores the index, moves the pager, and marks exactly one tab as selected, which switches its
     * colour state; the centring scroll is started only for the tab that matches. An index outside
     * the tab range leaves every tab unselected.
     */
    @Override
    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23238, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before setViewPager, so setters called early cannot change the selection.
        if (mViewPager == null) {
            return;
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }

    }

    /**
     * Tab cell whose look is taken from the outer view's fields when it is built, and whose width
     * is forced to the shared tab width when one is set.
     */
    public class TabView extends TextView {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by addTab to the tab's page position; read by the click listener through getIndex.
         */
        private int mIndex;

        public TabView(Context context) {
            super(context);
            this.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            setTextColor(mTextColor);
            setTypeface(Typeface.defaultFromStyle(mTextStyle));
            setGravity(Gravity.CENTER);
            setPadding((int) mPaddingLeft, (int) mPaddingTop, (int) mPaddingRight, (int) mPaddingBottom);
            setTabViewTextSize(mTextSize);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 23248, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A negative shared width means no forced width, and the incoming spec is used
            // unchanged.
            if (mMaxTabWidth < 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        public int getIndex() {
            return this.mIndex;
        }

        public void setTabViewTextSize(float textSize) {
            if (PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 23249, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The stored pixel size is converted to sp so that the rendered size matches it.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.pxToSp(mContext, textSize));
        }

    }

    /**
     * Stores padding for tabs built later; existing tabs keep theirs until notifyDataSetChanged
     * rebuilds them.
     */
    public void setTabPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    /**
     * Updates the pill's paint directly and redraws, so the change shows at once.
     */
    public void setTabSelectedColor(int tabSelectedColor) {
        this.mTabSelectedColor = tabSelectedColor;
        mSlideLineIndicator.mSelectPaint.setColor(tabSelectedColor);
        mSlideLineIndicator.invalidate();
    }

    /**
     * Takes a colour state list resource id; it applies only to tabs created after the call.
     */
    public void setTextColor(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23243, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTextColor = getContext().getResources().getColorStateList(resId);
    }

    public void setTextStyle(int style) {
        this.mTextStyle = style;
    }


    /**
     * Stores a pixel size for tabs built later, without changing existing tabs; setTabTextSizePX
     * also resizes them.
     */
    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23235, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the same pager again is ignored, so its listener and tabs are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Clears the listener on the previous pager so it no longer drives this indicator.
            mViewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            // Checked before anything is stored, so a pager without an adapter leaves the current
            // pager and tabs unchanged.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        // This replaces any listener set directly on the pager; other code should register through
        // setOnPageChangeListener here, and each callback is forwarded to it.
        view.setOnPageChangeListener(this);

        // The margin is computed before the tabs are built and stays the same until setViewPager
        // is called with a different pager.
        margin = getIndicatorMargin();

        notifyDataSetChanged();
    }


    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(initialPosition)}, this, changeQuickRedirect, false, 23237, new Class[]{ViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The initial position is applied after the tabs exist, so the matching tab can be marked
        // and centred.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Draws the sliding rounded rectangle behind the tabs from mCurrentPage, mPositionOffset, the
     * shared tab width and margin.
     */
    public class SlideLineIndicator extends View {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Paint mSelectPaint;
        private RectF selectBgRectF;

        public SlideLineIndicator(Context context) {
            super(context);
            mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mSelectPaint.setColor(mTabSelectedColor);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 23247, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Matches the tab row's measured width, so the drawing area spans every tab whatever
            // width the layout params ask for.
            super.onMeasure(MeasureSpec.makeMeasureSpec(mTabLayout.getMeasuredWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 23246, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onDraw(canvas);

            int tabWidth = mMaxTabWidth;
            // Without a forced width, the pill width is the row's width split equally, which
            // matches the equal weights the tabs use.
            if (tabWidth < 0 && mTabLayout.getChildCount() > 0) {
                tabWidth = mTabLayout.getWidth() / mTabLayout.getChildCount();
            }
            // Cast to int before use, so the pill's left edge lands on a whole pixel; for example,
            // 252 × 1.5 = 378, the right edge is at 630, and a 20px margin gives a rectangle from
            // 398 to 610.
            float left = (int) (tabWidth * (mCurrentPage + mPositionOffset));
            float right = left + tabWidth;

            // The rectangle is made once and reused, so no new object is allocated on each scroll
            // frame.
            if (selectBgRectF == null) {
                selectBgRectF = new RectF(left + margin, 0, right - margin, mTabSelectedHeight);
            } else {
                selectBgRectF.set(left + margin, 0, right - margin, mTabSelectedHeight);
            }

            canvas.drawRoundRect(selectBgRectF, mTabSelectedHeight / 2, mTabSelectedHeight / 2, mSelectPaint);
        }

    }

    /**
     * Updates the stored size and resizes every existing tab; the value is in pixels, and TabView
     * converts it to sp.
     */
    public void setTabTextSizePX(float px) {
        if (PatchProxy.proxy(new Object[]{new Float(px)}, this, changeQuickRedirect, false, 23240, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTextSize = px;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            ((TabView) mTabLayout.getChildAt(i)).setTabViewTextSize(px);
        }
    }

    /**
     * 设置Tab文字大小
     *
     * @param sp sp文字大小
     */
    public void setTabTextSizeSP(float sp) {
        if (PatchProxy.proxy(new Object[]{new Float(sp)}, this, changeQuickRedirect, false, 23241, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Converts to pixels first, so the stored size has the same unit as the one
        // setTabTextSizePX expects.
        mTextSize = DimenUtils.spToPx(mContext, sp);
        setTabTextSizePX(mTextSize);
    }

    /**
     * 设置Tab与指示器容器的padding
     *
     * @param left   px
     * @param top    px
     * @param right  px
     * @param bottom px
     */
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 23242, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes the container padding shared by the tabs and the pill; with more than two tabs,
        // the next onMeasure subtracts the new left and right values when it computes the tab
        // width.
        mTabAndIndicator.setPadding(left, top, right, bottom);
    }

    /**
     * Called by the click listener only when the tapped tab's index equals the pager's current
     * item.
     */
    public void setOnTabReselectedListener(OnTabReselectedListener insider) {
        this.mTabReselectedListener = insider;
    }

    /**
     * Interface definition for a callback to be invoked when a tab in this indicator
     * has been selected.
     */
    public interface OnTabReselectedListener {
        /**
         * Callback invoked when the currently selected tab has been selected
         * again by the user.
         *
         * @param position Position of the current item.
         */
        void onTabReselected(int position);
    }
}
