/*
 * Lays out text labels from a LabelAdapter in horizontal rows, starting a new row when the summed
 * label widths reach the screen-based row width. It keeps one selected label and can fold rows
 * beyond a maximum behind an arrow icon that toggles them. Callers set the adapter, listeners, row
 * limit and default position, then call notifyDataSetChanged, which rebuilds all rows through
 * refreshLabelView. Label views are cached by position in viewMap and reused across rebuilds, so
 * their selected state carries over. A label click goes through onClick and setOnClick to update
 * the selection and notify the listener; the icon switches between showMoreRowLabel and
 * hideRowLabel.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.LabelAttributes;
import com.qualerel.utils.ui.DimenUtils;

/**
 * 标签组件
 * 通过设置适配器，显示标签，点击标签，显示隐藏更多栏
 */
public class LabelViewLayout extends LinearLayout implements View.OnClickListener, Drawable.Callback {
    /**
     * 适配器
     */
    private LabelAdapter mLabelAdapter;
    /**
     * 每行标签容器的布局参数
     */
    private android.widget.LinearLayout.LayoutParams mLabelRowParentParams = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * 标签view的布局参数
     */
    private android.widget.LinearLayout.LayoutParams mLabelParams = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * 当前选择的位置
     */
    private int mSelectedPosition = -1;
    /**
     * 默认选择的位置
     */
    private int mDefaultPosition = -1;
    /**
     * 最多显示几行标签
     */
    private int mMaxRow = 1;
    /**
     * 是否已展开更多标签
     */
    private boolean mShowMoreLabel = false;
    /**
     * “更多”图标能否点击
     */
    private boolean mCanClickMoreImage = true;
    /**
     * 是否隐藏“更多”图标
     */
    private boolean mHideMoreImage = false;
    /**
     * 是否尚未应用默认选中位置
     */
    private boolean isFirst = true;
    /**
     * 是否展开更多标签,比 mShowMoreLabel 优先级高，为了保留原 mShowMoreLabel 逻辑
     */
    private boolean mOpenMore = false;
    /**
     * 标签本身是否可重复点中
     */
    private boolean mLabelCanRepeatClick = false;
    /**
     * 标签属性
     */
    private LabelAttributes mLabelAttributes = new LabelAttributes();
    /**
     * 屏幕宽度
     */
    private int mWidth;
    /**
     * 点击事件
     */
    private OnLabelClickListener mOnLabelClickListener;
    /**
     * 标签属性监听器
     */
    private LabelAttributesListener mLabelAttributesListener;
    /**
     * “更多”命令位置的图片，会根据是否展开状态设置图片
     */
    private ImageView mImageView;
    /**
     * “更多”标签位置监听器
     */
    private OnMoreIconClickListener mOnMoreIconClickListener;
    /**
     * key=标签位置，value=TextView
     */
    private SparseArray<View> viewMap = new SparseArray<View>();

    /**
     * 标签展示的接口
     */
    public interface LabelAdapter {
        /**
         * 展示多少标签
         */
        int getCount();

        /**
         * 取出标签处的字符串,为getText(position)
         */
        CharSequence getLabelString(int i);
    }

    /**
     * 获取某个标签的属性，不提供的话，使用预设的标签属性
     * return null时,默认采用初始的属性
     */
    public interface LabelAttributesListener {
        /**
         * Returning null for a position makes getLabelAttributes fall back to the shared
         * mLabelAttributes.
         */
        LabelAttributes getLabelAttributes(int i);
    }

    /**
     * 标签点击事件监听器
     */
    public interface OnLabelClickListener {
        /**
         * @param position The position of the view in the adapter.
         */
        void onLabelClick(View parent, int position);
    }

    /**
     * “更多”标签位置监听器
     */
    public interface OnMoreIconClickListener {
        /**
         * Runs before the rows are expanded or collapsed, and only while mCanClickMoreImage is
         * true.
         */
        void onClick(View parent);
    }

    public LabelViewLayout(Context context) {
        super(context);
        initViews();
    }

    public LabelViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public LabelViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until refreshLabelView finds at least one label.
        setVisibility(View.GONE);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // mWidth is the whole display width in pixels, not this view's measured width, so row
        // wrapping assumes the layout spans the screen.
        mWidth = dm.widthPixels;

        mLabelRowParentParams.setMargins(0, 0, 0, 0);
        mLabelParams.setMargins(0, 0, 0, 0);
        // Runs after the margins are zeroed, because it writes the row top margin and label side
        // margins into these same params objects.
        setDefaultAttributes();
    }

    /**
     * 消费所有触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the layout itself, so events don't fall through to
        // views behind it; labels and the icon still handle their own clicks.
        return true;
    }

    /**
     * 创建标签的布局
     * 此布局是一行标签的容器，防止过多横向超出屏幕
     */
    private LinearLayout createRowContainer() {
        LinearLayout horizontalLay = new LinearLayout(getContext());
        horizontalLay.setOrientation(LinearLayout.HORIZONTAL);
        return horizontalLay;
    }

    /**
     * 显示所有标签行，并将箭头切换为向上
     */
    private void showMoreRowLabel() {
        // Every child becomes visible, including the icon, which reverses the rows hidden by
        // refreshLabelView or hideRowLabel.
        int size = this.getChildCount();
        for (int i = 0; i < size; i++) {
            View row = this.getChildAt(i);
            row.setVisibility(View.VISIBLE);
        }

        mImageView.setImageResource(R.drawable.arrow_list_common_up);
        mShowMoreLabel = true;
    }

    /**
     * 隐藏超出最大行数的标签行，并将箭头切换为向下
     */
    private void hideRowLabel() {
        int size = this.getChildCount();
        // The last child is skipped because refreshLabelView adds the icon after all rows.
        size--;// 去除图片对象
        // Starting at mMaxRow keeps the first mMaxRow rows; with mMaxRow 1 and three rows plus the
        // icon, children 1 and 2 are hidden.
        for (int i = mMaxRow; i < size; i++) {
            View row = this.getChildAt(i);
            row.setVisibility(View.GONE);
        }

        mImageView.setImageResource(R.drawable.arrow_list_common_down);
        mShowMoreLabel = false;
    }

    /**
     * 创建标签view对象，已创建过的会从原父容器移除后复用
     * LabelAttributesListener 不为 null，每个标签都会被遍历属性，效率低
     */
    private TextView createLabelView(int position) {

        // Attributes are resolved on every call, even when a cached view is reused and they are
        // not applied again.
        LabelAttributes labelAttributes = getLabelAttributes(position);// 获取标签属性

        // removeAllViews in refreshLabelView drops the rows but the cached labels stay inside
        // them, so a reused label is detached here before it can be added to a new row.
        LabelTextView labelTextView = (LabelTextView) viewMap.get(position);
        if (labelTextView == null) {
            labelTextView = new LabelTextView(getContext());
            // Only new views get attributes; a reused view keeps the ones set when it was created.
            labelTextView.setAttributes(labelAttributes);
        } else {
            ((LinearLayout) labelTextView.getParent()).removeView(labelTextView); // remove from parent view
        }

        return labelTextView;
    }

    /**
     * 处理文字标签点击事件
     *
     * @param position 标签位置
     */
    private void setOnClick(View parent, int position) {
        // With repeat clicks off, clicking the selected label does nothing; with them on, the
        // listener fires on each click and this path never changes the selection.
        if (!mLabelCanRepeatClick) {// 标签不能重复点击
            if (position != mSelectedPosition) {// 非选中位置
                setSelected(position);
                /* 监听器处理 */
                if (mOnLabelClickListener != null) {
                    mOnLabelClickListener.onLabelClick(parent, position);
                }
            }
        } else {// 标签能够重复点击
            if (mOnLabelClickListener != null) {
                mOnLabelClickListener.onLabelClick(parent, position);
            }
        }
    }

    /**
     * 获取标签属性，
     * 创建每个标签的属性都会进行这个方法的判断，涉及效率
     */
    private LabelAttributes getLabelAttributes(int position) {
        LabelAttributes labelAttributes = null;
        if (mLabelAttributesListener != null) {
            // Called once per label on every refresh when a listener is set.
            labelAttributes = mLabelAttributesListener.getLabelAttributes(position);
        }
        if (labelAttributes == null) {
            labelAttributes = mLabelAttributes;
        }
        return labelAttributes;
    }

    /**
     * 更多 图标
     */
    @SuppressWarnings("deprecation")
    private ImageView createMoreIcon() {
        ImageView moreIcon = new ImageView(getContext());
        moreIcon.setPadding(
                DimenUtils.dpToPx(getContext(), 10),
                DimenUtils.dpToPx(getContext(), 10),
                DimenUtils.dpToPx(getContext(), 10),
                DimenUtils.dpToPx(getContext(), 10));
        // Starts hidden; refreshLabelView shows it only when rows exceed mMaxRow.
        moreIcon.setVisibility(View.GONE);
        moreIcon.setImageResource(R.drawable.arrow_list_common_down);
        moreIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When clicks are disabled, both the listener and the toggle are skipped.
                if (!mCanClickMoreImage) return;
                if (mOnMoreIconClickListener != null) {
                    mOnMoreIconClickListener.onClick(v);
                }

                if (!mShowMoreLabel) {
                    showMoreRowLabel();
                } else {
                    hideRowLabel();
                }
            }
        });

        return moreIcon;
    }

    /**
     * 默认的标签按钮背景
     */
    @SuppressWarnings("deprecation")
    private Drawable getBackGroundDrawable() {
        // 设置自定义的背景
        StateListDrawable backGroundDrawable = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // gradientDrawable is the highlighted look for selected, pressed and focused;
        // gradientDrawable2 is the plain look.
        gradientDrawable.setStroke(DimenUtils.dpToPx(getContext(), 1f), getResources().getColor(R.color.main_green));
        gradientDrawable.setCornerRadius(DimenUtils.dpToPx(getContext(), 1f));  // 圆角
        gradientDrawable.setColor(getResources().getColor(R.color.comment_label_selector_background));

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setStroke(DimenUtils.dpToPx(getContext(), 1f), getResources().getColor(R.color.main_line));
        gradientDrawable2.setCornerRadius(DimenUtils.dpToPx(getContext(), 1f));
        gradientDrawable2.setColor(getResources().getColor(R.color.main_white));

        // A StateListDrawable uses the first entry that matches, so the empty state set has to
        // come last or it would match every state.
        backGroundDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
        backGroundDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);
        backGroundDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
        backGroundDrawable.addState(new int[]{}, gradientDrawable2);

        return backGroundDrawable;
    }

    /**
     * 创建颜色选择器
     * 包含 _selected, _pressed 和默认状态
     */
    private ColorStateList createColorStateList(int normal, int pressedColor) {
        // Colors pair with stateSet rows in order, so selected and pressed get pressedColor and
        // the empty set gives normal; setAttributes passes selectedTextColor as pressedColor.
        int[] colorChoices = new int[]{pressedColor, pressedColor, normal};
        int[][] stateSet = new int[][]{
                new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        return new ColorStateList(stateSet, colorChoices);
    }

    /**
     * 计算单个标签所占宽度，需要根据TextView和LabelView的属性计算
     */
    private float measureLabelWidth(TextView textView) {
        // Width is trimmed text width plus the view's side padding plus mLabelParams side margins;
        // e.g. 60 px text, padding 5 + 5 and margins 5 + 5 give 80.
        float textStrWidth = textView.getPaint().measureText(textView.getText().toString().trim());
        float strWidth = textStrWidth + textView.getPaddingRight() + textView.getPaddingLeft();
        return strWidth + mLabelParams.leftMargin + mLabelParams.rightMargin;
    }


    /**
     * 根据宽度将标签分行展示，超出最大行数时显示“更多”图标
     */
    private void refreshLabelView() {
        if (mLabelAdapter == null) {
            // Without an adapter nothing is cleared, so the previous rows stay.
            return;
        }

        /* 初始化，计算得到整个标签一行宽度 */
        removeAllViews();

        float lastXPoint = 0;// 上个位置的X坐标

        // E.g. a 1080 px screen with no padding or margins gives 1080; the padding set later in
        // this method changes the result of the next refresh.
        int labelViewLayWidth =
                (mWidth - getPaddingLeft() - getPaddingRight() - mLabelRowParentParams.leftMargin - mLabelRowParentParams.rightMargin);// 一行标签可用的最大宽度

        int totalLabelCount = mLabelAdapter.getCount();// 标签的个数
        int row = 1;//行数

        // The first row is added even when there are no labels.
        LinearLayout horizontalLay = createRowContainer();
        addView(horizontalLay, mLabelRowParentParams);

        // The icon is created once and re-added on later refreshes, since removeAllViews has
        // detached it.
        if (mImageView == null) {
            mImageView = createMoreIcon();
        }

        /* 展示标签 */
        for (int i = 0; i < totalLabelCount; i++) {

            CharSequence labelStr = mLabelAdapter.getLabelString(i);// 取出标签文字

            // 创建标签
            TextView labelTextView = createLabelView(i);
            labelTextView.setText(labelStr);
            // The index is stored as a decimal string, which onClick parses back.
            labelTextView.setTag(R.id.comment_id_label, String.valueOf(i));
            labelTextView.setOnClickListener(this);

            // The running total already includes this label before the row check.
            lastXPoint = lastXPoint + measureLabelWidth(labelTextView);// 累加最终的X位置

            // When the total reaches the row width, the label starts a new row and the total
            // restarts at its own width; with width 1080 and 400 px labels, totals go 400, 800,
            // 1200, so the third label opens row 2 at 400.
            if (lastXPoint >= labelViewLayWidth) {
                // 更换到下一行展现时，均用标签容器
                horizontalLay = createRowContainer();
                addView(horizontalLay, mLabelRowParentParams);

                row++;// 切换到下一行

                lastXPoint = measureLabelWidth(labelTextView);
            }

            /* 隐藏超出的控件 */
            if (row > mMaxRow) {
                if (!mShowMoreLabel) {// 未展开更多
                    if (!mOpenMore)
                        mOpenMore = (i <= mDefaultPosition);// 根据是否是默认选中以前的展示更多标签

                    // Only shown when a row overflows and hideMoreLabel has not been called.
                    mImageView.setVisibility(mHideMoreImage ? View.GONE : View.VISIBLE);
                    horizontalLay.setVisibility(View.GONE);
                }
            }
            // Entries for positions past a smaller new count stay in the cache.
            viewMap.put(i, labelTextView);// 用一个map来保存已经创建过的位置

            /* 添加标签 */
            horizontalLay.addView(labelTextView, mLabelParams);
        }

        /* 超出最大行数且未隐藏时，添加“更多”图标 */
        if (mImageView != null && row > mMaxRow && !mHideMoreImage) {
            // Without the icon, padding of 5 dp left and 10 dp bottom is applied instead.
            addView(mImageView);
        } else {
            // 无“更多”图标时设置内边距
            setPadding(DimenUtils.dpToPx(getContext(), 5),
                    0,
                    0,
                    DimenUtils.dpToPx(getContext(), 10));
        }

        if (mOpenMore) {// 是否展开更多
            // Expands after all rows exist, then resets the flag so the next refresh starts
            // collapsed unless it latches again.
            showMoreRowLabel();
            mOpenMore = false;
        }

        /* 标签个数为0时，不显示整体控件,防止设置padding展示底边距 */
        setVisibility(totalLabelCount == 0 ? View.GONE : View.VISIBLE);

        if (isFirst) {
            // The default selection is applied once per setDefaultPosition call; later refreshes
            // leave the selection the views already hold.
            setSelected(mDefaultPosition);
            isFirst = false;
        }
    }

    /**
     * 设置默认值，一般用于直接显示在界面中
     */
    public void setDefaultAttributes() {
        // These margins and label paddings are raw pixels, and textSize 30 is pixels too because
        // setAttributes uses COMPLEX_UNIT_PX.
        mLabelRowParentParams.topMargin = 10;
        mLabelParams.rightMargin = 5;
        mLabelParams.leftMargin = 5;
        mLabelAttributes.left = 5;
        mLabelAttributes.right = 5;
        mLabelAttributes.top = 5;
        mLabelAttributes.bottom = 5;

        mLabelAttributes.textColor = getResources().getColor(R.color.comment_label_text_color);
        mLabelAttributes.selectedTextColor = getResources().getColor(R.color.main_white);
        mLabelAttributes.textSize = 30;
        // One template drawable is kept; setAttributes gives each label its own copy.
        mLabelAttributes.backGroundDrawable = getBackGroundDrawable();
    }

    public void setLabelRowAttributes(android.widget.LinearLayout.LayoutParams params) {
        // The new object is used from the next refresh; setDefaultAttributes would write into it.
        this.mLabelRowParentParams = params;
    }

    public void setLabelAttributes(android.widget.LinearLayout.LayoutParams params) {
        this.mLabelParams = params;
    }

    /**
     * 设置适配器
     */
    public void setLabelAdapter(LabelAdapter adapter) {
        // Nothing is rebuilt until notifyDataSetChanged is called.
        this.mLabelAdapter = adapter;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.mOnLabelClickListener = listener;
    }

    public void setOnMoreIconClickListener(OnMoreIconClickListener listener) {
        this.mOnMoreIconClickListener = listener;
    }

    public void setLabelAttributesListener(LabelAttributesListener listener) {
        this.mLabelAttributesListener = listener;
    }

    /**
     * 隐藏“更多”图标
     */
    public void hideMoreLabel() {
        // No method clears this flag; it takes effect on the next refresh.
        this.mHideMoreImage = true;
    }

    /**
     * 设置“更多”图标能否点击
     */
    public void setShowMoreLabel(boolean showLabel) {
        // Despite the name, this only enables or disables clicks on the icon.
        this.mCanClickMoreImage = showLabel;
    }

    /**
     * 显示最大行数
     */
    public void setMaxRow(int max) {
        // Rows count from 1, so 1 keeps only the first row visible while collapsed.
        this.mMaxRow = max;
    }

    /**
     * 设置默认选中位置
     */
    public void setDefaultPosition(int defaultPosition) {
        // Resetting isFirst makes the next refresh apply the new default.
        this.isFirst = true;
        this.mDefaultPosition = defaultPosition;
    }

    /**
     * 标签能否重复选中，默认不能
     */
    public void setLabelCanRepeatClick(boolean canRepeatClick) {
        this.mLabelCanRepeatClick = canRepeatClick;
    }

    /**
     * 自添加Label
     */
    public class LabelTextView extends TextView {
        private Paint mPaint;

        public LabelTextView(Context context) {
            super(context);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(getResources().getColor(R.color.comment_label_text_color));
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.STROKE);
        }

        /**
         * 绘制目标对象
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }


        /**
         * 设置TextView的属性
         */
        public void setAttributes(LabelAttributes labelAttributes) {
            // Single line with an end ellipsis, so a label never wraps inside itself.
            setSingleLine();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, labelAttributes.textSize);
            setEllipsize(TextUtils.TruncateAt.END);// 超出部分显示省略号
            setTextColor(createColorStateList(labelAttributes.textColor, labelAttributes.selectedTextColor));// 存在选择后的颜色
            Drawable backGroundDrawable = labelAttributes.backGroundDrawable;
            if (backGroundDrawable != null) {
                Drawable.ConstantState state = backGroundDrawable.getConstantState();
                // newDrawable plus mutate gives each label its own drawable state, so selecting
                // one label doesn't light up others built from the same template; with no constant
                // state the drawable itself is shared.
                setBackgroundDrawable(state != null ? state.newDrawable(getResources()).mutate() : backGroundDrawable);
                // Centering is applied only when a background is given.
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
            setPadding(labelAttributes.left, labelAttributes.top, labelAttributes.right, labelAttributes.bottom);
        }
    }

    /**
     * 重新设置标签数据
     */
    public void notifyDataSetChanged() {
        refreshLabelView();
    }

    /**
     * 取消所有选中状态，并设置选中位置，
     * position 为 -1 时不做处理
     *
     * @param position 选中的位置
     */
    public void setSelected(int position) {
        // -1 means no selection and leaves the current one unchanged.
        if (position == -1) return;

        View view = null;
        // Only cached views change, so a call before the first refresh just records
        // mSelectedPosition.
        view = viewMap.get(position);
        if (view != null)
            view.setSelected(true);

        // Clears every other cached label up to the adapter's count, so the adapter must be set.
        for (int i = 0; i < mLabelAdapter.getCount(); i++) {
            if (i != position) {
                view = viewMap.get(i);
                if (view != null)
                    view.setSelected(false);
            }
        }
        // Recorded even when no view exists, so setOnClick treats that position as already
        // selected.
        mSelectedPosition = position;
    }

    @Override
    public void onClick(View v) {
        int position = 0;
        try {
            // The tag is the index written by refreshLabelView.
            position = Integer.parseInt(v.getTag(R.id.comment_id_label).toString());
        } catch (Exception ex) {
        }

        // The clicked label is what the listener receives as its parent argument.
        setOnClick(v, position);
    }
}
