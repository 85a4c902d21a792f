/*
 * Builds a wrapping row layout of tag views from a JSON array. Each item becomes a view from the
 * container service, is measured at its natural size and is placed into horizontal rows stacked
 * vertically, with a new row started when the next item would pass the available width. refresh
 * stores the array and runs the layout either at once or after the next global layout, once a
 * width is known. The row count is capped by mMaxLines, or by mExpandMaxLines once expanded; in
 * expandable mode the last allowed row ends with an expand view whose click, or a click on the
 * whole container, lays everything out again with the expanded cap. Each method first lets
 * PatchProxy supply a replacement result and returns that result when it is supported.
 */
package com.qualerel.andorid.virtualview.view.tagsview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.cm.ContainerService;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.IView;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagFlowImplTest extends LinearLayout implements IContainer, IView {

    /**
     * Static redirect handle passed to the PatchProxy calls of this class; the anonymous listeners
     * below carry their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Items to lay out, set by refresh; every layout pass reads it, so refresh must run before any
     * layout.
     */
    private JSONArray mJSONArray;
    private final ContainerService mContainerService;
    private TagFlow mTagFlow;
    private String mExpandType;

    /**
     * Narrowest width an overflowing item may be shrunk to so that it still fits the current row;
     * zero or less turns shrinking off, because every check requires it to be above zero.
     */
    public int mItemScaleWidth = -1;
    /**
     * When true, an item that overflows the last allowed row in expandable mode is shrunk to
     * exactly the space left before the expand view, and the row closes after it.
     */
    public boolean mLastItemScaleMatchLeftSpace = false;
    /**
     * Horizontal gap between items: it is the divider width in each row and is added to the
     * running row width after every item.
     */
    public int mDividerH;
    /**
     * Vertical gap, applied as the top margin of every row except the first.
     */
    public int mDividerV;
    /**
     * When true, collapsing into the expand view also makes the whole container clickable to
     * expand.
     */
    public boolean clickWholeExpand = false;

    /**
     * Row cap while collapsed; the default is effectively unlimited.
     */
    public int mMaxLines = Integer.MAX_VALUE;
    public int mExpandMaxLines = Integer.MAX_VALUE;

    public boolean mExpandable = false;

    /**
     * Set by either expand click; once it is true, calculateAndAddView always uses
     * mExpandMaxLines.
     */
    private boolean mExpanded = false;

    /**
     * Defers the layout until the view has been laid out and has a width; it unregisters itself
     * first, so it runs once per registration.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onGlobalLayout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17286, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            calculateAndAddView();
        }
    };

    /**
     * Vertical orientation makes each row added by addOneLine stack below the previous one.
     */
    public TagFlowImplTest(@NonNull VafContext context, TagFlow tagFlow) {
        super(context.c());
        mContainerService = context.j();
        mTagFlow = tagFlow;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Each call appends one horizontal row to this container and returns it, so getChildCount() is
     * the number of rows so far, which is what the row caps are compared against.
     */
    private LinearLayout addOneLine() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17266, new Class[0], LinearLayout.class);
        if (proxy.isSupported) return (LinearLayout) proxy.result;
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (getChildCount() > 0) {
            layoutParams.topMargin = mDividerV;
        }
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        // A transparent divider mDividerH wide between items produces the horizontal gap.
        linearLayout.setShowDividers(SHOW_DIVIDER_MIDDLE);
        Drawable dividerDrawable = createDivider(mDividerH, 0);
        linearLayout.setDividerDrawable(dividerDrawable);

        addView(linearLayout);
        return linearLayout;
    }

    @Override
    public void setVirtualView(ViewBase view) {
    }

    /**
     * Expanded uses the expanded cap; collapsed and expandable may add an expand view; otherwise
     * items are laid out up to mMaxLines and the rest are dropped.
     */
    private void calculateAndAddView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17269, new Class[0], Void.TYPE).isSupported)
            return;
        if (mExpanded) {
            internalAddView(mExpandMaxLines);
        } else {
            if (mExpandable) {
                internalAddViewExpandable();
            } else {
                internalAddView(mMaxLines);
            }
        }

    }

    /**
     * Only when clickWholeExpand is set, this gives the container a one-shot click that lays out
     * with mExpandMaxLines, marks the container expanded, and then removes the listener and
     * clickability.
     */
    private void clickSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17271, new Class[0], Void.TYPE).isSupported)
            return;
        if (!clickWholeExpand) {
            return;
        }
        setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // onClickEventExit must run on every return path to pair with this enter call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17287, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                internalAddView(mExpandMaxLines);
                mExpanded = true;
                setOnClickListener(null);
                setClickable(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Builds an invisible spacer of w by h pixels; as a row divider only its size matters.
     */
    private Drawable createDivider(int w, int h) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 17277, new Class[]{int.class, int.class}, Drawable.class);
        if (proxy.isSupported) return (Drawable) proxy.result;
        GradientDrawable divider = new GradientDrawable();
        //可区分透明或者未指定
        divider.setColor(0x00FFFFFF);
        divider.setSize(w, h);
        return divider;
    }

    /**
     * The view comes from mContainerService.c for the item's "type" and must implement IContainer;
     * its virtual view gets the whole JSON object through U1, and X0 is then called before the
     * view is measured.
     */
    private View createItemView(JSONObject jo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 17273, new Class[]{JSONObject.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        String type = jo.optString("type");
        View view = mContainerService.c(type);
        ViewBase vb = ((IContainer) view).getVirtualView();
        vb.U1(jo);
        vb.X0();
        return view;
    }

    /**
     * The item fits when the sum does not exceed the width, so an item ending exactly at the edge
     * stays on the row: 200 + 100 with a width of 300 fits, while 200 + 101 does not.
     */
    private boolean enoughSpace(int currentLineWidth, int addWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentLineWidth, addWidth}, this, changeQuickRedirect, false, 17276, new Class[]{int.class, int.class}, Boolean.TYPE);
        if (proxy.isSupported) return (boolean) proxy.result;
        if (currentLineWidth + addWidth > getSelfWidth()) {
            return false;
        }
        return true;
    }

    /**
     * A positive width from mTagFlow.j0.a wins; otherwise the view's own laid-out width is used.
     */
    private int getSelfWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17267, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int width = mTagFlow.j0.a;
        if (width > 0) {
            return width;
        }
        return getWidth();
    }

    @Override
    public void attachViews() {

    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public void destroy() {

    }

    @Override
    public View getHolderView() {
        return null;
    }

    /**
     * Rebuilds all rows from scratch and returns the index of the first item that would need a row
     * beyond maxLine, the array length when all items fit, or -1 if reading the array throws.
     * Example with a width of 300, mDividerH of 10, three items 120 wide and maxLine 1: the row
     * width runs 0, 130, 260, then 260 + 120 exceeds 300 with one row already present, so it
     * returns 2.
     */
    private int internalAddView(int maxLine) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{maxLine}, this, changeQuickRedirect, false, 17272, new Class[]{int.class}, Integer.TYPE);
        if (proxy.isSupported) return (int) proxy.result;

        // Clears the rows of any earlier pass, so repeated calls replace the layout rather than
        // append to it.
        removeAllViews();

        int currentLineWidth = 0;
        LinearLayout lineContainer = addOneLine();

        try {
            int i = 0;
            for (; i < mJSONArray.length(); i++) {
                JSONObject jo = mJSONArray.getJSONObject(i);
                // Writes the index and the last index (length minus one, e.g. 4 for five items)
                // into the item object itself, so the shared array is changed in place.
                jo.put("dyPostion", i);
                jo.put("dyCount", mJSONArray.length() - 1);
                View view = createItemView(jo);

                measureSubView(view);
                int subViewMeasuredWidth = view.getMeasuredWidth();

                // An overflowing item may be narrowed to the remaining space if mItemScaleWidth
                // fits there. Example: width 300, row at 200, item 120, mItemScaleWidth 80: 200 +
                // 80 fits, so the item is measured at exactly 100 and stays on this row.
                if (!enoughSpace(currentLineWidth, subViewMeasuredWidth)) {
                    if (mItemScaleWidth > 0 && mItemScaleWidth < subViewMeasuredWidth && enoughSpace(currentLineWidth, mItemScaleWidth)) {
                        scaleSubView(view, currentLineWidth);
                    }
                }

                // Re-checks with the measured width after any narrowing; an item that now fits
                // skips the wrap.
                if (!enoughSpace(currentLineWidth, view.getMeasuredWidth())) {
                    // At the cap, so stop and report how many items were placed; the rest are not
                    // shown.
                    if (getChildCount() >= maxLine) {
                        return i;
                    } else {
                        lineContainer = addOneLine();
                        currentLineWidth = 0;
                    }
                }

                // Advances by the item width plus the gap the divider adds before the next item.
                currentLineWidth += subViewMeasuredWidth + mDividerH;
                lineContainer.addView(view);
            }
            return mJSONArray.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * First tries a plain layout within mMaxLines; only if items are left over does it rebuild
     * with an expand view at the end of the last allowed row, reserving that view's width once a
     * row becomes the last one.
     */
    private void internalAddViewExpandable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17270, new Class[0], Void.TYPE).isSupported)
            return;

        int normalCount = internalAddView(mMaxLines);

        // Everything fit, so no expand view is needed and the plain layout stays.
        if (normalCount == mJSONArray.length()) {
            //all child added successfully
            return;
        }

        // Discards the plain layout, because the rebuild below must leave room for the expand
        // view.
        removeAllViews();
        View expandView = createExpandView();
        measureSubView(expandView);
        int expandViewMeasuredWidth = expandView.getMeasuredWidth();

        int currentLineWidth = 0;
        LinearLayout lineContainer = addOneLine();
        // With mMaxLines of 1 the first row is already the last one, so the expand view's width
        // and gap are reserved from the start.
        if (getChildCount() == mMaxLines) {
            currentLineWidth += expandViewMeasuredWidth + mDividerH;
        }

        try {
            int i = 0;

            for (; i < mJSONArray.length(); i++) {
                JSONObject jo = mJSONArray.getJSONObject(i);
                jo.put("dyPostion", i);
                jo.put("dyCount", mJSONArray.length() - 1);

                View view = createItemView(jo);

                measureSubView(view);
                int subViewMeasuredWidth = view.getMeasuredWidth();

                // Rows below the cap wrap as in internalAddView, except that a new row which is
                // the last allowed one starts at the reserved expand width instead of zero.
                if (getChildCount() < mMaxLines) {
                    if (!enoughSpace(currentLineWidth, subViewMeasuredWidth)) {
                        if (mItemScaleWidth > 0 && mItemScaleWidth < subViewMeasuredWidth && enoughSpace(currentLineWidth, mItemScaleWidth)) {
                            scaleSubView(view, currentLineWidth);
                        }
                    }

                    if (!enoughSpace(currentLineWidth, view.getMeasuredWidth())) {
                        lineContainer = addOneLine();
                        if (getChildCount() == mMaxLines) {
                            currentLineWidth = expandViewMeasuredWidth + mDividerH;
                        } else {
                            currentLineWidth = 0;
                        }
                    }
                } else {
                    // On the last row, an item that does not fit is narrowed under the
                    // mItemScaleWidth rule, or, with mLastItemScaleMatchLeftSpace, squeezed into
                    // whatever space is left before the expand view, which then closes the row.
                    if (!enoughSpace(currentLineWidth, subViewMeasuredWidth)) {
                        if (mItemScaleWidth > 0 && mItemScaleWidth < subViewMeasuredWidth && enoughSpace(currentLineWidth, mItemScaleWidth)) {
                            scaleSubView(view, currentLineWidth);
                        } else if (mLastItemScaleMatchLeftSpace) {
                            scaleSubView(view, currentLineWidth);
                            lineContainer.addView(view);
                            lineContainer.addView(expandView);
                            clickSelf();
                            return;
                        }
                    }
                    // Still too wide: the expand view ends the row, and this item and later ones
                    // stay hidden until the container is expanded.
                    if (!enoughSpace(currentLineWidth, view.getMeasuredWidth())) {
                        lineContainer.addView(expandView);
                        clickSelf();
                        return;
                    }
                }

                currentLineWidth += subViewMeasuredWidth + mDividerH;
                lineContainer.addView(view);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures an item at its natural size: Integer.MAX_VALUE >> 1 has its top two bits clear, so
     * getSize keeps it whole, and AT_MOST with that bound lets the view take the size it asks for.
     */
    private void measureSubView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17274, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int WIDTH = MeasureSpec.getSize(Integer.MAX_VALUE >> 1);
        int HEIGHT = MeasureSpec.getSize(Integer.MAX_VALUE >> 1);
        view.measure(MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.AT_MOST));
    }

    /**
     * Sets the item's width to the space left in the row and measures it EXACTLY at that width, so
     * getMeasuredWidth afterwards reports the narrowed size used by the following fit check.
     */
    private void scaleSubView(View view, int currentLineWidth) {
        if (PatchProxy.proxy(new Object[]{view, currentLineWidth}, this, changeQuickRedirect, false, 17275, new Class[]{View.class, int.class}, Void.TYPE).isSupported)
            return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getSelfWidth() - currentLineWidth;
        view.setLayoutParams(layoutParams);
        int WIDTH = getSelfWidth() - currentLineWidth;
        int HEIGHT = MeasureSpec.getSize(Integer.MAX_VALUE >> 1);
        view.measure(MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.AT_MOST));
    }

    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17284, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17283, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return getMeasuredWidth();
    }

    @Override
    public ViewBase getVirtualView() {
        return mTagFlow;
    }

    /**
     * These IView hooks forward directly to this LinearLayout's own measure, layout, onMeasure and
     * onLayout.
     */
    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 17279, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 17280, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        layout(left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 17281, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, 17282, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onLayout(changed, l, t, r, b);
    }

    /**
     * Needs mExpandType set through setExpandType beforehand. Its click lays out with
     * mExpandMaxLines and marks the container expanded, the same as the whole-container click.
     */
    public View createExpandView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17278, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View expandView = mContainerService.c(mExpandType);
        ViewBase vb = ((IContainer) expandView).getVirtualView();
        vb.j(32);

        expandView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17285, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            internalAddView(mExpandMaxLines);
            mExpanded = true;
            setOnClickListener(null);
            setClickable(false);
        });
        return expandView;
    }

    public void setExpandType(String expandType) {
        mExpandType = expandType;
    }

    /**
     * Stores the items and lays out now if a width is known, either from mTagFlow.j0.a or from a
     * completed layout; otherwise it waits for the next global layout through
     * mOnGlobalLayoutListener.
     */
    public void refresh(JSONArray jo) {
        if (PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 17268, new Class[]{JSONArray.class}, Void.TYPE).isSupported)
            return;
        mJSONArray = jo;

        if (mTagFlow.j0.a > 0) {
            calculateAndAddView();
        } else if (getWidth() <= 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            calculateAndAddView();
        }


    }
}
