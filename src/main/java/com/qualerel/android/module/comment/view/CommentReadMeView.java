/*
 * Wraps an agreement row inside a caller-supplied parent view: a checkbox, the layout around it
 * and a label whose trailing phrase is a clickable link to the image rules page. Tapping the
 * layout or the label toggles the checkbox. Each check change is passed on to the checked-change
 * listener held by the ICommentReadMeListener given to setListener. Before submitting, callers ask
 * isAgreed or checkAgreed, and checkAgreed turns the label red when agreement is missing.
 * showChooseDialog offers a confirm dialog whose right button flips the box through the label and
 * then runs the caller's callback.
 */
package com.qualerel.android.module.comment.view;

import android.app.Activity;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.listener.ICommentReadMeListener;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.utils.string.style.StyleString;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;

public class CommentReadMeView {
    private final String imageRuleUrl = "https://app.example/h5/CommonProvisions/ImgUseRule";

    private Activity activity;
    /** 父容器 */
    private View parentView;

    /** Readme的LinearLayout部分 */
    private LinearLayout readMeLayout;
    /** Readme的多选按钮 */
    public CheckBox readMeCheckBox;
    /** Readme的"我理解并接受点评 图片使用规则"文字 */
    private TextView readMeTextView;
    /** Readme监听器 */
    private ICommentReadMeListener listener;

    /**
     * The three views are looked up at once, so parentView must already contain the readme layout,
     * checkbox and label ids.
     */
    public CommentReadMeView(Activity mActivity, View parentView) {
        this.activity = mActivity;
        this.parentView = parentView;
        initView();
    }

    private void initView() {
        readMeLayout = parentView.findViewById(R.id.ll_comment_readme);
        readMeCheckBox = parentView.findViewById(R.id.cb_comment_readme);
        readMeTextView = parentView.findViewById(R.id.tv_comment_readme);

        // Runs before the change listener is attached, so resetting to unchecked notifies nobody.
        readMeCheckBox.setChecked(false);

        // Both the row and the label toggle the box, so a tap anywhere on the row changes
        // agreement.
        readMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readMeCheckBox.setChecked(!readMeCheckBox.isChecked());
            }
        });

        readMeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readMeCheckBox.setChecked(!readMeCheckBox.isChecked());
            }
        });

        readMeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking recolours the label to the primary colour; unchecking leaves the
                // colour unchanged, and red only comes from updateTextColor.
                if (isChecked) {
                    readMeTextView.setTextColor(activity.getResources().getColor(R.color.main_primary));
                }
                // The event is forwarded only when both the wrapper and its inner listener exist;
                // otherwise the change only shows in the UI.
                if (listener != null && listener.getListener() != null) {
                    listener.getListener().onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        // The label is a plain prefix followed by a styled clickable segment.
        StringFormatBuilder builder = new StringFormatBuilder();
        builder.appendString("我理解并接受点评 ");
        StyleString item = new StyleString(activity, "图片使用规则");
        item.clickable(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tracking needs the project tag from the listener, so it is skipped without one,
                // but the rules page still opens.
                if (listener != null) {
                    Track.getInstance(activity).trackActivity(activity, "a_1080", "^tupianshiyongrule^" + listener.getProjectTag() + "^");
                }
                URLBridge.createOuterRouter("https://app.example/h5/CommonProvisions/ImgUseRule").open(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.main_link));
                ds.setUnderlineText(false);
            }
        });
        builder.appendStyle(item);
        readMeTextView.setText(builder.getSpanned());
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        readMeTextView.setMovementMethod(new LinkMovementMethod());
    }

    /**
     * 刷新readMe文字的颜色：已同意为主色，未同意为红色。
     */
    public void updateTextColor() {
        readMeTextView.setTextColor(activity.getResources().getColor(isAgreed()?R.color.main_primary : R.color.main_red));
    }

    public View getParentView(){
        return parentView;
    }

    /**
     * A GONE row counts as agreed, so hiding it through setListener or setVisibility waives the
     * checkbox; INVISIBLE still requires it to be ticked.
     */
    public boolean isAgreed() {
        return parentView.getVisibility() == View.GONE || readMeCheckBox.isChecked();
    }

    /**
     * Returns the same value as isAgreed and recolours only on failure, so a passing check leaves
     * the label colour alone.
     */
    public boolean checkAgreed() {
        boolean isAgreed = isAgreed();
        if (!isAgreed) {
            updateTextColor();
        }
        return isAgreed;
    }

    /**
     * A null listener is ignored, which keeps any earlier listener and the current visibility;
     * otherwise the row takes the visibility the listener reports.
     */
    public void setListener(ICommentReadMeListener listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
        parentView.setVisibility(listener.getVisibility());
    }

    /**
     * The current checked state is re-sent after the visibility change, so the listener can
     * re-evaluate even though the box itself did not change.
     */
    public void setVisibility(int visibility) {
        parentView.setVisibility(visibility);
        if (listener != null && listener.getListener() != null) {
            listener.getListener().onCheckedChanged(readMeCheckBox, readMeCheckBox.isChecked());
        }
    }

    public interface ChooseCallback {
        public void right();
    }

    /**
     * The tip view is built in code: centred, padded 10/25/10/15 dp, with line spacing 1.2 and a
     * transparent highlight so tapping the link shows no highlight box.
     */
    public void showChooseDialog(final Activity activity, final ChooseCallback callback) {
        TextView tipView = new TextView(activity);
        tipView.setTextAppearance(activity, R.style.tv_list_primary_style);
        tipView.setPadding(DimenUtils.dpToPx(activity, 10f), DimenUtils.dpToPx(activity, 25f),
                DimenUtils.dpToPx(activity, 10f), DimenUtils.dpToPx(activity, 15f));
        tipView.setGravity(Gravity.CENTER);
        tipView.setMovementMethod(new LinkMovementMethod());
        tipView.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        tipView.setLineSpacing(0, 1.2f);

        StringFormatBuilder builder = new StringFormatBuilder();
        builder.appendString("发表点评则同意");
        StyleString item = new StyleString(activity, "图片规则");
        item.clickable(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                URLBridge.createOuterRouter("https://app.example/h5/CommonProvisions/ImgUseRule").open(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.main_link));
                ds.setUnderlineText(false);
            }
        });
        builder.appendStyle(item);
        tipView.setText(builder.getSpanned());

        // The right button calls performClick on the label, which toggles the checkbox (unchecked
        // becomes checked, checked becomes unchecked), before invoking callback.right().
        CommonDialogFactory.createDialogWithView(activity, tipView).left("再想想").right("发表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readMeTextView.performClick();
                callback.right();
            }
        }).show();
    }
}
