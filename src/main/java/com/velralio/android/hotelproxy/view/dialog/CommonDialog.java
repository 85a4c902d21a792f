/*
 * Builds a centered alert-style dialog in code: an optional title, a message, and a row of
 * equal-width buttons separated by thin dividers. create makes the dialog and stores the texts,
 * buttons and listeners through initData. createContentView later turns them into a rounded white
 * card whose width depends on screen orientation. Each button dismisses the dialog before calling
 * its listener. setContentTextColor and setContentGravity only work after the content view has
 * been built, because they act on the TextView that createContentView stores.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog;
import com.velralio.base.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommonDialog extends ElongBaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String content;
    private String buttons[];
    private View.OnClickListener listeners[];
    private TextView contentView;


    // 创建按钮，点击后关闭对话框并回调监听
    private Button createButton(String text, final View.OnClickListener clickListener) {
        // When PatchProxy reports this call as supported, its Button is returned and none of the
        // setup below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, clickListener}, this, changeQuickRedirect, false, 4804, new Class[]{String.class, View.OnClickListener.class}, Button.class);
        if (result.isSupported) {
            return (Button) result.result;
        } else {
            Button btn = new Button(getContext());
            btn.setBackgroundDrawable(createRoundedBackground(5));
            // Width 0 with weight 1 makes the buttons share the row equally. For example, three
            // buttons each get a third of the width left after the two 1px dividers.
            btn.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1.0f));
            btn.setText(text);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(getContext().getResources().getColor(R.color.black));
            btn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // Every exit path calls onClickEventExit to match this enter call, including
                    // the early return below.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4809, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another dialog does so after this one is closed. A null listener just closes
                    // the dialog.
                    CommonDialog.this.dismiss();
                    if (null != clickListener) {
                        clickListener.onClick(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return btn;
        }
    }


    /**
     * 对话框的静态初始化工厂
     */
    public static CommonDialog create(Context context, String title, String content,
                                      String[] buttons, View.OnClickListener[] listeners) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, buttons, listeners}, null, changeQuickRedirect, true, 4802, new Class[]{Context.class, String.class, String.class, String[].class, View.OnClickListener[].class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        } else {
            // Only stores data. The view tree is built later, when createContentView is called.
            CommonDialog dlg = new CommonDialog();
            dlg.initData(context, title, content, buttons, listeners);
            return dlg;
        }
    }

    private void initData(Context context, String title, String content, String[] buttons,
                          View.OnClickListener[] listeners) {
        if (PatchProxy.proxy(new Object[]{context, title, content, buttons, listeners}, this, changeQuickRedirect, false, 4803, new Class[]{Context.class, String.class, String.class, String[].class, View.OnClickListener[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Centers the dialog through the base class's setDirection. The arrays are stored as the
        // same references the caller passed in.
        setDirection(context, Gravity.CENTER);
        this.title = title;
        this.content = content;
        this.buttons = buttons;
        this.listeners = listeners;
    }

    @Override
    public View createContentView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4806, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            RelativeLayout layout = new RelativeLayout(context);

            int width = DensityUtil.getScreenWidth(context);
            // The compound assignment truncates back to int. A 1080x1920 portrait screen gives
            // 1080 * 0.65 = 702px. A 1920x1080 landscape screen gives 1920 * 0.5 = 960px.
            width *= (width > DensityUtil.getScreenHeight(context) ? 0.5 : 0.65);
            LinearLayout lyContent = new LinearLayout(context);
            lyContent.setBackgroundDrawable(createRoundedBackground(12));
            lyContent.setOrientation(LinearLayout.VERTICAL);
            lyContent.setPadding(0, DensityUtil.dipToPx(context, 10), 0, 0);

            // A null or empty title adds no view, so the message sits directly under the 10dp top
            // padding.
            if (!TextUtils.isEmpty(this.title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(18f);
                tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
                tvTitle.setGravity(Gravity.CENTER);
                lyContent.addView(tvTitle);
            }

            contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextColor(context.getResources().getColor(R.color.color_333333));
            contentView.setPadding(0, DensityUtil.dipToPx(context, 10), 0, 0);
            contentView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(DensityUtil.dipToPx(context, 30), DensityUtil.dipToPx(context, 15), DensityUtil.dipToPx(context, 30), DensityUtil.dipToPx(context, 15));
            lyContent.addView(contentView);

            // A null array adds neither the divider nor the row. An empty array adds both, with a
            // 40dp row that holds no buttons.
            if (null != this.buttons) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.divider));
                divider.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                lyContent.addView(divider);

                LinearLayout ly = new LinearLayout(context);
                ly.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dipToPx(context, 40)));
                ly.setOrientation(LinearLayout.HORIZONTAL);
                Button btn;
                for (int i = 0; i < this.buttons.length; i++) {
                    View.OnClickListener click = null;
                    // 监听数量与按钮数量一致时才逐一绑定
                    if ((null != this.listeners) && (this.listeners.length == this.buttons.length))
                        click = listeners[i];
                    // With two buttons and one listener, the counts differ, so both buttons get
                    // null and only close the dialog.
                    btn = createButton(this.buttons[i], click);
                    if (null != btn) {
                        // A vertical divider goes before every button except the first, so n
                        // buttons get n - 1 dividers.
                        if (i > 0) {
                            divider = new View(context);
                            divider.setBackgroundColor(context.getResources().getColor(R.color.divider));
                            divider.setLayoutParams(
                                    new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                            ly.addView(divider);
                        }
                        ly.addView(btn);
                    }
                }
                lyContent.addView(ly);
            }

            // The card gets the width computed above and wraps its content height, centered in the
            // full-size RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(lyContent, layoutParams);

            return layout;
        }
    }

    public Drawable createRoundedBackground(int rounded) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rounded}, this, changeQuickRedirect, false, 4805, new Class[]{int.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        } else {
            int r = DensityUtil.dipToPx(getContext(), rounded);
            // RoundRectShape takes eight values, an x and a y radius for each of the four corners,
            // so every corner is rounded by r pixels converted from dp.
            float[] radius = new float[]{r, r, r, r, r, r, r, r};
            RoundRectShape roundRectShape = new RoundRectShape(radius, null, null);

            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            shapeDrawable.getPaint().setColor(Color.WHITE);

            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            return shapeDrawable;
        }
    }

    public void setContentTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 4807, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before createContentView has built contentView, the call is silently ignored, and the
        // color is not remembered for later.
        if (null != contentView) {
            contentView.setTextColor(color);
        }
    }

    public void setContentGravity(int gravity) {
        if (PatchProxy.proxy(new Object[]{gravity}, this, changeQuickRedirect, false, 4808, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as setContentTextColor: before createContentView has run, the gravity is
        // dropped.
        if (null != contentView) {
            contentView.setGravity(gravity);
        }
    }
}
