/*
 * Caps a ListView's height. It measures normally first, and only when a positive maximum is set
 * and the result is taller does it measure again with that maximum as an AT_MOST limit.
 */
package com.qualerel.widget.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.widget.R;

public class MaxHeightListView extends ListView{

	public static ChangeQuickRedirect changeQuickRedirect;

    private int mMaxHeight = 0;

    /**
     * This constructor skips initView, so mMaxHeight stays 0 and no cap applies until setMaxHeight
     * is called.
     */
    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs, 0);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
    	if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyle)},this,changeQuickRedirect,false,38383,new Class[]{Context.class, AttributeSet.class, Integer.TYPE},void.class).isSupported) {
			return;
		}
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightListView, defStyle, 0);
        // The pixel dimension is truncated to int; a missing attribute gives 0, which disables the
        // cap.
        mMaxHeight = (int)typedArray.getDimension(R.styleable.MaxHeightListView_maxHeight, 0);
        typedArray.recycle();
    }

    /**
     * Takes effect on the next measure pass, because this setter does not request a new layout
     * itself.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,38384,new Class[]{Integer.TYPE,Integer.TYPE},void.class).isSupported) {
			return;
		}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a limit of 400px and content measuring 650px, the list is measured again at no more
        // than 400px; with 300px of content the first result stands.
        if (mMaxHeight > 0 && getMeasuredHeight() > mMaxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
