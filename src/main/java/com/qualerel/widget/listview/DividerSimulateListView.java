/*
 * Adds configurable insets to the dividers of a SimulateListView. The four padding values come
 * from the tcw__divider_padding attributes or from the setters. Any divider drawable that is set
 * gets wrapped in a DividerDrawable, which is given this list as its DividerBounds. getBounds then
 * shrinks a divider rectangle along its length: left and right for a vertical list, top and bottom
 * otherwise.
 */
package com.qualerel.widget.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.widget.R;
import com.qualerel.widget.divider.DividerBounds;
import com.qualerel.widget.divider.DividerDrawable;

public class DividerSimulateListView extends SimulateListView implements
		DividerBounds {

	public static ChangeQuickRedirect changeQuickRedirect;

	private int mDividerPaddingLeft;
	private int mDividerPaddingRight;
	private int mDividerPaddingTop;
	private int mDividerPaddingBottom;

	public DividerSimulateListView(Context context) {
		this(context, null);
	}

	public DividerSimulateListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DividerSimulateListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Attributes missing from the XML default to 0 pixels, and so do all four when attrs is
		// null from the one-argument constructor.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tcw__divider_padding,
	            defStyle, 0);
		
        mDividerPaddingLeft = ta.getDimensionPixelSize(R.styleable.tcw__divider_padding_dividerPaddingLeft, 0);
        mDividerPaddingRight = ta.getDimensionPixelSize(R.styleable.tcw__divider_padding_dividerPaddingRight, 0);
        mDividerPaddingTop = ta.getDimensionPixelSize(R.styleable.tcw__divider_padding_dividerPaddingTop, 0);
        mDividerPaddingBottom = ta.getDimensionPixelSize(R.styleable.tcw__divider_padding_dividerPaddingBottom, 0);

        ta.recycle();
	}

	public int getDividerPaddingBottom() {
		return mDividerPaddingBottom;
	}

	public int getDividerPaddingLeft() {
		return mDividerPaddingLeft;
	}

	public int getDividerPaddingRight() {
		return mDividerPaddingRight;
	}

	public int getDividerPaddingTop() {
		return mDividerPaddingTop;
	}

	@Override
	public void setDividerDrawable(Drawable divider) {
		if (PatchProxy.proxy(new Object[]{divider},this,changeQuickRedirect,false,38380,new Class[]{Drawable.class},void.class).isSupported) {
			return;
		}
		// A null drawable is passed on unwrapped, so no DividerDrawable is created when the
		// divider is cleared.
		super.setDividerDrawable(divider != null ? new DividerDrawable(divider,
				this) : divider);
	}

	@Override
	public void setDividerPadding(int padding) {
		if (PatchProxy.proxy(new Object[]{new Integer(padding)},this,changeQuickRedirect,false,38381,new Class[]{Integer.TYPE},void.class).isSupported) {
			return;
		}
		// Only the pair of paddings along the divider's length changes, and the other pair keeps
		// its value; this override does not call the superclass, so only these fields are updated.
		if (getOrientation() == VERTICAL) {
			mDividerPaddingLeft = mDividerPaddingRight = padding;
		} else {
			mDividerPaddingTop = mDividerPaddingBottom = padding;
		}
	}

	public void setDividerPaddingBottom(int dividerPaddingBottom) {
		mDividerPaddingBottom = dividerPaddingBottom;
	}

	public void setDividerPaddingLeft(int dividerPaddingLeft) {
		mDividerPaddingLeft = dividerPaddingLeft;
	}

	public void setDividerPaddingRight(int dividerPaddingRight) {
		mDividerPaddingRight = dividerPaddingRight;
	}

	public void setDividerPaddingTop(int dividerPaddingTop) {
		mDividerPaddingTop = dividerPaddingTop;
	}

	@Override
	public Rect getBounds(Rect r, int left, int top, int right, int bottom) {
		PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{r,new Integer(left),new Integer(top),new Integer(right),new Integer(bottom)},this,changeQuickRedirect,false,38382,new Class[]{Rect.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE},Rect.class);
		if(patchProxyResult.isSupported){
			return (Rect)patchProxyResult.result;
		}
		if (getOrientation() == VERTICAL) {
			left += mDividerPaddingLeft;
			right -= mDividerPaddingRight;
		} else {
			top += mDividerPaddingTop;
			bottom -= mDividerPaddingBottom;
		}
		// Writes into the caller's Rect and returns it instead of allocating a new one. For a
		// vertical list with left 0, right 300 and paddings of 16 and 16, the result spans 16 to
		// 284. Padding changes made through the setters are picked up on the next call.
		r.set(left, top, right, bottom);
		return r;
	}
}
