/*
 * Collects the privacy dialog's options through chained setters, each of which stores one field
 * and returns this. buildDialog turns them into a PrivacyDialog by inflating view_dialog_privacy,
 * applying the title and background options, inserting content and passing itself to
 * ButtonView.init. Text and styling are copied when the dialog is built. The click handlers call
 * the listener getters only at click time, so a listener changed after build is still the one
 * invoked.
 */
package com.fenvadex.tct.hegui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.R;

import java.lang.reflect.Constructor;

public class PrivacyDialogBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrivacyDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrivacyDialogBuilder setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    public PrivacyDialogBuilder setTitleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    /**
     * The value reaches TextView.setTextSize(float), which reads it as sp.
     */
    public PrivacyDialogBuilder setTitleTextSize(int sizeDp) {
        this.titleTextSize = sizeDp;
        return this;
    }

    /**
     * A drawable resource id; 0 means none is applied.
     */
    public PrivacyDialogBuilder setAgreeBtnBackground(int resId) {
        this.agreeBtnBackground = resId;
        return this;
    }

    public PrivacyDialogBuilder setAgreeBtnListener(View.OnClickListener listener) {
        this.agreeBtnListener = listener;
        return this;
    }

    public PrivacyDialogBuilder setAgreeBtnText(String text) {
        this.agreeBtnText = text;
        return this;
    }

    public PrivacyDialogBuilder setAgreeBtnTextColor(int color) {
        this.agreeBtnTextColor = color;
        return this;
    }

    public PrivacyDialogBuilder setAgreeBtnTextSize(int sizeDp) {
        this.agreeBtnTextSize = sizeDp;
        return this;
    }

    public PrivacyDialogBuilder setBgResId(int bgResId) {
        this.bgResId = bgResId;
        return this;
    }

    /**
     * Same as buildDialog with no custom view.
     */
    public PrivacyDialog build(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16882, new Class[]{Context.class}, PrivacyDialog.class);
        if (result.isSupported) {
            return (PrivacyDialog) result.result;
        }
        return buildDialog(context, null);
    }

    public PrivacyDialog buildDialog(Context context, View custom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, custom}, this, changeQuickRedirect, false, 16883, new Class[]{Context.class, View.class}, PrivacyDialog.class);
        if (result.isSupported) {
            return (PrivacyDialog) result.result;
        } else if (context == null) {
            return null;
        } else {
            PrivacyDialog dialog = new PrivacyDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.view_dialog_privacy, null);
            TextView titleText = (TextView) v.findViewById(R.id.view_dialog_privacy_title);
            ImageView bgImage = (ImageView) v.findViewById(R.id.view_dialog_privacy_bg);
            // The background image is shown only for a positive resource id; otherwise its
            // visibility stays as the layout declares it.
            if (bgResId > 0) {
                bgImage.setImageResource(bgResId);
                bgImage.setVisibility(View.VISIBLE);
            }
            // An empty or null title keeps the layout's own text.
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            // titleTextColor is a color resource id, looked up through Resources.getColor.
            if (titleTextColor > 0) {
                titleText.setTextColor(context.getResources().getColor(titleTextColor));
            }
            if (titleTextSize > 0) {
                titleText.setTextSize(titleTextSize);
            }
            // 0 (Gravity.NO_GRAVITY, the field's default) keeps the layout's gravity.
            // Gravity.CENTER is 17, so it is applied.
            if (titleGravity > 0) {
                titleText.setGravity(titleGravity);
            }
            LinearLayout contentLayout = v.findViewById(R.id.view_dialog_privacy_content);
            // 如果是自定义的contentView,就直接反射调用
            if (contentViewClass != null) {
                // When contentViewClass is set, the custom view is ignored. The class needs a
                // constructor taking just a Context, and setAccessible lets that constructor be
                // non-public.
                try {
                    Constructor constructor = contentViewClass.getDeclaredConstructor(Context.class);
                    constructor.setAccessible(true);
                    View view = (View) constructor.newInstance(context);
                    contentLayout.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (custom != null) {
                // 如果不是自定义的，就看看有没有设置View
                contentLayout.addView(custom);
            }
            // 按钮间隔线的控制
            if ((divider)) {
                // When divider is false, this view keeps its layout visibility. ButtonView reads
                // the same flag to color or space its own dividers.
                v.findViewById(R.id.view_dialog_privacy_div).setVisibility(View.VISIBLE);
            }
            ButtonView buttonView = v.findViewById(R.id.view_dialog_privacy_button_view);
            // The dialog must already exist so the click handlers can dismiss it. Passing this
            // lets ButtonView read the button options now and the listeners at click time.
            buttonView.init(this, dialog);
            dialog.setContentView(v);
            // Outside touches are ignored, and PrivacyDialog.onCreate also turns off back-key
            // cancel.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    /**
     * If left null, ButtonView arranges the buttons vertically.
     */
    public PrivacyDialogBuilder setButtonStyle(PrivacyDialog.ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
        return this;
    }

    /**
     * If left null, ButtonView puts agree first.
     */
    public PrivacyDialogBuilder setButtonType(PrivacyDialog.ButtonType buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    public PrivacyDialogBuilder setCloseBtnBackground(int resId) {
        this.closeBtnBackground = resId;
        return this;
    }

    public PrivacyDialogBuilder setCloseBtnListener(View.OnClickListener listener) {
        this.closeBtnListener = listener;
        return this;
    }

    /**
     * An empty or null text means no close button is added.
     */
    public PrivacyDialogBuilder setCloseBtnText(String text) {
        this.closeBtnText = text;
        return this;
    }

    public PrivacyDialogBuilder setCloseBtnTextColor(int color) {
        this.closeBtnTextColor = color;
        return this;
    }

    public PrivacyDialogBuilder setCloseBtnTextSize(int sizeDp) {
        this.closeBtnTextSize = sizeDp;
        return this;
    }

    /**
     * The class must extend View and have a constructor taking a Context. It takes precedence over
     * a custom view passed to buildDialog.
     */
    public PrivacyDialogBuilder setContentViewClass(Class cls) {
        this.contentViewClass = cls;
        return this;
    }

    public PrivacyDialogBuilder setDisAgreeBtnBackground(int resId) {
        this.disAgreeBtnBackground = resId;
        return this;
    }

    public PrivacyDialogBuilder setDisAgreeBtnListener(View.OnClickListener listener) {
        this.disAgreeBtnListener = listener;
        return this;
    }

    public PrivacyDialogBuilder setDisAgreeBtnText(String text) {
        this.disAgreeBtnText = text;
        return this;
    }

    public PrivacyDialogBuilder setDisAgreeBtnTextColor(int color) {
        this.disAgreeBtnTextColor = color;
        return this;
    }

    public PrivacyDialogBuilder setDisAgreeBtnTextSize(int sizeDp) {
        this.disAgreeBtnTextSize = sizeDp;
        return this;
    }

    public PrivacyDialogBuilder setDivider(boolean divider) {
        this.divider = divider;
        return this;
    }

    public PrivacyDialog.ButtonStyle getButtonStyle() {
        return this.buttonStyle;
    }

    public PrivacyDialog.ButtonType getButtonType() {
        return this.buttonType;
    }

    public int getCloseBtnBackground() {
        return this.closeBtnBackground;
    }

    public View.OnClickListener getCloseBtnListener() {
        return this.closeBtnListener;
    }

    public String getCloseBtnText() {
        return this.closeBtnText;
    }

    public int getCloseBtnTextColor() {
        return this.closeBtnTextColor;
    }

    public int getCloseBtnTextSize() {
        return this.closeBtnTextSize;
    }

    public int getDisAgreeBtnBackground() {
        return this.disAgreeBtnBackground;
    }

    public View.OnClickListener getDisAgreeBtnListener() {
        return this.disAgreeBtnListener;
    }

    public String getDisAgreeBtnText() {
        return this.disAgreeBtnText;
    }

    public int getDisAgreeBtnTextColor() {
        return this.disAgreeBtnTextColor;
    }

    public int getDisAgreeBtnTextSize() {
        return this.disAgreeBtnTextSize;
    }

    public boolean isDivider() {
        return this.divider;
    }

    public int getAgreeBtnBackground() {
        return this.agreeBtnBackground;
    }

    public View.OnClickListener getAgreeBtnListener() {
        return this.agreeBtnListener;
    }

    public String getAgreeBtnText() {
        return this.agreeBtnText;
    }

    public int getAgreeBtnTextColor() {
        return this.agreeBtnTextColor;
    }

    public int getAgreeBtnTextSize() {
        return this.agreeBtnTextSize;
    }

    private String title;// 标题
    /**
     * Color, size and gravity ints use 0 as unset, and every consumer checks for > 0 before
     * applying them.
     */
    private int titleTextColor;
    private int titleTextSize;
    private int titleGravity;

    private String agreeBtnText;// 同意
    private int agreeBtnBackground;
    /**
     * Read when the agree button is clicked, not when the dialog is built.
     */
    private View.OnClickListener agreeBtnListener;
    private int agreeBtnTextColor;
    private int agreeBtnTextSize;

    private boolean divider; // 按钮间是否分割线
    private String disAgreeBtnText; // 不同意按钮文字
    private int disAgreeBtnBackground;
    private View.OnClickListener disAgreeBtnListener;
    private int disAgreeBtnTextColor;
    private int disAgreeBtnTextSize;

    private String closeBtnText; // 关闭按钮文字
    private int closeBtnBackground;
    private View.OnClickListener closeBtnListener;
    private int closeBtnTextColor;
    private int closeBtnTextSize;

    private int bgResId; // 弹窗背景图片id

    private PrivacyDialog.ButtonStyle buttonStyle;// 按钮样式
    private PrivacyDialog.ButtonType buttonType;// 按钮类型

    /**
     * A raw Class, so any type can be stored; the cast to View happens only after reflective
     * construction.
     */
    private Class contentViewClass; // 自定义内容的class
}
