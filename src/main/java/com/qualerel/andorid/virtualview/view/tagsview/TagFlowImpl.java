/*
 * Lays out tag views in wrapping rows via FlexboxLayout while enforcing its own row limit. The
 * constructor moves the superclass's max-line value into maxLines and turns off the superclass
 * limit. getFlexLinesInternal then trims the computed lines itself, keeping a full copy that
 * getRealFlexLines can hand back. refresh rebuilds the children from a JSON array through the
 * container service, and addTypeView can append one more view of the expand type. The IView and
 * IContainer callbacks forward to the ordinary View measure and layout calls.
 */
package com.qualerel.andorid.virtualview.view.tagsview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.cm.ContainerService;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.IView;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagFlowImpl extends FlexboxLayout implements IView, IContainer {

  /**
   * When PatchProxy.proxy reports a call as supported through this field, its result is used in
   * place of the method body, as at the top of most methods here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Lines are trimmed only when this is above zero, so -1 and 0 both mean no limit.
   */
  private int maxLines = -1;
  private String mExpandType;
  private ViewBase mViewBase;
  private ContainerService mContainerService;
  /**
   * The trimmed list object itself, kept so getRealFlexLines can tell by identity whether trimming
   * has happened to the current list.
   */
  private List<FlexLine> mTrimmedFlexLines;
  private List<FlexLine> mRealFlexLines;

  public TagFlowImpl(@NonNull VafContext context) {
    super(context.c());
    // The overridden setMaxLine only stores the field, so the superclass value is copied here and
    // the superclass limit is then set to -1, leaving all row limiting to getFlexLinesInternal.
    setMaxLine(super.getMaxLine());
    super.setMaxLine(-1);
    setFlexWrap(FlexWrap.WRAP);
    setFlexDirection(FlexDirection.ROW);
    mContainerService = context.j();
  }

  @Override
  public void attachViews() {

  }

  @Override
  public void comLayout(int left, int top, int right, int bottom) {
    if (PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 17261, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
      return;
    }
    layout(left, top, right, bottom);
  }

  @Override
  public int getComMeasuredHeight() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17265, new Class[0], int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    return getMeasuredHeight();
  }

  @Override
  public int getComMeasuredWidth() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17264, new Class[0], int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    return getMeasuredWidth();
  }

  @Override
  public List<FlexLine> getFlexLinesInternal() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17255, new Class[0], List.class);
    if (result.isSupported) {
      return (List<FlexLine>) result.result;
    }
    // With 5 lines and maxLines 3, the full list of 5 is copied into mRealFlexLines. Clearing
    // subList(3, 5) then shrinks the returned list in place to its first 3 lines.
    List<FlexLine> list = super.getFlexLinesInternal();
    int mFlexLinesCount = list.size();
    // Drop the lines beyond the configured maximum
    if (maxLines > 0 && mFlexLinesCount > maxLines) {
      mRealFlexLines = new ArrayList<>(list);
      list.subList(maxLines, mFlexLinesCount).clear();
      mTrimmedFlexLines = list;
    }
    return list;
  }

  public int getMaxLines() {
    return maxLines;
  }

  public List<FlexLine> getRealFlexLines() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17256, new Class[0], List.class);
    if (result.isSupported) {
      return (List<FlexLine>) result.result;
    }
    // If the superclass still returns the list that was trimmed, the saved untrimmed copy is
    // returned. Otherwise the current list is returned as is.
    List<FlexLine> list = super.getFlexLinesInternal();
    return list == mTrimmedFlexLines ? mRealFlexLines : list;
  }

  /**
   * There is no separate holder view, and the type is reported as -1.
   */
  @Override
  public View getHolderView() {
    return null;
  }

  @Override
  public int getType() {
    return -1;
  }

  @Override
  public ViewBase getVirtualView() {
    return mViewBase;
  }

  @Override
  public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 17260, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
      return;
    }
    measure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), left, top, right, bottom}, this, changeQuickRedirect, false, 17263, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
      return;
    }
    onLayout(changed, left, top, right, bottom);
  }

  @Override
  public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 17262, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
      return;
    }
    onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  @Deprecated
  public int getMaxLine() {
    return -1;
  }

  @Override
  public void destroy() {

  }

  private Drawable createDivider(int width, int height) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 17258, new Class[]{int.class, int.class}, Drawable.class);
    if (result.isSupported) {
      return (Drawable) result.result;
    }
    // The colour has a zero alpha byte, so the divider is invisible and only its size adds
    // horizontal and vertical spacing between tags.
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(0xFFFFFF);
    gradientDrawable.setSize(width, height);
    return gradientDrawable;
  }

  /**
   * mExpandType must be set through setExpandType first. Because refresh removes all views, this
   * should be called after refresh so the extra view stays at the end.
   */
  public void addTypeView(OnClickListener onClickListener) {
    if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 17259, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
      return;
    }
    View moreView = mContainerService.c(mExpandType);
    IContainer moreViewImpl = (IContainer) moreView;
    moreViewImpl.getVirtualView().j(32);
    moreView.setOnClickListener(onClickListener);
    addView(moreView);
  }

  /**
   * The maxLines parameter shadows the field and is stored through setMaxLine. It takes effect in
   * getFlexLinesInternal on the next layout pass.
   */
  public void refresh(JSONArray itemsData, int horizontalSpan, int verticalSpan, int maxLines) {
    if (PatchProxy.proxy(new Object[]{itemsData, horizontalSpan, verticalSpan, maxLines}, this, changeQuickRedirect, false, 17257, new Class[]{JSONArray.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    removeAllViews();
    setShowDivider(SHOW_DIVIDER_MIDDLE);
    setMaxLine(maxLines);
    // 设置分割线
    setDividerDrawable(createDivider(horizontalSpan, verticalSpan));
    try {
      for (int i = 0; i < itemsData.length(); i++) {
        JSONObject item = itemsData.getJSONObject(i);
        // Each item is tagged with its index and with the last index, so with 4 items dyPostion
        // runs 0 to 3 and dyCount is 3.
        item.put("dyPostion", i);
        item.put("dyCount", itemsData.length() - 1 );
        String type = item.optString("type");
        // The type string picks the view from the container service. The cast assumes every
        // returned view implements IContainer.
        View view = mContainerService.c(type);
        IContainer componentImpl = (IContainer) view;
        ViewBase comViewBase = componentImpl.getVirtualView();
        comViewBase.U1(item);
        // 组件渲染数据
        comViewBase.X0();
        addView(view);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void setExpandType(String expandType) {
    this.mExpandType = expandType;
  }

  @Override
  public void setMaxLine(int maxLine) {
    this.maxLines = maxLine;
  }

  @Override
  public void setVirtualView(ViewBase viewBase) {
    this.mViewBase = viewBase;
  }
}
