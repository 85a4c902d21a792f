/*
 * Shows a score picker plus a free-text box and keeps an INpsExChange callback informed. initViews
 * inflates the layout and wires either a row of cell TextViews or the range bar, chosen by
 * isRangeBar. Touches or thumb moves go to setSelectedView, which stores selIndex, marks the
 * selected cell, notifies the callback and refreshes the question and hint text through
 * updateContent. Typing drives showTips, which counts down from 200 characters. The validation
 * methods from ICommentNpsViewListener read selIndex or the range bar index, so a score must be
 * picked before they pass.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.view.rangebar.CommentRangeBar;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

public class CommentNpsView extends LinearLayout implements ICommentNpsViewListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CommentRangeBar rangeBar;
    private EditText et_nps_content;
    private TextView tv_tips;
    private TextView tv_qa;

    private LinearLayout ll_nps_score;
    private LinearLayout ll_nps_cells;
    /**
     * Width in pixels of one score cell, set after the first layout pass; it is 0 until then, and
     * the touch handler ignores touches while it is 0.
     */
    private int cellWidth;
    private INpsExChange iNpsExChange;

    /**
     * -1 means no score chosen yet; checkStatusSilent in cell mode relies on this value.
     */
    private int selIndex = -1;
    private String projectTag;
    /**
     * initViews reads this while running from the constructors, when it is still false, so the
     * cell row is the mode set up at construction.
     */
    private boolean isRangeBar = false;

    public CommentNpsView(Context context) {
        super(context);
        initViews();
    }

    public CommentNpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentNpsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // If a Robust patch supplies this method, the patch runs and the body below is skipped;
        // most methods here start with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.comment_nps_layout, this);
        rangeBar = (CommentRangeBar) findViewById(R.id.rangebar1);
        et_nps_content = (EditText) findViewById(R.id.et_nps_content);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_qa = (TextView) findViewById(R.id.tv_qa);

        ll_nps_score = (LinearLayout) findViewById(R.id.ll_nps_score);
        ll_nps_cells = (LinearLayout) findViewById(R.id.ll_nps_cells);

        if (!isRangeBar) {
            ll_nps_score.setVisibility(View.VISIBLE);
            rangeBar.setVisibility(View.GONE);
            // Posted so it runs after layout, when ll_nps_cells has a real width; for example, a
            // width of 1100 px with 11 cells gives cellWidth 100 and labels 0 to 10.
            ll_nps_score.post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21611, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int width = ll_nps_cells.getWidth();
                    int childCount = ll_nps_cells.getChildCount();
                    cellWidth = width / childCount;
                    TextView childView;
                    for (int i = 0; i < childCount; i++) {
                        childView = (TextView) ll_nps_cells.getChildAt(i);
                        childView.setText(String.valueOf(i));
                        childView.setTextColor(getResources().getColorStateList(R.color.selector_comment_score_item_text_common));
                        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                        // Every cell gets the same width so a touch x position maps straight to an
                        // index.
                        layoutParams.width = cellWidth;
                        layoutParams.height = DimenUtils.dpToPx(getContext(), 35.0F);
                        childView.setLayoutParams(layoutParams);
                    }
                }
            });
            ll_nps_score.setOnTouchListener(new OnTouchListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult paramView = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 21612, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (paramView.isSupported) {
                        return (Boolean) paramView.result;
                    }

                    if (cellWidth == 0) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Integer division maps x to a cell: with cellWidth 100, x = 345 gives 3;
                        // an index past the last cell is dropped by the bounds check in
                        // setSelectedView.
                        int pos = (int) event.getX() / cellWidth;
                        setSelectedView(pos);
                        // Restores the normal question color in case checkStatusStriking turned it
                        // red.
                        tv_qa.setTextColor(getResources().getColor(R.color.main_primary));
                        if (iNpsExChange!=null&&iNpsExChange.getScrollView()!=null){
                            // Keeps the enclosing ScrollView from taking over the gesture while
                            // the finger slides across cells; any other action, such as up or
                            // cancel, releases it again.
                            iNpsExChange.getScrollView().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        if (iNpsExChange!=null&&iNpsExChange.getScrollView()!=null){
                            iNpsExChange.getScrollView().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    // Consumes the event so the following move and up events keep arriving here.
                    return true;
                }

            });

        } else {
            ll_nps_score.setVisibility(View.GONE);
            rangeBar.setVisibility(View.VISIBLE);
            rangeBar.setOnRangeBarChangeListener(new CommentRangeBar.OnRangeBarChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onIndexChangeListener(CommentRangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                    if (PatchProxy.proxy(new Object[]{rangeBar, leftThumbIndex, rightThumbIndex}, this, changeQuickRedirect, false, 21613, new Class[]{CommentRangeBar.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The right thumb carries the score; the left index is not read.
                    setSelectedView(rightThumbIndex);
                    // Index 0 counts as no score here, matching checkStatusSilent in range-bar
                    // mode.
                    if (rightThumbIndex != 0) {
                        tv_qa.setTextColor(getResources().getColor(R.color.main_primary));
                    }
                }

            });
        }

        et_nps_content.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 21614, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Trimmed length, so text made only of spaces clears the tip.
                showTips(s.toString().trim().length());
                if (iNpsExChange != null) {
                    iNpsExChange.onTextChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Negative input skips selection and only refreshes the question and hint.
     */
    private void setSelectedView(int sel) {
        if (PatchProxy.proxy(new Object[]{sel}, this, changeQuickRedirect, false, 21604, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sel < 0) {
            updateContent();
            return;
        }
        if (!isRangeBar) {
            int childCount = ll_nps_cells.getChildCount();
            // A repeated index, common during ACTION_MOVE, only refreshes the text, so the
            // callback fires only on a real change; an index at or past childCount is ignored.
            if (childCount > sel && selIndex != sel) {
                // With selIndex still -1 there is no previous cell to clear.
                if (selIndex >= 0 && selIndex < childCount) {
                    ((TextView) ll_nps_cells.getChildAt(selIndex)).setSelected(false);
                }
                selIndex = sel;
                ((TextView) ll_nps_cells.getChildAt(selIndex)).setSelected(true);
                if (iNpsExChange != null) {
                    iNpsExChange.onIndexChangeListener(selIndex);
                }
            }
        } else {
            // In range-bar mode the callback fires on every in-range call, even when the index is
            // unchanged.
            if (sel < rangeBar.getTickCount()) {
                selIndex = sel;
                if (iNpsExChange != null) {
                    iNpsExChange.onIndexChangeListener(selIndex);
                }
            }
        }
        updateContent();

    }

    private void showTips(int num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 21606, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Zero or negative length clears the tip.
        if (num <= 0) {
            tv_tips.setText("");
        } else if (num >= 200) {
            tv_tips.setText(String.format(getResources().getString(R.string.comment_num_tip05)));
        } else {
            // Below 200 characters the remaining count is formatted in; for example, 150
            // characters gives 50.
            tv_tips.setText(String.format(getResources().getString(R.string.comment_num_tip04), String.valueOf(200 - num)));
        }
        if (iNpsExChange != null) {
            // Passes the shown tip, empty or not, to the callback.
            iNpsExChange.onTipsChanged(tv_tips.getText());
        }
    }

    private void updateContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("jiudian".equals(projectTag)) {
            tv_qa.setText(getContext().getString(R.string.comment_nps_qa2));
            // With no selection selIndex is -1, so hint2 is used as for scores up to 7; scores 8
            // and above get hint3.
            if (selIndex <= 7) {
                et_nps_content.setHint(getContext().getString(R.string.comment_nps_content_hint2));
            } else {
                et_nps_content.setHint(getContext().getString(R.string.comment_nps_content_hint3));
            }
        } else {
            tv_qa.setText(getContext().getString(R.string.comment_nps_qa1));
            et_nps_content.setHint(getContext().getString(R.string.comment_nps_content_hint1));
        }
    }


    @Override
    public boolean checkStatusSilent() {
        PatchProxyResult paramView = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21607, new Class[0], Boolean.TYPE);
        if (paramView.isSupported) {
            return (Boolean) paramView.result;
        }
        if (isRangeBar) {
            // Range-bar mode: a right index of 0 counts as unanswered.
            if (rangeBar.getRightIndex() == 0) {
                return false;
            }
        } else {
            if (selIndex < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean checkStatusStriking(boolean hastoast) {
        PatchProxyResult paramView = PatchProxy.proxy(new Object[]{new Byte(hastoast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21608, new Class[]{boolean.class}, Boolean.TYPE);
        if (paramView.isSupported) {
            return (Boolean) paramView.result;
        }
        boolean bCheckResult = checkStatusSilent();
        // On failure the question turns red, and a toast shows only when hastoast is true.
        if (!bCheckResult) {
            tv_qa.setTextColor(getResources().getColor(R.color.main_red));
            if (hastoast) {
                UiKit.showShortToast("请选择推荐分数", getContext());
            }
        }
        return bCheckResult;
    }

    @Override
    public View getScrollTarget() {
        return tv_qa;
    }

    /**
     * 设置编辑框内容
     */
    public void setNPSContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 21610, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int length = 0;
        // Null or empty content leaves the edit box untouched and reports length 0, which hides
        // the tip.
        if (!TextUtils.isEmpty(content)) {
            // setText fires the TextWatcher, which already calls showTips and onTextChanged; the
            // showTips call below runs again with the same trimmed length.
            et_nps_content.setText(content.trim());
            length = content.trim().length();
        }
        tv_tips.setVisibility(length == 0 ? View.INVISIBLE : View.VISIBLE);
        showTips(length);
    }

    /**
     * 设置项目标志，jiudian，其它，用于区分文言内容
     */
    public void setProjectTag(String projectTag) {
        this.projectTag = projectTag;
    }

    @Override
    public TextView getEditTipsView() {
        return tv_tips;
    }

    @Override
    public EditText getEditText() {
        return et_nps_content;
    }

    public void setRightThumbIndex(int sel) {
        if (PatchProxy.proxy(new Object[]{sel}, this, changeQuickRedirect, false, 21609, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Range-bar mode moves the right thumb and keeps the left thumb at 0.
        if (isRangeBar && sel >= 0 && sel < rangeBar.getTickCount()) {
            selIndex = sel;
            rangeBar.setThumbIndices(0, sel);
        }
        // Runs in both modes; in cell mode this call does the actual selection and callback.
        setSelectedView(sel);
    }

    /**
     * Returns this for chaining; null is allowed, since every use of iNpsExChange checks for it.
     */
    public CommentNpsView setiNpsExChange(INpsExChange iNpsExChange) {
        this.iNpsExChange = iNpsExChange;
        return this;
    }

    /**
     * Callbacks to the host: score index, tip text, edited text, and the ScrollView used for touch
     * interception, which may be null.
     */
    public interface INpsExChange {
        void onIndexChangeListener(int sel);

        void onTipsChanged(CharSequence tips);

        void onTextChanged(CharSequence s);

        ScrollView getScrollView();
    }
}
