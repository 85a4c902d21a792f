/*
 * Lays out the privacy dialog's buttons as a LinearLayout. init reads a PrivacyDialogBuilder,
 * creates an agree, a disagree and an optional close TextView, and hands each to a setter that
 * copies text, background, color and size from the builder and installs a click handler. Each
 * handler dismisses the passed Dialog first and then calls the builder's listener for that button,
 * so listeners run with the dialog already closed. The builder's ButtonType picks which button
 * comes first, and its ButtonStyle picks horizontal or vertical arrangement, padding and divider
 * size.
 */
package com.fenvadex.tct.hegui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.tct.hegui.R;
import com.fenvadex.tct.hegui.utils.DensityUtil;

public class ButtonView extends LinearLayout {
    /**
     * Read by every PatchProxy.proxy check in this class to decide whether a patch takes over the
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ButtonView(Context context) {
        super(context);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ButtonView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    //设置关闭按钮显示的各种属性
    private void setCloseView(TextView textView, PrivacyDialogBuilder builder, Dialog dialog) {
        // When the patch check reports isSupported, the method returns at once and the close
        // button keeps its defaults.
        if (PatchProxy.proxy(new Object[]{textView, builder, dialog}, this, changeQuickRedirect, false, 16869, new Class[]{TextView.class, PrivacyDialogBuilder.class, Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null close text means no close button, so nothing is styled or wired here.
        // init makes the same check before adding the view, so the two checks must stay in step.
        if (!TextUtils.isEmpty(builder.getCloseBtnText())) {
            textView.setText(builder.getCloseBtnText());
            // Background, color and size are applied only when positive, so the builder's default
            // of 0 keeps the TextView's own look. The color value is a color resource id resolved
            // through getColor, not an ARGB value.
            if (builder.getCloseBtnBackground() > 0) {
                textView.setBackground(getContext().getResources().getDrawable(builder.getCloseBtnBackground()));
            }
            if (builder.getCloseBtnTextColor() > 0) {
                textView.setTextColor(getContext().getResources().getColor(builder.getCloseBtnTextColor()));
            }
            if (builder.getCloseBtnTextSize() > 0) {
                // TextView.setTextSize(float) reads the value as sp, so a size of 14 becomes 14
                // sp.
                textView.setTextSize(builder.getCloseBtnTextSize());
            }
            textView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // Every enter call must be paired with onClickEventExit, which is why the
                    // early patch return below also calls exit.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16872, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The dialog is dismissed before the listener runs, so a listener sees it
                    // already closed. A null dialog only skips the dismiss.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (builder.getCloseBtnListener() != null) {
                        builder.getCloseBtnListener().onClick(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    //设置不同意按钮显示的各种属性
    private void setDisAgreeView(TextView textView, PrivacyDialogBuilder builder, Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{textView, builder, dialog}, this, changeQuickRedirect, false, 16870, new Class[]{TextView.class, PrivacyDialogBuilder.class, Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the close button, this text is set with no emptiness check, so a null text leaves
        // the button blank but still added.
        textView.setText(builder.getDisAgreeBtnText());
        if (builder.getDisAgreeBtnBackground() > 0) {
            textView.setBackground(getContext().getResources().getDrawable(builder.getDisAgreeBtnBackground()));
        }
        if (builder.getDisAgreeBtnTextColor() > 0) {
            textView.setTextColor(getContext().getResources().getColor(builder.getDisAgreeBtnTextColor()));
        }
        if (builder.getDisAgreeBtnTextSize() > 0) {
            textView.setTextSize(builder.getDisAgreeBtnTextSize());
        }
        textView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16873, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (builder.getDisAgreeBtnListener() != null) {
                    builder.getDisAgreeBtnListener().onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //设置同意按钮显示的各种属性
    private void setAgreeView(TextView textView, PrivacyDialogBuilder builder, Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{textView, builder, dialog}, this, changeQuickRedirect, false, 16871, new Class[]{TextView.class, PrivacyDialogBuilder.class, Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is installed before styling here; the styling steps only touch appearance,
        // so the order has no effect.
        textView.setText(builder.getAgreeBtnText());
        textView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16874, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (builder.getAgreeBtnListener() != null) {
                    builder.getAgreeBtnListener().onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (builder.getAgreeBtnBackground() > 0) {
            textView.setBackground(getContext().getResources().getDrawable(builder.getAgreeBtnBackground()));
        }
        if (builder.getAgreeBtnTextColor() > 0) {
            textView.setTextColor(getContext().getResources().getColor(builder.getAgreeBtnTextColor()));
        }
        if (builder.getAgreeBtnTextSize() > 0) {
            textView.setTextSize(builder.getAgreeBtnTextSize());
        }
    }

    //初始化，设置按钮属性与设置监听
    public void init(PrivacyDialogBuilder builder, Dialog dialog) {
        // Each call appends a new set of child views, so call it once per ButtonView.
        if (PatchProxy.proxy(new Object[]{builder, dialog}, this, changeQuickRedirect, false, 16868, new Class[]{PrivacyDialogBuilder.class, Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // yesBtn and noBtn are only positional slots (first and second); which one shows agree
        // depends on ButtonType below.
        TextView yesBtn = new TextView(getContext());
        yesBtn.setGravity(Gravity.CENTER);
        View divider = new View(getContext());
        TextView noBtn = new TextView(getContext());
        noBtn.setGravity(Gravity.CENTER);
        View closeDivider = new View(getContext());
        TextView closeBtn = new TextView(getContext());
        closeBtn.setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 lets the two main buttons split the row equally in horizontal
        // mode; vertical mode replaces it with MATCH_PARENT.
        int width = 0;
        int height;
        // One pixel is the thin line width used when the horizontal style draws a divider.
        int dividerWidth = 1;
        int dividerHeight;

        // NO2YES puts disagree in the first slot (left or top) and agree in the second. Any other
        // value, including a null type never set on the builder, takes the YES2NO order.
        if (builder.getButtonType() == PrivacyDialog.ButtonType.NO2YES) {
            setDisAgreeView(yesBtn, builder, dialog);
            setAgreeView(noBtn, builder, dialog);
            setCloseView(closeBtn, builder, dialog);
        } else {
            setAgreeView(yesBtn, builder, dialog);
            setDisAgreeView(noBtn, builder, dialog);
            setCloseView(closeBtn, builder, dialog);
        }

        // A null ButtonStyle takes the else branch, so an unset style gives the vertical
        // arrangement.
        if (builder.getButtonStyle() == PrivacyDialog.ButtonStyle.Horizontal) {
            setOrientation(HORIZONTAL);
            if (builder.isDivider()) {
                // With a divider, the 1 px wide, 50 dp tall view gets the divider color. Without
                // one, the view stays uncolored and is widened to 12 dp so it works as a gap, and
                // side and bottom padding are added.
                divider.setBackgroundColor(getContext().getResources().getColor(R.color.hegui_divider));
            } else {
                // 无分割线时用间距隔开按钮
                dividerWidth = DensityUtil.dip2px(getContext(), 12f);
                setPadding(DensityUtil.dip2px(getContext(), 20f), 0, DensityUtil.dip2px(getContext(), 20f), DensityUtil.dip2px(getContext(), 16f));
            }
            height = DensityUtil.dip2px(getContext(), 50f);
            dividerHeight = DensityUtil.dip2px(getContext(), 50f);
        } else {
            setOrientation(VERTICAL);
            height = DensityUtil.dip2px(getContext(), 50f);
            setPadding(DensityUtil.dip2px(getContext(), 20f), 0, DensityUtil.dip2px(getContext(), 20f), DensityUtil.dip2px(getContext(), 16f));
            // In vertical mode the divider views get zero height and take no space, while each
            // button spans the full width at 50 dp tall.
            dividerWidth = LayoutParams.MATCH_PARENT;
            dividerHeight = 0;
            width = LayoutParams.MATCH_PARENT;
        }

        // One LayoutParams object is shared by both main buttons. The close button is given none,
        // so addView supplies the layout's generated defaults.
        LinearLayout.LayoutParams params = new LayoutParams(width, height);
        params.weight = 1;
        yesBtn.setLayoutParams(params);
        noBtn.setLayoutParams(params);

        divider.setLayoutParams(new LayoutParams(dividerWidth, dividerHeight));
        closeDivider.setLayoutParams(new LayoutParams(dividerWidth, dividerHeight));

        // Children are added in slot order: first button, divider, second button, then optionally
        // a second divider and the close button.
        addView(yesBtn);
        addView(divider);
        addView(noBtn);

        if (!TextUtils.isEmpty(builder.getCloseBtnText())) {
            addView(closeDivider);
            addView(closeBtn);
        }

    }
}
