/*
 * Arranges queued child views into wrapped rows inside a vertical LinearLayout. Callers queue
 * views with addSubView and then call notifyLayout. makeLayout measures each view at its natural
 * size, separateListByLineWidth groups the views into rows that fit within Width, and
 * renderLineViews adds one horizontal LinearLayout per row. Width comes from setWidth or from the
 * first onMeasure pass, and notifyLayout posts the work for later while Width is still zero.
 */
package com.fenvadex.module.hotel.ui.widget;

import static android.view.Gravity.CENTER_VERTICAL;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomSuitableLinearLayout2 extends LinearLayout {
	/**
	 * Passed to the PatchProxy.proxy calls in this class, including the one inside the posted
	 * Runnable. When the result reports isSupported, the method returns without running its own
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	// 父容器默认的宽，高
	private int Width = 0;
	/**
	 * Zero means unknown. Width is the limit that each row is fitted against.
	 */
	private int Height = 0;
	// label的Gravity,一般用19
	private int mGravity = 19;
	// 单个label间的间隔
	private int mLabelMargin = 4;
	// 每一行label集合的间隔
	private int mLinesMargin = 4;
	// 是否只显示一行
	private boolean bSingleLine;
	// 上下文
	private Context mContext;
	// view的集合,用于决定如何分行
	private final ArrayList<View> mViewList = new ArrayList<View>();
	// 分行后view的集合
	public final ArrayList<ArrayList<View>> mViewLineList = new ArrayList<ArrayList<View>>();

    public CustomSuitableLinearLayout2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    public CustomSuitableLinearLayout2(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);
        initView(context);
    }
    public CustomSuitableLinearLayout2(Context context)
    {
        super(context);
        initView(context);
    }
	// 布局初始化
	private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15864,
				new Class[]{Context.class}, Void.TYPE).isSupported) return;
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		setVerticalGravity(CENTER_VERTICAL);
	}
	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15865,
				new Class[]{int.class, int.class}, Void.TYPE).isSupported) return;
		// 父容器大小初始化
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measuring runs on every layout pass, but the field is written only while it is zero. A
		// later size change of this container therefore does not move the row limit, unless
		// setWidth overrides it.
		if (Width == 0)
			Width = getMeasuredWidth();
		if (Height == 0)
			Height = getMeasuredHeight();
	}
	// 外部接口 设置布局大小
	public void setWidth(int Width) {
		this.Width = Width;
	}
	// 外部接口 设置是否只显示一行
	public void setbSingleLine(boolean bSingleLine) {
		this.bSingleLine = bSingleLine;
	}
	// 外部接口 设置Gravity
	public void setmGravity(int mGravity) {
		this.mGravity = mGravity;
	}
	// 外部接口 设置单个label的间隔
    public void setmLabelMargin(int dpMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(dpMargin)}, this, changeQuickRedirect, false, 15862,
                new Class[]{int.class}, Void.TYPE).isSupported) return;
        // Stores what HotelUtils.dip2px gives for dpMargin. The field's starting value of 4 is
        // used as is, without that conversion.
        this.mLabelMargin = HotelUtils.dip2px(mContext, dpMargin);
    }
	// 外部接口 设置行间隔
	public void setmLinesMargin(int dpMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(dpMargin)}, this, changeQuickRedirect, false, 15863,
                new Class[]{int.class}, Void.TYPE).isSupported) return;
		this.mLinesMargin = HotelUtils.dip2px(mContext, dpMargin);
	}

	// 添加子view
	public void addSubView(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15866,
                new Class[]{View.class}, Void.TYPE).isSupported) return;
		if (v == null)
			return;
		// A queued view appears on screen only after notifyLayout runs.
		mViewList.add(v);
	}

	// 添加子view
	public void addSubView(int index,View v) {

        if (PatchProxy.proxy(new Object[]{index,v}, this, changeQuickRedirect, false, 15867,
                new Class[]{int.class,View.class}, Void.TYPE).isSupported) return;
		if (v == null)
			return;
		// index must lie from 0 to the current queue size, or ArrayList throws
		// IndexOutOfBoundsException.
		mViewList.add(index,v);
	}

	// 清空布局
	public void clearSubView(){

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15868,
                new Class[]{}, Void.TYPE).isSupported) return;
		// makeLayout also empties mViewLineList before separateListByLineWidth appends to
		// it.
		mViewList.clear();
		// Views already placed in rows stay on screen until makeLayout next runs and removes them.
		mViewLineList.clear();
	}

	// 通知父容器重新布局
	public void notifyLayout(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15869,
                new Class[]{}, Void.TYPE).isSupported) return;
		// Zero means neither setWidth nor a measure pass has given a width yet, so the layout is
		// posted to run later. If Width is still zero at that point, no second view fits beside
		// the first, and each view gets its own row.
		if (Width == 0){
			post(new Runnable() {
				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15874,
							new Class[]{}, Void.TYPE).isSupported) return;

					makeLayout();
				}
			});
		}else{
			makeLayout();
		}
	}


	// 获取view的的内容大小
	private Point getViewMeasureInfo(final View view, boolean isSetParams) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Byte(isSetParams ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15871,
				new Class[]{View.class, boolean.class}, Point.class);
		if (result.isSupported)
			return (Point) result.result;
		// UNSPECIFIED lets each view report its natural size, not limited by this container's
		// width.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// The only caller passes true, so any existing layout params are replaced with
		// WRAP_CONTENT before measuring.
		if (isSetParams)
			view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		view.measure(w, h);
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		return new Point(width,height);
	}


	// 将子view分配到各行
	private void separateListByLineWidth(final List<View> viewList) {

        if (PatchProxy.proxy(new Object[]{viewList}, this, changeQuickRedirect, false, 15870,
                new Class[]{List.class}, Void.TYPE).isSupported) return;
		if (viewList == null || viewList.size() == 0)
			return;
		// 当前行的宽度
		int currentWidth = 0;
		// 当前行views
		List<View> currentViewList = new ArrayList<View>();
		// The first row is registered before the loop, so a non-empty queue always yields at least
		// one row.
		mViewLineList.add((ArrayList<View>) currentViewList);
		// 遍历子View
		for (View view : viewList) {
			Point point = getViewMeasureInfo(view,true);
			// 如果当前行宽度能包住子view
			if (currentViewList.isEmpty() || currentWidth + point.x + mLabelMargin <= Width) {
				currentWidth += point.x + mLabelMargin;
				currentViewList.add(view);
			}else{
				// 当前行容器
				currentViewList = new ArrayList<View>();
				currentViewList.add(view);
				currentWidth = point.x + mLabelMargin;
				// 添加进入
				mViewLineList.add((ArrayList<View>) currentViewList);
			}
		}
	}

	// 开始布局
	private void makeLayout() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15872,
				new Class[]{}, Void.TYPE).isSupported) return;

		// Labels sit inside the row layouts, not directly in this container, so each row is
		// emptied before the rows themselves are removed.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ViewGroup) {
				((ViewGroup) getChildAt(i)).removeAllViews();
			}
		}

		removeAllViews();
		// separateListByLineWidth only appends, so the old rows must be dropped first or they
		// would be built again.
		mViewLineList.clear();
		separateListByLineWidth(mViewList);
		renderLineViews();
	}
	// 画各行的view
	private void renderLineViews() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15873,
				new Class[]{}, Void.TYPE).isSupported) return;

		if (mViewLineList.size() == 0)
			return;

		for (int index = 0; index < mViewLineList.size(); index++) {
			ArrayList<View> currentList = mViewLineList.get(index);
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(mGravity);
			for (int m = 0; m < currentList.size(); m++) {
				View currentView = currentList.get(m);
				LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Only labels after the first get a left margin, so a row has no leading gap.
				if (m > 0)
					textLP.setMargins(mLabelMargin, 0, 0, 0);
				// Android's addView throws if the view already has a parent, so any current parent
				// gives up the view first.
				if (currentView != null && currentView.getParent() != null) {
					ViewParent parent = currentView.getParent();
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent).removeView(currentView);
					}
				}
				layout.addView(currentView, textLP);
			}
			LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Rows span the full width; from the second row on, mLinesMargin adds a gap above each
			// row.
			if (index > 0)
				tempLayoutParams.setMargins(0, mLinesMargin, 0, 0);
			addView(layout, tempLayoutParams);
			// With bSingleLine set, only the first row is added. The remaining rows stay in
			// mViewLineList but are not shown.
			if (bSingleLine){
				break;
			}
		}
	}

}
