/*
 * Lays out text labels supplied by an adapter as horizontal rows stacked vertically, starting a
 * new row once a row's running width reaches mMaxWith, and tracks which label indices are
 * selected. setLabelAdapter and notifyChangeLabel both run buildLabel, which reuses label views
 * cached in mViewMap by index, tags each with its index and restores its selection from
 * mSelectedLabelList. Clicks are wired only when the adapter's clickMode is true; they go through
 * onClick to selectedLabel, which applies single or multiple selection according to the adapter's
 * selectedMode and hands the whole index list to the listener. setSelectedLabel, setMaxWith and
 * setIsAdjustLabelInterval only store values, so they show on the next build.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.adapter.LabelWidgetAdapter;
import com.qualerel.android.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.android.module.comment.prot.IBaseLabelClickListener;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;

/**
 * 标签组件
 */
@NBSInstrumented
public class LabelWidget extends LinearLayout implements View.OnClickListener {
    private static final String TAG = LabelWidget.class.getName();
    /**
     * Passed to the PatchProxy.proxy call at the top of most methods; when that call reports
     * itself as supported, the method returns at once or returns the proxy's result instead of
     * running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * Label views keyed by adapter index and kept across rebuilds, so createLabelView can reuse
     * them and singleSelected can scan them for the current selection.
     */
    private SparseArray<View> mViewMap = new SparseArray<>();
    /**
     * Selected indices in the order they were added, held as boxed Integers; the same list object
     * is handed to the listener on every change.
     */
    private ArrayList<Integer> mSelectedLabelList = new ArrayList<>();
    private IBaseLabelClickListener mOnLabelClickListener;
    private LabelWidgetAdapter mLabelAdapter;
    /**
     * Available row width in pixels, which each row's summed label widths are compared against.
     */
    private int mMaxWith;

    /**
     * 是否调整标签之间的间距(让其充满整个container;默认为否)
     */
    private boolean isAdjustLabelInterval;

    /**
     * Each constructor ends in init, so orientation and mMaxWith are set however the view is
     * created.
     */
    public LabelWidget(Context context) {
        super(context);
        init(context);
    }

    public LabelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LabelWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 调整标签间的间距
     */
    private void adjustLabelInterval(float labelTotalWith) {
        if (PatchProxy.proxy(new Object[]{labelTotalWith}, this, changeQuickRedirect, false, 21699, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Spreads the space left on the last row over the right margin of that row's label views,
        // e.g. mMaxWith 1000, last row 700, 5 views: each right margin grows by 60. With no views
        // the loop does nothing.
        if (isAdjustLabelInterval) {
            // buildLabel always adds a row before the loop, so a last row exists whenever this
            // runs.
            LinearLayout lastRow = (LinearLayout) getChildAt(getChildCount() - 1);
            // The division is done in float, so an empty row gives an infinite value instead of an
            // exception, and the loop then does nothing; a last row wider than mMaxWith gives a
            // negative interval that shrinks the margins.
            int interval = (int) ((mMaxWith - labelTotalWith) / lastRow.getChildCount()); // 计算间隔
            for (int i = 0; i < lastRow.getChildCount(); i++) {
                // The existing right margin is read first so the interval is added to it; left,
                // top and bottom margins are forced to 0.
                int labelRightMargin = ((LayoutParams) lastRow.getChildAt(i).getLayoutParams()).rightMargin;
                ((LayoutParams) lastRow.getChildAt(i).getLayoutParams()).setMargins(0, 0, labelRightMargin + interval, 0); // 重新设置
            }
            // The layout params were changed in place, so a new layout pass is needed for the new
            // margins to show.
            this.requestLayout();
        }
    }

    /**
     * 创建标签
     */
    private void buildLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no adapter the method returns early and the views already shown stay as they are.
        if (mLabelAdapter == null) {
            return;
        }

        // Only the row containers are removed; cached labels stay inside those old rows, which is
        // why createLabelView detaches each one before it is added again.
        this.removeAllViews();
        float labelTotalWidth = 0f;
        int labelCount = mLabelAdapter.getCount();
        // The first row is added before the loop, so defaultRowParams sees no children yet and
        // gives it a top margin of 0.
        LinearLayout rowView = createRowContainer();
        LayoutParams containerParams = getRowParams();
        this.addView(rowView, containerParams);
        for (int i = 0; i < labelCount; i++) {
            String labelStr = mLabelAdapter.getLabelString(i);
            TextView labelView = createLabelView(i);
            labelView.setText(labelStr);
            // The index is stored as a String and parsed back in onClick.
            labelView.setTag(R.id.comment_id_label, String.valueOf(i));
            // createLabelView has just reset the selection, so it is restored here from the stored
            // index list.
            labelView.setSelected(mSelectedLabelList.contains(i));

            if (mLabelAdapter.clickMode()) {
                labelView.setOnClickListener(this);
            }

            labelTotalWidth += measureLabelWidth(labelView);
            // The label's width is added before the check, so the label that crosses the limit
            // starts the new row; e.g. mMaxWith 1000 and widths 400, 400, 300 give 1100 on the
            // third label, which moves to row two with a running total of 300. A total exactly
            // equal to the limit also wraps.
            if (labelTotalWidth >= mMaxWith) {
                rowView = createRowContainer();
                containerParams = getRowParams();
                this.addView(rowView, containerParams);
                labelTotalWidth = measureLabelWidth(labelView);
            }

            mViewMap.put(i, labelView);
            // Fetched once per label, so when the adapter returns null each label gets its own
            // fresh default params.
            LayoutParams labelParams = getLabelParams();
            rowView.addView(labelView, labelParams);
        }

        // Uses only the last row's width and changes only that row's margins.
        adjustLabelInterval(labelTotalWidth); // 按最后一行的宽度调整间距
    }

    private int calculateMaxWith() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21697, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 取屏幕宽度减去内边距
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Padding is read while the constructor runs, so padding from XML attributes is
        // subtracted, but padding set later is not unless setMaxWith is called.
        return dm.widthPixels - this.getPaddingLeft() - this.getPaddingRight();
    }

    /**
     * 创建标签View
     */
    private TextView createLabelView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 21707, new Class[]{Integer.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // Cached views were all created below as LabelTextView, so the cast holds for any entry
        // this class put in the map.
        LabelTextView labelView = (LabelTextView) mViewMap.get(index);
        if (labelView == null) {
            labelView = new LabelTextView(getContext());
            LabelWidgetAttributes attributes = getLabelAttributes(index);
            // Attributes are applied only when a view is first created; a reused view keeps the
            // attributes it was given then.
            labelView.setAttributes(attributes);
        } else {
            LinearLayout rowContainer = (LinearLayout) labelView.getParent();
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached from its old row first.
            rowContainer.removeView(labelView);
        }

        // The selection is reset so that buildLabel alone decides it from mSelectedLabelList.
        labelView.setSelected(false);
        return labelView;
    }

    /**
     * 创建行容器
     */
    private LinearLayout createRowContainer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21702, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        LinearLayout rowContainer = new LinearLayout(getContext());
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        return rowContainer;
    }

    /**
     * 获取默认的标签属性值
     */
    private LabelWidgetAttributes defaultLabelAttributes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21703, new Class[0], LabelWidgetAttributes.class);
        if (result.isSupported) {
            return (LabelWidgetAttributes) result.result;
        }
        // Fallback used by getLabelAttributes when the adapter returns null for an index.
        LabelWidgetAttributes attributes = new LabelWidgetAttributes();
        attributes.left = DimenUtils.dpToPx(mContext, 7.0F);
        attributes.right = DimenUtils.dpToPx(mContext, 7.0F);
        attributes.top = DimenUtils.dpToPx(mContext, 5.0F);
        attributes.bottom = DimenUtils.dpToPx(mContext, 5.0F);
        attributes.stateColor = getResources().getColorStateList(R.color.main_primary);
        attributes.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_small);
        attributes.backGroundDrawable = getResources().getDrawable(R.drawable.selector_label_impression);
        return attributes;
    }

    /**
     * 获取默认的标签布局属性
     */
    private LinearLayout.LayoutParams defaultLabelParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21701, new Class[0], LinearLayout.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only a right margin is set; measureLabelWidth counts this margin as part of each label's
        // width.
        p.setMargins(0, 0, DimenUtils.dpToPx(mContext, 8.0F), 0);
        return p;
    }

    /**
     * 获取默认的标签行布局属性
     */
    private LayoutParams defaultRowParams(LayoutParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 21700, new Class[]{LayoutParams.class}, LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        }
        if (params == null) {
            // Used when the adapter returns null, giving rows full width and a 10dp top margin.
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DimenUtils.dpToPx(mContext, 10.0F), 0, 0);
        }

        // The params object, whether the adapter's or a new one, is changed in place rather than
        // copied.
        int topMargin = params.topMargin;
        // 第一行不留上边距
        params.topMargin = this.getChildCount() != 0 ? topMargin : 0;
        return params;
    }

    /**
     * 获取标签属性
     */
    private LabelWidgetAttributes getLabelAttributes(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 21709, new Class[]{Integer.TYPE}, LabelWidgetAttributes.class);
        if (result.isSupported) {
            return (LabelWidgetAttributes) result.result;
        }
        // The adapter's attributes take precedence and the defaults are used only when it returns
        // null.
        LabelWidgetAttributes attributes = mLabelAdapter.getLabelAttributes(index);
        return attributes == null ? defaultLabelAttributes() : attributes;
    }

    /**
     * 获取标签布局属性
     */
    private LayoutParams getLabelParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21711, new Class[0], LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        }
        LayoutParams params = mLabelAdapter.getLabelParams();
        return params == null ? defaultLabelParams() : params;
    }

    /**
     * 获取标签行布局属性
     */
    private LayoutParams getRowParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21710, new Class[0], LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        } else {
            // The adapter's row params, possibly null, are passed on so defaultRowParams can
            // supply defaults and clear the first row's top margin.
            return defaultRowParams(mLabelAdapter.getRowParams());
        }
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21696, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setOrientation(VERTICAL);
        // mContext has to be set before calculateMaxWith, which reads it to look up the window
        // service.
        mContext = context;
        mMaxWith = calculateMaxWith();
    }

    private float measureLabelWidth(final TextView labelTextView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labelTextView}, this, changeQuickRedirect, false, 21705, new Class[]{TextView.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The text is trimmed and measured with the view's own paint, so the text and text size
        // must already be set; buildLabel calls setText before this.
        float curLabelWidth = labelTextView.getPaint().measureText(labelTextView.getText().toString().trim());
        // For example, text 100px, paddings 20 and 20 and right margin 24 give 164; getLabelParams
        // is called again here, so the margin comes from a separate params object.
        return curLabelWidth + labelTextView.getPaddingRight() + labelTextView.getPaddingLeft()
                + this.getLabelParams().rightMargin; // 只计算右边距（左边距使用前一标签的右边距）
    }

    private void multipleSelected(int index, View view) {
        if (PatchProxy.proxy(new Object[]{index, view}, this, changeQuickRedirect, false, 21715, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This reads the view's state before selectedLabel flips it; Integer.valueOf makes remove
        // work by value instead of by position.
        if (view.isSelected()) {
            mSelectedLabelList.remove(Integer.valueOf(index));
        } else {
            mSelectedLabelList.add(Integer.valueOf(index));
        }
        if (mOnLabelClickListener != null) {
            mOnLabelClickListener.onLabelClick(mSelectedLabelList);
        }
    }

    /**
     * 选中某标签时
     */
    private void selectedLabel(int labelIndex, View labelView) {
        if (PatchProxy.proxy(new Object[]{labelIndex, labelView}, this, changeQuickRedirect, false, 21713, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSinglePattern = mLabelAdapter.selectedMode();
        // In single mode a click on the label that is already selected is ignored, so one label
        // always stays selected.
        if (labelView.isSelected() && isSinglePattern) { // 单选模式下不可取消任何标签
            return;
        }

        if (isSinglePattern) { // 单选处理
            singleSelected(labelIndex, labelView);
        } else { // 多选处理
            multipleSelected(labelIndex, labelView);
        }

        // 切换标签选中标志
        labelView.setSelected(!labelView.isSelected());
    }

    private void singleSelected(int index, View view) {
        if (PatchProxy.proxy(new Object[]{index, view}, this, changeQuickRedirect, false, 21714, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        int size = mViewMap.size();
        // Stops at the first selected view it finds, so at most one view is cleared here.
        for (int i = 0; i < size; i++) {
            View previewSelectView = mViewMap.valueAt(i);
            if (previewSelectView.isSelected()) { // 取消前一个选中的标签
                previewSelectView.setSelected(false);
                break;
            }
        }

        // 只会有一个选中项
        mSelectedLabelList.clear();
        mSelectedLabelList.add(index);
        if (mOnLabelClickListener != null) {
            mOnLabelClickListener.onLabelClick(mSelectedLabelList);
        }
    }

    /**
     * 通知数据适配器发生改变
     */
    public void notifyChangeLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener gets the current selection before the labels are rebuilt.
        if (mOnLabelClickListener != null) {
            mOnLabelClickListener.onLabelClick(mSelectedLabelList);
        }

        buildLabel();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The instrumentation exit call is made on both return paths so it stays paired with the
        // enter call.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21712, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The index is read back from the String tag that buildLabel set.
        int labelIndex = StringConversionUtil.parseInt(v.getTag(R.id.comment_id_label).toString(), 0); // 获取被点击的标签索引

        selectedLabel(labelIndex, v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setIsAdjustLabelInterval(boolean isAdjust) {
        // Read only by adjustLabelInterval during buildLabel, so it must be set before the adapter
        // is assigned or before notifyChangeLabel to take effect.
        isAdjustLabelInterval = isAdjust;
    }

    /**
     * 设置标签数据适配器
     */
    public void setLabelAdapter(LabelWidgetAdapter labelAdapter) {
        if (PatchProxy.proxy(new Object[]{labelAdapter}, this, changeQuickRedirect, false, 21708, new Class[]{LabelWidgetAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        mLabelAdapter = labelAdapter;
        buildLabel();
    }

    public void setMaxWith(int maxWith) {
        // Only the next buildLabel uses this value; rows already laid out are not rebuilt.
        mMaxWith = maxWith;
    }

    /**
     * 外界标签点击事件监听器
     */
    public void setOnLabelClickListener(IBaseLabelClickListener onLabelClickListener) {
        mOnLabelClickListener = onLabelClickListener;
    }

    /**
     * 选中已知标签
     */
    public void setSelectedLabel(ArrayList<Integer> labelIndexList) {
        if (PatchProxy.proxy(new Object[]{labelIndexList}, this, changeQuickRedirect, false, 21706, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given indices are copied into the widget's own list; the views are not updated until
        // buildLabel runs again.
        mSelectedLabelList.clear();
        mSelectedLabelList.addAll(labelIndexList);
    }
}
