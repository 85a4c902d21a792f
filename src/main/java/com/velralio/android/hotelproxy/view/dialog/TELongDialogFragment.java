/*
 * Shows a configurable two-button dialog whose settings travel through the fragment arguments
 * Bundle. A caller fills a CustomDialogArgBuilder and passes it to setDialogArguments, which puts
 * most values into the Bundle but keeps the click listeners and the multi-button list on the
 * instance. onCreate reads the Bundle back into the public fields. initDataAndView then finds
 * views through the overridable id getters and binds the fields to them, and onClick sends taps to
 * the stored listeners before dismissing. Subclasses swap the layout and the view ids but reuse
 * this same flow.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.android.hotelproxy.view.RoundTextView;
import com.velralio.base.utils.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @className com.velralio.android.hotelproxy.view.dialog.TELongDialogFragment
 * @description 通用弹框
 */
@NBSInstrumented
public class TELongDialogFragment extends TELongBaseDialogFragment {

    private static final String TAG = TELongDialogFragment.class.getSimpleName();

    /**
     * Held by each instance: setDialogArguments sets both, so onClick runs this dialog's own
     * listeners.
     */
    public TELongDialogInterface.OnClickListener firstBtnListener;
    public TELongDialogInterface.OnClickListener secondBtnListener;
    /**
     * setDialogArguments writes these keys and initArguments reads them back. Renaming a key on
     * only one side makes that value fall back to its default.
     */
    private static final String BUNDLE_KEY_IS_CANCELABLE = "isCancelable";
    private static final String BUNDLE_KEY_IS_CANCELED_TOUCH_OUTSIDE = "isCanceledTouchOutside";
    private static final String BUNDLE_KEY_SHOW_GRAVITY = "showGravity";
    private static final String BUNDLE_KEY_WIDTH_PERCENT = "widthPercent";
    private static final String BUNDLE_KEY_HEIGHT_PERCENT = "heightPercent";
    private static final String BUNDLE_KEY_MAX_HEIGHT_PERCENT = "maxHeightPercent";
    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_INFO = "info";
    private static final String BUNDLE_KEY_FIRST_BTN_TEXT = "firstBtnText";
    private static final String BUNDLE_KEY_SECOND_BTN_TEXT = "secondBtnText"; //第二个按钮的文案
    private static final String BUNDLE_KEY_IS_SHOW_CLOSE = "isShowClose";
    private static final String BUNDLE_KEY_IS_SHOW_FIRST_BTN = "isShowFirstBtn";
    private static final String BUNDLE_KEY_IS_SHOW_SECOND_BTN = "isShowSecondBtn";
    private static final String BUNDLE_KEY_IMAGE = "imageBitmap";
    private static final String BUNDLE_KEY_FIRST_BTN_TEXT_COLOR = "firstBtnTextColor";
    private static final String BUNDLE_KEY_SECOND_BTN_TEXT_COLOR = "secondBtnTextColor";
    private static final String BUNDLE_KEY_FIRST_BTN_BG_COLOR = "firstBtnBgColor";
    private static final String BUNDLE_KEY_SECOND_BTN_BG_COLOR = "secondBtnBgColor";
    private static final String BUNDLE_KEY_BUTTONS = "buttons";
    // 是否可取消
    public boolean isCancelable;
    // 是否点击外部取消
    public boolean isCanceledTouchOutside;
    // 弹窗位置
    public int showGravity;
    // 弹窗宽度
    public float widthPercent;
    // 弹窗高度
    public float heightPercent;
    // 弹窗最大高度
    public float maxHeightPercent;
    // 标题
    public CharSequence title;
    // 主要内容
    public CharSequence info;
    // 按钮文案
    public CharSequence firstBtnText;
    public CharSequence secondBtnText;
    // 多按钮数据
    public TeButtonsContainer container;
    
    // 是否显示关闭按钮
    public boolean isShowClose;
    // 是否显示第一个按钮
    public boolean isShowFirstBtn;
    // 是否显示第二个按钮
    public boolean isShowSecondBtn;

    // 图片
    public Bitmap imageBitmap;

    /**
     * initView fills these view references. Each one is null when the current layout has no view
     * with the matching id, which is why every use is null-checked.
     */
    public TextView firstBtnTv;
    public TextView secondBtnTv;

    /**
     * A value of 0 means not set. For text colors, bindDataToView then keeps the layout's color.
     * For background colors, initArguments keeps the resource default.
     */
    public @ColorInt int firstBtnTextColor;
    public @ColorInt int secondBtnTextColor;
    public @ColorInt int firstBtnBgColor;
    public @ColorInt int secondBtnBgColor;

    public TextView titleTv;
    public TextView infoTv;
    public ImageView closeIv;



    /**
     * These overrides give the base class the values read in initArguments. Before onCreate, or
     * when no arguments were set, they return the Java defaults 0 and false.
     */
    @Override
    public float getWidthPercent() {
        return widthPercent;
    }

    @Override
    public float getHeightPercent() {
        return heightPercent;
    }

    @Override
    public float getMaxHeightPercent() {
        return maxHeightPercent;
    }

    @Override
    public boolean isDialogCancelable() {
        return isCancelable;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return isCanceledTouchOutside;
    }

    /**
     * The views looked up by the id getters below are expected in this layout. An id it lacks only
     * leaves the matching field null.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.hc_dialog_fragment_te_custom;
    }

    @Override
    public int getShowGravity() {
        return showGravity;
    }

    /**
     * Subclasses override these getters to use their own layout's ids. Both initView and onClick
     * call them, so a single override moves the view lookup and the click routing together.
     */
    @IdRes
    public int getFirstBtnResId() {
        return R.id.tv_btn_first;
    }

    @IdRes
    public int getSecondBtnResId() {
        return R.id.tv_btn_second;
    }

    @IdRes
    public int getTitleResId() {
        return R.id.tv_custom_title;
    }

    @IdRes
    public int getInfoResId() {
        return R.id.tv_custom_info;
    }

    @IdRes
    public int getCloseBtnResId() {
        return R.id.iv_close;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before the view exists, so the fields are ready when
        // initDataAndView binds them.
        initArguments();
    }

    private void initArguments() {
        // The background defaults are set before the Bundle check, so they hold even when there
        // are no arguments. The Bundle values below replace them only when they are non-zero.
        firstBtnBgColor = getResources().getColor(R.color.common_white);
        secondBtnBgColor = getResources().getColor(R.color.te_dialog_theme_color);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isCancelable = bundle.getBoolean(BUNDLE_KEY_IS_CANCELABLE, false);
            isCanceledTouchOutside = bundle.getBoolean(BUNDLE_KEY_IS_CANCELED_TOUCH_OUTSIDE, false);
            // These fallbacks (centered, 0.8 width, 0 height, 0.6 max height) apply only when a
            // Bundle exists but lacks the key. setDialogArguments writes every one of these keys.
            showGravity = bundle.getInt(BUNDLE_KEY_SHOW_GRAVITY, Gravity.CENTER);
            widthPercent = bundle.getFloat(BUNDLE_KEY_WIDTH_PERCENT, 0.8f);
            heightPercent = bundle.getFloat(BUNDLE_KEY_HEIGHT_PERCENT, 0f);
            maxHeightPercent = bundle.getFloat(BUNDLE_KEY_MAX_HEIGHT_PERCENT, 0.6f);
            title = bundle.getCharSequence(BUNDLE_KEY_TITLE);
            info = bundle.getCharSequence(BUNDLE_KEY_INFO);
            firstBtnText = bundle.getCharSequence(BUNDLE_KEY_FIRST_BTN_TEXT);
            secondBtnText = (bundle.getCharSequence(BUNDLE_KEY_SECOND_BTN_TEXT));
            isShowClose = (bundle.getBoolean(BUNDLE_KEY_IS_SHOW_CLOSE, false));
            isShowFirstBtn = (bundle.getBoolean(BUNDLE_KEY_IS_SHOW_FIRST_BTN, false));
            isShowSecondBtn = (bundle.getBoolean(BUNDLE_KEY_IS_SHOW_SECOND_BTN, false));
            imageBitmap = bundle.getParcelable(BUNDLE_KEY_IMAGE);
            firstBtnTextColor = bundle.getInt(BUNDLE_KEY_FIRST_BTN_TEXT_COLOR, 0);
            secondBtnTextColor = bundle.getInt(BUNDLE_KEY_SECOND_BTN_TEXT_COLOR, 0);
            int tempfirstBtnBgColor = bundle.getInt(BUNDLE_KEY_FIRST_BTN_BG_COLOR, 0);
            // Example: a stored 0 leaves firstBtnBgColor at common_white, while a stored opaque
            // red 0xFFFF0000 replaces it.
            if (tempfirstBtnBgColor != 0) {
                firstBtnBgColor = tempfirstBtnBgColor;
            }

            int tempsecondBtnBgColor = bundle.getInt(BUNDLE_KEY_SECOND_BTN_BG_COLOR, 0);
            if (tempsecondBtnBgColor != 0) {
                secondBtnBgColor = tempsecondBtnBgColor;
            }

            //标题为空时设置默认文案
            if (TextUtils.isEmpty(this.title)) {
                // A null title and a zero-length title both count as empty. With no Bundle at all,
                // no default title is applied.
                title = getResources().getString(R.string.te_dialog_title_default_str);
            }
        }
    }

    @Override
    public void initDataAndView(View v) {
        // initView must fill the view fields before bindDataToView reads them. Subclasses hook in
        // by overriding initView and calling super first.
        super.initDataAndView(v);
        initView(v);
        bindDataToView();
    }

    public void initView(View v) {
        titleTv = v.findViewById(getTitleResId());
        infoTv = v.findViewById(getInfoResId());
        firstBtnTv = v.findViewById(getFirstBtnResId());
        secondBtnTv = v.findViewById(getSecondBtnResId());
        closeIv = v.findViewById(getCloseBtnResId());
        // Both buttons and the close icon send their taps to this fragment's onClick, which tells
        // them apart by view id.
        if (firstBtnTv != null) {
            firstBtnTv.setOnClickListener(this);
        }
        if (secondBtnTv != null) {
            secondBtnTv.setOnClickListener(this);
        }
        if (closeIv != null) {
            closeIv.setOnClickListener(this);
        }
    }


    private void bindDataToView() {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        if (infoTv != null) {
            infoTv.setText(info);
        }
        if (firstBtnTv != null) {
            firstBtnTv.setText(firstBtnText);

            // Visibility follows the flag alone, so a button that has text but isShowFirstBtn
            // false stays GONE.
            firstBtnTv.setVisibility(isShowFirstBtn ? View.VISIBLE : View.GONE);
            if (firstBtnTextColor != 0) {
                firstBtnTv.setTextColor(firstBtnTextColor);
            }
            // Only a RoundTextView gets the background color, through its delegate. A plain
            // TextView keeps the layout's background.
            if (firstBtnTv instanceof RoundTextView) {
                ((RoundTextView) firstBtnTv).getDelegate().setBackgroundColor(firstBtnBgColor);
            }
        }
        if (secondBtnTv != null) {
            secondBtnTv.setText(secondBtnText);

            secondBtnTv.setVisibility(isShowSecondBtn ? View.VISIBLE : View.GONE);
            if (secondBtnTextColor != 0) {
                secondBtnTv.setTextColor(secondBtnTextColor);
            }
            if (secondBtnTv instanceof RoundTextView) {
                ((RoundTextView) secondBtnTv).getDelegate().setBackgroundColor(secondBtnBgColor);
            }
        }
        if (closeIv != null) {
            closeIv.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        }

        // When exactly one button is shown, it is narrowed to wrap its content. When both or
        // neither are shown, the layout widths are left as they are.
        if (isShowFirstBtn && !isShowSecondBtn) {
            handleBtnWidth(firstBtnTv);
        } else if (!isShowFirstBtn && isShowSecondBtn) {
            handleBtnWidth(secondBtnTv);
        }
    }

    /**
     * 如果只有一个按钮，设置按钮宽度为自适应内容，而不是占满
     */
    private void handleBtnWidth(View view) {
        // Only LinearLayout params carry a weight, so other parent layouts are skipped. Zero
        // weight with WRAP_CONTENT lets the text decide the width, and the 148dp minimum stops a
        // short label from making a tiny button.
        if (view != null && view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.weight = 0;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
            view.setMinimumWidth(DensityUtil.dipToPx(getActivity(), 148.0f));
        }
    }

    /**
     * Listeners are stored on this instance and the rest goes into the arguments Bundle. A null builder
     * changes nothing and leaves the arguments unset.
     */
    public TELongDialogFragment setDialogArguments(CustomDialogArgBuilder builder) {
        if (builder != null) {
            firstBtnListener = builder.firstListener;
            secondBtnListener = builder.secondListener;

            // A new Bundle replaces any earlier arguments, so calling this twice keeps only the
            // second builder's values.
            Bundle bundle = new Bundle();
            bundle.putBoolean(BUNDLE_KEY_IS_CANCELABLE, builder.cancelable);
            bundle.putBoolean(BUNDLE_KEY_IS_CANCELED_TOUCH_OUTSIDE, builder.touchOutside);
            bundle.putInt(BUNDLE_KEY_SHOW_GRAVITY, builder.gravity);

            bundle.putFloat(BUNDLE_KEY_WIDTH_PERCENT, builder.widthParam);
            bundle.putFloat(BUNDLE_KEY_HEIGHT_PERCENT, builder.heightParam);
            bundle.putFloat(BUNDLE_KEY_MAX_HEIGHT_PERCENT, builder.maxHeightParam);

            bundle.putCharSequence(BUNDLE_KEY_TITLE, builder.title);
            bundle.putCharSequence(BUNDLE_KEY_INFO, builder.info);
            bundle.putCharSequence(BUNDLE_KEY_FIRST_BTN_TEXT, builder.firstText);
            bundle.putCharSequence(BUNDLE_KEY_SECOND_BTN_TEXT, builder.secondText);

            bundle.putBoolean(BUNDLE_KEY_IS_SHOW_CLOSE, builder.showClose);
            bundle.putBoolean(BUNDLE_KEY_IS_SHOW_FIRST_BTN, builder.showFirstBtn);
            bundle.putBoolean(BUNDLE_KEY_IS_SHOW_SECOND_BTN, builder.showSecondBtn);

            bundle.putParcelable(BUNDLE_KEY_IMAGE, builder.bitmap);

            bundle.putInt(BUNDLE_KEY_FIRST_BTN_BG_COLOR, builder.firstColor);
            bundle.putInt(BUNDLE_KEY_SECOND_BTN_BG_COLOR, builder.secondColor);
            bundle.putInt(BUNDLE_KEY_FIRST_BTN_TEXT_COLOR, builder.firstTextColor);
            bundle.putInt(BUNDLE_KEY_SECOND_BTN_TEXT_COLOR, builder.secondTextColor);

            // The button list stays on the instance rather than in the Bundle. A null or empty
            // list leaves container as it was, so a value set earlier survives.
            if (builder.buttons != null && builder.buttons.size() > 0) {
                TeButtonsContainer container = new TeButtonsContainer();
                container.setButtons(builder.buttons);
                this.container = container;
            }

            // initArguments reads the arguments in onCreate, so this call must come before
            // onCreate for the values to take effect.
            setArguments(bundle);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // While isWindowLocked reports true, taps are ignored: no listener runs and the dialog
        // stays open.
        if (isWindowLocked()) {
            return;
        }
        int id = v.getId();
        if (id == getFirstBtnResId()) {
            // The first button reports BUTTON_POSITIVE and the second BUTTON_NEGATIVE. The
            // listener runs before dismissal, and the dialog closes even when no listener was set.
            if (firstBtnListener != null) {
                firstBtnListener.onClick(DialogInterface.BUTTON_POSITIVE);
            }
            // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved
            // its state.
            dismissAllowingStateLoss();
        } else if (id == getSecondBtnResId()) {
            if (secondBtnListener != null) {
                secondBtnListener.onClick(DialogInterface.BUTTON_NEGATIVE);
            }
            dismissAllowingStateLoss();
        } else if (id == getCloseBtnResId()) {
            dismissAllowingStateLoss();
        }
    }
}
