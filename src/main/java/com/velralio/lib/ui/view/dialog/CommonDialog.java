/*
 * Builds a centred alert-style dialog in code: an optional title, a message, and a row of equally
 * wide buttons separated by thin dividers, all on a rounded white card. createDialog stores the
 * texts and listeners through setupDialog, and createContentView later reads those fields to build
 * the views. Each button dismisses the dialog before calling its own listener. setContentTextColor
 * and setContentGravity act on the message view only after createContentView has created it.
 */
package com.velralio.lib.ui.view.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.te.proxy.R;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.base.utils.DensityUtil;
import com.velralio.lib.ui.view.base.ElongBaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * @ClassName: CommonDialog
 * @Description: 通用dialog
 */

public class CommonDialog extends ElongBaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] buttonTexts;
    private String title;
    private String content;

    private View.OnClickListener[] buttonListeners;

    /**
     * Null until createContentView runs; the two content setters check for this.
     */
    private TextView contentView;

    /**
     * Static factory: the dialog is built with the no-argument constructor and configured by
     * setupDialog, with buttonTexts and buttonListeners paired by index.
     */
    public static CommonDialog createDialog(Context context, String title, String content, String[] buttonTexts, View.OnClickListener[] buttonListeners) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, title, content, buttonTexts, buttonListeners}, null, changeQuickRedirect, true, 6711, new Class[]{Context.class, String.class, String.class, String[].class,
                View.OnClickListener[].class}, CommonDialog.class);
        if (proxyResult.isSupported) {
            return (CommonDialog) proxyResult.result;
        }
        CommonDialog dialog = new CommonDialog();
        dialog.setupDialog(context, title, content, buttonTexts, buttonListeners);
        return dialog;
    }

    private void setupDialog(Context context, String title, String content, String[] buttonTexts, View.OnClickListener[] buttonListeners) {
        if (PatchProxy.proxy(new Object[]{context, title, content, buttonTexts, buttonListeners}, this, changeQuickRedirect, false, 6712, new Class[]{Context.class, String.class, String.class, String[].class,
                View.OnClickListener[].class}, Void.TYPE).isSupported) {
            return;
        }
        // initWithDirection is called with centre gravity before the fields are stored.
        // createContentView reads title, content, buttonTexts and buttonListeners, so these must
        // hold their values by the time it builds the view.
        initWithDirection(context, Gravity.CENTER);
        this.title = title;
        this.content = content;
        this.buttonTexts = buttonTexts;
        this.buttonListeners = buttonListeners;
    }

    private Button createButton(String text, final View.OnClickListener l) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, l}, this, changeQuickRedirect, false, 6713, new Class[]{String.class, View.OnClickListener.class}, Button.class);
        if (proxyResult.isSupported) {
            return (Button) proxyResult.result;
        }
        // Width 0 with weight 1 gives every button an equal share of the row, so two buttons each
        // get about half of the 40dp-high row minus the 1px divider.
        Button button = new Button(getContext());
        button.setBackgroundDrawable(createRoundedDrawable(5));
        LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        button.setLayoutParams(btnLP);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getContext().getResources().getColor(R.color.black));
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6718, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The dialog is dismissed before the listener runs, and a null listener still
                // dismisses it, so a button without a handler simply closes the dialog.
                dismiss();
                if (l != null) {
                    l.onClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return button;
    }

    @Override
    public View createContentView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6715, new Class[]{Context.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        RelativeLayout childLayout = new RelativeLayout(context);

        // narrower dialog in landscape
        int w = DensityUtil.getScreenWidth(context);
        // The card is half the screen width when the width exceeds the height, and 65% otherwise.
        // For example, 1080x1920 gives (int)(1080*0.65) = 702px and 1920x1080 gives 960px.
        int dialogWidth = w > DensityUtil.getScreenHeight(context) ? (int) (w * 0.5) : (int) (w * 0.65);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setBackgroundDrawable(createRoundedDrawable(12));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(0, DensityUtil.dipToPx(context, 10), 0, 0);
        // The title view is added only for non-null, non-empty text, while the message view is
        // always added, even when content is null.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
            titleView.setGravity(Gravity.CENTER);
            mainLayout.addView(titleView);
        }

        contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(context.getResources().getColor(R.color.color_333333));
        contentView.setPadding(0, DensityUtil.dipToPx(context, 10), 0, 0);
        // Height 0 with weight 1 lets the message take whatever vertical space the card leaves
        // after the title and buttons.
        LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        contentView.setLayoutParams(contentLP);
        contentView.setGravity(Gravity.CENTER);
        // This second setPadding replaces the earlier one, leaving 30dp left and right and 15dp
        // top and bottom.
        contentView.setPadding(DensityUtil.dipToPx(context, 30), DensityUtil.dipToPx(context, 15), DensityUtil.dipToPx(context, 30), DensityUtil.dipToPx(context, 15));
        mainLayout.addView(contentView);

        // With buttonTexts null there is neither a top divider nor a button row. An empty array
        // still adds the divider and an empty 40dp row.
        if (buttonTexts != null) {
            View topDivideLine = new View(context);
            topDivideLine.setBackgroundColor(context.getResources().getColor(R.color.divider));
            LinearLayout.LayoutParams divideLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            topDivideLine.setLayoutParams(divideLP);
            mainLayout.addView(topDivideLine);

            LinearLayout btnLayout = new LinearLayout(context);
            LinearLayout.LayoutParams llLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 40));
            btnLayout.setLayoutParams(llLP);
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < buttonTexts.length; i++) {
                View.OnClickListener l = null;
                // Listeners are used only when both arrays have the same length; otherwise every
                // button gets null. For example, three texts with two listeners give three buttons
                // that only dismiss.
                if (buttonListeners != null && buttonListeners.length == buttonTexts.length) {
                    l = buttonListeners[i];
                }
                Button button = createButton(buttonTexts[i], l);
                // A null button is skipped together with the divider that would come before it.
                if (button != null) {
                    // A 1px vertical divider goes before every button except the first, so n
                    // buttons get n-1 dividers.
                    if (i > 0) {
                        View dividerView = new View(context);
                        dividerView.setBackgroundColor(context.getResources().getColor(R.color.divider));
                        LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                        dividerView.setLayoutParams(dividerLP);
                        btnLayout.addView(dividerView);
                    }
                    btnLayout.addView(button);
                }
            }
            mainLayout.addView(btnLayout);
        }

        RelativeLayout.LayoutParams mainLP = new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card is centred inside a RelativeLayout, which leaves the space around it to the
        // wrapping layout.
        mainLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        childLayout.addView(mainLayout, mainLP);

        return childLayout;
    }

    /**
     * Returns a white filled shape with all four corners rounded by cornerDp converted to pixels;
     * the card uses 12dp and each button 5dp.
     */
    public Drawable createRoundedDrawable(int cornerDp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cornerDp}, this, changeQuickRedirect, false, 6714, new Class[]{int.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        int cornerRadius = DensityUtil.dipToPx(getContext(), cornerDp);
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, all
        // equal here.
        float[] outerRadii = new float[]{(float) cornerRadius, (float) cornerRadius, (float) cornerRadius, (float) cornerRadius, (float) cornerRadius,
                (float) cornerRadius, (float) cornerRadius, (float) cornerRadius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(0xffffffff);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * Has no effect before createContentView has built contentView, and the value is not kept for
     * a later build.
     */
    public void setContentTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 6716, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    /**
     * Follows the same rule as setContentTextColor: it is ignored while contentView is null.
     */
    public void setContentGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{gravity}, this, changeQuickRedirect, false, 6717, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
    }
}
